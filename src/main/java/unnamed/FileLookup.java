/*
 * Returns the file cached for a URL only if it still exists on disk, otherwise null.
 */
package unnamed;

import java.io.File;

public final class FileLookup {

    public static File findExistingFile(String url, FileCache cache) {
        File file = cache.get(url);
        if (file != null && file.exists()) {
            return file;
        }
        return null;
    }
}
