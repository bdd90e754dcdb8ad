// Stand-in for the MSA OAID SDK's IIdentifierListener (device id stand-in).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
