/*
 * Contract for opening pages by URL or by tab name through a shell activity.
 */
package com.xm.wifi.page;

public interface PageService {
    boolean doLaunch(String url);

    boolean checkLaunchARouterShellActivity(String tabName);

    void launchARouterShellActivity(String tabName);
}
