/*
 * Checked exception carrying only a message for module failures.
 */
package com.zx.module.exception;

/**
 * Failure of the ZX module.
 */
public class ZXModuleException extends Exception {

    public ZXModuleException(String message) {
        super(message);
    }
}
