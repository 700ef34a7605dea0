/*
 * Reads and writes Android system properties by running the getprop and setprop executables as
 * child processes and capturing their output. get and set log failures and return normally, so
 * callers see null or no effect instead of an exception. getBoolean and getInteger fall back to
 * the given default when the value is missing, empty or unparsable.
 */
package com.gardaria.android.libplatforms;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemProperty {

	private static final String TAG = SystemProperty.class.getSimpleName();

	private static final String GETPROP_EXECUTABLE_PATH = "/system/bin/getprop";
	private static final String SETPROP_EXECUTABLE_PATH = "/system/bin/setprop";

	/**
	 * Runs command with stderr merged into stdout and joins all output lines with newlines,
	 * dropping the final line break; for example output "a\nb\n" yields "a\nb".
	 */
	private static String executeCommand(String... command) throws IOException {
		java.lang.Process process = null;
		BufferedReader reader = null;
		boolean hasOutput = false;
		try {
			process = new ProcessBuilder().command(command).redirectErrorStream(true).start();
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			StringBuilder output = new StringBuilder();
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				hasOutput = true;
				if (output.length() > 0) {
					output.append('\n');
				}
				output.append(line);
			}

			// No output at all gives null, while a lone empty line gives "", which getBoolean and
			// getInteger both treat as missing.
			return hasOutput ? output.toString() : null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException unused) {
				}
			}

			if (process != null) {
				process.destroy();
			}

		}
	}

	public static String get(final String key) {
		String ret = null;
		try {
			ret = executeCommand(GETPROP_EXECUTABLE_PATH, key);
			Log.i(TAG, "read System Property: " + key + "=" + (ret != null ? ret : "NULL"));
		} catch (Exception e) {
			Log.e(TAG, "Failed to read System Property " + key, e);
		}

		return ret;
	}

	public static Boolean getBoolean(final String key, final boolean defaultValue) {
		try {
			String valueStr = get(key);
			if (valueStr == null || valueStr.isEmpty()) {
				return defaultValue;
			}
			// parseBoolean returns true only for "true" in any letter case; other text such as "1"
			// yields false, not the default.
			return Boolean.parseBoolean(valueStr);
		} catch (Exception e) {
			Log.e(TAG, "Failed to convert System Property " + key + " to boolean", e);
			return defaultValue;
		}
	}

	public static Integer getInteger(final String key, final int defaultValue) {
		try {
			String valueStr = get(key);
			if (valueStr == null || valueStr.isEmpty()) {
				return defaultValue;
			}
			return Integer.parseInt(valueStr);
		} catch (Exception e) {
			Log.e(TAG, "Failed to convert System Property " + key + " to integer", e);
			return defaultValue;
		}
	}

	public static void set(final String key, final String value) {
		try {
			String output = executeCommand(SETPROP_EXECUTABLE_PATH, key, value);
			Log.i(TAG, "Set system property " + key + " to " + value + ": " + output);
		} catch (Exception e) {
			Log.e(TAG, "Failed to set System Property " + key, e);
		}
	}
}
