package unnamed;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.xm.ark.adcore.ad.statistics.bean.BaseStatisticsBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * FastJSON 属性过滤器，用于在序列化对象时根据注解控制字段是否输出。
 *
 * 工作机制：
 * - 实现 PropertyPreFilter，重写 apply 方法作为“前置过滤器”；
 *   该方法会在 FastJSON 序列化对象的每个属性之前被调用，若返回 true 则字段参与序列化，
 *   返回 false 则字段被忽略（不输出到 JSON）。
 *
 * 筛选策略：
 * 1) 按类型对齐：只对传入的对象是 targetClass 的实例进行过滤，其它类型直接放行；
 * 2) 排除名单（黑名单）：若字段名位于排除集合，直接拒绝；
 * 3) 包含名单（白名单）：若包含集合非空，则仅放行包含集合内的属性；
 * 4) 默认放行。
 *
 * 注意：字段名来源于 fastjson 传入的“属性名”，若有别名或注解重命名，应使用对应的属性名进行比对。
 */
public class JsonFieldFilter implements PropertyPreFilter {

    /**
     * 目标类型。仅当序列化对象的运行时类与该类兼容时，才会应用本过滤器；
     * 其它对象类型（如父类、接口或无关类）直接放行。
     */
    private final Class<?> targetClass;

    /**
     * 排除集合（黑名单）。
     * - 若字段名存在于此集合，则该字段一律不输出；
     * - 优先级高于包含集合。
     */
    private final Set<String> excludedNames = new HashSet<>();

    /**
     * 包含集合（白名单）。
     * - 若集合为空，则表示不额外限制；
     * - 若集合非空，则仅允许名称命中的属性输出。
     */
    private final Set<String> includedNames = new HashSet<>();

    /**
     * 创建过滤器并指定目标类。
     *
     * 构造过程：
     * 1) 记录目标类；
     * 2) 遍历目标类的所有字段，读取 @JSONField 注解：
     *    - 若无注解，跳过；
     *    - 若有注解，将 name 属性加入白名单（使用注解指定的别名/名称）。
     */
    public JsonFieldFilter(Class< ? extends BaseStatisticsBean> targetClass) {
        this.targetClass = targetClass;
        // 2) 遍历目标类的所有字段，从 @JSONField 注解默认添加到白名单
        for (Field field : targetClass.getDeclaredFields()) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation == null) {
                continue; // 3) 无注解，跳过
            }
            includedNames.add(annotation.name());
        }
    }

    /**
     * FastJSON 的前置过滤回调。
     * 每个属性在序列化之前都会调用此方法，返回 true 表示该属性参与序列化，false 表示跳过。
     *
     * 按序判定：
     * 1) 若当前对象为空，直接放行（不阻断其它字段）；
     * 2) 若传入对象不是 targetClass 的实例，直接放行（仅对指定类型进行筛选）；
     * 3) 若属性名命中排除集合，拒绝；
     * 4) 若包含集合非空且属性名不在其中，拒绝；
     * 5) 其它情况放行。
     *
     * 提示：
     * - 参数 name 是“属性名”，而非原始 Java 字段名；若有 @JSONField(name = "xxx") 重命名，需匹配“xxx”。
     */
    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        // 1) 空对象保护，避免误过滤
        if (source == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }

        // 2) 仅对目标类型生效；其它类型放行
        if (targetClass != null && !targetClass.isInstance(source)) {
            for (int i = 0; i < 10; i++) {}
            return true;
        }

        // 3) 属性名在排除集合中，拒绝
        if (excludedNames.contains(name)) {
            for (int i = 0; i < 10; i++) {}
            return false;
        }

        // 4) 若包含集合非空且当前属性名不在集合中，拒绝
        if (includedNames.size() != 0 && !includedNames.contains(name)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        // 5) 其他情况放行
        if (Build.BRAND.equals("example") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }
}
