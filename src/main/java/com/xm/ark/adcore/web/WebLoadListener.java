/*
 * Receives a page load's title, progress, completion and each url loaded.
 */
package com.xm.ark.adcore.web;

/**
 * 网页加载过程的监听
 */
public interface WebLoadListener {

    void onReceivedTitle(String title);

    void onProgressChanged(int progress);

    void onComplete();

    void onLoadUrl(String url);
}
