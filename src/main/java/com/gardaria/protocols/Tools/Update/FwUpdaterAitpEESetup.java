/*
 * Writes an EESetup block to a device through AitpManager and checks it by reading it back.
 * SetEESetup must run first to store the block and one list entry for progress reports. OnProgMain
 * then sends the block, asks for it again and compares raw bytes, while the response listener
 * signals the shared _mreProg event. Dispose unregisters that listener.
 */
package com.gardaria.protocols.Tools.Update;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.events.EESetupResponseListener;
import com.gardaria.android.libcomtax2.aitp.messages.EESetupResponse;
import com.gardaria.android.libcomtax2.aitp.objects.EESetupInfo;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;

public class FwUpdaterAitpEESetup extends FwUpdaterBase {

	EESetupInfo _eeSetup;
	
	AitpManager _aitp;
	
	EESetupResponseListener _eeList = new EESetupResponseListener() 
	{
		
		@Override
		public void onEESetupResponse(Object sender, EESetupResponse response) {
			
			// Wakes the wait in OnProgMain with the EESetup data read back from the device.
			_mreProg.set(response.getEESetupData());
			
		}
	};
	
	
	public FwUpdaterAitpEESetup(AitpManager aitp, IUpdateResult cbkRes) {
		
		_aitp = aitp;
		
		_aitp.OnEESetupResponseReceived.registerListener(_eeList);
		
		// The list starts empty and is filled by SetEESetup, and two attempts are made.
		Init(512, 2, cbkRes, new ArrayList<FwDataInfo>());
		
	}

	@Override
	public void Dispose() {
		
		_aitp.OnEESetupResponseReceived.unregisterListener(_eeList);
	}

	
	@Override
	public void OnProgMain() 
	{
		FwDataInfo fw;
		
		if(_eeSetup == null)
		{
			SendUpdate(UpdateStatusEnum.Fail, null, 0, "No valid EESetupFile", null);
			return;
		}
		
		
		for(int n = 0; n < _retry; n++)
		{
			fw = _fw.get(0);
			
			String s = "Programming EESetup";
			SendUpdate(UpdateStatusEnum.Advancing, fw, 0, s, null);
			
			_aitp.setEESetup(_eeSetup);
			
			UtilitiesAndroid.ThreadSleep(2000);
			
			fw = _fw.get(0);
			
			s = "Checking Programming result [" + n + "]";
			SendUpdate(UpdateStatusEnum.Advancing, fw, 0, s, null);
			
			// The reset comes before the query, so a response left over from an earlier attempt
			// cannot satisfy this wait.
			_mreProg.reset();
			_aitp.askEESetup();
			
			// Success needs a reply within 2000 ms whose raw bytes equal the block that was sent.
			if(_mreProg.waitOne(2000) && Utilities.Equal(((EESetupInfo)_mreProg.Tag).getRawData(), _eeSetup.getRawData()))
			{
				
				SendUpdate(UpdateStatusEnum.Success, _fw.get(0), 100, "Programming EESetup Success", null);
				break;
			}
			else if(n < (_retry - 1))
			{
				s = "Programming EESetup failed, going to retry [" + n + "]";
				SendUpdate(UpdateStatusEnum.Advancing, fw, 0, s, null);
				
				UtilitiesAndroid.ThreadSleep(1000);
			}
			else
			{
				s = "Programming EESetup Failed";
				SendUpdate(UpdateStatusEnum.Fail, _fw.get(0), 0, s, null);
			}
			
		}
		
		
	}
	
	public void SetEESetup(EESetupInfo eeSetup)
	{
		_eeSetup = eeSetup;
		// Each call appends an entry, but only index 0 gets the data and name, and only index 0 is
		// used.
		_fw.add(new FwDataInfo());
		_fw.get(0).Data = _eeSetup.getRawData();
		_fw.get(0).Name = "EESetup.ait";
		
	}

}
