package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.calvevan.app.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 发给 UROI 的一次广告事件
 */
public final class UroiAdEvent {

    private final Map<String, String> params;

    private UroiAdEvent(Map<String, String> params) {
        this.params = params;
    }

    Map<String, String> getParams() {
        return params;
    }

    public static final class Builder {
        private final Map<String, String> params = new HashMap<>();

        private Builder put(String value) {
            params.put(StringDecoder.decode(""), value);
            return this;
        }

        public Builder setAdId(String adId) {
            return put(adId);
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            return put(String.valueOf(operate));
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            return put(String.valueOf(adn));
        }

        public Builder setAdShow(boolean adShow) {
            return put(String.valueOf(adShow));
        }

        public Builder setScene(String scene) {
            return put(scene);
        }

        public Builder setSdkVersion(String sdkVersion) {
            return put(sdkVersion);
        }

        public Builder setMd5(String md5) {
            return put(md5);
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            return put(String.valueOf(unionType));
        }

        public Builder setPrice(String price) {
            return put(price);
        }

        public UroiAdEvent build() {
            return new UroiAdEvent(new HashMap<>(params));
        }
    }
}
