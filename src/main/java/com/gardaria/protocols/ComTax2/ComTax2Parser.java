/*
 * Runs a packet protocol over a byte stream. Outgoing messages are split into numbered packets and
 * sent one at a time, each waiting for an ACK. Incoming bytes are fed one by one into a state
 * machine that rebuilds packets into messages. The standard encoding writes each header and body
 * byte as two uppercase hex characters; the binary one keeps body bytes raw and escapes control
 * values with 0x10. Both share the header layout, a counter that wraps 0..7 and an LRC before the
 * terminator. SendMessage waits on _mreTx, which only NewByteReceived signals when it sees ACK or
 * NACK, so incoming bytes must keep being fed during a send.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.protocols.ComTax2.RXStatus.RXTask;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.LogEventArgs;
import com.gardaria.protocols.Utils.ByteAccumulator;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefBoolean;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.TimerEx.ITimerExTick;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ComTax2Parser implements IComTax2Protocol{
	
	
	/*----------------------- Class Definition ----------------------- */
	public class HighRateMessage
	{
		short Source;
		byte Command;
		byte SubCommand;
		public boolean Check(short source, byte command, byte subCommand)
		{
			// commandPri is compared after the binary flag bit 0x80 has been cleared, so one entry
			// matches both encodings.
			return (Source == source && Command == command && SubCommand == subCommand);
		}
	}
	/**
	 * Progress of the packet being sent by SendMessage; FirstPacket stays true until the first
	 * packet is ACKed, so every retry of that packet is again preceded by SOH.
	 */
	public class TXStatus 
	{
		public TXStatus()
		{
			FirstPacket = true;
			Data = null;
			PacketCount = 0;
			TotalPackets = 0;
			RunSenderThread = true;
			IsSenderThreadRunning = true;
		}
		public boolean FirstPacket;
		public byte[] Data;
		public int PacketCount;
		public int TotalPackets;
		public boolean RunSenderThread;
		public boolean IsSenderThreadRunning;
	}

	
	/**
	 * Fires when no packet arrives within the receive timeout, and hands over whatever body has
	 * been gathered so far as an unfinished message.
	 */
	public class TmrRxTick implements TimerEx.ITimerExTick
	{
		private TmrRxTick()
		{
		}

		@Override
		public void OnTimerTick(Object sender) 
		{
			try
			{
				_rxStatus.Ct2CurrMsg.Body = _rxStatus.BuffMsg.GetData();
			}
			catch (Exception ex1)
			{
				// If reading the accumulated body throws, an empty body is delivered rather than
				// skipping the event.
				_rxStatus.Ct2CurrMsg.Body = new byte[0];
			}

			if (_ct2hnd != null)
			{
				// The false flag marks a message closed by timeout, as opposed to DecodeMessage,
				// which passes true when a terminator completes it.
				_ct2hnd.OnMessageReceived(this, new MessageTransmissionEventArgs(false, _rxStatus.Ct2CurrMsg.GetCopy()));
			}
			// Further bytes are ignored until the next SOH restarts reception.
			_rxStatus.CurrentRxTask = RXTask.WaitNewMessage;
		}
	}
	
	
	/*----------------------- Class Variables ----------------------- */
	List<HighRateMessage> _hrm = new ArrayList<HighRateMessage>();
	
	
	
	/**
	 * Outbound byte sink; while it is null nothing is written, so SendMessage only ever times out.
	 */
	IProtocolData _sender;

	public void DateSenderSet(IProtocolData sender)
	{
		_sender = sender;
	}

	/**
	 * Entries are appended and never removed; a duplicate triple only makes the match loop in
	 * DecodePacket stop sooner.
	 */
	public void HighRateMessageAdd(short source, byte command, byte subCommand)
	{
		HighRateMessage hrm = new HighRateMessage();
		hrm.Source = source;
		hrm.Command = command;
		hrm.SubCommand = subCommand;
		_hrm.add(hrm);
	}
	
	
	/**
	 * When false, every incoming byte is dropped, ACK and NACK included, so a send in progress
	 * cannot complete.
	 */
	private boolean _parserEn = true;
	private IComTax2Handler _ct2hnd;

	
	/**
	 * Maps a byte value 0..255 to its two uppercase hex ASCII characters, for example 0xA5 to
	 * 'A','5'.
	 */
	private byte[][] byte2ct = ArrayInitializer();
	/**
	 * Indexed by the ASCII codes of two hex characters and returns the byte they form; the table
	 * only spans codes 0..70, and codes that are not 0-9 or A-F count as nibble 0.
	 */
	private byte[][] ct2byte = ArrayInitializer2();

	OnLineLRCEvaluator _lrcEvalTx = new OnLineLRCEvaluator();
	
	private RXStatus _rxStatus = new RXStatus();

	private ITimerExTick _tmrList = new TmrRxTick();

	/**
	 * Reused out-parameter: DecodePacket sets it to false when the decoded packet must not be
	 * ACKed.
	 */
	RefBoolean _sendAck = new RefBoolean();
	private ILoggerHandler _hndLog;

	private short _source;
	private SubProtocols _protSub;
	private int _txTimeOut;
	private int _txMaxRetry;
	private int _rxTimeOut;
	private int _txPacketSize;

	byte tempCt2eval[]; 
	
	/**
	 * Guards a whole message in SendMessage, so only one message is sent at a time.
	 */
	private ManualResetEvent _mreSendStart = new ManualResetEvent(true);
	private ManualResetEvent _mreSendWait = new ManualResetEvent(true);

	private TXStatus _sendObj = new TXStatus();

	private Object _lckMsg = new Object();
	/**
	 * Taken around every write to _sender, so an ACK from the receive path is never written in the
	 * middle of an outgoing packet.
	 */
	private Object _lckPacket = new Object();
	

	private static final byte[] SOH = {(byte) 0x01};
	private static final byte[] EOP = {(byte) 0x03 };
	private static final byte[] EOT = {(byte) 0x04 };
	private static final byte[] ACK = {(byte) 0x06 };
	private static final byte[] NACK = {(byte) 0x15 };

	/**
	 * Signalled by ReceivedACK/ReceivedNACK; SendMessage resets it before each attempt and reads
	 * the outcome back from Tag.
	 */
	private ManualResetEvent _mreTx = new ManualResetEvent(false);

	
	/**
	 * Sequence number written into each outgoing packet, kept across messages and wrapped from 7
	 * back to 0, matching the receiver's wrap rule.
	 */
	private byte PacketCounterTX = 0;


	/**
	 * Restarted on SOH and after each accepted packet ended by 0x03, disabled when a message
	 * completes or is abandoned; its tick runs TmrRxTick.
	 */
	private TimerEx _tmrRxTimeOut;

	/* ----------------------- Constructor --------------*/
	public ComTax2Parser(ILoggerHandler hndlog)
	{
		// Defaults: source is the PC device, binary sub-protocol, transmit timeout 700, 2 retries,
		// receive timeout 1000, 200 message bytes per packet.
		_hndLog = hndlog;
		_source =  DestinationDevices.PC.getValue();
		_protSub = SubProtocols.Ct2Binary;
		_txTimeOut = 700;
		_txMaxRetry = 2;
		_rxTimeOut = 1000;
		_txPacketSize = 200;
		_tmrRxTimeOut = new TimerEx();
		_tmrRxTimeOut.TickListenerAdd(_tmrList);
	}


	/**
	 * Same setup as the default constructor, with every transmission parameter supplied and the
	 * source address taken from a device value.
	 */
	public ComTax2Parser(ILoggerHandler hndlog, SubProtocols subProtocol, int packetTimeout, int packetRetry, int rxTimeOut, int packetSize, DestinationDevices Org)
	{
		_hndLog = hndlog;
		_source = Org.getValue();
		_protSub = subProtocol;
		_txTimeOut = packetTimeout;
		_txMaxRetry = packetRetry;
		_rxTimeOut = rxTimeOut;
		_txPacketSize = packetSize;
		_tmrRxTimeOut = new TimerEx();
		_tmrRxTimeOut.TickListenerAdd(_tmrList);
	}
	
	/**
	 * Variant taking the raw 16-bit source address; only packets whose destination equals it are
	 * accepted.
	 */
	public ComTax2Parser(ILoggerHandler hndlog, SubProtocols subProtocol, int packetTimeout, int packetRetry, int rxTimeOut, int packetSize, short source)
	{
		_hndLog = hndlog;
		_source = source;
		_protSub = subProtocol;
		_txTimeOut = packetTimeout;
		_txMaxRetry = packetRetry;
		_rxTimeOut = rxTimeOut;
		_txPacketSize = packetSize;
		_tmrRxTimeOut = new TimerEx();
		_tmrRxTimeOut.TickListenerAdd(_tmrList);
	}
	
	/**
	 * Widens a signed byte to 0..255 so it can index byte2ct; for example (byte)0xA5 is -91 and
	 * becomes 165.
	 */
	private static int Unsigned2Int(byte value){
		return ((int)value)&0xFF;  
	  
	}
	
	public static byte[][] ArrayInitializer(){

		byte[][] tmp;

		byte[] hexChar = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37,0x38,0x39,0x41,0x42,0x43,0x44,0x45,0x46};
		
		tmp = new byte[256][];
		for (int i=0; i<256; ++i) {
			byte[] value = new byte[2];
			// High nibble selects the first character: 165/16 = 10 gives 'A', 165%16 = 5 gives
			// '5'.
			value[0] = hexChar[i/16];
			value[1]  = hexChar[(i%16)];
			tmp[i]= value;
		}	 
	 
	 
	 return tmp;
	}
	
	private byte[] ComTax2ValueEncode(byte idx){
		return byte2ct[idx];
	}
	
	public static byte[][] ArrayInitializer2(){

		byte[][] tmp;
		int zeroValue = (int)'0';
		
		tmp = new byte[71 ][71 ];
		
		for (int i=0; i<71; i++) {
			byte value =0;
			if (i>=48 && i<=57){
				value = (byte)(i-zeroValue);
			}else{
				if (i>=65 && i <=70){
					value = (byte)(i-65+0x0A);
				}
			}
			// The high nibble is shifted into place before the inner loop ORs in the low one, so
			// tmp['A']['5'] = 0xA0 | 0x05 = 0xA5.
			value = (byte) (value<<4);
			for (int j=0; j<71; j++) {
				byte value2=0;
				if (j>=48 && j<=57){
					value2 = (byte)(j-zeroValue);
				}else{
					if (j>=65 && j <=70){
						value2 = (byte)(j-65+0x0A);
					}
				}
				tmp[i][j]= (byte)(value | value2);
			}
		}	 
	 
	 return tmp;
   }

	private byte ComTax2ValueDecode( byte[] src, int i)
	{
		// Array indices come straight from the received characters, so a byte above 70 or a
		// negative byte throws; DecodePacket's catch turns that into a rejected packet.
		return (ct2byte[src[i ]][  src[i + 1 ]]);
	}

	private void ComTax2ValueEncode(byte source , byte[] dest, int i)
	{
		// Unsigned2Int keeps negative bytes (values 128..255) from indexing below zero.
		tempCt2eval = byte2ct[Unsigned2Int(source)];
		dest[ i ] = tempCt2eval[0];
		dest[ i + 1 ] = tempCt2eval[1];
	}

	private byte[] DecodeCt2BisPacket(byte[] rx)
	{
		byte temp;
		ByteAccumulator ba = new ByteAccumulator(rx.length * 2);

		boolean trig = false;
		// Body starts at index 15, after STX and seven header bytes of two hex characters each,
		// and stops before the two hex LRC characters at the end.
		for (int i = 15; i < rx.length - 2; i++)
		{
			int val = ((int)rx[i]) & 0xff;

			if ((val == 0x10 && trig == false))
			{
				trig = true;
			}
			else if (trig)
			{
				// An escaped byte was sent as value + 0x20, so 0x10 0x23 gives back 0x03.
				temp = (byte) (val - 32) ;
				ba.Add(temp) ;
				trig = false;
			}
			else
			{
				ba.Add(rx[i]);
			}
		}
		return ba.GetData();
	}

	private byte[] DecodeCt2StdPacket(byte[] rx)
	{
		// 17 = 15 header characters + 2 LRC characters, and each body byte takes two characters; a
		// 21-byte packet holds (21 - 17) / 2 = 2 body bytes.
		int count = (rx.length - 17) / 2;
		byte[] buffer = new byte[count];

		for (int i = 0; i < count; i++)
		{
			buffer[i] = ComTax2ValueDecode( rx , 15 + i * 2);
		}
		return buffer;
	}
	
	/**
	 * Closes a message completed by a terminator and delivers it with the flag true; the receive
	 * state is changed by the caller.
	 */
	private void DecodeMessage()
	{

		_rxStatus.Ct2CurrMsg.Body = _rxStatus.BuffMsg.GetData();
		if (_ct2hnd != null)
		{
			_ct2hnd.OnMessageReceived(this, new MessageTransmissionEventArgs(true, _rxStatus.Ct2CurrMsg.GetCopy()));
		}
	}

	/**
	 * Returns 0 for a rejected packet (bad LRC, wrong sequence or decode exception), 1 when
	 * accepted and appended to the message, 2 when addressed to another device, 3 for a repeat of
	 * the last packet number.
	 */
	private byte DecodePacket(RefBoolean ackPckt)
	{
		byte commandSub = 0x00;
		short src = 0x00;
		short dst = 0x00;
		byte commandPri  = 0x00;
		boolean is_bis = false;
		byte rx_packetCNT = 0;

		byte[] rx = null;
		byte returnValue = 0x00;
		
		try
		{
			// The buffer holds STX, the hex header, the body and the two LRC characters; the 0x03
			// or 0x04 terminator is never stored in it.
			rx = _rxStatus.BuffPacket.GetData();
			_rxStatus.Ct2CurrPacket.Reset();

			byte lrc_c = OnLineLRCEvaluator.EvaluateLRC(rx, 0, rx.length - 2);
			byte lrc_p = ComTax2ValueDecode(rx, rx.length - 2);
			if (lrc_c != lrc_p)
			{
				RaiseLogError(  new Exception("06 Wrong Lrc"), Byte.toString(lrc_c) + "|" + rx.length);
				returnValue =  0x00;
				src = 00;
				dst = 00;
				commandPri = 0;
				commandSub = 0;

			}
			else
			{
				// Addresses are little-endian: low byte at characters 1-2, high byte at 3-4;
				// "34","12" yields 0x1234, and & 0xFF stops the low byte from sign-extending.
				src = (short)((ComTax2ValueDecode( rx , 1) & 0xFF) | (ComTax2ValueDecode( rx , 3)<<8));
				dst = (short)((ComTax2ValueDecode( rx , 5) & 0xFF) | (ComTax2ValueDecode( rx , 7)<<8)); 
				commandPri = ComTax2ValueDecode( rx , 9);

				// Bit 0x80 of the command marks a binary-encoded packet, as set by
				// EncodeMessage0x01, and is cleared before the command is reported.
				if ((commandPri & 0x80) == 0x80)
				{
					commandPri &= 0x7F;
					is_bis = true;
				}
				else
				{
					is_bis = false;
				}
				commandSub = ComTax2ValueDecode( rx , 11);
				rx_packetCNT = ComTax2ValueDecode( rx , 13);				  
					  	
					  	

				if (dst != _source)
				{
					returnValue = (byte) 2;// packet addressed to another device
				}
				else { 
					// The first packet of a message is accepted with any counter; later ones must
					// follow the previous one, with 7 wrapping to 0 (previous 7, received 0 is
					// accepted; previous 2, received 5 is rejected).
					if ((_rxStatus.BuffMsg.Index() == 0) || ((_rxStatus.PacketCounterRX + 1 == rx_packetCNT)||(_rxStatus.PacketCounterRX == 7 && rx_packetCNT == 0)))
					{
						byte[] tmp; 
						_rxStatus.PacketCounterRX = rx_packetCNT;
						  	
						if (is_bis == false)
						{
							// build standard packet
							tmp = DecodeCt2StdPacket(rx);
							for(int i=0; i < tmp.length; i++){
								_rxStatus.BuffMsg.Add(tmp[i]);	 
							}	  
						}
						else
						{
							// build bis packet
							tmp = DecodeCt2BisPacket(rx);
							_rxStatus.BuffMsg.Add(tmp);
						}
						  	
						returnValue = 1;
					}
					else
					{
						//controllo packet duplicati
						if (_rxStatus.PacketCounterRX == rx_packetCNT)
						{
							RaiseLogError(  new Exception("08 Duplicate Packet"), " ");
							returnValue = 3;
						}
						else
						{
							RaiseLogError(  new Exception("05 Wrong Packet number"), " ");
							returnValue = 0;
						}

					}
				}					 
			}

			// Packets for other devices raise no event; every other outcome records the packet and
			// reports it.
			if (returnValue != 2)
			{
				_rxStatus.Ct2CurrPacket.Body = rx;
				_rxStatus.Ct2CurrPacket.CommandArray = new byte[]{commandPri, commandSub};
				_rxStatus.Ct2CurrPacket.Source = src;
				_rxStatus.Ct2CurrPacket.Destination = dst;
				// notify rejected packets
				if (returnValue == 0 || returnValue == 3)
				{
					if (_ct2hnd != null)
					{
						// Rejected packets are reported with accepted=false and a total of -1,
						// using the message's current command array.
						_ct2hnd.OnPacketRx(this, new TxRxPacketEventArgs(false, _rxStatus.Ct2CurrMsg.CommandArray, rx, src, _rxStatus.PacketCounterMsg, -1));
					}
				}
			}

			if (returnValue == 1)
			{
				_rxStatus.Ct2CurrMsg.CommandArray = new byte[]{_rxStatus.Ct2CurrPacket.Ct2CommandGet(), _rxStatus.Ct2CurrPacket.Ct2SubCommandGet()};
				_rxStatus.Ct2CurrMsg.Source = _rxStatus.Ct2CurrPacket.Source;
				_rxStatus.Ct2CurrMsg.Destination = _rxStatus.Ct2CurrPacket.Destination;
				if (_ct2hnd != null)
				{
					_ct2hnd.OnPacketRx(this, new TxRxPacketEventArgs(true, _rxStatus.Ct2CurrMsg.CommandArray, rx, src, _rxStatus.PacketCounterMsg, -1));
				}
				// Counts accepted packets of the current message; SOH resets it to 0.
				_rxStatus.PacketCounterMsg++;
			}
		}
		catch (Exception ex)
		{
			if (rx != null){
				RaiseLogError(  ex, "Decoding Packet " + rx.length);
			}else{
				RaiseLogError(  ex, "Decoding Packet [null]");
			}
			returnValue = 0;
		}
		// ACK is wanted by default and withheld only for an accepted packet matching a high-rate
		// entry.
		ackPckt.V=true;
		if (returnValue == 1)
		{
			
			if (_hrm.size() > 0)
			{
				for (int i = 0; i < _hrm.size(); i++)
				{
					if (_hrm.get(i).Check(src, commandPri, commandSub))
					{
						ackPckt.V=false;
						return returnValue;
					}
				}
			}
		}

		return returnValue;
	}

	/**
	 * Selects the encoder for the sub-protocol; any other value yields no packets (null).
	 */
	private Queue<byte[]> EncodeMessage(byte[] command, byte[] message, short dst, short src, SubProtocols sub)
	{
		switch (sub)
		{
			case Ct2Standard:
				return EncodeMessage0x00(command, message, dst, src);
			case Ct2Binary:
				return EncodeMessage0x01(command, message, dst, src);
			default:
				return null;
		}
	}

	private Queue<byte[]> EncodeMessage0x00(byte[] command, byte[] message, short dst, short src)
	{
			byte[] rx;
			int packetLen = 0;
			// Packet count and size of the last one: with 200 bytes per packet, 450 bytes give 3
			// packets with 50 in the last; 400 bytes give 2 full packets; an empty message gives
			// one packet with no body.
			int packetsCount = (message.length / _txPacketSize) + 1;
			int lastPacketLen = message.length % _txPacketSize;

			// a message that exactly fills its packets needs no extra empty packet
			if (lastPacketLen == 0 && packetsCount > 1)
			{
				packetsCount--;
				lastPacketLen = _txPacketSize;
			}

			Queue<byte[]> ret = new LinkedList<byte[]>();

			for (int i = 0; i < packetsCount; i++)
			{
				if (i > 0 && i == packetsCount - 1 && lastPacketLen == 0)
				{
					break;
				}

				
				if (i == packetsCount - 1)
				{
					packetLen = lastPacketLen;
					// Size is 1 STX + 14 header characters + 2 per body byte + 2 LRC characters +
					// 1 terminator = 18 + 2 × body length.
					rx = new byte[18 + packetLen * 2];
				}
				else
				{
					packetLen = _txPacketSize;
					rx = new byte[18 + packetLen * 2];
				}

				rx[0] = 0x02;

				ComTax2ValueEncode((byte) (src & 0xFF), rx, 1);
				ComTax2ValueEncode((byte) (src >> 8), rx, 3);
				ComTax2ValueEncode((byte) (dst & 0xFF), rx, 5);
				ComTax2ValueEncode((byte) (dst >> 8), rx, 7);
				ComTax2ValueEncode(command[0], rx, 9);
				ComTax2ValueEncode(command[1], rx, 11);
				ComTax2ValueEncode(PacketCounterTX, rx, 13);
				
				PacketCounterTX++;
				  	
				if (PacketCounterTX > 7)
				{
					PacketCounterTX = 0;
				}
				  	
				// Stops once the packet's body space is filled, so x runs over 0 .. packetLen-1
				// and reads message[i * _txPacketSize + x].
				for (int x = 0; x < _txPacketSize * (i+1); x++)
				{
					if (rx.length <= 18 + x * 2)
					{
						break;  
					}
					  	
					ComTax2ValueEncode(message[i * _txPacketSize + x], rx, 15 + x * 2);
				}
				  	
				// The LRC covers everything before its own two characters, as the receiver
				// computes it over the buffer without LRC and terminator.
				ComTax2ValueEncode(OnLineLRCEvaluator.EvaluateLRC(rx, 0, rx.length - 3), rx, rx.length - 3);
				  	
				// Every standard packet ends with 0x03; SendMessage sends EOT on its own after the
				// last packet is ACKed.
				rx[rx.length - 1] =  0x03; 
				ret.add(rx);
			}


			return ret;
	}

	private Queue<byte[]> EncodeMessage0x01(byte[] command, byte[] message, short dst, short src)
	{
		int packetsCount = (message.length /_txPacketSize) + 1;
		int lastPacketLen = message.length %_txPacketSize;
	  	
		// a message that exactly fills its packets needs no extra empty packet
		if (lastPacketLen == 0 && packetsCount > 1)
		{
			packetsCount--;
			lastPacketLen = _txPacketSize;
		}

		Queue<byte[]> ret = new LinkedList<byte[]>();

		for (int i = 0; i < packetsCount; i++)
		{
			if (i > 0 && i == packetsCount - 1 && lastPacketLen == 0)
			{
				break;
			}
			_lrcEvalTx.ResetEvaluator();
			// Size is only a starting capacity, since escaping can double body bytes.
			ByteAccumulator rx = new ByteAccumulator(18 + _txPacketSize * 2);

			rx.Add((byte) 0x02);
			// The LRC is built one byte at a time, over the same bytes the receiver checks: STX,
			// header characters and the escaped body.
			_lrcEvalTx.LRCEvalStep((byte) 0x02);

			int aa = (Unsigned2Int((byte) (src & 0xFF)));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			aa = (Unsigned2Int((byte) (src >> 8)));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			aa = (Unsigned2Int((byte) (dst & 0xFF)));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			aa = (Unsigned2Int((byte) (dst >> 8)));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			// Setting 0x80 on the command tells the receiver to unescape the body instead of
			// hex-decoding it.
			aa = (Unsigned2Int((byte) ((command[0] | 0x80) & 0xFF)));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			aa = (Unsigned2Int(command[1]));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);

			aa = (Unsigned2Int(PacketCounterTX));
			rx.Add(byte2ct[aa]);
			_lrcEvalTx.LRCEvalStep(byte2ct[aa]);


			PacketCounterTX++;

			if (PacketCounterTX > 7)
			{
				PacketCounterTX = 0;
			}

			// Walks the absolute message indices of packet i and skips those past the end, so the
			// last packet carries only the remaining bytes.
			for (int x = i * _txPacketSize; x < _txPacketSize * (i+1); x++)
			{
				if (message.length > x)
				{
					// control characters are escaped with 0x10 and shifted by 0x20
					if (message[x] == 0x01 || message[x] == 0x02 || message[x] == 0x03 || message[x] == 0x04 
							 || message[x] == 0x06 || message[x] == 0x15 || message[x] == 0x10 || message[x] == 0x11
							 || message[x] == 0x13 || message[x] == 0x0D || message[x] == 0x0C
							 || message[x] == 0x0A || message[x] == 0x0E || message[x] == 0x1B)
					{
						rx.Add((byte) 0x10);
						_lrcEvalTx.LRCEvalStep((byte) 0x10);

						rx.Add((byte) (message[x] + 0x20));
						_lrcEvalTx.LRCEvalStep((byte) (message[x] + 0x20));
					}
					else
					{
						rx.Add(message[x]);
						_lrcEvalTx.LRCEvalStep(message[x]);
					}
				}
			}

			aa = Unsigned2Int(_lrcEvalTx.LRC());
			// The LRC is written as two hex characters even in binary mode, which the receiver
			// decodes with ct2byte.
			rx.Add(byte2ct[aa]);

			// last packet ends with 0x04, the others with 0x03
			if (i == packetsCount - 1)
			{
				// 0x04 makes the receiver decode this packet and close the message in one step, so
				// binary mode sends no separate EOT.
				rx.Add((byte) 0x04);

			}
			else
			{
				rx.Add((byte) 0x03);
			}
			
			ret.add(rx.GetData());

		}

		return ret;
	}

	/**
	 * Logs through the handler at level 6 with tag "CT2P"; nothing happens without a handler.
	 */
	private void RaiseLogError(Exception ex, String line)
	{
		if (_hndLog != null)
		{
			_hndLog.Log(new LogEventArgs(6, "CT2P", line, this, ex));
		}
	}

	/**
	 * set(true) or set(false) wakes SendMessage and carries the outcome it reads back from Tag.
	 */
	private void ReceivedACK()
	{
		_mreTx.set( true);
	}

	private void ReceivedNACK()
	{
		_mreTx.set(false);
	}

	private void SendACK()
	{
		synchronized (_lckPacket)
		{
			if (_sender != null)
			{
				_sender.SendData(ACK);
			}
		}
	}

	public void ComTax2HandlerSet( IComTax2Handler h)
	{
		_ct2hnd = h;
	}

	/**
	 * Receive state machine: SOH starts a message, 0x02 starts a packet only while waiting for
	 * one, 0x03/0x04 end a packet, and other bytes are buffered only while a packet is being
	 * received.
	 */
	public void NewByteReceived(byte data)
	{
		if (!_parserEn)
		{
			return;
		}

		if (data == SOH[0])
		{
			//ricevuto inizio comunicazione
			//reset degli oggetti di ricezione;
			_rxStatus.BuffMsg.Reset();
			_rxStatus.BuffPacket.Reset();
			_rxStatus.Ct2CurrMsg.Reset();
			_rxStatus.Ct2CurrPacket.Reset();

			// 0xFF is not a valid counter value; the empty message buffer lets the first packet
			// through whatever its number.
			_rxStatus.PacketCounterRX = (byte) 0xFF;
			_rxStatus.LastCharEscape = false;
			_rxStatus.PacketCounterMsg = 0;
			_rxStatus.CurrentRxTask = RXTask.WaitPacket;
			_tmrRxTimeOut.Change(_rxTimeOut);

			

		}
		else
		{
				if (data == 0x02)
				{
					// STX outside WaitPacket means a packet started without SOH or a new STX came
					// mid-packet; reception is abandoned until the next SOH.
					if (_rxStatus.CurrentRxTask != RXTask.WaitPacket)
					{
						_rxStatus.CurrentRxTask = RXTask.WaitNewMessage;
						_tmrRxTimeOut.Disable();
					}
					else
					{
						_rxStatus.BuffPacket.Reset();
						_rxStatus.Ct2CurrPacket.Reset();
						_rxStatus.BuffPacket.Add( (byte) 0x02);
						_rxStatus.LastCharEscape = false;
						_rxStatus.CurrentRxTask = RXTask.ReceivingData;
					}

				}
				else
				{
					if (data == (byte) 0x03)
					{
						if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
						{
							// Packet in progress: decode it. When ACK is not sent (duplicate or
							// error), the sender times out and resends.
							switch (DecodePacket( _sendAck))
							{
								// send ACK to the sender and wait for other packets of the same message
								case 1:
									if (_sendAck.V)
									{
										SendACK();
									}
									_rxStatus.CurrentRxTask = RXTask.WaitPacket;
									_tmrRxTimeOut.Change(_rxTimeOut);
									break;

								// packet addressed to another device
								case 2:
									_rxStatus.CurrentRxTask = RXTask.WaitNewMessage;
									_tmrRxTimeOut.Disable();
									break;
								
								//duplicate packet do nothing
								case 3:
									// The timeout is not restarted here, so a repeat alone does
									// not extend reception.
									_rxStatus.CurrentRxTask = RXTask.WaitPacket;
									break;
									
								//exit the receiver because of an error
								default:
									_rxStatus.CurrentRxTask = RXTask.WaitPacket;
									break;

							}
						}

					}
					else
					{
						if (data == (byte) 0x04)
						{
							// execute if after the 0x03 the task has not changed
							if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
							{
								switch (DecodePacket( _sendAck))
								{
									// send ACK to the sender and complete the message
									case 1:
										if (_sendAck.V)
										{
											SendACK();
										}
										_rxStatus.CurrentRxTask = RXTask.WaitPacket;
										break;

									// packet addressed to another device
									case 2:
										_rxStatus.CurrentRxTask = RXTask.WaitNewMessage;
										_tmrRxTimeOut.Disable();
										break;

									//duplicate packet, complete the message
									case 3:
										_rxStatus.CurrentRxTask = RXTask.WaitPacket;
										break;
									
									//exit the receiver because of an error
									default:
										_rxStatus.CurrentRxTask = RXTask.WaitPacket;
										// A rejected last packet leaves the message open, so the
										// resent packet or the receive timeout decides its fate.
										return;

								}
							}
							// execute after a 0x03 that has been imediately detected
							if (_rxStatus.CurrentRxTask == RXTask.WaitPacket)
							{
								// Reached after a good last packet, a duplicate, or an EOT after a
								// standard packet; an EOT straight after SOH delivers an empty
								// body.
								DecodeMessage();
								_rxStatus.CurrentRxTask = RXTask.WaitNewMessage;
								_tmrRxTimeOut.Disable();
							}

							
						}
						else
							if (data == ACK[0])
                            {
                                // ACK is acted on in any state and never stored in a packet.
                                ReceivedACK();
                            }
                            else
                            {
								if (data == NACK[0])
								{
									if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
									{
										_rxStatus.LastCharEscape = false;
										// 0x15 is kept as packet data while receiving, but also
										// reported as NACK to a waiting SendMessage.
										_rxStatus.BuffPacket.Add(data);
									}
									ReceivedNACK();
								}
								else
									if (data == 0x13)
									{
										  if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
										  {	  
											_rxStatus.LastCharEscape = false;
											_rxStatus.BuffPacket.Add(data);
										  }
									}
									else
									if (data == 0x11) 
									{
										  if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
										  {	  
											_rxStatus.LastCharEscape = false;
											_rxStatus.BuffPacket.Add(data);
										  }
									}								
									else
									{
										if (data == 0x10)
										{
											if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
											{
												// Escape byte is stored and DecodeCt2BisPacket
												// unescapes it later; outside a packet it is
												// dropped.
												_rxStatus.LastCharEscape = true;
												_rxStatus.BuffPacket.Add(data);
											}
										}
										else
										{
											if (_rxStatus.CurrentRxTask == RXTask.ReceivingData)
											{
												_rxStatus.BuffPacket.Add(data);
											}
										}
									}
							}
			}
				}


		}				

	}

	/**
	 * Feeds each byte through the single-byte parser; a null array or a disabled parser is
	 * ignored.
	 */
	public void NewByteReceived(byte[] dataArray)
	{
		if (dataArray != null)
		{
			if (_parserEn)
			{ 
				for (int i = 0; i < dataArray.length; i++)
				{
					NewByteReceived(dataArray[i]);
				}
			}
		}
	}

	public boolean ParserEnabledGet()
	{
		return _parserEn;
	}
	
	public void ParserEnabledSet(boolean value)
	{
		_parserEn = value;
	}

	public SubProtocols ProtocolSubCodeGet()
	{
		return _protSub;

	}

	public int RxTimeOutGet()
	{
		return _rxTimeOut;
	}

	public boolean SendMessage(byte[] command,byte[] message, DestinationDevices dst)
	{
		return SendMessage(command, message, dst.getValue());
	}
	
	/**
	 * Sends packets in order. Each is retried until ACKed, allowing _txMaxRetry + 1 attempts (3
	 * with the default 2); returns false when a packet runs out of attempts.
	 */
	public boolean SendMessage(byte[] command,byte[] message, short dst)
	{
		synchronized (_lckMsg)
		{
			Queue<byte[]> data;
			data = EncodeMessage(command, message, dst, _source, _protSub);

			int failed_times = 0;
			_sendObj.FirstPacket = true;
			_sendObj.PacketCount = 0;
			_sendObj.TotalPackets = data.size();

			while (!data.isEmpty())
			{
				failed_times = _txMaxRetry;
				_sendObj.Data = data.remove();
				while (true)
				{
					synchronized (_lckPacket)
					{
						// Re-arms the event with outcome true before each attempt, so a NACK
						// arriving afterwards flips it to false.
						_mreTx.reset(true);
						if (_sender != null)
						{
							if (_sendObj.FirstPacket) 
							{ 
								// the first packet is preceded by SOH
								byte[]  tmpArray = new byte[_sendObj.Data.length+1];
								tmpArray[0] = SOH[0];
								Utilities.ArrayCopy(_sendObj.Data, 0, tmpArray, 1, _sendObj.Data.length); 							
								_sender.SendData(tmpArray);
							}
							else
							{
								_sender.SendData(_sendObj.Data);
							}
						}
					}
							

					// Success needs both the wake-up in time and an ACK outcome; a NACK arriving
					// in time falls through to the retry branch.
					if (_mreTx.waitOne(_txTimeOut) && _mreTx.Tag.equals( true ))
					{
						_sendObj.FirstPacket = false;
						if (_ct2hnd != null)
						{
							_ct2hnd.OnPacketTx(this, new TxRxPacketEventArgs(true, command, message, dst, _sendObj.PacketCount, _sendObj.TotalPackets));
						}
						_sendObj.PacketCount = _sendObj.PacketCount + 1;
						break;
					}
					else
					{
						// Outcome still true means a timeout with no NACK; an extra 0x03 is sent
						// and the sender waits up to 300 before retrying.
						if (_mreTx.Tag.equals(true) )
						{
							_mreTx.reset(true);
							synchronized (_lckPacket)
							{
								if (_sender != null)
								{
									_sender.SendData(EOP);
								}
							}
							_mreTx.waitOne(300);
						}
						failed_times--;
						if (_ct2hnd != null)
						{
							_ct2hnd.OnPacketTx(this, new TxRxPacketEventArgs(false, command, message, dst, _sendObj.PacketCount, _sendObj.TotalPackets));
						}
						// failed_times starts at _txMaxRetry and goes below zero only after the
						// last allowed attempt fails.
						if (failed_times < 0)
						{
							break;
						}
					}
				}
				if (failed_times < 0)
				{
					break;
				}
			}
			if (failed_times < 0)
			{
				return false;
			}
			else
			{
				// Standard packets all end with 0x03, so EOT is needed to make the receiver close
				// the message.
				if (_protSub == SubProtocols.Ct2Standard)
                {
					synchronized (_lckPacket)
					{
						if (_sender != null)
						{
							_sender.SendData(EOT);
						}
					}
				}
				return true;
			}
		}
	}	

	public short SourceGet()
	{
		return _source;
	}

	public int TxMaxRetryGet()
	{
		return _txMaxRetry;
	}

	/**
	 * Message bytes per packet before encoding; with hex encoding each packet carries twice this
	 * many body characters.
	 */
	public int TxPacketSize()
	{
		return _txPacketSize;
	}

	public int TxTimeOutGet()
	{
		return _txTimeOut;
	}


}
