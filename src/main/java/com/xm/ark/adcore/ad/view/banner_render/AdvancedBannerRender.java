/*
 * Puts a native ad into a banner container and sizes the container to fit it. If the ad has its
 * own view, that view is moved into the container. Once it has been laid out, the container or the
 * inner media view is given a new height from an aspect ratio. Otherwise the first image URL is
 * loaded into a generated ImageView, with one retry on failure, and the container height is set
 * from the bitmap's shape. mImgUrl and mCurrentRetryTimes are shared by render, checkAndRetry and
 * startLoadImg, and only the constructors reset the retry count.
 */
package com.xm.ark.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.calvevan.app.StringDecoder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.RoundImageView;
import com.xm.ark.adcore.ad.view.media.MediaViewLayout;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AdvancedBannerRender extends BaseBannerRender {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Only HORIZONTAL is ever compared, so UNSPECIFY and VERTICAL size content the same way.
     */
    public @interface ImageStyle {
        int UNSPECIFY = 0;
        int HORIZONTAL = 1;
        int VERTICAL = 2;
    }

    /**
     * DEFAULT_MODE routes an ad's own view to tryAndShow(View) and MODE_1 to tryAndShow1; any
     * other value adds the view without resizing.
     */
    public @interface VideoMode {
        int DEFAULT_MODE = 0;
        int MODE_1 = 1;
    }

    protected ViewGroup bannerContainer;
    @ImageStyle
    private int mImageStyle = ImageStyle.HORIZONTAL;
    @VideoMode
    private int videoMode = VideoMode.DEFAULT_MODE;
    /**
     * Checked first in generateImageView, so it overrides both corner settings.
     */
    private boolean mUseCircleImageView;
    /**
     * A value of -1 or any value <= 0 means no custom corner; it is only applied when > 0.
     */
    private int mCusRoundCorner;
    /**
     * Only the five-corner constructor sets this, and it applies only when neither circle nor a
     * positive custom corner is set.
     */
    private boolean mIsPartCorner;
    private int mLeftTopCorner;
    private int mLeftBottomCorner;
    private int mRightTopCorner;
    private int mRightBottomCorner;

    private int mCurrentRetryTimes;
    private String mImgUrl;
    /**
     * Keeps the unmeasured-container path of tryAndShow(Bitmap, ImageView) from registering more
     * than one layout listener per instance.
     */
    private boolean mHasCallPreDraw = false;
    /**
     * The first layout callback takes value 0 and re-runs sizing; any later callback sees a
     * non-zero value and does nothing.
     */
    private final AtomicInteger mPreDrawTimes = new AtomicInteger(0);
    /**
     * With a value of 1, a failing image is requested twice in total before giving up.
     */
    public static final int MAX_RETRY_TIMES = 1;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean useCircleImageView) {
        this(bannerContainer, useCircleImageView, -1);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, int cusRoundCorner) {
        this(bannerContainer, false, cusRoundCorner);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer,
                                boolean useCircleImageView,
                                int cusRoundCorner) {
           this.bannerContainer = bannerContainer;
           this.mUseCircleImageView = useCircleImageView;
           this.mCusRoundCorner = cusRoundCorner;
           this.mCurrentRetryTimes = 0;
    }

    public AdvancedBannerRender(ViewGroup bannerContainer,
                                int imgLeftTopCorner,
                                int imgRightTopCorner,
                                int imgRightBottomCorner,
                                int imgLeftBottomCorner) {
        this.bannerContainer = bannerContainer;
        this.mUseCircleImageView = false;
        this.mIsPartCorner = true;
        this.mCusRoundCorner = -1;
        this.mLeftTopCorner = imgLeftTopCorner;
        this.mLeftBottomCorner = imgLeftBottomCorner;
        this.mRightTopCorner = imgRightTopCorner;
        this.mRightBottomCorner = imgRightBottomCorner;
        this.mCurrentRetryTimes = 0;
    }

    /**
     * Does nothing if the container or data is null, or if there is no own view and no image URL.
     */
    @Override
    public void render(NativeAd<?> data) {
        if (bannerContainer != null && data != null) {
            View advancedView = data.getAdvancedView();
            if (advancedView == null) {
                List<String> maImageUrl = data.getImageUrlList();
                if (maImageUrl == null || maImageUrl.size() == 0) return;
                ImageView imageView = generateImageView();
                mImgUrl = maImageUrl.get(0);
                String loadMessage = StringDecoder.decode("") + mImgUrl;
                // The same listener object is passed on to checkAndRetry, so a retry reports to
                // these same callbacks and the same imageView.
                startLoadImg(new SimpleImageLoadingListener(){

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        checkAndRetry(this);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        // Posted through the container so that sizing and setImageBitmap run on
                        // the UI thread, whatever thread the loader calls back on.
                        bannerContainer.post(() -> showBitmap(loadedImage, imageView));
                    }

                    private void showBitmap(Bitmap loadedImage, ImageView view){
                        tryAndShow(loadedImage, view);

                    }
                });
                // The view is added before the load finishes, so it is already in the container
                // when the bitmap arrives.
                bannerContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // A view that still has a parent makes addView throw IllegalStateException, so it
                // is detached first.
                ViewUtils.removeParent(advancedView);
                bannerContainer.addView(advancedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (videoMode == VideoMode.DEFAULT_MODE) {
                    tryAndShow(advancedView);
                } else if (videoMode == VideoMode.MODE_1) {
                    tryAndShow1(advancedView);
                }
            }
        }
    }

    /**
     * Increments before comparing: the first failure gives 1 <= 1 and reloads, and the second
     * gives 2 and stops.
     */
    private void checkAndRetry(ImageLoadingListener bannerLoadListener) {
        mCurrentRetryTimes ++;
        String retryMessage = StringDecoder.decode("") + mCurrentRetryTimes;
        if (mCurrentRetryTimes <= MAX_RETRY_TIMES) {
            StringDecoder.decode("");
            startLoadImg(bannerLoadListener);
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * An empty URL starts no load, so no listener callback will ever fire.
     */
    private void startLoadImg(ImageLoadingListener imageLoadCallback){
        if(!TextUtils.isEmpty(mImgUrl)) {
            ImageLoader.getInstance().loadImage(mImgUrl,
                    ImageOptionUtils.getDefaultOption(), imageLoadCallback);
        }
    }

    /**
     * Precedence is circle, then custom corner, then per-corner; CENTER_CROP may later be switched
     * to FIT_XY by tryAndShow(Bitmap, ImageView).
     */
    protected ImageView generateImageView() {
        ImageView imageView;
        if (mUseCircleImageView) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (mCusRoundCorner > 0) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            roundImageView.setCusCorner(mCusRoundCorner);
            imageView = roundImageView;
        } else if (mIsPartCorner) {
            RoundImageView roundImageView = new RoundImageView(bannerContainer.getContext());
            // The constructor takes corners clockwise, but setPartCorner gets left-top,
            // left-bottom, right-top, right-bottom.
            roundImageView.setPartCorner(mLeftTopCorner, mLeftBottomCorner, mRightTopCorner, mRightBottomCorner);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(bannerContainer.getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void setImageStyle(@ImageStyle int style) {
        this.mImageStyle = style;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }


    /**
     * Waits for the first layout where the view has a non-zero size, removes the listener, and
     * changes only the container height. For example, an 800x400 item with HORIZONTAL keeps ratio
     * 2.0, so a 720-wide banner gets height 360. With any other style the ratio becomes 9/16, so
     * the same banner gets 720/0.5625 = 1280.
     */
    protected void tryAndShow(View adView) {
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (adView.getWidth() == 0 || adView.getHeight() == 0) return;
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int itemW = adView.getWidth();
                int itemH = adView.getHeight();
                // itemH is non-zero because of the guard above, so there is no division by zero.
                double ratio = (double) itemW / itemH;
                boolean isHorizontal = (mImageStyle == ImageStyle.HORIZONTAL);
                if (itemH < itemW) {
                    if (!isHorizontal) {
                        ratio = (double) 9 / 16;
                    }
                } else {
                    // A portrait or square item under HORIZONTAL style is forced to the 16:9
                    // DEFAULT_RATIO.
                    if (isHorizontal) {
                        ratio = DEFAULT_RATIO;
                    }
                }

                int bannerW = bannerContainer.getWidth();
                int bannerH = bannerContainer.getHeight();

                int destH = (int) (bannerW / ratio);
                StringDecoder.decode("");
                String itemMessage = StringDecoder.decode("") + itemW + StringDecoder.decode("") + itemH;
                StringDecoder.decode("");
                String bannerMessage = StringDecoder.decode("") + bannerW + StringDecoder.decode("") + bannerH;

                // The cast truncates destH; relayout happens only if that value differs from the
                // current banner height.
                if (destH != bannerH) {
                    StringDecoder.decode("");
                    String resizeMessage = StringDecoder.decode("") + bannerH + StringDecoder.decode("") + destH;
                    ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                    params.height = destH;
                    bannerContainer.requestLayout();
                }
            }
        });
    }

    /**
     * Measures the inner media view if adView is a MediaViewLayout, and writes the new size to
     * that media view, not the container. A portrait item, say 400x800 in a 1080-wide banner, gets
     * height (int)(1080/DEFAULT_RATIO) = 607 and width (int)(607*0.5) = 303, so it keeps its own
     * shape. The listener is removed only after a resize, so it keeps running while sizes already
     * match.
     */
    protected void tryAndShow1(View adView) {
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                View mediaView = adView;
                if (adView instanceof MediaViewLayout)
                    mediaView = ((MediaViewLayout)adView).getMediaViewLayout();

                int itemW = mediaView.getWidth();
                int itemH = mediaView.getHeight();
                if (itemW == 0 || itemH == 0) return;
                double ratio2And1 = (double) itemW / itemH;
                double ratio = ratio2And1;
                boolean isHorizontal = (itemH < itemW);
                if (!isHorizontal) {
                    ratio = DEFAULT_RATIO;
                }

                int bannerW = bannerContainer.getWidth();
                int bannerH = bannerContainer.getHeight();

                int destH = (int) (bannerW / ratio);
                // destW keeps the item's own ratio at the new height; for landscape items this
                // comes back to about bannerW, within truncation.
                int destW = (int) (destH * ratio2And1);
                StringDecoder.decode("");
                String itemMessage = StringDecoder.decode("") + itemW + StringDecoder.decode("") + itemH;
                StringDecoder.decode("");
                String bannerMessage = StringDecoder.decode("") + bannerW + StringDecoder.decode("") + bannerH;

                if (destH != bannerH || destW != bannerW) {
                    StringDecoder.decode("");
                    String resizeMessage = StringDecoder.decode("") + bannerH + StringDecoder.decode("") + destH;
                    ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                    params.height = destH;
                    // If truncation makes destW 0, the existing width is kept.
                    if (destW != 0) {
                        params.width = destW;
                    }
                    if(!isHorizontal) {
                        adView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    bannerContainer.requestLayout();
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Container height follows the bitmap ratio, stretched with FIT_XY, when the style is not
     * HORIZONTAL or the ratio is above 0.8. Otherwise the 16:9 height is used and the image stays
     * CENTER_CROP. For example, a 1080-wide container with a 1000x500 bitmap gets height 540. With
     * a 600x1000 bitmap under HORIZONTAL it gets the 16:9 height of 607.
     */
    protected void tryAndShow(Bitmap bitmap, ImageView imageView) {
        StringDecoder.decode("");
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        int containerW = bannerContainer.getWidth();
        if (containerW != 0) {
            int containerH = (int) (containerW / DEFAULT_RATIO);
            double ratio = (double) imgW / imgH;
            boolean isHorizontal = mImageStyle == ImageStyle.HORIZONTAL;
            int destH;
            if (!isHorizontal || ratio > 0.8) {
                destH = (int) (containerW / ratio);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String styleMessage = StringDecoder.decode("") + destH;
            } else {
                destH = containerH;
                String styleMessage = StringDecoder.decode("") + destH;
            }
            String sizeMessage = StringDecoder.decode("") + imgW + StringDecoder.decode("") + imgH
                    + StringDecoder.decode("") + containerW + StringDecoder.decode("") + destH;
            // Height is always written; requestLayout is only called when destH differs from the
            // 16:9 height containerH.
            bannerContainer.getLayoutParams().height = destH;
            if (containerH != destH) {
                String resizeMessage = StringDecoder.decode("") + containerH + StringDecoder.decode("") + destH;
                bannerContainer.requestLayout();
            }
        } else {
            // Container not measured yet: retry once after the image view has been laid out
            if (!mHasCallPreDraw) {
                StringDecoder.decode("");
                mHasCallPreDraw = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        StringDecoder.decode("");
                        String layoutMessage = StringDecoder.decode("")
                                + left + StringDecoder.decode("") + top + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom;
                        // The listener removes itself, and mHasCallPreDraw is already set, so the
                        // recursive call cannot register another listener. If the width is still
                        // 0, that call just sets the bitmap.
                        imageView.removeOnLayoutChangeListener(this);
                        if (mPreDrawTimes.getAndIncrement() == 0) {
                            tryAndShow(bitmap, imageView);
                        }
                    }
                });
            }
        }
        // Runs on every path, including the deferred one, so the image shows even before sizing
        // finishes.
        imageView.setImageBitmap(bitmap);
    }
}
