package com.gardaria.protocols.Tools.Update;

import com.gardaria.protocols.SerializeData;

/**
 * The Class FwDataInfoBT.
 */
public class FwDataInfoBT extends FwDataInfo 
{
	
	/**
	 * Checks if is valid.
	 *
	 * @return true, if is valid
	 */
	public boolean IsValid()
	{
		return Data.length > 112;
	}

	/**
	 * Sw project name.
	 *
	 * @return the string
	 */
	public String SwProjectName()
	{
		if(Data.length > 112)
		{
			// Reads 31 bytes at offsets 80..110.
			return SerializeData.ToString(Data, 80, 31);
		}
		else return null;
	}

	/**
	 * Sw release.
	 *
	 * @return the string
	 */
	public String SwRelease()
	{
		if(Data.length > 112)
		{
			// Reads 15 bytes at offsets 48..62.
			return SerializeData.ToString(Data, 48, 15);
		}
		else return null;
	}

}
