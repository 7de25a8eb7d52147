/*
 * Stand-in for ShuMeng's device-ID SDK (cn.shuzilm.core.Listener), which no package registry serves.
 * The callback through which the SDK hands back an id.
 */
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
