/*
 * Forwards every interstitial render call unchanged to the render given at construction. A caller
 * can hand a separate object to a loader while the drawing still happens in the original render.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 插屏样式包装: an interstitial render passed through a network's loader (GDT) that draws with the render it wraps.
 */
public class InteractionAdRenderWrapper implements IInteractionAdRender {
    /**
     * Never reassigned and not checked at construction, so a null render makes every forwarded
     * call throw NullPointerException.
     */
    private final IInteractionAdRender render;

    public InteractionAdRenderWrapper(IInteractionAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public View getClickView() {
        return render.getClickView();
    }

    @Override
    public View getCloseView() {
        return render.getCloseView();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }
}
