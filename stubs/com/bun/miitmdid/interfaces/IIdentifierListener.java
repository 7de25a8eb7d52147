/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener), which no package
 * registry serves. Called once the SDK knows whether the device gives an OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
