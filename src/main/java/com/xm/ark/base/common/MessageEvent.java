/*
 * Has only the type-code constructor; BaseEvent gets no data argument from it.
 */
package com.xm.ark.base.common;

/**
 * An EventBus message that carries only its type.
 */
public class MessageEvent extends BaseEvent<Object> {
    public MessageEvent(int what) {
        super(what);
    }
}
