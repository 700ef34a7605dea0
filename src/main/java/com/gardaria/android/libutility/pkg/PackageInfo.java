package com.gardaria.android.libutility.pkg;

import java.util.Date;

/**
 * getPackagesInfo instantiates implementations named ...GardariaLibraryInfo through a no-argument
 * constructor.
 */
public interface PackageInfo {

	Date getDate();
	String getName();
	String getDescription();
	Version getVersion();
}
