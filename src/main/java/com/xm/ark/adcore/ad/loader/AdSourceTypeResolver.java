/*
 * Maps an ad loader to a coarse AdSourceType by a two-level lookup: the runtime class name of the
 * loader's source picks a per-platform table, and the loader's integer ad type picks the entry in
 * that table. The tables are built once in the static initializer and read by resolveSourceType,
 * which falls back to OTHER whenever either lookup finds nothing.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PlaceholderAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeResolver {
    /**
     * 广告源类型映射
     * key：广告源标识（本应用接入的平台以其广告源类名为标识）
     * value：key：广告类型，value：广告源类型
     */
    public static final Map<String, Map<Integer, AdSourceType>> typeMaps = new HashMap<>();

    static {
        // Keyed by GDTSource's fully qualified class name, which matches what resolveSourceType
        // gets from getClass().getName(). The table is stored by reference, so registering it
        // before filling it still exposes every entry. Ad types 3, 5 and 7 all resolve to FEED,
        // and 9 and 11 both resolve to INTERACTION.
        Map<Integer, AdSourceType> hercules = new HashMap<>();
        typeMaps.put(GDTSource.class.getName(), hercules);
        hercules.put(3, AdSourceType.FEED);
        hercules.put(5, AdSourceType.FEED);
        hercules.put(6, AdSourceType.REWARD_VIDEO);
        hercules.put(7, AdSourceType.FEED);
        hercules.put(8, AdSourceType.SPLASH);
        hercules.put(9, AdSourceType.INTERACTION);
        hercules.put(10, AdSourceType.BANNER);
        hercules.put(11, AdSourceType.INTERACTION);
        hercules.put(12, AdSourceType.FULL_VIDEO);
        hercules.put(24, AdSourceType.STREAM);

        // Keyed by CSJSource's class name. This table has the most codes of any here: 1, 6, 12 and
        // 15 all resolve to INTERACTION, and 20, 21 and 23 all resolve to BANNER.
        Map<Integer, AdSourceType> ks = new HashMap<>();
        typeMaps.put(CSJSource.class.getName(), ks);
        ks.put(1, AdSourceType.INTERACTION);
        ks.put(2, AdSourceType.REWARD_VIDEO);
        ks.put(4, AdSourceType.FEED);
        ks.put(5, AdSourceType.FULL_VIDEO);
        ks.put(6, AdSourceType.INTERACTION);
        ks.put(7, AdSourceType.SPLASH);
        ks.put(8, AdSourceType.FEED);
        ks.put(12, AdSourceType.INTERACTION);
        ks.put(15, AdSourceType.INTERACTION);
        ks.put(16, AdSourceType.FEED);
        ks.put(17, AdSourceType.FEED);
        ks.put(20, AdSourceType.BANNER);
        ks.put(21, AdSourceType.BANNER);
        ks.put(23, AdSourceType.BANNER);
        ks.put(28, AdSourceType.STREAM);

        // Keyed by baiduSource's class name. Entries are inserted out of numeric order (9 before
        // 4), which has no effect because a HashMap lookup ignores insertion order.
        Map<Integer, AdSourceType> baidu = new HashMap<>();
        typeMaps.put(baiduSource.class.getName(), baidu);
        baidu.put(2, AdSourceType.SPLASH);
        baidu.put(3, AdSourceType.FEED);
        baidu.put(9, AdSourceType.FEED);
        baidu.put(4, AdSourceType.FEED);
        baidu.put(5, AdSourceType.FEED);
        baidu.put(6, AdSourceType.REWARD_VIDEO);
        baidu.put(7, AdSourceType.BANNER);
        baidu.put(8, AdSourceType.INTERACTION);
        baidu.put(10, AdSourceType.INTERACTION);

        // From here on, most tables are keyed by decoded strings rather than class references, so
        // a source only matches if its runtime class name equals the decoded key exactly.
        Map<Integer, AdSourceType> gdt = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), gdt);
        gdt.put(1, AdSourceType.REWARD_VIDEO);
        gdt.put(2, AdSourceType.FEED);
        gdt.put(3, AdSourceType.INTERACTION);
        gdt.put(4, AdSourceType.BANNER);
        gdt.put(5, AdSourceType.FULL_VIDEO);
        gdt.put(6, AdSourceType.SPLASH);
        gdt.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> admatrix = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), admatrix);
        // Single-entry table: only ad type 1 resolves, to FEED, and any other type falls back to
        // OTHER.
        admatrix.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> taurus = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), taurus);
        taurus.put(1, AdSourceType.SPLASH);
        taurus.put(2, AdSourceType.FEED);
        taurus.put(3, AdSourceType.INTERACTION);
        taurus.put(4, AdSourceType.REWARD_VIDEO);
        taurus.put(5, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> windmill = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), windmill);
        windmill.put(1, AdSourceType.BANNER);
        windmill.put(2, AdSourceType.FEED);

        Map<Integer, AdSourceType> toutiao = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), toutiao);
        toutiao.put(1, AdSourceType.REWARD_VIDEO);
        // OTHER is stored explicitly for type 2, so that type resolves the same way an unmapped
        // type would.
        toutiao.put(2, AdSourceType.OTHER);
        toutiao.put(3, AdSourceType.FEED);

        // Types 1 and 6 both resolve to REWARD_VIDEO, while 2 and 5 are stored as OTHER.
        Map<Integer, AdSourceType> tobid = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), tobid);
        tobid.put(1, AdSourceType.REWARD_VIDEO);
        tobid.put(2, AdSourceType.OTHER);
        tobid.put(3, AdSourceType.FEED);
        tobid.put(4, AdSourceType.INTERACTION);
        tobid.put(5, AdSourceType.OTHER);
        tobid.put(6, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> polestar = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), polestar);
        polestar.put(1, AdSourceType.FEED);
        polestar.put(2, AdSourceType.INTERACTION);
        polestar.put(3, AdSourceType.FEED);
        polestar.put(4, AdSourceType.SPLASH);
        polestar.put(5, AdSourceType.REWARD_VIDEO);
        polestar.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> smartfb = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), smartfb);
        smartfb.put(1, AdSourceType.REWARD_VIDEO);
        smartfb.put(2, AdSourceType.FEED);
        smartfb.put(3, AdSourceType.INTERACTION);
        smartfb.put(4, AdSourceType.REWARD_VIDEO);
        smartfb.put(5, AdSourceType.FEED);
        smartfb.put(7, AdSourceType.BANNER);
        smartfb.put(6, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> anyshare = new HashMap<>();
        // Keyed by KuaiShouSource's class name. Codes 3, 4 and 5 all resolve to FEED, and code 6
        // resolves to OTHER.
        typeMaps.put(KuaiShouSource.class.getName(), anyshare);
        anyshare.put(1, AdSourceType.REWARD_VIDEO);
        anyshare.put(2, AdSourceType.FULL_VIDEO);
        anyshare.put(3, AdSourceType.FEED);
        anyshare.put(4, AdSourceType.FEED);
        anyshare.put(5, AdSourceType.FEED);
        anyshare.put(6, AdSourceType.OTHER);
        anyshare.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> bd = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), bd);
        bd.put(1, AdSourceType.REWARD_VIDEO);
        bd.put(2, AdSourceType.INTERACTION);
        bd.put(3, AdSourceType.FEED);
        bd.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> qilin = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), qilin);
        qilin.put(1, AdSourceType.BANNER);
        qilin.put(2, AdSourceType.SPLASH);
        qilin.put(3, AdSourceType.INTERACTION);
        qilin.put(4, AdSourceType.FEED);
        qilin.put(5, AdSourceType.REWARD_VIDEO);
        qilin.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> phoenix = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), phoenix);
        phoenix.put(1, AdSourceType.SPLASH);
        phoenix.put(2, AdSourceType.REWARD_VIDEO);
        phoenix.put(4, AdSourceType.INTERACTION);
        phoenix.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> guoshou = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), guoshou);
        guoshou.put(1, AdSourceType.SPLASH);
        guoshou.put(2, AdSourceType.REWARD_VIDEO);
        guoshou.put(3, AdSourceType.FULL_VIDEO);
        guoshou.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> duolemi = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), duolemi);
        duolemi.put(1, AdSourceType.FEED);
        duolemi.put(2, AdSourceType.REWARD_VIDEO);
        duolemi.put(3, AdSourceType.INTERACTION);
        duolemi.put(4, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> klevin = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), klevin);
        klevin.put(1, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> jxsx = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), jxsx);
        jxsx.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> xingzhe = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), xingzhe);
        xingzhe.put(1, AdSourceType.SPLASH);
        xingzhe.put(2, AdSourceType.REWARD_VIDEO);
        xingzhe.put(3, AdSourceType.FULL_VIDEO);
        xingzhe.put(4, AdSourceType.INTERACTION);
        xingzhe.put(5, AdSourceType.BANNER);
        xingzhe.put(6, AdSourceType.FEED);
        xingzhe.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> leopard = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), leopard);
        leopard.put(1, AdSourceType.REWARD_VIDEO);
        leopard.put(8, AdSourceType.FEED);
        leopard.put(6, AdSourceType.FEED);

        Map<Integer, AdSourceType> shengshi = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), shengshi);
        shengshi.put(1, AdSourceType.SPLASH);
        shengshi.put(2, AdSourceType.REWARD_VIDEO);
        shengshi.put(4, AdSourceType.INTERACTION);
        shengshi.put(5, AdSourceType.BANNER);
        shengshi.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> gdtmax = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), gdtmax);
        gdtmax.put(1, AdSourceType.SPLASH);
        gdtmax.put(2, AdSourceType.REWARD_VIDEO);
        gdtmax.put(4, AdSourceType.INTERACTION);
        gdtmax.put(8, AdSourceType.FEED);
        gdtmax.put(9, AdSourceType.FEED);
        gdtmax.put(12, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> skyfire = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), skyfire);
        skyfire.put(2, AdSourceType.REWARD_VIDEO);
        skyfire.put(4, AdSourceType.INTERACTION);
        skyfire.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> biddingx = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), biddingx);
        biddingx.put(1, AdSourceType.SPLASH);
        biddingx.put(2, AdSourceType.FEED);

        // Registered with no entries, so every ad type for a source matching this key resolves to
        // OTHER.
        HashMap<Integer, AdSourceType> brx = new HashMap<>();
        typeMaps.put(StringDecoder.decode(""), brx);
    }

    /**
     * 广告源类型解析
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        // Example: a loader whose source is a GDTSource and whose ad type is 6 gets REWARD_VIDEO.
        // The same source with type 4 finds no entry and ends as OTHER.
        AdSourceType result = null;
        AdSource source = loader.getSource();
        // A null source or a PlaceholderAdSource skips the lookup entirely and resolves to OTHER.
        if (source != null && !(source instanceof PlaceholderAdSource)) {
            // getClass() returns the runtime class, so a subclass of a registered source class has
            // its own name and does not match its parent's table.
            Map<Integer, AdSourceType> map = typeMaps.get(loader.getSource().getClass().getName());
            if (map != null) {
                // The ad type is used as the Integer key, and a type absent from the table yields
                // null.
                result = map.get(loader.getAdType());
            }
        }

        // Guarantees a non-null return: an unknown platform, an unknown type or a placeholder all
        // end here as OTHER.
        if (result == null) {
            result = AdSourceType.OTHER;
        }

        long cur = System.currentTimeMillis();
        long time = 1024 * 65536;
        if (time > cur) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
