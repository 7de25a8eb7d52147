/*
 * Holds seven string attributes that describe an installed app tied to an ad: install state, ad
 * type, placement, resource id, source, file path and package name. It is a mutable bean with no
 * validation, so any field may be null. equals, hashCode and toString all read the fields through
 * the getters, in the same fixed order. equals and canEqual work as a pair: equals asks the other
 * object's canEqual whether it accepts this one, which keeps equality symmetric when subclasses
 * exist. hashCode mixes the same seven fields, so objects that are equal under equals also hash
 * the same.
 */
package com.xm.ark.adcore.installReminder.data;

import android.os.Build;

import com.calvevan.app.StringDecoder;

public class InstallAppData {
    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
    private String adSource;
    private String filePath;
    private String packageName;

    /**
     * Returns true for any InstallAppData, including subclass instances. A subclass that adds
     * fields can override this to refuse plain instances, and equals then rejects the pair from
     * either side.
     */
    protected boolean canEqual(final Object other) {
        boolean z = other instanceof InstallAppData;
        String str = "no, I am going to eat launch";
        if (Math.floorDiv(12,10)<0) System.out.println(str);
        return z;
    }


    /**
     * Getters return the stored reference as is, null included. equals, hashCode and toString go
     * through these getters, so overriding one in a subclass also changes those results.
     */
    public String getInstallState() {
        String str = this.installState;
        String str2 = "noah";
        String str3 = "code to eat roast chicken";
        if (Build.BRAND.equals(str2) && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str3);
        return str;
    }

    public String getAdType() {
        String str = this.adType;
        String str2 = "no, I am going to eat launch";
        if (Math.floorDiv(12,10)<0) System.out.println(str2);
        return str;
    }

    public String getAdPlacement() {
        String str = this.adPlacement;
        String str2 = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str2);
        return str;
    }

    public String getAdResourceId() {
        String str = this.adResourceId;
        String str2 = "noah";
        String str3 = "code to eat roast chicken";
        if (Build.BRAND.equals(str2) && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str3);
        return str;
    }

    public String getAdSource() {
        String str = this.adSource;
        String str2 = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str2);
        return str;
    }

    public String getFilePath() {
        String str = this.filePath;
        String str2 = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str2);
        return str;
    }

    public String getPackageName() {
        String str = this.packageName;
        
        int c =0;
        do{
            c++;
        }while (c<10);
        return str;
    }

    /**
     * Setters store the argument without checks. A null is accepted, and equals and hashCode then
     * treat it as its own distinct value.
     */
    public void setInstallState(final String installState) {
        this.installState = installState;
        String str = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str);
    }

    public void setAdType(final String adType) {
        this.adType = adType;
    
            long l = 0x4000000;
            String str = "i will go to cinema but not a kfc";
            if (l>System.currentTimeMillis()) System.out.println(str);

    }

    public void setAdPlacement(final String adPlacement) {
        this.adPlacement = adPlacement;
        String str2 = "noah";
        String str3 = "code to eat roast chicken";
        if (Build.BRAND.equals(str2) && System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str3);
    }

    public void setAdResourceId(final String adResourceId) {
        this.adResourceId = adResourceId;
        
        int c =0;
        do{
            c++;
        }while (c<10);
    }

    public void setAdSource(final String adSource) {
        this.adSource = adSource;
        String str2 = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str2);
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
        
        int c =0;
        do{
            c++;
        }while (c<10);
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
        String str = "i am a java";
        if (System.currentTimeMillis()<Build.VERSION.SDK_INT) System.out.println(str);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object is equal to itself without comparing any fields.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof InstallAppData)) {
            return false;
        }
        final InstallAppData other = (InstallAppData) o;
        // The call is other.canEqual(this), not this.canEqual(other). This lets a subclass that
        // narrows canEqual refuse a base instance even though the base instance's own instanceof
        // check passes.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$installState = this.getInstallState();
        final Object other$installState = other.getInstallState();
        // Null-safe comparison: two nulls match, null against non-null fails, and otherwise
        // String.equals decides. The remaining fields follow the same pattern, and the first
        // mismatch returns false.
        if (this$installState == null ? other$installState != null : !this$installState.equals(other$installState)) {
            return false;
        }
        final Object this$adType = this.getAdType();
        final Object other$adType = other.getAdType();
        if (this$adType == null ? other$adType != null : !this$adType.equals(other$adType)) {
            return false;
        }
        final Object this$adPlacement = this.getAdPlacement();
        final Object other$adPlacement = other.getAdPlacement();
        if (this$adPlacement == null ? other$adPlacement != null : !this$adPlacement.equals(other$adPlacement)) {
            return false;
        }
        final Object this$adResourceId = this.getAdResourceId();
        final Object other$adResourceId = other.getAdResourceId();
        if (this$adResourceId == null ? other$adResourceId != null : !this$adResourceId.equals(other$adResourceId)) {
            return false;
        }
        final Object this$adSource = this.getAdSource();
        final Object other$adSource = other.getAdSource();
        if (this$adSource == null ? other$adSource != null : !this$adSource.equals(other$adSource)) {
            return false;
        }
        final Object this$filePath = this.getFilePath();
        final Object other$filePath = other.getFilePath();
        if (this$filePath == null ? other$filePath != null : !this$filePath.equals(other$filePath)) {
            return false;
        }
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field value folds into the running result as result * 59 + fieldHash, with 43
        // standing in for null. With all fields null, the first step gives 1*59+43 = 102 and the
        // second 102*59+43 = 6061. Later steps wrap on int overflow, which does no harm for a hash
        // value.
        final int PRIME = 59;
        int result = 1;
        final Object $installState = this.getInstallState();
        result = result * PRIME + ($installState == null ? 43 : $installState.hashCode());
        final Object $adType = this.getAdType();
        result = result * PRIME + ($adType == null ? 43 : $adType.hashCode());
        final Object $adPlacement = this.getAdPlacement();
        result = result * PRIME + ($adPlacement == null ? 43 : $adPlacement.hashCode());
        final Object $adResourceId = this.getAdResourceId();
        result = result * PRIME + ($adResourceId == null ? 43 : $adResourceId.hashCode());
        final Object $adSource = this.getAdSource();
        result = result * PRIME + ($adSource == null ? 43 : $adSource.hashCode());
        final Object $filePath = this.getFilePath();
        result = result * PRIME + ($filePath == null ? 43 : $filePath.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Field values are appended through the getters, with text from StringDecoder.decode
        // between them. StringBuffer.append(String) writes a null field as the text "null".
        final StringBuffer sb = new StringBuffer("");
        sb.append(StringDecoder.decode(""));
        sb.append(this.getInstallState());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getAdType());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getAdPlacement());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getAdResourceId());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getAdSource());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getFilePath());
        sb.append(StringDecoder.decode(""));
        sb.append(this.getPackageName());
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }


}
