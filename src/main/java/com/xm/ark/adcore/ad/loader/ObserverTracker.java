/*
 * Observable that keeps its own list of the observers added to it and calls setChanged before each
 * notification. addObserver registers with the superclass first and then records non-null
 * observers once each. deleteObservers clears both registries together. Because
 * notifyObservers(arg) marks the state as changed, every notify call reaches the observers.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 跟踪 Observable 的观察者 并在通知前标记状态已变更
 */
class ObserverTracker extends Observable {

    /**
     * A duplicate-free mirror of the superclass registry, written only inside synchronized
     * methods.
     */
    private final List<Observer> observers = new ArrayList<>();

    public ObserverTracker() {}

    @Override
    public synchronized void addObserver(Observer observer) {
        super.addObserver(observer);
        if (observer == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // The contains check keeps duplicates out, matching the superclass, which also ignores an
        // observer added twice.
        if (!this.observers.contains(observer)) {
            this.observers.add(observer);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        // The mirror is cleared together with the superclass list so that the two registries stay
        // in step.
        observers.clear();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void notifyObservers(Object arg) {
        // Without setChanged, Observable.notifyObservers returns without calling anyone; the
        // no-argument notifyObservers() also routes here with a null arg.
        setChanged();
        super.notifyObservers(arg);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
