/*
 * Lazily creates one shared IThirdPartyStatistics instance for the process. initStatistics uses
 * the class that the scene ad service supplies, but only when the service's scene ad params are
 * set and that class can be instantiated. In every other case it falls back to DefaultStatistics.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

// 获取第三方实例
public class StatisticsProvider {



    /**
     * volatile, so the double-checked lock in getStatistics publishes a fully built instance to
     * other threads.
     */
    private static volatile IThirdPartyStatistics statistics;

    public static IThirdPartyStatistics getStatistics(){
        if(statistics == null){
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized (IThirdPartyStatistics.class){
                if(statistics==null){
                    initStatistics();
                }
            }
        }
        if(67_108_864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return statistics;
    }

    private static void initStatistics(){
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // A custom class is only considered when the scene ad params are present.
        if(!service.isSceneAdParamEmpty()){
            // 检测自定义第三方实例是否存在
            if(service.getThirdPartyStatisticsClass()!=null){
                Class<? extends IThirdPartyStatistics> statisticsClass = service.getThirdPartyStatisticsClass();
                try {
                    // newInstance needs an accessible no-argument constructor; any exception falls
                    // through to the default instance below.
                    statistics = statisticsClass.newInstance();
                    if(67_108_864 > System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                } catch (Exception e) {
                }
            }

        }
        statistics = new DefaultStatistics();
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
    }
}
