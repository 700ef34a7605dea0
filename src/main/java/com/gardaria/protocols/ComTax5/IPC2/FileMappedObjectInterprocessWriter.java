/*
 * Fixes the interprocess mapping as a writer: WriteData is allowed and pulses the event, but it
 * registers no listener and Init performs no initial read.
 */
package com.gardaria.protocols.ComTax5.IPC2;

abstract class FileMappedObjectInterprocessWriter<T extends IMapFileSerializableObject> extends FileMappedObjectInterprocess<T> {

    public FileMappedObjectInterprocessWriter() {
        super();
    }

    @Override
    public final boolean CanWrite() {
        return true;
    }

    @Override
    public final boolean CanListen() {
        return false;
    }

    @Override
    public final boolean AutoReadOnEvent() {
        return false;
    }

}
