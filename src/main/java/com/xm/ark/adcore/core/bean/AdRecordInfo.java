/*
 * Holds five values (name, title, description, price and timestamp) in a mutable bean that setters
 * fill and getters read. equals and hashCode both use these same five fields and read them through
 * the getters, so objects that are equal always give the same hash. canEqual lets a subclass
 * refuse equality with a plain instance, and equals asks the other object for it. toString joins
 * the field values between decoded separator strings.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.calvevan.app.StringDecoder;

public class AdRecordInfo {
    private String name;
    private String title;
    private String description;
    private double price;
    private long timestamp;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdRecordInfo)) {
            return false;
        }
        AdRecordInfo other = (AdRecordInfo) o;
        // Calling canEqual on the other object, not on this one, means a subclass that overrides
        // canEqual to reject base instances makes equality fail in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        // Double.compare counts two NaN prices as equal and treats 0.0 and -0.0 as different,
        // which matches the doubleToLongBits value that hashCode hashes.
        if (Double.compare(getPrice(), other.getPrice()) != 0) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisDescription = getDescription();
        String otherDescription = other.getDescription();
        // A null-safe comparison: two null descriptions are equal, and a null against a non-null
        // value is not; title and name follow the same pattern.
        if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1, and for each field, in the order equals compares them, it is
        // multiplied by 59 and the field's hash is added.
        final int prime = 59;
        int result = 1;
        long priceBits = Double.doubleToLongBits(getPrice());
        result = result * prime + (int) (priceBits >>> 32 ^ priceBits);
        long timestamp = getTimestamp();
        // The long is folded to an int by XOR of its high and low halves; for example,
        // 0x0000000100000002 gives 1 ^ 0x100000002 = 0x100000003, which casts to 3.
        result = result * prime + (int) (timestamp >>> 32 ^ timestamp);
        String description = getDescription();
        // A null field adds 43 instead of calling hashCode, so null strings cannot throw and still
        // change the result.
        result = result * prime + (description == null ? 43 : description.hashCode());
        String title = getTitle();
        result = result * prime + (title == null ? 43 : title.hashCode());
        String name = getName();
        result = result * prime + (name == null ? 43 : name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Appends description, title, price, name and timestamp in that order, each after a
        // decoded literal; a null field prints as "null" through string concatenation.
        return StringDecoder.decode("")
                + getDescription()
                + StringDecoder.decode("")
                + getTitle()
                + StringDecoder.decode("")
                + getPrice()
                + StringDecoder.decode("")
                + getName() + StringDecoder.decode("")
                + getTimestamp() + StringDecoder.decode("");
    }

    public String getName() {
        String name = this.name;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return name;
    }

    public double getPrice() {
        double price = this.price;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return price;
    }

    /**
     * Returns true for any AdRecordInfo, subclasses included; a subclass that redefines equals
     * must override this as well to keep equality symmetric.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof AdRecordInfo;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public String getDescription() {
        String description = this.description;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return description;
    }

    public String getTitle() {
        String title = this.title;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return title;
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return timestamp;
    }

    /**
     * Every setter changes a field that equals and hashCode use, so changing a record already
     * stored in a hash-based collection moves its hash.
     */
    public void setPrice(double price) {
        this.price = price;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setName(String name) {
        this.name = name;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setDescription(String description) {
        this.description = description;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
