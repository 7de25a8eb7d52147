/*
 * Holds a parsed auto strategy configuration as a three-level tree: the top object keeps two lists
 * of tables, each table keeps a list of items, and each item keeps a list of ECPM intervals plus a
 * list of platform names. Lombok's @Data supplies equals and hashCode over the instance fields,
 * while the hand-written getters, setters and toString methods take precedence over the ones it
 * would generate. Each toString joins decoded separator strings with getter values, and because
 * ArrayList.toString prints every element, printing the top object walks the whole tree.
 */
package com.xm.ark.adcore.ad.data;

import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AutoStrategyConfig {
    /**
     * These are static, so the generated equals and hashCode ignore them.
     */
    public static final int MANUAL_CONFIG = 2;
    public static final int AUTO_CONFIG = 5;

    /**
     * Both lists start as null and stay null until set, and toString then prints null for them
     * rather than failing.
     */
    private ArrayList<AutoStrategyConfigTables> autoStrategies;
    private ArrayList<AutoStrategyConfigTables> autoV2Strategies;

    public ArrayList<AutoStrategyConfigTables> getAutoStrategies() {
        return autoStrategies;
    }

    public void setAutoStrategies(ArrayList<AutoStrategyConfigTables> autoStrategies) {
        this.autoStrategies = autoStrategies;
    }

    public ArrayList<AutoStrategyConfigTables> getAutoV2Strategies() {
        return autoV2Strategies;
    }

    public void setAutoV2Strategies(ArrayList<AutoStrategyConfigTables> autoV2Strategies) {
        this.autoV2Strategies = autoV2Strategies;
    }

    @Override
    public String toString() {
        // A null list is rendered here as the text null, since string concatenation does not
        // dereference it.
        return StringDecoder.decode("")
                + getAutoStrategies()
                + StringDecoder.decode("")
                + getAutoV2Strategies() + StringDecoder.decode("");
    }

    @Data
    public static final class AutoStrategyConfigItem {
        /**
         * The int fields default to 0 and the lists to null until set, so an item that is built
         * but not filled holds zeros and nulls.
         */
        private int abscissa;
        private int bidPriceHigh;
        private int bidPriceLow;
        private ArrayList<EcpmInterval> autoStrategyDetails;
        /**
         * This field uses the List interface type, unlike the ArrayList fields, so its setter may
         * store any List implementation.
         */
        private List<String> adPlatforms;

        public int getAbscissa() {
            return abscissa;
        }

        public void setAbscissa(int abscissa) {
            this.abscissa = abscissa;
        }

        public int getBidPriceHigh() {
            return bidPriceHigh;
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public int getBidPriceLow() {
            return bidPriceLow;
        }

        public void setBidPriceLow(int bidPriceLow) {
            this.bidPriceLow = bidPriceLow;
        }

        public ArrayList<EcpmInterval> getAutoStrategyDetails() {
            return autoStrategyDetails;
        }

        public void setAutoStrategyDetails(ArrayList<EcpmInterval> autoStrategyDetails) {
            this.autoStrategyDetails = autoStrategyDetails;
        }

        public List<String> getAdPlatforms() {
            return adPlatforms;
        }

        public void setAdPlatforms(List<String> adPlatforms) {
            this.adPlatforms = adPlatforms;
        }

        @Override
        public String toString() {
            // The int getters are concatenated as decimal text, and the two lists are printed
            // through their elements' toString methods, so each EcpmInterval is printed via its
            // own toString.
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
        /**
         * Each table owns its items, and the url and id are plain strings stored as given with no
         * checks.
         */
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;
        private String autoStrategyId;
        /**
         * Stored as a raw int with no range check in this class.
         */
        private int adPositionType;
        private String url;

        public ArrayList<AutoStrategyConfigItem> getAdAutoStrategyTables() {
            return adAutoStrategyTables;
        }

        public void setAdAutoStrategyTables(ArrayList<AutoStrategyConfigItem> adAutoStrategyTables) {
            this.adAutoStrategyTables = adAutoStrategyTables;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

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

    /**
     * Not final, unlike the other two nested classes, so it may be subclassed.
     */
    @Data
    public static class EcpmInterval {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        /**
         * A double with no bounds enforced here, so any value, including a negative one or NaN, is
         * stored as given.
         */
        private double probability;
        private int ordinate;

        public int getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        public void setEcpmGapHigh(int ecpmGapHigh) {
            this.ecpmGapHigh = ecpmGapHigh;
        }

        public int getEcpmGapLow() {
            return ecpmGapLow;
        }

        public void setEcpmGapLow(int ecpmGapLow) {
            this.ecpmGapLow = ecpmGapLow;
        }

        public double getProbability() {
            return probability;
        }

        public void setProbability(double probability) {
            this.probability = probability;
        }

        public int getOrdinate() {
            return ordinate;
        }

        public void setOrdinate(int ordinate) {
            this.ordinate = ordinate;
        }

        @Override
        public String toString() {
            // The probability is appended through Double's string form, so 0.5 prints as 0.5 and 1
            // prints as 1.0.
            return StringDecoder.decode("")
                    + getEcpmGapHigh() + StringDecoder.decode("")
                    + getEcpmGapLow() + StringDecoder.decode("")
                    + getProbability() + StringDecoder.decode("")
                    + getOrdinate() + StringDecoder.decode("");
        }
    }
}
