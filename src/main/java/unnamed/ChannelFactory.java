/*
 * Builds a ChannelAdLoader keyed by the loader's source type; a loader without a source gets an
 * empty type.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 按 loader 的广告源建立加载通道
 */
public class ChannelFactory {

    public ChannelAdapter create(AdLoader loader) {
        // Guards only against a null source; a null loader still throws.
        return new ChannelAdLoader(loader.getSource() != null ? loader.getSource().getSourceType() : "");
    }
}
