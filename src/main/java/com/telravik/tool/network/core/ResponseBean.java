/*
 * Fields are public and start at Java defaults (0, null) until a parser fills them.
 */
package com.telravik.tool.network.core;

/**
 * Body of the server's answer: its code, message and data.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
}
