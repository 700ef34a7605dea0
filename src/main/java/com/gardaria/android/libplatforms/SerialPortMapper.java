package com.gardaria.android.libplatforms;

import android.util.Log;

import java.util.HashMap;

public abstract class SerialPortMapper {
	private static final String TAG = SerialPortMapper.class.getSimpleName();

	/**
	 * Static, so every mapper instance shares one table. Once a table is loaded, it is kept for
	 * the life of the process.
	 */
	private static HashMap<Integer, String> _mapping = null;

	private static final String PROP_SERIAL_PORT_MAP = "persist.gardaria.cfg.serialmap";
	private static final String SERIAL_PORT_BASE_PATH = "/dev/ttyUSB";

	/**
	 * The system property mapping takes precedence over the platform's getMapping(). The method
	 * locks on the class so that only one thread builds the cache.
	 */
	private HashMap<Integer, String> getActualMapping() {
		synchronized (SerialPortMapper.class) {
			if (_mapping == null) {
				_mapping = getSystemMapping();
				if (_mapping == null) {
					_mapping = getInternalMapping();
				}
			}
			return _mapping;
		}
	}

	private HashMap<Integer, String> getInternalMapping() {
		return getMapping();
	}

	/**
	 * If the OS defines a system property with the com port table, builds and returns that
	 * mapping table instead of the platform's own one.
	 */
	private HashMap<Integer, String> getSystemMapping() {
		String mappingStr = SystemProperty.get(PROP_SERIAL_PORT_MAP);
		if (mappingStr == null || mappingStr.isEmpty()) {
			return null;
		}

		try {
			HashMap<Integer, String> mapping = new HashMap<>();
			// Entries are "com=usbIndex" separated by ";". Example: "1=0;5=3" maps 1 to
			// /dev/ttyUSB0 and 5 to /dev/ttyUSB3. A bad entry is skipped on its own. A string with
			// no valid entry yields an empty map, not null, so the platform mapping is not used.
			String[] entries = mappingStr.split(";");
			for (String entry : entries) {
				if (entry != null && !entry.isEmpty()) {
					try {
						String[] ids = entry.split("=");
						if (ids.length == 2) {
							mapping.put(Integer.parseInt(ids[0]), String.format(SERIAL_PORT_BASE_PATH + "%d", Integer.parseInt(ids[1])));
						}
					} catch (Exception e) {
						Log.w(TAG, "Failed to parse serial port mapping '" + entry + "': " + e.getMessage());
						e.printStackTrace();
					}
				}
			}
			return mapping;
		} catch (Exception e) {
			Log.w(TAG, "Failed to parse serial port mapping '" + mappingStr + "': " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Linear search by path. Returns -1 if no number maps to the path.
	 */
	public int getComPortNumber(final String path) {
		HashMap<Integer, String> mapping = getActualMapping();
		for (int number : mapping.keySet()) {
			String currentPath = mapping.get(number);
			if (currentPath.equals(path)) {
				return number;
			}
		}
		return -1;
	}

	public abstract HashMap<Integer, String> getMapping();

	/**
	 * Returns null when the number has no entry.
	 */
	public String getComPortPath(final int comport) {
		HashMap<Integer, String> mapping = getActualMapping();
		if (mapping != null) {
			if (mapping.containsKey(comport)) {
				return mapping.get(comport);
			}
		}
		return null;
	}
}
