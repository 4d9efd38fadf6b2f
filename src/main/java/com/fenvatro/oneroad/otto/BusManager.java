/*
 * Keeps one Otto Bus for the whole app. register, unRegister and post pass straight through to it,
 * and getInstance returns the same manager every time.
 */
package com.fenvatro.oneroad.otto;

import com.squareup.otto.Bus;

/**
 * 全局唯一的事件总线
 */
public class BusManager {

    private static final BusManager INSTANCE = new BusManager();

    private final Bus mBus = new Bus();

    public static BusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object object) {
        mBus.register(object);
    }

    public void unRegister(Object object) {
        mBus.unregister(object);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
