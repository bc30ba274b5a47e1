/*
 * Wraps a byte array; getData returns the same array it was given.
 */
package com.amap.api.navi.model;

public class RawData {
    private byte[] data;

    public RawData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
