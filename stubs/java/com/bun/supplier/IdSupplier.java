// Stand-in for the MSA OAID SDK's IdSupplier (device id stand-in).
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
