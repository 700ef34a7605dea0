/*
 * Programs a taximeter with a set of setup files over ComTax2. UnzipSetupFiles turns a zip stream
 * into named byte entries and SetFiles stores them. OnProgMain, started through the base updater,
 * checks them with CheckSetupList, can first default the device, opens the transfer with an SE
 * message and sends each file through FileSend, with the tariff file kept for last. A registered
 * setup-file-error listener signals _mreErr, which FileSend reads after each data transfer.
 * Dispose unregisters that listener and disposes the connection checker.
 */
package com.gardaria.protocols.Tools.Update;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.events.SetupFileErrorListener;
import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileError;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;
import com.gardaria.protocols.ComTax2.ComTax2ComCheck;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulatorResizable;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefString;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FwUpdaterAitpSetup extends FwUpdaterBase {
	
	TaximeterManager _tax;
	/**
	 * When true, OnProgMain sends the GD default command and waits for the device to come back
	 * before sending files.
	 */
	boolean _def;
	/**
	 * Line speed used only to scale the data-send timeout in FileSend.
	 */
	int _baud;
	
	ComTax2ComCheck _ct2chk;
	
	/**
	 * Set by the error listener, with the error text as its tag, when the device rejects a setup
	 * file.
	 */
	ManualResetEvent _mreErr = new ManualResetEvent(false);
	
	SetupFileErrorListener _errList = new SetupFileErrorListener() 
	{
		
		@Override
		public void onSetupFileError(Object sender, SetupFileError errMsgr) {
			// Builds the text as description followed by the numeric code in brackets, for example
			// "desc[3]".
			String err = errMsgr.getErrorCodeDescription() + "[" + (int) errMsgr.getErrorCode() + "]";
			_mreErr.set(err);
		}
	};
	
	
	public FwUpdaterAitpSetup(TaximeterManager tax, IUpdateResult cbkRes, int baud) 
	{	
		_tax = tax;
		_baud = baud;
		
		_ct2chk = new ComTax2ComCheck(tax);
		
		_tax.OnSetupFileErrorReceived.registerListener(_errList);
		
		// The file list stays null until SetFiles, so OnProgMain before SetFiles fails the list
		// check with -1.
		Init(1459, 3, cbkRes, null);
		
	}
	
	public void SetFiles(List<FwDataInfo> setupFileList)
	{
		// The caller's list is kept by reference, not copied, and setting files turns defaulting
		// off.
		_fw = setupFileList;
		_def = false;
		
	}
	
	
	@Override
	public void Dispose() {
		
		_tax.OnSetupFileErrorReceived.unregisterListener(_errList);
		_ct2chk.Dispose();
	}

	/**
	 * Reads each non-directory zip entry into a FwDataInfo named after the entry. It returns null
	 * only for a null stream. An IOException from getNextEntry ends the loop and returns the
	 * entries read so far, and both streams are closed in every case.
	 */
	@SuppressWarnings("resource")
	public static List<FwDataInfo> UnzipSetupFiles( InputStream fis)
	{
		if(fis == null)
			return null;
		
		ZipEntry ze;
		
		List<FwDataInfo> fifis = new ArrayList<FwDataInfo>(); 
		
		byte[] buffer = new byte[4096];
		int newBytes = 0;
		FwDataInfo rawDataInputStream =  null;
		ByteAccumulatorResizable bar = new ByteAccumulatorResizable();
		
		// Create the decompression stream using our input file stream.
		ZipInputStream zis = new ZipInputStream(fis);
		
		do
		{
			try 
			{
				ze= zis.getNextEntry();
			} catch (IOException e1) {
				
				e1.printStackTrace();
				
				break;
			}
			
			// The accumulator is reused, so it is cleared before each entry to keep data from
			// mixing between files.
			bar.Reset();
			
			if(ze != null)
			{
				if(!ze.isDirectory())
				{
					rawDataInputStream = new FwDataInfo();
					rawDataInputStream.Name = ze.getName();
					
					// Read the file contents to the memory stream.
					while (true)
					{
						try
						{
							// Read the decompressed bytes into the buffer array.
							if (0 < (newBytes = zis.read(buffer))) 
							{
								// Write the decompressed bytes to the output stream.
								bar.Add(buffer, 0, newBytes);
							}
							// Break out of the loop when finished.
							else break;
						}
						catch (IOException e) 
						{
							
							// A read error ends this entry, which is added without data so the
							// setup list check rejects it.
							e.printStackTrace();
							bar.Reset();
							break;
						}
					}
					rawDataInputStream.Data = bar.GetData();
					fifis.add(rawDataInputStream);
				}
				
				try 
				{
					zis.closeEntry();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
			}
			
		}while(ze != null);
		
		try {
			zis.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		try {
			fis.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return fifis;

	}
	
	
	/**
	 * Returns 0 when the list is usable, otherwise a negative code with a message in error. The
	 * list needs exactly one .tld or .pmt file, and every file of a known type must share its base
	 * name, compared without case. For example "City.tld" and "city.mes1" pass, while adding
	 * "town.pld" gives -6.
	 */
	public static int CheckSetupList(List<FwDataInfo> setList, RefString error)
	{
		String tld = null;
		boolean found = false;
		
		if(setList == null || setList.size() < 1)
		{
			error.V = "setup file list is null or void [-1]";
			return (-1);
		}
		
		for(int n = 0; n < setList.size(); n++)
		{
			if(setList.get(n) == null || setList.get(n).Data == null || setList.get(n).Data.length == 0 || Utilities.StringIsNullOrEmpty(setList.get(n).Name))
			{
				error.V = "setup element " + n + " is null or has no binary data or there in so file name [-2]";
				return (-2);
				
			}
			
			if(GetFileType(setList.get(n).Name) == TransferFileTypes.Tariffs || GetFileType(setList.get(n).Name) == TransferFileTypes.MultiTariffProgdate)
			{
				if(found)
				{
					error.V = "there must be only one .tld or .pmt file not both [-5]";
					return (-5);
				}
				else
				{
					found = true;
					// Drops the last four characters, the dot and a three-letter extension, so
					// "City.tld" gives "city" and ".tld" alone gives an empty name and -3.
					tld = Utilities.SubString(setList.get(n).Name, 0, setList.get(n).Name.length() - 4).toLowerCase();
					
					if(Utilities.StringIsNullOrEmpty(tld))
					{
						error.V = "setup .tld file has no file name [-3]";
						return (-3);
					}
					
				}
			}
			
		}
		
		if(!found)
		{
			error.V = "setup .tld or .pmt file is missing [-4]";
			return (-4);
		}
		else
		{
			for(int n = 0; n < setList.size(); n++)
			{
				// Files with an unknown extension are left out of the name rule.
				if(GetFileType(setList.get(n).Name) == TransferFileTypes.Unknown)
					continue;
				
				// The base name is the text before the last dot, so "city.mes1" gives "city".
				String name = Utilities.SubString(setList.get(n).Name, 0, setList.get(n).Name.lastIndexOf(".")).toLowerCase();
				if(!name.equals(tld))
				{
					error.V = "any setup file must have same name of .tld or.pmt file [-6]";
					return (-6);
				}
				
			}
			
		}
		
		return (0);
		
	}
	
	
	/**
	 * Maps the last dot-separated piece of the name, ignoring case, to a transfer file type. An
	 * empty name, a single piece or an unlisted extension gives Unknown.
	 */
	public static TransferFileTypes GetFileType(String name)
	{
		TransferFileTypes ft = TransferFileTypes.Unknown;
		
		if(!Utilities.StringIsNullOrEmpty(name))
		{
			String[] ss = Utilities.StringSplit(name, new char[]{'.'});
			
			if(ss.length >= 2)
			{
				String ext = ss[ss.length - 1].toLowerCase();
				
				if(ext.equals("tld"))
					ft = TransferFileTypes.Tariffs;
				else if(ext.equals("pld"))
					ft = TransferFileTypes.Progdates;
				else if(ext.equals("mes1"))
					ft = TransferFileTypes.MES1;
				else if(ext.equals("mes2"))
					ft = TransferFileTypes.MES2;
				else if(ext.equals("exs"))
					ft = TransferFileTypes.ExtendedSetupFile;
				else if(ext.equals("rof"))
					ft = TransferFileTypes.RoofSignSettings;
				else if(ext.equals("nld"))
					ft = TransferFileTypes.NightSurcharge;
				else if(ext.equals("pmt"))
					ft = TransferFileTypes.MultiTariffProgdate;
				else if(ext.equals("fmt1"))
					ft = TransferFileTypes.MultiTariffSet1;
				else if(ext.equals("fmt2"))
					ft = TransferFileTypes.MultiTariffSet2;
				else if(ext.equals("fmt3"))
					ft = TransferFileTypes.MultiTariffSet3;
				else if(ext.equals("fmt4"))
					ft = TransferFileTypes.MultiTariffSet4;
				else if(ext.equals("fnt1"))
					ft = TransferFileTypes.Font1;
				else if(ext.equals("fnt2"))
					ft = TransferFileTypes.Font2;
				else if(ext.equals("pdc"))
					ft = TransferFileTypes.STM32_ProgDates;
				else if(ext.equals("ext"))
					ft = TransferFileTypes.STM32_ExtendedSetup;
				else if(ext.equals("repc"))
					ft = TransferFileTypes.STM32_ProgrammablePrinterReports;
				
			}
			
		}
		
		return ft;
	}
	
	
	@Override
	public void OnProgMain() 
	{
		FwDataInfo fw;
		RefString error = new RefString("");
		
		// Check validity of setup list
		if(CheckSetupList(_fw, error) != 0)
		{
			SendUpdate(UpdateStatusEnum.Fail, null, 0, "SETUP FILE CHECK ERROR: " + error.V, null);
			return;
		}
		
		if(_def)
		{
			SendUpdate(UpdateStatusEnum.Advancing, null, 0, "Defaulting Device", null);
			// Sends GD with an "OK" payload and waits up to 2000 ms for the transmission result.
			MessageTransmissionResult mtr =  _tax.getComTax2ProtocolManager().sendComTax2MessageAndWaitResult(
					new ComTax2Message (
							"GD",
							SerializeData.ToByteArray("OK"),
							DestinationDevices.PC,
							DestinationDevices.TAX),2000);
			
			if (mtr != MessageTransmissionResult.SUCCESS)
			{
				SendUpdate(UpdateStatusEnum.Fail, null, 0, "Failed to default device: " + mtr.toString(), null);
				return;
			}
			
			SendUpdate(UpdateStatusEnum.Advancing, null, 0, "Device Defaulted waiting for communication restart", null);

			// Gives the device 3 s to restart, then makes up to five connection checks of 3000 ms
			// each.
			UtilitiesAndroid.ThreadSleep(3000);
			
			for(int n = 0; n < 5; n++)
			{
				if(_ct2chk.CheckConnection(3000))
				{
					SendUpdate(UpdateStatusEnum.Advancing, null, 0, "Device Restarted to communicate", null);
					UtilitiesAndroid.ThreadSleep(500);
					break;
				}
				else
				{
					// The fifth failed check ends the update with Fail.
					if(n == 4)
					{
						SendUpdate(UpdateStatusEnum.Fail, null, 0, "Device doesn't answer after default", null);
						return;
					}
					
				}
					
			}
			
		}
		
		SendUpdate(UpdateStatusEnum.Advancing, null, 0, "Start Sending Setup Files", null);
		// The SE message opens the transfer and must succeed before any file is sent.
		MessageTransmissionResult mtr =  _tax.getComTax2ProtocolManager().sendComTax2MessageAndWaitResult(
				new ComTax2Message (
						"SE",
						new byte[0],
						DestinationDevices.PC,
						DestinationDevices.TAX),2000);
		
		if (mtr != MessageTransmissionResult.SUCCESS)
		{
			SendUpdate(UpdateStatusEnum.Fail, null, 0, "Failed to Start sending files: " + mtr.toString(), null);
			return;
		}
		
		TransferFileTypes tft = TransferFileTypes.Unknown;
		// Index of the tariff file; CheckSetupList guarantees one exists, so it is set before use
		// below.
		int lastTupl = -1;
		
		// The tariff file is sent last, after all other setup files
		for(int t = 0; t < _fw.size(); t++)
		{
			fw = _fw.get(t);
			
			tft =  GetFileType(fw.Name);
			if(tft == TransferFileTypes.Tariffs || tft == TransferFileTypes.MultiTariffProgdate)
			{
				lastTupl = t;
				continue;
			}
			
			// The percentage skips the tariff slot once it has passed. With four files and the
			// tariff at index 0, the file at t=2 reports (2-1)*100/4 = 25.
			if(!FileSend(fw, tft, ((t  - (lastTupl < 0 ? 0 : 1)) * 100)/ _fw.size()))
				return;

		}
		
		fw = _fw.get(lastTupl);
		tft =  GetFileType(fw.Name);
		
		// The tariff file goes last at (size-1)*100/size, which is 75 for four files.
		if(FileSend(fw, tft, ((_fw.size()  - 1) * 100)/ _fw.size()))
		{
			UtilitiesAndroid.ThreadSleep(500);
			
			SendUpdate(UpdateStatusEnum.Success, null, 100, "Setup programmed successfully", null);
		}
		else
			return;
		
	}
	
	/**
	 * Tries up to _retry times to send one file: it announces the file type, sends the data, then
	 * waits 1000 ms for a setup-file error. Silence counts as success, and Fail is reported only
	 * after every attempt has failed.
	 */
	private boolean FileSend(FwDataInfo fw, TransferFileTypes tft, int perc)
	{
		boolean res = false;
		UpdateStatusEnum status = UpdateStatusEnum.Advancing;
		
		for(int n = 0; n < _retry; n++)
		{
			String log = "Sending Setup File: " + fw.Name + " Attempt: " + (n + 1);
			SendUpdate(status, fw, perc, log, null);
			
			MessageTransmissionResult mtr = _tax.setupSetFileTypeForTransferSync(tft, 2000);
			
			if(mtr != MessageTransmissionResult.SUCCESS)
			{
				log = "Sending Setup File: " + fw.Name + " Attempt: " + (n + 1) + " Failed on start";
				SendUpdate(status, fw, perc, log, null);
				UtilitiesAndroid.ThreadSleep(1000);
				continue;
			}
			
			
			// Tag and event are cleared before sending, so only an error raised by this attempt is
			// seen.
			_mreErr.Tag = null;
			_mreErr.reset();
			
			// The timeout is 3000 ms plus length*20000/baud, so 1000 bytes at 9600 give 3000 +
			// 2083 = 5083 ms with integer division.
			mtr = _tax.setupSendFileDataSync(fw.Data, 3000 + (fw.Data.length * 20000 / _baud) );
			if(mtr != MessageTransmissionResult.SUCCESS)
			{
				log = "Sending Setup File: " + fw.Name + " Attempt: " + (n + 1) + " Failed on sending file";
				SendUpdate(status, fw, perc, log, null);
				
				UtilitiesAndroid.ThreadSleep(1000);
			}
			else if(!_mreErr.waitOne(1000))
			{
				res = true;
				break;
			}
			else
			{
				log = "Sending Setup File: " + fw.Name + " Attempt: " + (n + 1) + " Error received: " + (_mreErr.Tag != null ? _mreErr.Tag.toString() : "N/A");
				SendUpdate(status, fw, perc, log, null);
				UtilitiesAndroid.ThreadSleep(1000);
			}
		}
		
		if(!res)
			SendUpdate(UpdateStatusEnum.Fail, null, 0, "Failed sending : " + fw.Name, null);
		
		return res;
	}
	
}
