package com.calvevan.major.base.activity;

/**
 * A page as its presenter sees it.
 */
public interface BaseActivity2 {
}
