/*
 * Shows a native ad by handing its first image URL to Universal Image Loader's displayImage on a
 * fixed ImageView, with no resizing, retry or rounded corners. Nothing is shown when the view is
 * null or the URL list is null or empty.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

public class SimpleBannerRender extends BaseBannerRender{

    private ImageView imageView;

    public SimpleBannerRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(NativeAd<?> data) {
        if (imageView != null) {
            // data is dereferenced without a check, so callers must pass a non-null ad.
            List<String> maImageUrl = data.getImageUrlList();
            if (maImageUrl != null && !maImageUrl.isEmpty()) {
                // displayImage binds the result to imageView itself, so no listener or thread
                // handoff is needed here.
                ImageLoader.getInstance().displayImage(maImageUrl.get(0), imageView,
                        ImageOptionUtils.getDefaultOption());
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
