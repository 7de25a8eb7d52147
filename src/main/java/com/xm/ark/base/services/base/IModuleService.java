/*
 * Single method: init receives the Application the service works in.
 */
package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * A module's service, handed out by {@link com.xm.ark.base.services.ModuleService}.
 */
public interface IModuleService {
    void init(Application application);
}
