package com.gardaria.protocols.Tools.Update;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;

import unnamed.Report;

/**
 * The Class FwDataInfoSmartHub.
 */
public class FwDataInfoSmartHub extends FwDataInfo 
{
	public static final String FILE_START = "ST02P";

	/**
	 * Instantiates a new fw data info smart hub.
	 *
	 * @param binaryData the bin data
	 * @param name the name
	 */	
	public FwDataInfoSmartHub(byte[] binaryData, String name)
	{
		// 48 bytes is the minimum header size; the firmware body may be empty.
		if (binaryData == null || binaryData.length < 48)
		{
			Report.throwException("Invalid binary data");
			// Makes sure construction never completes here, even if the log call returns.
			throw null;
		}

		if (!new String(binaryData,0,5, StandardCharsets.US_ASCII).equals(FILE_START))
		{
			Report.throwException("Invalid file start, it must start with: " + FILE_START);
			throw null;
		}

		Data  = binaryData;
		Name = name;
	}

	/**
	 * Device name.
	 *
	 * @return the string
	 */
	public String DeviceName()
	{
		return (new String(Data,5,26, StandardCharsets.US_ASCII));
	}

	/**
	 * Country name.
	 *
	 * @return the string
	 */
	public String CountryName()
	{
		return (new String(Data,31,5, StandardCharsets.US_ASCII));
	}
	
	/**
	 * FW length.
	 *
	 * @return the int
	 */
	public int FwLength()
	{
		return (SerializeData.IntDeSer(Data, 42));
	}	
	
	/**
	 * FW crc.
	 *
	 * @return the short
	 */
	public short FwCrc()
	{
		return (SerializeData.ShortDeSer(Data, 46));
	}
	
	/**
	 * Checks if the firmware crc is valid.
	 *
	 * @return true, if is valid
	 */
	public boolean FwCrcCheck()
	{
		// CRC16 over FwLength() bytes starting right after the 48-byte header.
		int fwLength = FwLength();
		if (fwLength < 0 || fwLength > Data.length - 48)
		{
			return false;
		}
		return (Utilities.EvaluateCrc16(Data, 48, fwLength) == FwCrc());
	}
	
	/**
	 * Device type ID.
	 *
	 * @return the byte
	 */
	public byte DeviceTypeID()
	{
		return (Data[41]);
	}
	
	/**
	 * Device family.
	 *
	 * @return the byte
	 */
	public byte DeviceFamily()
	{
		return (Data[40]);
	}
	
	/**
	 * Processor type.
	 *
	 * @return the int
	 */
	public int ProcessorType()
	{
		return (SerializeData.IntDeSer(Data, 36));
	}

}
