/*
 * Runs the control channel of the ComTax6 protocol: it decodes incoming control messages and
 * builds the outgoing ones. OnMessageReceived picks a message by the command byte at raw index 7.
 * NACK and ABORT go to _ct6m; channel-list and reservation-status replies go first to
 * AnswerReceived under a tag, then to every registered listener. The Send methods wrap inner
 * message classes in queue handlers, either fire-and-forget, waiting for an ACK, or blocking until
 * the reply carrying the matching tag arrives. The inner classes are non-static, so each needs an
 * enclosing instance to stamp its messages with this channel's type.
 */
package com.gardaria.protocols.ComTax6;

import android.util.Log;

import com.gardaria.protocols.ComTax6.CTRL.KeepAliveFlags;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageFormatter;

public class ComTax6ChannelCTRL extends ComTax6ChannelSubProtocol {
	
	/**
	 * Tags that link a blocking request to its reply: the WaitResult methods pass one to
	 * MessageEnqueueAndWaitAnswer, and OnMessageReceived passes the same constant to
	 * AnswerReceived when that reply type arrives.
	 */
	static final String CtrlAvailableChannelList_TAG="CH000_CHLIST";
	static final String CtrlChannelReservationStatus_TAG="CH000_CHLRES";
	
    /**
     * Command codes that OnMessageReceived compares with rawData[7], and that the inner message
     * classes return from CMD().
     */
    static final byte CMD_ACK = (byte)0x00;
    static final byte CMD_NACK = (byte)0x01;
    static final byte CMD_ABORT = (byte)0x02;
    static final byte CMD_AVAILABLECHREQ = (byte)0x03;
    static final byte CMD_AVAILABLECHLIST = (byte)0x04;
    static final byte CMD_OPENCHANNEL = (byte)0x05;
    static final byte CMD_CLOSECHANNEL = (byte)0x06;
    static final byte CMD_KEEPALIVE = (byte)0x07;
    static final byte CMD_RESERVATION_SET = (byte)0x08;
    static final byte CMD_RESERVATION_ASK = (byte)0x09;
    static final byte CMD_RESERVATION_STATUS = (byte)0x0A;
    
    /**
     * Reason codes carried in the last body byte of a NACK or ABORT and returned by Reason().
     */
    public static final byte CtrlNACKABORT_CHANNELCLOSED= (byte)0x01;
    public static final byte CtrlNACKABORT_BODYCRCWRONG= (byte)0x02;
    public static final byte CtrlNACKABORT_MULTIPACKETWRONGSEQUENCE= (byte)0x03;
    public static final byte CtrlNACKABORT_TIMEOUT_RECEIVING_PACKET= (byte)0x04;
    public static final byte CtrlNACKABORT_MESSAGE_NOT_SUPPORTED= (byte)0x05;
    
    public interface IComTax6ChannelCTRLListener {
    	void OnAvailableChannelListReceived(Object sender, CtrlAvailableChannelList ctrlAvailableChannelList);
    	void OnChannelReservationStatusReceived(Object sender, CtrlChannelReservationStatus ctrlChannelReservationStatus);
    }
    
    /**
     * A plain ArrayList with no locking: the same listener added twice is called twice. Adding or
     * removing listeners while a Fire loop is iterating makes that loop's iterator throw
     * ConcurrentModificationException, which the per-callback catch does not cover.
     */
    private List<IComTax6ChannelCTRLListener> _evList=new ArrayList<IComTax6ChannelCTRLListener>();
    
    /**
     * Adiciona um callback de notificação de eventos deste canal de controle
     * @param listener
     */
    public void ComTax6ChannelCTRLListenerAdd(IComTax6ChannelCTRLListener listener)
	{
    	// Duplicates are not checked, so repeated registration means repeated notification.
    	_evList.add(listener);
	}

    /**
     * Remove uma classe de callback da lista de controladores de callback
     * @param listener
     */
    public void ComTax6ChannelCTRLListenerRemove(IComTax6ChannelCTRLListener listener)
	{
    	// List.remove drops only the first occurrence, so a listener added twice needs two
    	// removals.
    	_evList.remove(listener);
	}
        
	/**
	 * Inner message constructors pass this value to SetupArray, so every message built here is
	 * marked as a control-channel message.
	 */
	@Override
	public ComTax6ChannelEnum ChannelTypeGet() {
		return ComTax6ChannelEnum.CTRL;
	}

	@Override
	public void OnMessageReceived(ComTax6MessageBase msg) {
		// Any command not listed below, such as ACK, KEEPALIVE or OPENCHANNEL, falls through the
		// switch and is ignored. A raw array shorter than 8 bytes throws
		// ArrayIndexOutOfBoundsException here.
		byte[] rawData=msg._rawData;
		switch(rawData[7])
		{
			case CMD_NACK:
             	CtrlNACK nack = new CtrlNACK(rawData);

                //broadCast nack
                _ct6m.RxNack(nack);
                break;
			case CMD_ABORT:
				CtrlABORT abort = new CtrlABORT(rawData);
				
				//broadCast abort
                _ct6m.RxAbort(abort);
				break;
			case CMD_AVAILABLECHLIST:
				CtrlAvailableChannelList availableList=new CtrlAvailableChannelList(rawData);
                // The waiting request is handed its answer before the listeners run, so a blocked
                // WaitResult caller is released even if listener code is slow.
                AnswerReceived(CtrlAvailableChannelList_TAG, availableList);
                OnChannelsStatusReceivedFire(this, availableList);
                break;
			case CMD_RESERVATION_STATUS:
				CtrlChannelReservationStatus reservationStatus=new CtrlChannelReservationStatus(msg._rawData);
				// Same order as the channel list: the blocked caller gets the status first, then
				// the listeners.
				AnswerReceived(CtrlChannelReservationStatus_TAG, reservationStatus);
				OnChannelReservationStatusReceivedFire(this, reservationStatus);
		}
	}
    
    private void OnChannelsStatusReceivedFire(Object sender, CtrlAvailableChannelList ctrlAvailableChannelList)
	{
    	// Each callback runs inside its own try, so an exception in one listener is printed and
    	// the remaining listeners are still called.
    	for(IComTax6ChannelCTRLListener callback:_evList)
    	{
    		try
    		{
    			callback.OnAvailableChannelListReceived(sender, ctrlAvailableChannelList);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
	}
       
    private void OnChannelReservationStatusReceivedFire(Object sender, CtrlChannelReservationStatus ctrlChannelReservationStatus)
	{
    	// Same per-callback isolation as the channel-list notification above.
    	for(IComTax6ChannelCTRLListener callback:_evList)
    	{
    		try
    		{
    			callback.OnChannelReservationStatusReceived(sender, ctrlChannelReservationStatus);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
	}
    
	/**
	 * The ACK object keeps the given array as its _rawData, so later changes to that array show
	 * through it.
	 */
	public CtrlACK CreateACK(byte[] _rawData)
    {
    	return new CtrlACK(_rawData);
    }
    
    /**
     * Envia uma mensagem de ABORT sem dar nenhum conhecimento para quem está enviando mensagens
     * @param refMsgChannel
     * @param refMsgLastProg
     * @param reason
     */
    public void SendAbort(byte refMsgChannel, byte refMsgLastProg, byte reason)
    {
    	// The ABORT keeps only the low 7 bits of the channel byte. It has no sent callback or
    	// parameter, so the caller learns nothing about its delivery.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlABORT(refMsgChannel, refMsgLastProg, reason)), null, null),false);
    }
    
    /**
     * Responde a uma mensagem anteriormente recebida
     */
    public void SendAck(ComTax6MessageBase msg)
    {
    	// CtrlACK already extends ComTax6MessageBase, so it is handed to the queue directly
    	// instead of being wrapped in a ComTax6Message like the other messages.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new CtrlACK(msg), null, null),false);
    }
    
    /**
     * Envia um nack para esta mensagem referindo o numero do canal em que a mesma foi recebida
     * @param rawData
     * @param reason
     */
    public void SendNack(byte[] rawData, byte reason)
    {
    	// The referenced channel comes from rawData[1], masked to 7 bits, and the referenced prog
    	// byte from rawData[2] of the received frame.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlNACK(rawData,reason)), null, null),false);
    }
    
    public void SendChannelOpen(ComTax6ChannelEnum channel)
    {
    	SendChannelOpen(channel, null, null);
    }
    
    /**
     * The sent callback and its parameter are passed to the handler unchanged; the overload above
     * passes null for both.
     */
    public void SendChannelOpen(ComTax6ChannelEnum channel, IComTax6MessageSentCallback<CtrlChannelOpen> sentCallback, Object sentParam)
    {
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelOpen(channel)), sentCallback, sentParam));
    }
    
    public SendDataResult SendChannelOpenAndWaitAck(ComTax6ChannelEnum channel)
    {    	
    	// Blocks until the open request is acknowledged or the queue gives up, and reports the
    	// outcome as a SendDataResult.
    	return MessageEnqueueAndWaitAck(new ComTax6Message(new CtrlChannelOpen(channel)));
    }
    
    public void SendChannelCLoseAll()
    {
    	SendChannelCLoseAll(null, null);
    }
    
    public void SendChannelCLoseAll(IComTax6MessageSentCallback<CtrlChannelClose> sentCallback, Object sentParam)
    {
    	// CLOSEALLCHANNELS (0xFF) goes in the channel byte instead of a single channel value.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelClose(CtrlChannelClose.CLOSEALLCHANNELS)), sentCallback, sentParam));
    }
    
    public SendDataResult SendChannelCLoseAllAndWaitAck()
    {
    	return MessageEnqueueAndWaitAck(new ComTax6Message(new CtrlChannelClose(CtrlChannelClose.CLOSEALLCHANNELS)));
    }
    
    public void SendChannelCLose(ComTax6ChannelEnum channel)
    {
    	SendChannelCLose(channel, null, null);
    }
    
    public void SendChannelCLose(ComTax6ChannelEnum channel, IComTax6MessageSentCallback<CtrlChannelClose> sentCallback, Object sentParam)
    {
    	// The target is written as channel.Value(), the same byte CtrlChannelOpen writes for that
    	// enum.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelClose(channel.Value())), sentCallback, sentParam));
    }
    
    public SendDataResult SendChannelCLoseAndWaitAck(ComTax6ChannelEnum channel)
    {
    	return MessageEnqueueAndWaitAck(new ComTax6Message(new CtrlChannelClose(channel.Value())));
    }
    
    /**
     * Envia uma mensagem de keep alive com a sequencia e as flags indicadas
     * @param sequence
     * @param mask
     */
    public void SendKeepAlive(int sequence, int mask)
    {
    	// The sequence is narrowed to a short by Utilities.ToUnsigned and stored in body bytes
    	// 2–3. The flags fill the four bytes 4–7 as an int.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlKeepAlive(Utilities.ToUnsigned(sequence), mask)), null, null));
    }
    
    /**
     * Envia uma mensagem de keep alive com a sequencia e as flags indicadas
     * @param sequence
     * @param mask
     */
    public void SendKeepAlive(int sequence, KeepAliveFlags mask)
    {
    	// Converts the flag object to its int mask and delegates, so both overloads produce the
    	// same frame.
    	SendKeepAlive(sequence, mask.MaskGet());
    }
    
    /**
     * Pede a lista de canais disponiveis no dispositivo
     */
    public void SendAvailableChannelRequest()
    {
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlAvailableChannelRequest()), null, null));
    }
    
    /**
     * Envia uma mensagem para requisitar a reserva de uso de um canal
     * @param channel
     * @param timeSeconds
     */
    public void SendChannelReservationSet(byte channel, int timeSeconds)
    {
    	// Sends REQUIRERESERVATION with the duration narrowed to a short by Utilities.ToUnsigned;
    	// no reply is awaited here.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelReservationSet(channel, CtrlChannelReservationSet.REQUIRERESERVATION, Utilities.ToUnsigned(timeSeconds))), null, null));
    }
    
    /**
     * Envia a liberação da reserva de um canal
     * @param channel
     */
    public void SendChannelReservationRelease(byte channel)
    {
    	// A release sends the RELEASERESERVATION action with a duration of 0.
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelReservationSet(channel, CtrlChannelReservationSet.RELEASERESERVATION, (short)0)), null, null));
    }
    
    /**
     * Pede a situação atual da reserva de um canal
     * @param channel
     */
    public void SendChannelReservationAskStatus(byte channel)
    {
    	MessageEnqueue(new ComTax6Channel.ComTax6MessageSentHandler(new ComTax6Message(new CtrlChannelReservationAsk(channel)), null, null));
    }
    
    /**
     * Pede a situação atual da reserva de um canal e fica bloqueado esperando a resposta
     * @param channel
     * @return
     */
    public CtrlChannelReservationStatus SendChannelReservationAskStatusAndWaitResult(byte channel)
    {
		// The holder receives the reply stored under CtrlChannelReservationStatus_TAG. Its V is
		// returned as is, so the caller must handle whatever the holder contains when no status
		// arrived; the channel-list retry overload treats null as no answer.
		RefType<CtrlChannelReservationStatus> ctrlChannelReservationStatus=new RefType<CtrlChannelReservationStatus>();
		MessageEnqueueAndWaitAnswer(new ComTax6Message(new CtrlChannelReservationAsk(channel)), _packsplit, CtrlChannelReservationStatus_TAG, ctrlChannelReservationStatus);
		return ctrlChannelReservationStatus.V;
    }
    
    /**
     * Pede a lista de canais disponiveis no dispositivo com o resultado sendo gerado neste método
     * @return
     */
    public CtrlAvailableChannelList SendAvailableChannelRequestAndWaitResult()
    {
		// Same pattern as the reservation query, keyed by CtrlAvailableChannelList_TAG.
		RefType<CtrlAvailableChannelList> ctrlAvailableChannelList=new RefType<CtrlAvailableChannelList>();
		MessageEnqueueAndWaitAnswer(new ComTax6Message(new CtrlAvailableChannelRequest()), _packsplit, CtrlAvailableChannelList_TAG, ctrlAvailableChannelList);
		return ctrlAvailableChannelList.V;
    }
    
    /**
     * Pede a lista de canais disponiveis no dispositivo, esperando antes do primeiro pedido e repetindo até retrys vezes
     * @param retrys
     * @param timeoutAfterBeforeFirstAsk
     * @param timeoutBetween2Retrys
     * @return
     */
    public CtrlAvailableChannelList SendAvailableChannelRequestAndWaitResult(int retrys, int timeoutAfterBeforeFirstAsk, int timeoutBetween2Retrys)
    {
    	// Sleeps once before the first request, then makes up to retrys+1 attempts. With retrys=2
    	// there are attempts at i=0, 1 and 2, with a pause after the first two only. A negative
    	// retrys skips the loop and returns null.
    	UtilitiesAndroid.ThreadSleep(timeoutAfterBeforeFirstAsk);
    	Log.i(TAG,"SendAvailableChannelRequestAndWaitResult: start asking");

    	CtrlAvailableChannelList answer=null;
		for(int i=0;i<retrys+1;i++)
    	{
    		answer=SendAvailableChannelRequestAndWaitResult();
    		
    		Log.i(TAG,"SendAvailableChannelRequestAndWaitResult: "+(answer!=null)+" retry: "+i);
    		// The first non-null list ends the loop at once, and no further pause is taken.
    		if(answer!=null) return answer;
    		
        	// No pause follows the final attempt, so a failed run does not wait needlessly before
        	// returning.
        	if(i<retrys)
        	{
        		UtilitiesAndroid.ThreadSleep(timeoutBetween2Retrys);
        	}
    	}
		
		// Reached only when every attempt returned null, so this returns null.
		return answer;
    }

    /**
     * Pede a reserva de um canal e fica bloqueado esperando a resposta
     * @param channel
     * @param timeSeconds
     * @return
     */
    public CtrlChannelReservationStatus SendChannelReservationSetAndWaitResult(byte channel, int timeSeconds)
    {
		RefType<CtrlChannelReservationStatus> ctrlChannelReservationStatus=new RefType<CtrlChannelReservationStatus>();
		// Same request as SendChannelReservationSet, but blocks for the status reply tagged
		// CtrlChannelReservationStatus_TAG and returns the holder's value.
		MessageEnqueueAndWaitAnswer(new ComTax6Message(new CtrlChannelReservationSet(channel, CtrlChannelReservationSet.REQUIRERESERVATION, Utilities.ToUnsigned(timeSeconds))), _packsplit, CtrlChannelReservationStatus_TAG, ctrlChannelReservationStatus);
		return ctrlChannelReservationStatus.V;
    }
    
    /**
     * Maps the reservation state byte in a status reply to a named state.
     */
    public enum ChannelReservationStatusEnum
    {
    	NotReserved((byte)0x00),
    	ReservedByRequirer((byte)0x01),
    	ReservedByOther((byte)0x02);
    	
    	private byte _value;
    	private ChannelReservationStatusEnum(byte value)
    	{
    		_value=value;
    	}
    	
    	public byte Value()
    	{
    		return _value;
    	}
    	
    	/**
    	 * Linear search over the three constants; any byte without a match, for example 0x05,
    	 * falls back to NotReserved, so this never returns null.
    	 */
    	public static ChannelReservationStatusEnum Value(byte value)
    	{
    		for(ChannelReservationStatusEnum en : ChannelReservationStatusEnum.values())
    		{
    			if(en.Value()==value) return en;
    		}
    		
    		return NotReserved;
    	}
    }
    
	/**
	 * Shares CtrlNACK's body layout and accessors; only CMD() and the toString prefix differ.
	 */
	@SuppressWarnings("rawtypes")
	public class CtrlABORT extends CtrlNACK
	{
		public CtrlABORT(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public CtrlABORT(ComTax6MessageBase msg, byte reason)
	    {
	    	super(msg,reason);
	    }
		
		/**
		 * This constructor calls CtrlNACK's empty constructor implicitly, then fills the same
		 * five-byte body: channel masked to 7 bits at body index 2, prog byte at 3, reason at 4.
		 */
		public CtrlABORT(byte channel, byte prog, byte reason)
	    {
			SetupArray(5, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
			_rawData[GetBodyIndex(2)]=(byte)(channel&0x007F);
			_rawData[GetBodyIndex(3)]=prog;
			_rawData[GetBodyIndex(4)]=reason;
	    }
		
		public byte CMD() {
	    	return CMD_ABORT;
	    }
		
		public String toString()
		{
	    	// Produces "ABORT.channel.hexProg.reason", with the channel and reason printed as
	    	// signed decimal bytes.
	    	if(_rawData==null) return "INVALID";
	    	
	    	StringBuilder result=new StringBuilder();
	    	result.append("ABORT.");
	    	result.append(RefMsgChannel());
	    	result.append(".");
	    	result.append(SerializeData.ToHexString(RefMsgProg()));
	    	result.append(".");
	    	result.append(Reason());
	    		    	
	    	return result.toString();
		}
	}
	
	@SuppressWarnings({"rawtypes", "GetBodyIndex in contructor"})
	public class CtrlNACK extends ComTax6BodySubProtocol
	{
		// Builds nothing itself; CtrlABORT's three-byte constructor relies on it and then sets up
		// the array.
		public CtrlNACK()
		{
			
		}
		
		public CtrlNACK(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		// Unlike the other constructors, the channel and prog bytes are copied from the message
		// without masking.
		public CtrlNACK(ComTax6MessageBase msg, byte reason)
	    {
	    	SetupArray(5, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	_rawData[GetBodyIndex(2)]=msg.ChannelGet();
	    	_rawData[GetBodyIndex(3)]=msg.ProgByteGet();
	    	_rawData[GetBodyIndex(4)]=reason;
	    }
		
		public CtrlNACK(byte channel, byte prog, byte reason)
	    {
	    	SetupArray(5, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	_rawData[GetBodyIndex(2)]=(byte)(channel&0x007F);
	    	_rawData[GetBodyIndex(3)]=prog;
	    	_rawData[GetBodyIndex(4)]=reason;
	    }
		
		// Builds a NACK that points back to a received raw frame; here rawData is that frame, not
		// this message's own array.
		public CtrlNACK(byte[] rawData, byte reason)
	    {
	    	SetupArray(5, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	_rawData[GetBodyIndex(2)]=(byte)(rawData[1]&0x007F);
	    	_rawData[GetBodyIndex(3)]=rawData[2];
	    	_rawData[GetBodyIndex(4)]=reason;
	    }
	    
		public byte CMD() {
	    	return CMD_NACK;
	    }
	    
		public byte RefMsgChannel()
		{
			return this._rawData[GetBodyIndex(2)];
		}
		
		public byte RefMsgProgByte()
		{
			return this._rawData[GetBodyIndex(3)];
		}
		
		// Keeps only the low 6 bits of the referenced prog byte, so 0xC5 gives 5. RefMsgProgByte
		// returns the full byte with its top two bits.
		public int RefMsgProg()
		{
			return (this._rawData[GetBodyIndex(3)]&0x3F);
		}
		
	    public byte Reason()
	    {
	    	return _rawData[GetBodyIndex(4)];
	    }
	    
		public String toString()
		{
	    	if(_rawData==null) return "INVALID";
	    	
	    	StringBuilder result=new StringBuilder();
	    	result.append("NACK.");
	    	result.append(RefMsgChannel());
	    	result.append(".");
	    	result.append(SerializeData.ToHexString(RefMsgProg()));
	    	result.append(".");
	    	result.append(Reason());
	    		    	
	    	return result.toString();
		}
	}

	@SuppressWarnings("rawtypes")
	public class CtrlACK extends ComTax6MessageBase
	{
		/**
		 * A seven-byte frame built directly, with no body. Bytes 3–4 copy the referenced message's
		 * channel and prog byte, and bytes 5–6 are zeroed.
		 */
		public CtrlACK(ComTax6MessageBase msgRef)
	    {
	    	_rawData=new byte[7];
	    	_rawData[0]=(byte)31;
	    	_rawData[1]=(byte)0x00;
	    	_rawData[2]=(byte)0xC0;
	    	_rawData[3]=msgRef.ChannelGet();
	    	_rawData[4]=msgRef.ProgByteGet();
	    	_rawData[5]=0x00;
	    	_rawData[6]=0x00;
	    }
		
		public CtrlACK(byte[] rawData)
	    {
	    	_rawData=rawData;
	    }
	    
		/**
		 * An ACK has no body, so the CRC and length are reported as 0 and there is no body object.
		 */
		public short BodyCrcEval() {
			return 0;
		}
		
		public int BodyLengthRead() {
			return 0;
		}
		
		public ComTax6Body BodyObjGet() {
			return null;
		}
		
		/**
		 * Reads the fixed offsets set by the first constructor; a raw array shorter than 5 bytes
		 * would throw here.
		 */
		public byte RefMsgChannel()
		{
			return this._rawData[3];
		}
		
		public byte RefMsgProgByte()
		{
			return this._rawData[4];
		}
		
		public int RefMsgProg()
		{
			return (this._rawData[4]&0x3F);
		}
		
		public String  toString()
		{
	    	if(_rawData==null) return null;
	    	
	    	StringBuilder result=new StringBuilder();
	    	result.append("ACK.");
	    	
	    	// A first byte other than 31 makes the frame print as "INVALID".
	    	if(this._rawData[0]==31)
	    	{
	    		result.append(ChannelGet());
	    		result.append(".");
	    		result.append(ProgGet());
	    		result.append(".");
	    		result.append(RefMsgChannel());
	    		result.append(".");
	    		
	    		// Classifies the referenced prog byte by its top two bits: 11 gives "SP", 10 "PE",
	    		// 01 "PS", 00 "PK". Both sides are sign-extended, so for 0xC5 the int value
	    		// 0xFFFFFFC5 & ~0x3F equals (byte)0xC0 as -64. For 0x85, the first test fails and
	    		// the second matches -128.
	    		if((RefMsgProgByte()&(~0x3F))==(byte)0xC0)
	    		{
	    			result.append("SP.");
	    		}
	    		else{
	    			if((RefMsgProgByte()&(~0x7F))==(byte)0x80)
	    			{
	    				result.append("PE.");
	    			}
	    			else{
	    				if((RefMsgProgByte()&0x40)==0x40)
	    				{
	    					result.append("PS.");
	    				}
	    				else{
	    					result.append("PK.");
	    				}
	    			}
	    		}
	    		
	    		result.append(RefMsgProg());
	    		result.append(".");
	    		// The last two bytes are read as a short and printed in uppercase hex.
	    		result.append(SerializeData.ToHexString(SerializeData.ShortDeSer(_rawData, 5)).toUpperCase());
	    	}
	    	else{
	    		return "INVALID";
	    	}
	    	
	    	return result.toString();
		}
	}
	    
	@SuppressWarnings({"rawtypes", "GetBodyIndex in contructor"})
	public class CtrlAvailableChannelRequest extends ComTax6BodySubProtocol
	{
		public CtrlAvailableChannelRequest()
		{
			super();
			// The body holds only two bytes: a request for the channel list carries no payload
			// after what SetupArray writes.
			SetupArray(2, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
		}
		
		public CtrlAvailableChannelRequest(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public byte CMD() {
			return CMD_AVAILABLECHREQ;
	    }
	}
	
	@SuppressWarnings("rawtypes")
	public class CtrlAvailableChannelList extends ComTax6BodySubProtocol
	{
		CtrlChannelStatus[] _channels;
		
		public CtrlAvailableChannelList(byte[] rawData)
	    {
	    	super(rawData);
	    	// Each channel is a two-byte pair after the first two body bytes; a body length of 8
	    	// gives (8-2)/2 = 3 entries.
	    	int count=(BodyLengthEval()-2)/2;
	    	// A body shorter than 2 bytes would give a negative count, which is clamped to 0. The
	    	// following loop then drops trailing entries whose status byte would lie past the end
	    	// of rawData, so a truncated frame yields fewer entries instead of throwing.
	    	if(count<0) count=0;
	    	while(count>0 && GetBodyIndex(2*count+1)>=rawData.length) count--;
	    	_channels=new CtrlChannelStatus[count];
	    	for(int i=0;i<_channels.length;i++)
	    	{
	    		// Entry i reads its channel from body byte 2+2i and its status from 3+2i.
	    		_channels[i]=new CtrlChannelStatus(rawData[GetBodyIndex(2+2*i)],rawData[GetBodyIndex(2+2*i+1)]);
	    	}
	    }
		
		public byte CMD() {
			return CMD_AVAILABLECHLIST;
	    }
		
		public CtrlChannelStatus[] Channels()
		{
			return _channels;
		}
		
		/**
		 * Channel() may be null for an entry. It simply never matches, because equals is called on
		 * the argument, which must therefore not be null when any entry exists.
		 */
		public boolean HasChannel(ComTax6ChannelEnum channel)
		{
			for(int i=0;i<_channels.length;i++)
			{
				if(_channels[i]==null) continue;
				if(channel.equals(_channels[i].Channel())) return true;
			}
			
			return false;
		}
		
		/**
		 * Returns the first matching entry; a later duplicate of the same channel is never
		 * returned.
		 */
		public CtrlChannelStatus ChannelGet(ComTax6ChannelEnum channel)
		{
			for(int i=0;i<_channels.length;i++)
			{
				if(_channels[i]==null) continue;
				if(channel.equals(_channels[i].Channel())) return _channels[i];
			}
			
			return null;
		}
	}

	public class CtrlChannelStatus
	{
		byte _status;
		ComTax6ChannelEnum _channel;
		
		public CtrlChannelStatus(byte channel, byte status)
		{
			_status=status;
			_channel=ComTax6ChannelEnum.ToEnum(channel);
		}
		
		
		public ComTax6ChannelEnum Channel()
		{
			return _channel;
		}
		
		public boolean IsOpen()
		{
			// Only bit 0 of the status byte decides whether the channel counts as open.
			return (_status&(byte)0x01)==(byte)0x01;
		}
		
		public String toString()
		{
			if(_channel==null) return "null";
			
			StringBuilder result=new StringBuilder().append(_channel.name()).append(" [");
			return MessageFormatter.format(_status, "]", result);
		}
	}	
	
	public class CtrlChannelOpen extends ComTax6BodySubProtocol
	{
		public CtrlChannelOpen(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public CtrlChannelOpen(ComTax6ChannelEnum channel)
	    {
			// Body of three bytes, with the channel to open at body index 2.
			SetupArray(3, (byte)0x00, true, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
			
			_rawData[GetBodyIndex(2)]=channel.Value();
	    }

		public byte CMD() {
	    	return CMD_OPENCHANNEL;
	    }
	}
	
	public class CtrlChannelClose extends ComTax6BodySubProtocol
	{
		/**
		 * Channel value meaning every channel, used by SendChannelCLoseAll.
		 */
		public final static byte CLOSEALLCHANNELS=(byte)0xFF;
		
		public CtrlChannelClose(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public CtrlChannelClose(byte channel)
	    {
	    	SetupArray(3, (byte)0x00, true, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	
	    	_rawData[GetBodyIndex(2)]=channel;
	    }
	    
		public byte CMD() {
	    	return CMD_CLOSECHANNEL;
	    }
	}
	
	public class CtrlKeepAlive extends ComTax6BodySubProtocol
	{
		public CtrlKeepAlive(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public CtrlKeepAlive(short sequence, int flags)
	    {
	    	// Body of eight bytes: the sequence in bytes 2–3 and the flags in bytes 4–7.
	    	SetupArray(8, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	SerializeData.ShortSer(sequence, _rawData, GetBodyIndex(2));
	    	SerializeData.IntSer(flags, _rawData, GetBodyIndex(4));
	    }
	  
		public byte CMD() {
	    	return CMD_KEEPALIVE;
	    }
	}
	
	public class CtrlChannelReservationSet extends ComTax6BodySubProtocol
	{
		/**
		 * Values for the action byte at body index 3.
		 */
		public final static byte REQUIRERESERVATION=0x01;
		public final static byte RELEASERESERVATION=0x00;
		
		public CtrlChannelReservationSet(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		/**
		 * Controle de reserva de um canal.
		 *  
		 * @param channel
		 * @param action REQUIRERESERVATION or RELEASERESERVATION
		 * @param seconds reservation time
		 */
		public CtrlChannelReservationSet(byte channel, byte action, short seconds)
	    {
			// Body of six bytes: channel at 2, action at 3, and a 16-bit duration in seconds at
			// 4–5.
			SetupArray(6, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
			
			_rawData[GetBodyIndex(2)]=channel;
			_rawData[GetBodyIndex(3)]=action;
			SerializeData.ShortSer(seconds, _rawData, GetBodyIndex(4));
	    }
		
		public byte CMD() {
	    	return CMD_RESERVATION_SET;
	    }
	}
	
	public class CtrlChannelReservationAsk extends ComTax6BodySubProtocol
	{
		public CtrlChannelReservationAsk(byte[] rawData)
	    {
	    	super(rawData);
	    }
		
		public CtrlChannelReservationAsk(byte channel)
	    {
	    	// Body of three bytes, with the queried channel at body index 2.
	    	SetupArray(3, (byte)0x00, false, ComTax6ChannelCTRL.this.ChannelTypeGet().Value());
	    	_rawData[GetBodyIndex(2)]=channel;
	    }
	    
		public byte CMD() {
	    	return CMD_RESERVATION_ASK;
	    }
	}

	@SuppressWarnings("rawtypes")
	public class CtrlChannelReservationStatus extends ComTax6BodySubProtocol
	{
		CtrlChannelStatus[] _channels;
		
		public CtrlChannelReservationStatus(byte[] rawData)
	    {
	    	super(rawData);
	    }
	    
		public byte CMD() {
			return CMD_RESERVATION_STATUS;
	    }
		
		public byte Channel()
		{
			// Body index 2 holds the channel the status refers to.
			return _rawData[GetBodyIndex(2)];
		}
		
		public ChannelReservationStatusEnum ChannelStatus()
		{
			// Body index 3 holds the state; unknown values read as NotReserved.
			return ChannelReservationStatusEnum.Value(_rawData[GetBodyIndex(3)]);
		}
		
		public int TimeLeft()
		{
			// Read as unsigned, so the remaining time ranges from 0 to 65535.
			return SerializeData.UshortDeSer(_rawData, GetBodyIndex(4));
		}
	}

	@Override
	public CtrlChannelReservationStatus ChannelReservationStatusAsk() {
		return null;
	}

	@Override
	public CtrlChannelReservationStatus ChannelReservationSet(
			int timeSecondsAsked) {
		return null;
	}


	@Override
	public void ChannelReservationRelease() {
		
	}

	@Override
	public void ChannelClose() {
	}
}
