/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IdSupplier), which no package registry
 * serves. What the SDK hands to its listener: the OAID.
 */
package com.bun.miitmdid.interfaces;

/**
 * The SDK's supplier has more methods.
 */
public interface IdSupplier {
    String getOAID();
}
