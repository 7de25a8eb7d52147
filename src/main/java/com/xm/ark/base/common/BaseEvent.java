/*
 * A generic event that carries an integer code in what and an optional payload in data, with plain
 * getters and setters. The one-argument constructor passes a null payload to the two-argument one,
 * and the no-argument constructor leaves what at 0 and data null.
 */
package com.xm.ark.base.common;

import android.os.Build;

public class BaseEvent<T> {


    protected int what;
    protected T data;

    public BaseEvent() {
    }

    public T getData() {
        T result = this.data;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    public int getWhat() {
        int result = this.what;
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return result;
    }

    public void setData(T data) {
        this.data = data;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWhat(int what) {
        this.what = what;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public BaseEvent(int what) {
        this(what, null);
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
