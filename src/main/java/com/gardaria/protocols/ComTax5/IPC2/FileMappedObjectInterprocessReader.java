/*
 * Fixes the interprocess mapping as a reader: it listens for the event and reads after Init and on
 * each signal, while WriteData returns false.
 */
package com.gardaria.protocols.ComTax5.IPC2;

abstract class FileMappedObjectInterprocessReader<T extends IMapFileSerializableObject> extends FileMappedObjectInterprocess<T> {

	public FileMappedObjectInterprocessReader() {
		super();
	}

	@Override
	public final boolean CanWrite() {
		return false;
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
