/*
 * Keeps one loading AdWorker per key in a process-wide map. A worker claims a key through
 * tryRoute, and other workers asking for the same key are told to route to it. unregisterWorker
 * frees every key the worker holds, compared by identity.
 */
package com.xm.ark.adcore.core;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 同一虚拟广告位同一时间只由一个广告操作类加载：登记正在加载的广告操作类，
 * 其它操作类的同位请求交给它
 */
public class AdRouteManager {

    private static final AdRouteManager INSTANCE = new AdRouteManager();

    private final Map<String, AdWorker> workers = new ConcurrentHashMap<>();

    public static AdRouteManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 该广告位已由另一个广告操作类在加载；false 由 worker 加载（已登记）
     */
    public synchronized boolean tryRoute(String key, AdWorker worker) {
        // Example: A holds key k and is alive, so B calling tryRoute(k, B) gets true and A stays.
        // Once A is destroyed, B replaces it and gets false. A calling again for its own key also
        // gets false.
        AdWorker current = workers.get(key);
        if (current != null && current != worker && !current.isDestroyed()) {
            return true;
        }
        workers.put(key, worker);
        return false;
    }

    /**
     * worker 是否登记为某个广告位的加载者
     */
    public boolean canRoute(AdWorker worker) {
        return workers.containsValue(worker);
    }

    public synchronized void unregisterWorker(AdWorker worker) {
        Iterator<Map.Entry<String, AdWorker>> iterator = workers.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == worker) {
                iterator.remove();
            }
        }
    }
}
