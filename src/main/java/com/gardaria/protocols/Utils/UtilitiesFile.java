package com.gardaria.protocols.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

public class UtilitiesFile 
{
	// Whole text of a file, or null when it is missing or cannot be read
	public static String FileReadAsString(String path)
	{
		File f=new File(path);
		if(!f.exists())
			return null;
		try
		{
			return new String(Files.readAllBytes(f.toPath()));
		}
		catch(IOException e)
		{
			return null;
		}
	}

	// Writes text to a file, replacing it when overwrite is set, else appending
	public static boolean FileWrite(String path,boolean overwrite,String text)
	{
		try(FileWriter w=new FileWriter(path,!overwrite))
		{
			w.write(text);
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}
}
