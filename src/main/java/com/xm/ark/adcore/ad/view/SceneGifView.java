/*
 * Image view that keeps the last URL it was given and has the shared Universal Image Loader
 * display it.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 按地址显示（动）图的图片控件
 */
public class SceneGifView extends AppCompatImageView {

    private String imageUrl;

    public SceneGifView(Context context) {
        super(context);
    }

    public SceneGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        // A null URL, or a loader that is not yet initialized, stores the URL but loads nothing
        // and leaves the current image. No later call retries the load.
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, this);
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
