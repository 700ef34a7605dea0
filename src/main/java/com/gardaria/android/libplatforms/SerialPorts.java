/*
 * Names logical serial ports by numeric id and resolves each to a device path through the
 * platform's SerialPortMapper.
 */
package com.gardaria.android.libplatforms;

public enum SerialPorts {
	COM1(1),
	COM2(2),
	COM3(3),
	COM4(4),
	COM5(5),
	COM6(6),
	COM7(7),
	COM8(8),
	COM9(9),
	COM10(10),
	COM11(11),
	COM12(12),
	COM13(13),
	COM14(14),
	COM15(15),
	COM16(16),
    CAN(99),
	OPTICAL(100),
	CT6(101),
	DEAD_RECKONING(102),
	RFID(103);

	private Integer _id;

	SerialPorts(Integer id) {
		_id = id;
	}

	/**
	 * Checks the constants in declaration order and returns the first whose mapped path equals
	 * path, or null if none matches.
	 */
	public static SerialPorts getValue(String path) {
		for (SerialPorts comPorts : SerialPorts.values()) {
			if (comPorts.getPath() != null && comPorts.getPath().equals(path)) {
				return comPorts;
			}
		}
		return null;
	}

	public int getComPortNumber() {
		return _id;
	}

	public String getPath() {
		Platforms.current();
		// Yields null when the mapping has no entry for this id.
		return SerialPortMapperFactory.get().getComPortPath(_id);
	}
}
