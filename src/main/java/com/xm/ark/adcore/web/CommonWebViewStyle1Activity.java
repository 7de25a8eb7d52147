package com.xm.ark.adcore.web;

/**
 * SDK网页的样式1：与CommonWebViewActivity相同的网页容器，以自己的页面样式（清单中的主题）打开
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
