package com.gardaria.protocols.ComTax5.DeviceTrack;

import java.util.ArrayList;
import java.util.List;

class DeviceTrackConfig 
{
	public int LoginAnswerTimeOut;
	public int QueueLimit1;

	public int GpsFailLimit;
	public int TaxFailLimit;

	public String RemoteEndpointIP;
	public int RemoteEndpointPort;
	public int RemoteEndpointDnsCheck;
	
	/**
	 * Entries are matched exactly and case-sensitively; duplicates are harmless.
	 */
	public List<String> ForwardMessages;
	/**
	 * command must not be null, because equals is called on it.
	 */
	public boolean ForwardMessagesPresent(String command)
	{
		for (int i = 0; i < ForwardMessages.size(); i++)
			if (command.equals(ForwardMessages.get(i)))
				return true;
		
		return false;
	}

	public String[] ExcludeMessages;
	public boolean ExcludeMessagesPresent(String command)
	{
		for (int i = 0; i < ExcludeMessages.length; i++)
			if (command.equals(ExcludeMessages[i]))
				return true;
		
		return false;
	}
	
	public int TrackingLiteTime;
	public int TrackingLiteDistance;
	
	public int TrackingFullTime;
	public int TrackingFlags;

	public int PingTime; // Send PING after no messages for ...
	public int AckTimeOut; // Ping ACK received time out

	public int ConnectionTimeOut; // s after which consider the connection dead

	public static final int ClockUpdateFlags_None = 0x0000;
	/**
	 * Allow taximeter clock update
	 */
	public static final int ClockUpdateFlags_TaxClockUpdate = 0x0001;
	
	/**
	 * Allow system clock update
	 */
	public static final int ClockUpdateFlags_SystemClockUpdate = 0x0002;
	/**
	 * Allow system clock update ignoring clock time zone
	 */
	public static final int ClockUpdateFlags_AvoidTimeZoneInSystemClock = 0x0004;
	
	public int ClockUpdateFlags;
	public boolean ClockUpdateFlags_HasFlag(int flag)
	{
		// Every bit in flag must be set, so a combined flag needs all of its bits.
		// ClockUpdateFlags_None (0) always gives true.
		return (ClockUpdateFlags & flag) == flag;
	}

	public DeviceTrackConfig()
	{
		// Milliseconds.
		LoginAnswerTimeOut = 15 * 1000;
		QueueLimit1 = 100;
		
		GpsFailLimit = 5;
		TaxFailLimit = 15;

		RemoteEndpointIP = "";
		RemoteEndpointPort = 0;
		// Seconds, compared against LastCheckedDnsSpan: the DNS recheck runs every 300 s.
		RemoteEndpointDnsCheck = 5 * 60;
		
		TrackingFullTime = 120;
		// Seconds, compared against LastLiteTrackingSpan.
		TrackingLiteTime = 60;
		// Same units as the taximeter odometer TotalDistance.
		TrackingLiteDistance = 200;
		TrackingFlags = 0;
		// Seconds, compared against LastReceivedMessageSpan.
		PingTime = 60;
		AckTimeOut = 2000; // 2 sec to receive ping ack
		
		ConnectionTimeOut = 90; //Consider connection failed 90s after the last message received

		ForwardMessages = new ArrayList<String>();
		ExcludeMessages = new String[]{ "AR", "AT", "RQ", "CD" };
		ClockUpdateFlags = ClockUpdateFlags_None;
	}
}
