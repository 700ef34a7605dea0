/*
 * Holds a four-part version number and prints it with two, three or four dot-separated parts,
 * dropping trailing parts that are not positive.
 */
package com.gardaria.android.libutility.pkg;

import java.util.Locale;

public class Version {

	private static final String FORMAT_FULL = "%1$d.%2$d.%3$d.%4$d";
	private static final String FORMAT_BUILD = "%1$d.%2$d.%3$d";
	private static final String FORMAT_STANDARD = "%1$d.%2$d";
	
	private int _major;
	private int _minor;
	private int _build;
	private int _revision;
	
	public Version(int major, int minor, int build)
	{
		// The revision defaults to 0, which toString omits.
		this(major, minor, build, 0);
	}
	
	public Version(int major, int minor, int build, int revision)
	{
		_major = major;
		_minor = minor;
		_build = build;
		_revision = revision;
	}
	
	@Override
	public String toString()
	{
		String format = FORMAT_STANDARD;
		if (_revision > 0)
			format = FORMAT_FULL;
		else if (_build > 0)
			format = FORMAT_BUILD;
		
		// String.format ignores unused trailing arguments, and Locale.US keeps the digits ASCII.
		return String.format(Locale.US, format, _major, _minor, _build, _revision);
	}
}
