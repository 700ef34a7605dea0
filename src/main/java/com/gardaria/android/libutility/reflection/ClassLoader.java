/*
 * Finds every class of a package at runtime by asking the context class loader for each resource
 * location of the package path and walking those locations as directories on disk. getClasses
 * turns each resource URL into a decoded File, and findClasses recurses through subdirectories,
 * loading each ".class" file by its derived binary name. Results from all locations are gathered
 * into one array.
 */
package com.gardaria.android.libutility.reflection;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import unnamed.MessageFormatter;

/**
 * Utility for finding and loading the classes of a package at runtime.
 */
public class ClassLoader
{
	/**
	 * Depth-first walk: subdirectories add their classes before the walk moves on, with the
	 * package name extended through MessageFormatter for each level.
	 */
	private static List<Class> findClasses(File directory, String packageName) throws ClassNotFoundException
	{
		ArrayList<Class>	classes;
		
		
		classes = new ArrayList<Class>();
		// A location that does not exist as a file, such as a URL path that does not map to a
		// folder, yields an empty list instead of an error.
		if (!directory.exists())
			return classes;
		
		for (File file : directory.listFiles()) {
			// For a file "Foo.class" in package "a.b", the six characters of ".class" are cut off
			// and "a.b.Foo" is loaded.
			if (file.isDirectory())
				classes.addAll(findClasses(file, MessageFormatter.startPath(packageName, ".").append(file.getName()).toString()));
			else if (file.getName().endsWith(".class"))
				classes.add(Class.forName(packageName + '.' + file.getName().substring(0, file.getName().length() - 6)));
		}
		
		return classes;
	}
	
	public static Class[] getClasses(String packageName) throws IOException, ClassNotFoundException
	{
		ArrayList<Class>	classes;
		List<File>			dirs;
		Enumeration			resources;
    	

		// Dots become slashes, so "a.b" is looked up as the resource path "a/b".
		resources = Thread.currentThread().getContextClassLoader().getResources(packageName.replace('.', '/'));
		dirs = new ArrayList<File>();
		// A literal "+" is escaped to "%2B" before URL-decoding, so it stays a plus sign instead
		// of turning into a space.
		while (resources.hasMoreElements())
			dirs.add(new File(URLDecoder.decode(((URL)resources.nextElement()).getFile().replace("+", "%2B"), "UTF-8")));
		classes = new ArrayList<Class>();
		for (File directory : dirs)
			classes.addAll(findClasses(directory, packageName));
		
		return classes.toArray(new Class[classes.size()]);
	}
}
