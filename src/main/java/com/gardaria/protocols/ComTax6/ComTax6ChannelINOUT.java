/*
 * Handles the INOUT channel of the ComTax6 protocol: it builds outgoing frames that query or set
 * digital inputs and outputs, trigger timing and odometer settings, and turns incoming frames into
 * typed message objects. OnMessageReceived picks a parser from the sub-command byte, passes tagged
 * answers to AnswerReceived so a pending wait call can collect them, and then fires the matching
 * listener event. Each Send method wraps a message class in ComTax6Message and queues it in one of
 * three ways: without waiting, waiting for an acknowledgement, or waiting for the tagged answer.
 * The message classes are inner classes because their constructors pass this channel's type value
 * to SetupArray.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.android.libcomtax2.taximeter.objects.IDeviceIOStatus;
import com.gardaria.protocols.ComTax6.DigitalIO.DigitalOutputs;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ComTax6ChannelINOUT extends  ComTax6ChannelSubProtocol
{
	/**
	 * Events are delivered synchronously from inside OnMessageReceived. An implementer receives
	 * all four kinds once registered through ChannelInOutHandlerAdd.
	 */
	public interface IChannelInOutHandler
	{
		void OnDgtIOStatusReceived(Object sender, DgtIOStatus e);
		void OnDgtIOConfigurationReceived(Object sender, DgtIOConfiguration e);
		void OnOdometerDataReceived(Object sender, OdometerData e);
		void OnOdometerRealTimeDataReceived(Object sender, OdometerRealTimeData e);
	}
	/*---------------------------------------------------------------------------*\
	Events and delegates
	\*---------------------------------------------------------------------------*/
	private List<IChannelInOutHandler> _evList =
						new ArrayList<IChannelInOutHandler>();
	/**
	 * Calls every registered handler in the order it was added. Each call is wrapped in its own
	 * try, so an exception from one handler is printed and the remaining handlers still run. The
	 * other three Fire methods follow the same pattern.
	 */
	private void DgtIOConfigurationReceivedFire(Object sender, DgtIOConfiguration e)
	{
		for(IChannelInOutHandler handler : _evList)
		{
			try
			{
				handler.OnDgtIOConfigurationReceived(sender, e);
			}
			catch(Exception ex){ex.printStackTrace();}
		}
	}
	private void DgtIOStatusReceivedFire(Object sender, DgtIOStatus e)
	{
		for(IChannelInOutHandler handler : _evList)
		{
			try
			{
				handler.OnDgtIOStatusReceived(sender, e);
			}
			catch(Exception ex){ex.printStackTrace();}
		}
	}
	private void OdometerDataReceivedFire(Object sender, OdometerData e)
	{
		for(IChannelInOutHandler handler : _evList)
		{
			try
			{
				handler.OnOdometerDataReceived(sender, e);
			}
			catch(Exception ex){ex.printStackTrace();}
		}
	}
	private void OdometerRealTimeDataReceivedFire(Object sender, OdometerRealTimeData e)
	{
		for(IChannelInOutHandler handler : _evList)
		{
			try
			{
				handler.OnOdometerRealTimeDataReceived(sender, e);
			}
			catch(Exception ex){ex.printStackTrace();}
		}
	}
	/*---------------------------------------------------------------------------*\
	Const
	\*---------------------------------------------------------------------------*/
	static final byte
		CMD_DGTIO_REQUEST			= 0x01,
		CMD_DGTIO_ANSWER			= 0x02,
		CMD_DGTIO_TRIGGER			= 0x03,
		CMD_DGTIO_CONFIG_REQUEST	= 0x04,
		CMD_DGTIO_CONFIG_ANSWER		= 0x05;
	/**
	 * Odometer sub-commands share the same numbering space as the digital IO ones above, so every
	 * value in this channel must stay unique for the switch in OnMessageReceived.
	 */
	static final byte
		CMD_ODO_CONFIG_SET			= 0x06,
		CMD_ODO_ASK_CONST_DATA_REQUEST = 0x07,
		CMD_ODO_ASK_CONST_DATA_ANSWER = 0x08,
		CMD_ODO_TRIGGER_SET			= 0x09,
		CMD_ODO_REALTIME			= 0x0A;
	/**
	 * These two commands carry the same three-mask payload. They differ only in the sub-command
	 * sent.
	 */
	static final byte
		CMD_DGTIO_OUTSET			= 0x0B,
		CMD_DGTIO_OUTSET_DEFAULT	= 0x0C;
	/**
	 * Each tag links an answer passed to AnswerReceived with the wait call that asked for it. A
	 * wait method and its case in OnMessageReceived must use the same constant.
	 */
	static final String
		DgtIOStatus_TAG = "CH005_DGTIOSTATUS",
		DgtIOConfiguration_TAG = "CH005_DGTIOCNFG",
		OdometerData_TAG = "CH005_ODODATA";
	/*---------------------------------------------------------------------------*\
	Methods
	\*---------------------------------------------------------------------------*/
	public void  ChannelInOutHandlerAdd(IChannelInOutHandler value) { _evList.add(value); }
	/**
	 * ArrayList.add does not check for duplicates, so a handler added twice is called twice per
	 * event. This remove deletes only the first matching entry.
	 */
	public void  ChannelInOutHandlerRemove(IChannelInOutHandler value) { _evList.remove(value); }
	@Override
	public ComTax6ChannelEnum ChannelTypeGet() { return ComTax6ChannelEnum.INOUT; }
	@Override
	public void OnMessageReceived(ComTax6MessageBase message)
	{
		// byte 7 of the raw frame holds the sub-command
		switch(message._rawData[7])
		{
		// Sub-commands without a case here, including the request and set commands, are ignored.
		case CMD_DGTIO_ANSWER:
		{
			DgtIOStatus msg = new DgtIOStatus(message._rawData);
			// The parsed answer is handed to AnswerReceived first, and then the same object is
			// passed to the listeners.
			AnswerReceived(DgtIOStatus_TAG, msg);
			DgtIOStatusReceivedFire(this, msg);
			break;
		}
		case CMD_DGTIO_CONFIG_ANSWER:
		{
			DgtIOConfiguration msg = new DgtIOConfiguration(message._rawData);
			AnswerReceived(DgtIOConfiguration_TAG, msg);
			DgtIOConfigurationReceivedFire(this, msg);
			break;
		}
		case CMD_ODO_ASK_CONST_DATA_ANSWER:
		{
			OdometerData msg = new OdometerData(message._rawData);
			AnswerReceived(OdometerData_TAG, msg);
			OdometerDataReceivedFire(this, msg);
			break;
		}
		// Real-time odometer frames are never passed to AnswerReceived and have no tag. They reach
		// code only through listeners, never through a wait call.
		case CMD_ODO_REALTIME:
		{
			OdometerRealTimeData msg = new OdometerRealTimeData(message._rawData);
			OdometerRealTimeDataReceivedFire(this, msg);
			break;
		}
		}//switch
	}//f-()
	/**
	 * Returns once the request is queued. The reply arrives later through OnMessageReceived and
	 * the OnDgtIOConfigurationReceived event.
	 */
	public void SendDgtIOConfigurationRequest()
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<DgtIOConfigurationRequest>(
					new DgtIOConfigurationRequest()), null, null) );
	}
	/**
	 * Blocks in MessageEnqueueAndWaitAnswer until that call finishes for DgtIOConfiguration_TAG.
	 * It then returns whatever that call stored in ret.V.
	 */
	public DgtIOConfiguration SendDgtIOConfigurationRequestAndWaitResult()
	{
		RefType<DgtIOConfiguration> ret = new RefType<DgtIOConfiguration>();
		MessageEnqueueAndWaitAnswer(new ComTax6Message<DgtIOConfigurationRequest>(new DgtIOConfigurationRequest()),
					_packsplit, DgtIOConfiguration_TAG, ret);
		return ret.V;
	}
	public void SendDgtIOOutDefaultSet(DigitalOutputs filterOutputs, DigitalOutputs valueOutputs,
							DigitalOutputs flashOutputs)
	{
		SendDgtIOOutDefaultSet(filterOutputs, valueOutputs, flashOutputs, null, null);
	}
	/**
	 * All three DigitalOutputs must be non-null, because MaskGet is called on each of them while
	 * the frame is built. The masks are read once here, so later changes to the objects do not
	 * affect the queued frame.
	 */
	public void SendDgtIOOutDefaultSet(DigitalOutputs filterOutputs, DigitalOutputs valueOutputs,
							DigitalOutputs flashOutputs,
							IComTax6MessageSentCallback<DgtIOOutSet> cb, Object cbState)
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<DgtIOOutDefaultSet>(
						new DgtIOOutDefaultSet(filterOutputs.MaskGet(), valueOutputs.MaskGet(), flashOutputs.MaskGet())
						), cb, cbState) );
	}
	public void SendDgtIOOutSet(DigitalOutputs filterOutputs, DigitalOutputs valueOutputs,
							DigitalOutputs flashOutputs)
	{
		SendDgtIOOutSet(filterOutputs, valueOutputs, flashOutputs, null, null);
	}
	/**
	 * Same frame layout as the default-set variant. Only the sub-command byte differs, which is
	 * CMD_DGTIO_OUTSET here.
	 */
	public void SendDgtIOOutSet(DigitalOutputs filterOutputs, DigitalOutputs valueOutputs,
							DigitalOutputs flashOutputs,
							IComTax6MessageSentCallback<DgtIOOutSet> cb, Object cbState)
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<DgtIOOutSet>(
						new DgtIOOutSet(filterOutputs.MaskGet(), valueOutputs.MaskGet(), flashOutputs.MaskGet())
						), cb, cbState) );
	}
	public void SendDgtIOStatusRequest()
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<DgtIOStatusRequest>(
					new DgtIOStatusRequest()), null, null) );
	}
	public DgtIOStatus SendDgtIOStatusRequestAndWaitResult()
	{
		RefType<DgtIOStatus> ret = new RefType<DgtIOStatus>();
		MessageEnqueueAndWaitAnswer(new ComTax6Message<DgtIOStatusRequest>(new DgtIOStatusRequest()),
					_packsplit, DgtIOStatus_TAG, ret);
		return ret.V;
	}
	/**
	 * Logs the enabled flag, then queues the frame with no callback. The time value is clamped
	 * inside DgtIOTriggerSet.
	 */
	public void SendDgtIOTriggerSet(boolean enabled, short time) { Log.i(TAG, "SendDgtIOTriggerSet: "+enabled); SendDgtIOTriggerSet(enabled, time, null, null); }
	public void SendDgtIOTriggerSet(boolean enabled, short time,
							IComTax6MessageSentCallback<DgtIOTriggerSet> cb, Object cbState)
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<DgtIOTriggerSet>(
						new DgtIOTriggerSet(enabled, time)
						), cb, cbState) );
	}
	/**
	 * Waits only for the device acknowledgement. No answer object is parsed; the outcome comes
	 * back as the SendDataResult.
	 */
	public SendDataResult SendDgtIOTriggerSetAndWaitAck(boolean enabled, short time)
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message<DgtIOTriggerSet>(new DgtIOTriggerSet(enabled, time)));
	}
	/**
	 * kConst is not checked here. OdometerConfigurationSet clamps it to the range 500 to 99999.
	 */
	public void SendOdometerConfigSet(int kConst) { SendOdometerConfigSet(kConst, null, null); }
	public void SendOdometerConfigSet(int kConst, IComTax6MessageSentCallback<OdometerConfigurationSet> cb, Object cbState)
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<OdometerConfigurationSet>(
						new OdometerConfigurationSet(kConst)
						), cb, cbState) );
	}
	public SendDataResult SendOdometerConfigSetAndWaitAck(int kConst)
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message<OdometerConfigurationSet>(new OdometerConfigurationSet(kConst)));
	}
	public void SendOdometerDataRequest()
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<OdometerDataRequest>(
					new OdometerDataRequest()), null, null) );
	}
	public OdometerData SendOdometerDataRequestAndWaitResult()
	{
		RefType<OdometerData> ret = new RefType<OdometerData>();
		MessageEnqueueAndWaitAnswer(new ComTax6Message<OdometerDataRequest>(new OdometerDataRequest()),
				_packsplit, OdometerData_TAG, ret);
		return ret.V;
	}
	public void SendOdometerTriggerSet(short period)
	{
		SendOdometerTriggerSet(period, null, null);
	}

	/**
	 * Period is clamped to the range 0 to 255 inside OdometerTriggerSet. The callback is typed for
	 * OdometerConfigurationSet, while the queued message is an OdometerTriggerSet.
	 */
	public void SendOdometerTriggerSet(short period, IComTax6MessageSentCallback<OdometerConfigurationSet> cb, Object cbState)
	{
		MessageEnqueue(new ComTax6MessageSentHandler(
				new ComTax6Message<OdometerTriggerSet>(
						new OdometerTriggerSet(period)
						), cb, cbState) );
	}
	public SendDataResult SendOdometerTriggerSetAndWaitAck(short period)
	{
		return MessageEnqueueAndWaitAck(new ComTax6Message<OdometerTriggerSet>(new OdometerTriggerSet(period)));
	}
	/*---------------------------------------------------------------------------*\
	Message classes
	\*---------------------------------------------------------------------------*/
	public class DgtIOConfigurationRequest extends ComTax6BodySubProtocol
	{
		public DgtIOConfigurationRequest()
		{
			// The first SetupArray argument is the body size, counting the two bytes before
			// payload index 2. A request carries no payload, so it uses 2; the set messages below
			// add their field sizes to it.
			SetupArray(2, (byte)0, false, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
		}
		public DgtIOConfigurationRequest(byte[] rawData) {super(rawData);}
		@Override
		public byte CMD() {return CMD_DGTIO_CONFIG_REQUEST;}
	}
	/**
	 * Parsed exactly like DgtIOStatus, with the same bit map and analogue list. Only the
	 * sub-command byte differs.
	 */
	public class DgtIOConfiguration extends DgtIOStatus
	{
		public DgtIOConfiguration(byte[] rawData) { super(rawData); }
		@Override
		public byte CMD() { return CMD_DGTIO_CONFIG_ANSWER; }
	}
	/**
	 * Body layout: byte 2 holds the unit flag (bit 0x01 set means imperial), byte 3 the period,
	 * bytes 4 to 5 the distance, 6 to 7 the speed and 8 to 9 the maximum speed, each an unsigned
	 * 16-bit value.
	 */
	public class OdometerRealTimeData extends ComTax6BodySubProtocol
	{
		public OdometerRealTimeData(byte[] rawData) { super(rawData); }
		public boolean MetricalSystem() { return !Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x01); }
		public boolean ImperialSystem() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x01); }
		public int Period() { return Utilities.Unsigned2Int(_rawData[GetBodyIndex(3)]); }
		public int Distance(){ return SerializeData.UshortDeSer(_rawData, GetBodyIndex(4)); }
		public int Speed() {return SerializeData.UshortDeSer(_rawData, GetBodyIndex(6)); }
		/**
		 * Metric raw speed is in centimetres per second, so 1500 gives 15.0 m/s. Imperial raw
		 * speed is scaled by 0.009144, one hundredth of a 0.9144 m yard, so 1500 gives 13.716 m/s.
		 */
		public double Speed_ms() {
			if(MetricalSystem())
				return (double)Speed() / (double)100;//cm in m
			else//IMPERIAL
				return (double)Speed() * 0.009144;
		}
		public int SpeedMax() {return SerializeData.UshortDeSer(_rawData, GetBodyIndex(8)); }
		@Override
		public byte CMD() { return 5; }
		/**
		 * Converts through m/s, so a metric raw speed of 1500 gives 15.0 × 3.6 = 54 km/h and 54 ×
		 * 0.621371 ≈ 33.55 mph.
		 */
		public double Speed_kmh() {return Speed_ms() * 3.6;}
		public double Speed_mph() {return Speed_kmh() * 0.621371;}
	}
	public class OdometerConfigurationSet extends ComTax6BodySubProtocol
	{
		public OdometerConfigurationSet(int kConst)
		{
			SetupArray(6, (byte)0, true, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
			// The clamp turns a kConst of 100 into 500 and 200000 into 99999. The value is written
			// as a four-byte int at body bytes 2 to 5, which is why SetupArray is given 6.
			SerializeData.IntSer(Utilities.Limit(kConst, 500, 99999), _rawData, GetBodyIndex(2));
		}
		public OdometerConfigurationSet(byte[] rawData) { super(rawData); }
		public  int KConst() { return SerializeData.IntDeSer(_rawData, GetBodyIndex(2)); }
		@Override
		public byte CMD() { return CMD_ODO_CONFIG_SET; }
	}
	/**
	 * Body layout: byte 2 holds the unit flag, bytes 3 to 6 KConst, bytes 7 to 10 the total
	 * distance, and two-byte analogue values from byte 11 on. The same KConst is read at index 2
	 * in OdometerConfigurationSet because that message has no unit byte.
	 */
	public class OdometerData extends ComTax6BodySubProtocol
	{
		int[] _analogs;
		public OdometerData(byte[] rawData)
		{
			super(rawData);
			// The analogue count comes from the total frame length, not from a count byte. Each
			// value is two bytes read from body byte 11. For example, a raw length of 24 gives (24
			// - 20) / 2 = 2 analogues, and a length of 20 or less gives none.
			if(rawData.length > 20) _analogs = new int[(rawData.length - 20) / 2];
			else _analogs = new int[0];
			for(int i = 0; i < _analogs.length; ++i)
				_analogs[i] = SerializeData.UshortDeSer(_rawData, GetBodyIndex( 11 + (i * 2) ));
		}//c-tor
		public boolean MetricalSystem() { return !Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x01); }
		public boolean ImperialSystem() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x01); }
		public  int KConst() { return SerializeData.IntDeSer(_rawData, GetBodyIndex(3)); }
		public int TotalDist(){ return SerializeData.IntDeSer(_rawData, GetBodyIndex(7)); }
		@Override
		public byte CMD() { return 5; }
	}
	public class OdometerDataRequest extends ComTax6BodySubProtocol
	{
		public OdometerDataRequest()
		{
			SetupArray(2, (byte)0, false, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
		}
		public OdometerDataRequest(byte[] rawData) {super(rawData);}
		@Override
		public byte CMD() {return CMD_ODO_ASK_CONST_DATA_REQUEST;}

	}
	public class OdometerTriggerSet extends ComTax6BodySubProtocol
	{
		public OdometerTriggerSet(short period)
		{
			SetupArray(3, (byte)0, true, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
			// Clamps before narrowing to one byte, so a period of 300 is sent as 255 and -5 as 0.
			// Period() reads the byte back as unsigned, in the range 0 to 255.
			period = Utilities.Limit(period, (short)0, (short)255);
			_rawData[GetBodyIndex(2)] = Utilities.ToUnsigned(period);
		}
		public  int Period() { return Utilities.Unsigned2Int(_rawData[GetBodyIndex(2)]); }
		public OdometerTriggerSet(byte[] rawData) { super(rawData); }
		@Override
		public byte CMD() { return CMD_ODO_TRIGGER_SET; }
	}
	public class DgtIOTriggerSet extends ComTax6BodySubProtocol
	{
		public DgtIOTriggerSet(boolean enabled, short time)
		{
			// The time is clamped to 0 to 255 before it becomes a single unsigned byte at body
			// index 3. Body index 2 holds the enabled flag, hence a body size of 4.
			time = Utilities.Limit(time, (short) 0, (short) 0xFF);
			SetupArray(4, (byte) 0, true, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
			_rawData[GetBodyIndex(2)] = (byte) (enabled ? 0x01 : 0x00);
			_rawData[GetBodyIndex(3)] = Utilities.ToUnsigned(time);
		}
		public DgtIOTriggerSet(byte[] rawData)
		{
			super(rawData);
		}
		public boolean TriggerEnabled()
		{
			// Any nonzero byte counts as enabled, although this class itself only writes 0x01 or
			// 0x00.
			return _rawData[GetBodyIndex(2)] != 0;
		}
		public int TriggerTime()
		{
			return Utilities.Unsigned2Int(_rawData[GetBodyIndex(3)]);
		}
		@Override
		public byte CMD() { return CMD_DGTIO_TRIGGER; }
	}
	public class DgtIOOutSet extends ComTax6BodySubProtocol
	{
		/**
		 * Three 16-bit masks follow one another at body bytes 2 to 3, 4 to 5 and 6 to 7, giving a
		 * body size of 8.
		 */
		public DgtIOOutSet(short filter, short value, short flash)
		{
			SetupArray(8, (byte)0, false, ComTax6ChannelINOUT.this.ChannelTypeGet().Value());
			SerializeData.ShortSer(filter, _rawData, GetBodyIndex(2));
			SerializeData.ShortSer(value, _rawData, GetBodyIndex(4));
			SerializeData.ShortSer(flash, _rawData, GetBodyIndex(6));
		}//c-tor
		public DgtIOOutSet(byte[] rawData) { super(rawData); }
		@Override
		public byte CMD() { return CMD_DGTIO_OUTSET; }
		public short FilterMask() { return SerializeData.ShortDeSer(_rawData, GetBodyIndex(2)); }
		public short ValueMask() { return SerializeData.ShortDeSer(_rawData, GetBodyIndex(4)); }
		public short FlashMask() { return SerializeData.ShortDeSer(_rawData, GetBodyIndex(6)); }
	}
	/**
	 * Inherits the three-mask layout and accessors unchanged. Overriding CMD is the only
	 * difference from DgtIOOutSet.
	 */
	public class DgtIOOutDefaultSet extends DgtIOOutSet
	{
		public DgtIOOutDefaultSet(short filter, short value, short flash) { super(filter, value, flash); }
		public DgtIOOutDefaultSet(byte[] rawData) { super(rawData); }
		@Override
		public byte CMD() { return CMD_DGTIO_OUTSET_DEFAULT; }
	}
	public class DgtIOStatusRequest extends ComTax6BodySubProtocol
	{
		public DgtIOStatusRequest() { SetupArray(2, (byte) 0, false, ComTax6ChannelINOUT.this.ChannelTypeGet().Value()); }
		public DgtIOStatusRequest(byte[] rawData) { super(rawData); }
		@Override
		public byte CMD() { return CMD_DGTIO_REQUEST; }
	}
	/**
	 * Body layout: bytes 2 and 3 hold output and key bits, bytes 4 to 6 input bits, byte 7 the
	 * analogue-availability bits, byte 8 the analogue count, and two-byte values from byte 9 on.
	 */
	public class DgtIOStatus extends ComTax6BodySubProtocol implements IDeviceIOStatus
	{
		int[] _analogs;
		public DgtIOStatus(byte[] rawData)
		{
			super(rawData);
			int count = 0;
			// The count byte is trusted only as far as the frame reaches. For example, if it says
			// 4 but only 5 bytes follow body index 9, available is 2 and two analogues are read.
			// If byte 8 lies past the end of the frame, the list is empty.
			if (GetBodyIndex(8) < _rawData.length)
			{
				count = Utilities.Unsigned2Int(_rawData[GetBodyIndex(8)]);
				int available = (_rawData.length - GetBodyIndex(9)) / 2;
				if (count > available) count = Math.max(available, 0);
			}
			_analogs = new int[count];
			for (int i = 0; i < _analogs.length; ++i)
				_analogs[i] = SerializeData.UshortDeSer(_rawData, GetBodyIndex(9 + (i * 2)));
		}
		@Override public  int[] Analogs() {return _analogs;}
		/**
		 * Tests the bit selected by index in body byte 7. It does not check that index is within
		 * Analogs().
		 */
		@Override public boolean AnalogueIsAvailable(int index){ return Utilities.MaskFlagCheckByIndex(_rawData[GetBodyIndex(7)], index); }
		/**
		 * Body byte 2 maps bit 0x01 to the taxi light, bits 0x02 to 0x10 to lights 1 to 4, and
		 * bits 0x20 to 0x80 to extra lights 1 to 3.
		 */
		@Override public boolean OutLight1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x02); }
		@Override public boolean OutLight2() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x04); }
		@Override public boolean OutLight3() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x08); }
		@Override public boolean OutLight4() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x10); }
		@Override public boolean OutLightTaxi() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x01); }
		@Override public boolean InPanic() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x02); }
		@Override public boolean InIgnition() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x01); }
		@Override public boolean InAux1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x04); }
		@Override public boolean InAux2() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x08); }
		@Override public boolean InPassenger() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x10); }
		@Override public boolean InCarLights() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x20); }
		@Override public boolean InAntiTamper() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x04); }
		@Override public boolean InGeneric1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x01); }
		@Override public boolean InGeneric2() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x02); }
		@Override public boolean InGeneric3() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x04); }
		@Override public boolean InGeneric4() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x08); }
		@Override public boolean InPio0() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x01); }
		@Override public boolean InPio1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x02); }
		/**
		 * Body byte 3 uses bit 0x80 for the key, and bits 0x01 to 0x04 for extra lights 4 to 6
		 * further down.
		 */
		@Override public boolean KeyInserted() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(3)], (byte)0x80); }
		@Override public boolean InPowerButton() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x08); }
		/**
		 * InBracketSecureKey and InMagneticKey both read bit 0x10 of body byte 6, so they always
		 * return the same value.
		 */
		public boolean InBracketSecureKey() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x10); }
		public boolean InMagneticKey() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(6)], (byte)0x10); }
		/**
		 * Body byte 4 uses bits 0x01 to 0x20 for the named inputs above, and bits 0x40 and 0x80
		 * for extra generics 1 and 2. Body byte 5 uses bits 0x01 to 0x08 for generics 1 to 4, and
		 * bits 0x10 to 0x80 for extra generics 3 to 6.
		 */
		public boolean InExtraGeneric1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x40); }
		public boolean InExtraGeneric2() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(4)], (byte)0x80); }
		public boolean InExtraGeneric3() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x10); }
		public boolean InExtraGeneric4() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x20); }
		public boolean InExtraGeneric5() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x40); }
		public boolean InExtraGeneric6() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(5)], (byte)0x80); }
		public boolean OutExtraLight1() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x20); }
		public boolean OutExtraLight2() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x40); }
		public boolean OutExtraLight3() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(2)], (byte)0x80); }
		public boolean OutExtraLight4() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(3)], (byte)0x01); }
		public boolean OutExtraLight5() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(3)], (byte)0x02); }
		public boolean OutExtraLight6() { return Utilities.MaskFlagCheck(_rawData[GetBodyIndex(3)], (byte)0x04); }
		@Override
		public byte CMD() { return CMD_DGTIO_ANSWER; }
	}



}
