/*
 * Opens in-app pages by building an address string and handing it, with the Context, to
 * LaunchDispatcher.dispatchLaunch. Most addresses join one of two NetSeverUtils hosts with decoded
 * path fragments. Some also add the product id and current channel, read from the
 * IModuleSceneAdService found through ModuleService. Two pages let a server-configured address
 * replace the built one. The class has no fields, so its static methods share no state and can be
 * called in any order. Promotion links are not built here; they are passed to PromoteManager.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchDispatcher;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;

public class FunctionEntrance {
    /**
     * 拉起策略页，服务端配置了地址时优先使用服务端地址
     */
    public static void launchPolicyPage(Context context) {
        // The service supplies the product id and channel that go into the address. The result of
        // getService is used without a null check, so the service must already be registered when
        // this runs.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String serverPolicyPageUrl = service.getPolicyPageUrl();
        // The fallback address is host2 followed by decoded path segments, with prdId and
        // curChannel each placed after their own segment.
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("")
                + StringDecoder.decode("") + prdId
                + StringDecoder.decode("") + curChannel;
        // TextUtils.isEmpty treats both null and "" as absent, so only a non-empty server value
        // replaces the built address. When it does, the whole address comes from the server and
        // prdId and curChannel are not appended.
        if (!TextUtils.isEmpty(serverPolicyPageUrl)) {
            defaultUrl = serverPolicyPageUrl;
        }
        // The chosen address is placed between a decoded prefix and suffix, so the dispatcher
        // receives one launch string rather than a bare URL.
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 拉起权限页
     */
    public static void appPermissionsPage(Context context) {
        // Unlike the policy and agreement pages, this page has no server override, so its address
        // is always built locally from host2, prdId and curChannel.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();

        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拉起协议页，服务端配置了地址时优先使用服务端地址
     */
    public static void launchAgreementPage(Context context) {
        // The steps match launchPolicyPage, but the override comes from getAgreementPageUrl, so
        // the two pages can be redirected independently.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();

        String serverAgreementPageUrl = service.getAgreementPageUrl();
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("")
                + StringDecoder.decode("") + prdId
                + StringDecoder.decode("") + curChannel;
        // For example, if getAgreementPageUrl returns null, the host2-built address is wrapped and
        // dispatched. If it returns a full URL, that URL is wrapped and dispatched unchanged.
        if (!TextUtils.isEmpty(serverAgreementPageUrl)) {
            defaultUrl = serverAgreementPageUrl;
        }
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 拉起用户数据列表页
     */
    public static void launchUserDataList(Context context) {
        // The address is built only from host2, prdId and curChannel, with no server override, the
        // same way as the permissions page.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 拉起拨打电话页
     */
    public static void launchCallPayPage(Context context) {
        // This page needs no product id or channel, so the service is not looked up. The address
        // is host2 wrapped in decoded fragments.
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getHost2()
                + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 拉起水果机页面
     */
    public static void launchFruitMachine(Context context) {
        // This page and the ones that follow it in the same style use getBaseHost rather than
        // getHost2, so their addresses depend on a different host setting.
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getBaseHost()
                + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 拉起魔法商店页
     */
    public static void launchMagicStore(Context context) {
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getBaseHost()
                + StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 拉起刮刮卡
     */
    public static void launchScratchCard(Context context) {
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getBaseHost()
                + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拉起依赖的第三方SDK页面
     */
    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();

        // The address is formed like the permissions page: host2, a decoded path, prdId, another
        // decoded segment, then curChannel.
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("")
                + prdId + StringDecoder.decode("") + curChannel;
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 拉起成语活动界面
     */
    public static void launchNewIdiomActivity(Context context) {
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getBaseHost()
                + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 拉起宝箱页面
     */
    public static void launchTreasureActivity(Context context) {
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getBaseHost()
                + StringDecoder.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * 拉起提现页面
     */
    public static void launchWithDrawActivity(Context context) {
        // This page uses host2, not the base host that the neighbouring game pages use.
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getHost2()
                + StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void launchWheelActivity(Context context) {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 拉起意见反馈页
     */
    public static void launchUserFeedBackActivity(Context context) {
        // Only host2 and decoded fragments are used here. No product id or channel is added to the
        // feedback address.
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("")
                + NetSeverUtils.getHost2()
                + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 拉起设置中心
     */
    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        // The settings address is host2 plus one decoded path. It then goes through the same
        // prefix and suffix wrapping as the other pages before dispatch.
        String defaultUrl = NetSeverUtils.getHost2()
                + StringDecoder.decode("");
        LaunchDispatcher.dispatchLaunch(context,
                StringDecoder.decode("") + defaultUrl
                + StringDecoder.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    // -----------------------应用推广 相关------------------------//

    /**
     * 拉起推广链接页面
     */
    public static void launchPromoteLinkPage(Context context, int position) {
        // The page is opened by PromoteManager.jumpLink rather than by building an address here.
        // The position value is passed to it unchanged.
        PromoteManager.getInstance(context).jumpLink(position);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 获取服务端推广链接
     */
    public static void getPromoteLink(Context context, int position, IPromoteCallback callback) {
        // This method returns nothing itself. The link is delivered through the callback given to
        // PromoteManager.getLink, so callers must read the result there.
        PromoteManager.getInstance(context).getLink(position, callback);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
