/*
 * Callback for module messages, each given as a type string and text.
 */
package com.zx.module.base;

/**
 * Receives the module's messages (a type and its text).
 */
public interface Listener {
    void onMessage(String type, String message);
}
