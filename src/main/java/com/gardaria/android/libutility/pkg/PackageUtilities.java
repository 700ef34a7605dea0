/*
 * Answers two questions through the Android runtime, and its two methods share no state.
 * isAppRunning checks whether a running process has a given name. getPackagesInfo scans a DEX file
 * for classes that implement PackageInfo, creates one instance of each and returns them.
 */
package com.gardaria.android.libutility.pkg;

import android.app.ActivityManager;
import android.content.Context;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class PackageUtilities {
	
	/**
	 * Compares packageName with equals against each running process name, so only an exact match
	 * counts.
	 */
	public static boolean isAppRunning(Context context, String packageName) {
	    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
	    // getRunningAppProcesses can return null, and that case yields false.
	    if (procInfos != null)
	    {
	        for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
	            if (processInfo.processName.equals(packageName)) {
	                return true;
	            }
	        }
	    }
	    return false;
	}
	
	public static PackageInfo[] getPackagesInfo(String packageName)
	{
		final HashMap< String, PackageInfo > pkgMap = new HashMap< String, PackageInfo >();
		try
		{
			// The argument is opened as the path of a DEX file. An IOException while opening or
			// closing it ends the scan, and the method returns the instances collected so far.
			final DexFile df = new DexFile(packageName);
			try
			{
		    for (Enumeration< String > iter = df.entries(); iter.hasMoreElements();)
		    {
		    	final String className = iter.nextElement();
		        // Skips class names containing '$', so nested classes are never loaded.
		        if ((className.startsWith("com.gardaria.")) && (className.endsWith(".GardariaLibraryInfo")) && (!className.contains("$")))
				{
					try
		            {
		                // Class.forName loads and initializes the class. A class that cannot be
		                // found, has no no-argument constructor or has an inaccessible one is
		                // skipped. Exceptions thrown by its constructor are not caught here.
		                final Class< ? > someClass = Class.forName(className);
		                final Class< ? > someInterface = PackageInfo.class;

		                // Classes that do not implement PackageInfo are skipped. Keying the map by
		                // class name keeps one instance per class.
		                if (someInterface.isAssignableFrom(someClass))
		                    pkgMap.put(className, (PackageInfo)someClass.newInstance());
		            }
		            catch (final InstantiationException e) { /* empty */ }
		            catch (final IllegalAccessException e) { /* empty */ }
		            catch (final ClassNotFoundException e) { /* empty */ }
				}
		    }
			}
			finally
			{
				// Runs in finally so the DEX file is closed even when loading a class throws.
				df.close();
			}
		}
		catch (final IOException e) { /* empty */ }

		// The array is empty when nothing matched, and its order follows HashMap iteration, which
		// is unspecified.
		return pkgMap.values().toArray(new PackageInfo[0]);
	}
}
