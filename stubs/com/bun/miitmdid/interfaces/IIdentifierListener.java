/* Stand-in for the OAID SDK's listener that gets the device's id supplier. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
