/*
 * Holds an interactive ad's image and landing address, and makes a bound view open that address,
 * in whatever app handles it, when tapped.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 互动广告：图标图片与落地页，绑定到展示它的视图上（点击打开落地页）
 */
public class HdAdData {

    private final String image;
    private final String landingUrl;

    public HdAdData(String image, String landingUrl) {
        this.image = image;
        this.landingUrl = landingUrl;
    }

    public String getImage() {
        return image;
    }

    public void bindView(View view) {
        view.setOnClickListener(v -> {
            if (landingUrl != null && !landingUrl.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                // The new-task flag lets the start work even when the view's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An address that no app can open throws; the exception is logged and the tap does
                // nothing.
                try {
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
