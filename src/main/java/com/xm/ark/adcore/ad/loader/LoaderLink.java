/*
 * Holds the head and tail AdLoader references of a loader chain.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 节点链接类
 */
class LoaderLink {
    public AdLoader head;
    public AdLoader tail;
}
