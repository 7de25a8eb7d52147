/*
 * Holds one server tab as parsed values; the presenter decides what its type means. Int fields
 * default to 0 and strings to null. A null title reaches the float-window event as the text "null"
 * through String.valueOf in MainActivity.
 */
package com.calvevan.major.module.main.bean;

/**
 * One tab of the main navigation as the server sends it.
 */
public class MainTabBean {
    private int id;
    private int index;
    private int type;
    private String title;
    private String url;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
