/*
 * Holds the package lists parsed from JSON; PackageLoader reads only whitelist, in its given
 * order.
 */
package unnamed;

import java.util.List;

/**
 * 目标应用包名配置
 */
public class PackageConfig {

    public List<String> whitelist;

    public List<String> blacklist;

    public List<String> extras;
}
