package unnamed;

import java.io.File;

/**
 * A cache of downloaded files, by URL.
 */
public interface FileCache {
    /** The cached file of the URL, or null. */
    File get(String url);
}
