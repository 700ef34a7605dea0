/*
 * Lets a response expose its parsed payload as TIMResponseData.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.taximeter.objects.TIMResponseData;

public interface ITIMResponse {
	public TIMResponseData getData();
	
}
