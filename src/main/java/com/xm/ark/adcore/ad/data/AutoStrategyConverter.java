/*
 * Copies auto-strategy protobuf messages into AutoStrategyConfig objects field by field. The
 * config response gives, for both the auto and the auto-V2 lists, one entry per strategy file with
 * its id, position type and URL. A downloaded file is converted separately into the same entry
 * type with its tables filled in.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动策略的 protobuf 数据转为 AutoStrategyConfig
 */
public class AutoStrategyConverter {

    /**
     * 策略文件转为该广告位类型的策略表
     */
    public static AutoStrategyConfig.AutoStrategyConfigTables convert(AdAutoStrategyProto.AdAutoStrategy proto) {
        AutoStrategyConfig.AutoStrategyConfigTables tables = new AutoStrategyConfig.AutoStrategyConfigTables();
        tables.setAutoStrategyId(proto.getAutoStrategyId());
        tables.setAdPositionType(proto.getAdPositionType());
        // Each proto table becomes one item, in the proto's list order; an empty table list gives
        // an empty, non-null item list.
        ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> items = new ArrayList<>();
        for (AdAutoStrategyProto.AdAutoStrategyTable table : proto.getAdAutoStrategyTablesList()) {
            AutoStrategyConfig.AutoStrategyConfigItem item = new AutoStrategyConfig.AutoStrategyConfigItem();
            item.setAbscissa(table.getAbscissa());
            item.setBidPriceHigh(table.getBidPriceHigh());
            item.setBidPriceLow(table.getBidPriceLow());
            // The platforms are copied into a new ArrayList, which can be changed independently of
            // the proto's own repeated-field list.
            item.setAdPlatforms(new ArrayList<>(table.getAdPlatformsList()));
            ArrayList<AutoStrategyConfig.EcpmInterval> intervals = new ArrayList<>();
            // Each interval row keeps its ecpm gap bounds, probability and ordinate as given;
            // nothing is sorted or checked.
            for (AdAutoStrategyProto.EcpmInterval detail : table.getAutoStrategyDetailsList()) {
                AutoStrategyConfig.EcpmInterval interval = new AutoStrategyConfig.EcpmInterval();
                interval.setEcpmGapHigh(detail.getEcpmGapHigh());
                interval.setEcpmGapLow(detail.getEcpmGapLow());
                interval.setProbability(detail.getProbability());
                interval.setOrdinate(detail.getOrdinate());
                intervals.add(interval);
            }
            item.setAutoStrategyDetails(intervals);
            items.add(item);
        }
        tables.setAdAutoStrategyTables(items);
        return tables;
    }

    /**
     * 策略配置回包转为各广告位类型的策略文件列表（策略表在文件下载后填入）
     */
    public static AutoStrategyConfig convert(AdAutoStrategyFileProto.AdAutoStrategyFileResponse resp) {
        AutoStrategyConfig config = new AutoStrategyConfig();
        // Both lists are converted the same way and kept separate.
        config.setAutoStrategies(convertFiles(resp.getAutoStrategiesList()));
        config.setAutoV2Strategies(convertFiles(resp.getAutoV2StrategiesList()));
        return config;
    }

    /**
     * The tables are left unset here; only id, position type and URL come from each file entry,
     * and an empty input list yields an empty list.
     */
    private static ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> convertFiles(List<AdAutoStrategyFileProto.AutoStrategyFile> files) {
        ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> list = new ArrayList<>();
        for (AdAutoStrategyFileProto.AutoStrategyFile file : files) {
            AutoStrategyConfig.AutoStrategyConfigTables tables = new AutoStrategyConfig.AutoStrategyConfigTables();
            tables.setAutoStrategyId(file.getAutoStrategyId());
            tables.setAdPositionType(file.getAdPositionType());
            tables.setUrl(file.getUrl());
            list.add(tables);
        }
        return list;
    }
}
