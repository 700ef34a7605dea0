/*
 * Fixes the interprocess mapping as reader and writer: WriteData is allowed and pulses the event,
 * and both Init and each signal trigger a read.
 */
package com.gardaria.protocols.ComTax5.IPC2;

abstract class FileMappedObjectInterprocessReaderWriter<T extends IMapFileSerializableObject> extends FileMappedObjectInterprocess<T> {

	public FileMappedObjectInterprocessReaderWriter() {
		super();
	}

	@Override
	public final boolean CanWrite() {
		return true;
	}

	@Override
	public final boolean CanListen() {
		return true;
	}

	@Override
	public final boolean AutoReadOnEvent() {
		return true;
	}

}
