package com.xm.ark.adcore.ad.data;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AutoStrategyConfig {
    public static final int MANUAL_CONFIG = 2;
    public static final int AUTO_CONFIG = 5;

    private ArrayList<AutoStrategyConfigTables> autoStrategies;
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getAutoStrategies()
                + StringDecoder.decode("")
                + getAutoV2Strategies() + StringDecoder.decode("");
    }

    @Data
    public static final class AutoStrategyConfigItem {
        private int abscissa;
        private int bidPriceHigh;
        private int bidPriceLow;
        private ArrayList<EcpmInterval> autoStrategyDetails;
        private List<String> adPlatforms;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getAbscissa() + StringDecoder.decode("")
                    + getBidPriceHigh() + StringDecoder.decode("")
                    + getBidPriceLow()
                    + StringDecoder.decode("")
                    + getAutoStrategyDetails()
                    + StringDecoder.decode("") + getAdPlatforms()
                    + StringDecoder.decode("");
        }
    }

    @Data
    public static final class AutoStrategyConfigTables {
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;
        private String autoStrategyId;
        private int adPositionType;
        private String url;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getAdAutoStrategyTables()
                    + StringDecoder.decode("")
                    + getAutoStrategyId()
                    + StringDecoder.decode("")
                    + getAdPositionType() + StringDecoder.decode("") + getUrl()
                    + StringDecoder.decode("");
        }
    }

    @Data
    public static class EcpmInterval {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        private double probability;
        private int ordinate;

        @Override
        public String toString() {
            return StringDecoder.decode("")
                    + getEcpmGapHigh() + StringDecoder.decode("")
                    + getEcpmGapLow() + StringDecoder.decode("")
                    + getProbability() + StringDecoder.decode("")
                    + getOrdinate() + StringDecoder.decode("");
        }
    }
}
