package com.xm.ark.adcore.core.bean;

/**
 * 占位对象类
 */
public class PlaceholderBean {

}
