/*
 * Implements the DeviceTrack command set on top of the ComTax5 manager base class, in both
 * directions. To send, a public Send method wraps caller data in one of the inner body classes.
 * That constructor sizes a byte array with the shared _calc calculator, then writes numbered
 * parameters from index 7 upward. The body is then passed inside a ComTax5Message to the base
 * class's SendMessage, SendMessageAndWaitAck or SendMessageOnSeparateThread. On receipt,
 * OnCt5MessageReceived picks a body type from the header command and hands the typed message to
 * every registered IDeviceTrackListener. Login fields live in _loginData and are refreshed from
 * taximeter GeneralInfo by LoginDataSet.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import android.content.Context;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.taximeter.objects.GeneralInfo;
import com.gardaria.protocols.ComTax2.IComTax2Message;
import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.ComTax5ManagerEx;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ComTax5.ComTax5MessageLengthCalculator;
import com.gardaria.protocols.ComTax5.ComTax5Parameter;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefShort;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Package-private client whose inner body classes are non-static, so each body can reach this
 * client's _calc and command constants; bodies are therefore created through a client instance.
 */
class DeviceTrackClient extends ComTax5ManagerEx
{
	/**
	 * 
	 * The base interface to be implemented by users interested in receiving DeviceTrack protocol messages
	 *
	 */
	public interface IDeviceTrackListener
	{
		/**
		 * Each callback runs inside OnCt5MessageReceived with SenderGet() as the sender, and every
		 * listener receives the same message instance. An exception thrown by one listener is
		 * caught and logged at level 6, and the remaining listeners are still called.
		 */
		public void OnLoginAnswerReceived(Object sender, ComTax5Message<ComTax5Body_LoginAnswer> e);		
		public void OnComTax2MessageReceived(Object sender, ComTax5Message<ComTax5Body_ComTax2Message> e);
		public void OnCommandRequestReceived(Object sender, ComTax5Message<ComTax5Body_CommandRequest> e);
		public void OnConfigurationParameterRequestReceived(Object sender, ComTax5Message<ComTax5Body_ConfigurationParameterRequest> e);
		public void OnConfigurationParameterSetReceived(Object sender, ComTax5Message<ComTax5Body_ConfigurationParameterSet> e);
	}	
	
    /**
     * Command codes that are compared against Header_CommandGet() on receipt and returned by each
     * body's CommandGet() on send. Values 9, 10 and 14 to 26 have no constant here, so
     * CommandToString reports them as "Unknown".
     */
    public static final short DeviceTrackCmd_NotAvailable = 0;
    public static final short DeviceTrackCmd_Ack = 1;
    public static final short DeviceTrackCmd_Ping = 2;
    public static final short DeviceTrackCmd_Login = 3;
    public static final short DeviceTrackCmd_LoginAnswer = 4;
    public static final short DeviceTrackCmd_ComTax2Message = 5;
    public static final short DeviceTrackCmd_TrackingFull = 6;
    public static final short DeviceTrackCmd_TrackingLite = 7;
    public static final short DeviceTrackCmd_CommandRequest = 8;
    public static final short DeviceTrackCmd_ConfigurationParameterRequest = 11;
    public static final short DeviceTrackCmd_ConfigurationParameterSet = 12;
    public static final short DeviceTrackCmd_ConfigurationParameter = 13;
    public static final short DeviceTrackCmd_DataRequest = 27;
    public static final short DeviceTrackCmd_DataAnswerShift = 28;
    public static final short DeviceTrackCmd_DataAnswerTrip = 29;
    
	Context context;
	
	private RefShort 	_msgID = new RefShort();
	private ManualResetEvent _mreSend = new ManualResetEvent(false);
	
	/**
	 * Login fields kept across calls; LoginDataSet overwrites the taximeter-related fields each
	 * time new GeneralInfo arrives.
	 */
	LoginData 	_loginData = new LoginData();
	/**
	 * One calculator is shared by every body built through this client. Each body constructor
	 * holds its lock from Reset() to LengthGet(), so two bodies sized on different threads cannot
	 * mix their parameter lists.
	 */
	ComTax5MessageLengthCalculator _calc = new ComTax5MessageLengthCalculator();
	
	
    /**
     * Maps a command code to its name for log text. Any value without a case, such as 9 or 30,
     * falls to the default and yields "Unknown".
     */
    public static String CommandToString(short cmd)
    {
        switch (cmd)
        {
            case DeviceTrackCmd_NotAvailable:
                return "NotAvailable";
            case DeviceTrackCmd_Ack:
                return "Ack";
            case DeviceTrackCmd_Ping:
                return "Ping";
            case DeviceTrackCmd_Login:
                return "Login";
            case DeviceTrackCmd_LoginAnswer:
                return "LoginAnswer";
            case DeviceTrackCmd_ComTax2Message:
                return "ComTax2Message";
            case DeviceTrackCmd_TrackingFull:
                return "TrackingFull";
            case DeviceTrackCmd_TrackingLite:
                return "TrackingLite";
            case DeviceTrackCmd_CommandRequest:
                return "CommandRequest";
            case DeviceTrackCmd_ConfigurationParameterRequest:
                return "ConfigurationParameterRequest";
            case DeviceTrackCmd_ConfigurationParameterSet:
                return "ConfigurationParameterSet";
            case DeviceTrackCmd_ConfigurationParameter:
                return "ConfigurationParameter";
            case DeviceTrackCmd_DataRequest:
                return "DataRequest";
            case DeviceTrackCmd_DataAnswerShift:
                return "DataAnswerShift";
            case DeviceTrackCmd_DataAnswerTrip:
                return "DataAnswerTrip";
            default:
                return "Unknown";
        }
    }
    
	/**
	 * Passes fixed values, the logger and the app data holder to the base Init. The context
	 * argument is not used by the shown code.
	 */
	public DeviceTrackClient(Context context, ILoggerHandler log, IProtocolData app)
	{
		Init(4000, 1024*128, log, app);
	}

	/**
	 * Resets _loginData to this client's own protocol version (1.4), local rather than UTC time,
	 * empty modem/SIM/hardware ids and a fixed terminal type string.
	 */
	private void LoginDataInit()
	{
        _loginData.ClientDateTimeIsUTC = false;
        _loginData.ClientProtocolVersion = 1;
        _loginData.ClientProtocolSubVersion = 4;
        // The time stored here is only a starting value, because the ComTax5Body_Login constructor
        // stamps ClientDateTime again with the current time when a login body is built.
        _loginData.ClientDateTime = Utilities.DateTimeNow();
        _loginData.ModemIMEI = "";
        _loginData.SimICCID = "";
        _loginData.TerminalHardwareID = "";
        _loginData.TerminalType = "ANDROID_DEVICE";
	}
	
	/**
	 * Plain list with no duplicate check: a listener added twice is called twice per message, and
	 * each remove call drops only one occurrence.
	 */
	protected List<IDeviceTrackListener> _dtList = new ArrayList<IDeviceTrackListener>();
	public void DeviceTrackListenerAdd(IDeviceTrackListener listener)
	{
		_dtList.add(listener);
	}
	public void DeviceTrackListenerRemove(IDeviceTrackListener listener)
	{
		_dtList.remove(listener);
	}


	/**
	 * Copies vehicle id, hardware id and taximeter family from the taximeter info into _loginData.
	 * A warning at level 5 is logged only when the old value was non-empty and differs from the
	 * new one, so the first fill after startup is silent.
	 */
	public void LoginDataSet(GeneralInfo info)
	{
		if(!Utilities.StringIsNullOrEmpty(_loginData.TaximeterCarID) && !_loginData.TaximeterCarID.equals(info.VehicleID))
		{
			Log(5, "TaximeterCarID changed to: " + info.VehicleID);
		}
		_loginData.TaximeterCarID = info.VehicleID;
		if(!Utilities.StringIsNullOrEmpty(_loginData.TerminalHardwareID) && !_loginData.TerminalHardwareID.equals(info.HardwareID))
		{
			Log(5, "TerminalHardwareID changed to: " + info.HardwareID);			
		}
		_loginData.TerminalHardwareID = info.HardwareID;
		// The family id is compared via String.valueOf and stored via toString(), so the stored
		// TaximeterType is always its text form, for example "12" for family 12.
		if(!Utilities.StringIsNullOrEmpty(_loginData.TaximeterType) && !_loginData.TaximeterType.equals(String.valueOf(info.TaximeterFamilyId)))
		{
			Log(5, "TaximeterType changed to: " + info.TaximeterFamilyId);	
		}
		_loginData.TaximeterType = info.TaximeterFamilyId.toString();
	}

	/**
	 * No action is taken on connect or disconnect; login and ping are left to callers of SendLogin
	 * and SendPing.
	 */
	@Override
	public void OnConnectionStatusChanged(boolean connectedStatus)
	{
		
	}
	
	/**
	 * Short tag this client supplies to the base class through this override.
	 */
	@Override
	public String ToStringHeader()
	{
		return "DVT";
	}
	
	/**
	 * Returns false when the command was recognised by this client, including the commands listed
	 * as unexpected, and true only for codes that reach the default branch. DataRequest,
	 * DataAnswerShift, DataAnswerTrip and ConfigurationParameter have no case, so they reach it.
	 */
	@Override
	public boolean OnCt5MessageReceived(ComTax5MessageBase message)
	{
		switch(message.Header_CommandGet())
		{				
			// These commands are recognised but produce no callback; they still return false at
			// the end.
			case DeviceTrackCmd_Login:
			case DeviceTrackCmd_TrackingFull:
			case DeviceTrackCmd_TrackingLite:
			case DeviceTrackCmd_NotAvailable:
	        case DeviceTrackCmd_Ping:
	        case DeviceTrackCmd_Ack:
		    {
		        //UNEXPECTED MESSAGE
		        break;
		    }
		    case DeviceTrackCmd_LoginAnswer:
		    {
		    	// The received parameter list and raw array are wrapped with an empty typed body,
		    	// so the typed getters below read from the incoming parameters rather than
		    	// building new ones.
		    	ComTax5Message<ComTax5Body_LoginAnswer> msg = new ComTax5Message<ComTax5Body_LoginAnswer>(message.ParametersGet(), message.ArrayGet(), new ComTax5Body_LoginAnswer());
		        
		        // Listeners are called in registration order on the thread that delivered the
		        // message.
		        for(IDeviceTrackListener dt1: _dtList)
		        {
			        try
			        {
			        	dt1.OnLoginAnswerReceived(SenderGet(), msg);				    		
			        }
			        catch(Exception e)
			        {
			        	Log(6, "Error handling OnLoginAnswerReceived + " + e.getMessage());
					}
		        }

		        break;
		    }
		    case DeviceTrackCmd_ComTax2Message:
		    {
		    	ComTax5Message<ComTax5Body_ComTax2Message> msg = new ComTax5Message<ComTax5Body_ComTax2Message>(message.ParametersGet(), message.ArrayGet(), new ComTax5Body_ComTax2Message());       

		        for(IDeviceTrackListener dt1: _dtList)
		        {
			        try
			        {
			        	dt1.OnComTax2MessageReceived(SenderGet(), msg);				    		
			        }
			        catch(Exception e)
			        {
			        	Log(6, "Error handling OnComTax2MessageReceived + " + e.getMessage());
					}
		        }

		        break;
		    }
		    case DeviceTrackCmd_CommandRequest:
		    {
		    	ComTax5Message<ComTax5Body_CommandRequest> msg = new ComTax5Message<ComTax5Body_CommandRequest>(message.ParametersGet(), message.ArrayGet(), new ComTax5Body_CommandRequest());

		        for(IDeviceTrackListener dt1: _dtList)
		        {
			        try
			        {
			        	dt1.OnCommandRequestReceived(SenderGet(), msg);				    		
			        }
			        catch(Exception e)
			        {
			        	Log(6, "Error handling OnComTax2MessageReceived + " + e.getMessage());
					}
		        }

		        break;
		    }
		    case DeviceTrackCmd_ConfigurationParameterRequest:
		    {
		    	ComTax5Message<ComTax5Body_ConfigurationParameterRequest> msg = new ComTax5Message<ComTax5Body_ConfigurationParameterRequest>(message.ParametersGet(), message.ArrayGet(), new ComTax5Body_ConfigurationParameterRequest());

		        for(IDeviceTrackListener dt1: _dtList)
		        {
			        try
			        {
			        	dt1.OnConfigurationParameterRequestReceived(SenderGet(), msg);				    		
			        }
			        catch(Exception e)
			        {
			        	Log(6, "Error handling OnConfigurationParameterRequestReceived + " + e.getMessage());
					}
		        }
		        break;
		    }
		    case DeviceTrackCmd_ConfigurationParameterSet:
		    {
		    	ComTax5Message<ComTax5Body_ConfigurationParameterSet> msg = new ComTax5Message<ComTax5Body_ConfigurationParameterSet>(message.ParametersGet(), message.ArrayGet(), new ComTax5Body_ConfigurationParameterSet());

		        for(IDeviceTrackListener dt1: _dtList)
		        {
			        try
			        {
			        	dt1.OnConfigurationParameterSetReceived(SenderGet(), msg);				    		
			        }
			        catch(Exception e)
			        {
			        	Log(6, "Error handling OnConfigurationParameterSetReceived + " + e.getMessage());
					}
		        }

		        break;
		    }
	        // Unknown commands are reported back as not handled so the caller can deal with them.
	        default:
	        {
	            return true; // not handled
	        }
		}
		
		return false;
	}
	
	
	////PUBLIC METHODS////
	
	public SendDataResult SendComTax2Command(IComTax2Message msg, boolean waitAck)
	{
		// Every overload ends up in the seven-argument version at 309; this one just unpacks
		// source, destination, command, subcommand and body from an existing ComTax2 message.
		return SendComTax2Command(msg.SourceIDGet(), msg.DestinationIDGet(), msg.Ct2CommandGet(), msg.Ct2SubCommandGet(), msg.Ct2BodyGet(), waitAck);
	}
	
	public SendDataResult SendComTax2Command(short srcId, short dstId, String cmd, byte[] body, boolean waitAck)
	{
		// The two-character command string is split into command and subcommand by casting each
		// char to a byte, so "AB" gives 0x41 and 0x42. A string shorter than two chars throws
		// StringIndexOutOfBoundsException.
		return SendComTax2Command( srcId, dstId, (byte)cmd.charAt(0), (byte)cmd.charAt(1), body, waitAck);
	}
	
	public SendDataResult SendComTax2Command(DestinationDevices src,DestinationDevices dst,String cmd, byte[] body, boolean waitAck)
	{
		// DestinationDevices values are turned into their numeric ids with getValue() before the
		// shared path is used.
		return SendComTax2Command( src.getValue(), dst.getValue(), (byte)cmd.charAt(0), (byte)cmd.charAt(1), body, waitAck);
	}
	
	public SendDataResult SendComTax2Command(DestinationDevices src,DestinationDevices dst,byte cmd, byte subcmd, byte[] body, boolean waitAck)
	{
		return SendComTax2Command(src.getValue(), dst.getValue(), cmd, subcmd, body, waitAck);
	}
	
	public SendDataResult SendComTax2Command(short srcId, short dstId, byte cmd, byte subcmd, byte[] body, boolean waitAck)
	{
		// Takes a fresh message id from _ct5p.NewMsgId() so each send gets its own id unless a
		// caller supplies one through the next overload.
		return SendComTax2Command( srcId,  dstId,  cmd,  subcmd,  body,  _ct5p.NewMsgId(),  waitAck);
	}
	
	public SendDataResult SendComTax2Command(short srcId, short dstId, byte cmd, byte subcmd, byte[] body, short msgId, boolean waitAck)
	{
        // Answer command and subcommand are written as zero, so AnsCt2Requested() on this body is
        // false.
        return SendMessage(new ComTax5Message<ComTax5Body_ComTax2Message>(new ComTax5Body_ComTax2Message(srcId, dstId, cmd, subcmd, body, (byte)0, (byte)0), msgId, waitAck) );
	}
	
	/**
	 * Builds the body directly from the ComTax2 message with a new id and the ack flag set.
	 */
	public SendDataResult SendComTax2CommandAndWaitAck(IComTax2Message msg, RefType<List<ComTax5Parameter>> refParams,  int timeout, boolean throwException)
	{
		ComTax5Message<ComTax5Body_ComTax2Message> m = new ComTax5Message<ComTax5Body_ComTax2Message>(new ComTax5Body_ComTax2Message(msg), _ct5p.NewMsgId(), true);
		// The outgoing parameter list is handed back through refParams before sending, so the
		// caller can inspect what was encoded.
		refParams.V = Utilities.Array2List(m.ParametersGet());
		
		if(!throwException)
		{
			// Sends and blocks for up to timeout waiting for the acknowledgement, returning the
			// base class's result.
			return SendMessageAndWaitAck(m, timeout);
		}
		else
		{
			return SendDataResult.MESSAGE_FAILED;
		}
	}
	

	/**
	 * Login is sent without requesting an ack; the reply arrives separately as a LoginAnswer and
	 * reaches listeners through OnLoginAnswerReceived.
	 */
	public SendDataResult SendLogin(LoginData data)
	{
		return SendMessage(new ComTax5Message<ComTax5Body_Login>(new ComTax5Body_Login(data), _ct5p.NewMsgId(), false) );
	}
	/**
	 * A ping is always sent with the ack flag set, and its body carries a preallocated buffer.
	 */
	public SendDataResult SendPing()
	{
		return SendMessage(new ComTax5Message<ComTax5Body_Ping>(new ComTax5Body_Ping(true), _ct5p.NewMsgId(), true) );
	}
	/**
	 * Same ping as SendPing, but the call blocks until the ack arrives or the timeout expires.
	 */
	public SendDataResult SendPingAndWaitAck(int timeout)
	{
		return SendMessageAndWaitAck(new ComTax5Message<ComTax5Body_Ping>(new ComTax5Body_Ping(true), _ct5p.NewMsgId(), true), timeout);
	}

	
	/**
	 * Configuration values, tracking and data requests go out on a separate thread without an ack
	 * request.
	 */
	public SendDataResult SendConfigurationParametersData(DeviceTrackParameter[] data)
	{
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body_ConfigurationParameter>(new ComTax5Body_ConfigurationParameter(data), _ct5p.NewMsgId(), false) );
	}
	
	/**
	 * refCmd receives the built message before sending, so the caller holds it whatever the send
	 * result is.
	 */
	public SendDataResult SendFullTrackingAndWaitAck(TrackingFullData trkf, int timeout, RefType<ComTax5MessageBase> refCmd, boolean throwException)
	{
		ComTax5Message<ComTax5Body_TrackingFull> m = new ComTax5Message<ComTax5Body_TrackingFull>(new ComTax5Body_TrackingFull(trkf), _ct5p.NewMsgId(), true);
		refCmd.V = m;
		
		if(!throwException)
		{
			// Blocking send that waits up to timeout for the ack.
			return SendMessageAndWaitAck(m, timeout);
		}
		else
		{
			return SendDataResult.MESSAGE_FAILED;
		}
	}
	
	/**
	 * Non-blocking counterpart of SendFullTrackingAndWaitAck, sent without an ack request.
	 */
	public SendDataResult SendFullTracking(TrackingFullData trkf)
	{
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body_TrackingFull>(new ComTax5Body_TrackingFull(trkf), _ct5p.NewMsgId(), false) );
	}
	
	/**
	 * Lite tracking is queued the same way as full tracking, with its smaller fixed-size body.
	 */
	public SendDataResult SendLiteTracking(TrackingLiteData trkl)
	{
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body_TrackingLite>(new ComTax5Body_TrackingLite(trkl), _ct5p.NewMsgId(), false) );
	}
	
	/**
	 * The answer, if any, would arrive as DataAnswerShift or DataAnswerTrip, which
	 * OnCt5MessageReceived does not dispatch.
	 */
	public SendDataResult SendDataRequest(DataRequest dataRequest)
	{
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body_DataRequest>(new ComTax5Body_DataRequest(dataRequest), _ct5p.NewMsgId(), false) );
	}
	
	
	////BODY STRUCTS////
	public class ComTax5Body_Ping extends ComTax5Body
    {
        LoginData _ld;

        /**
         * With withDatetime false the body keeps no array and no parameter list; with true it gets
         * a 20-byte buffer and a list of 7 entries and writes nothing into it.
         */
        public ComTax5Body_Ping(boolean withDatetime)
        {
            if (withDatetime)
            {
            	_array = new byte[20]; //TODO:needs more precise calculation...
                _params = ComTax5Header.CreateParameterList(7, _array);          
            }
        }

        @Override // Body
        public short CommandGet()
        {
            return DeviceTrackCmd_Ping;
        }
        
        /**
         * Empty body used when a ping is decoded from received data rather than built for sending.
         */
        public ComTax5Body_Ping()
        {
        }
    }
	
	/**
	 * Login body; the sending constructor encodes the LoginData fields as parameters 7 to 17.
	 */
	public class ComTax5Body_Login extends ComTax5Body
    {
        LoginData _ld; //Without login data, this object is empty...
        public LoginData LoginDataGet()
        {
        	return _ld;
        }

        /**
         * Mutates the caller's LoginData by stamping ClientDateTime with the current time before
         * encoding.
         */
        public ComTax5Body_Login(LoginData ld)
        {
            _ld = ld;
            ld.ClientDateTime = Utilities.DateTimeNow();
            
            // The sizing calls must match the writes below one for one and in the same order: two
            // fixed-size entries for the version bytes, seven string values, then the date and the
            // UTC flag. Adding or reordering a field means changing both lists, or the array will
            // be too small or too large.
            synchronized(_calc)
            {
            	_calc.Reset();
            	_calc.AddParameterFromType(1);
		        _calc.AddParameterFromType(1);
		        _calc.AddParameterFromValue(ld.TerminalType);
		        _calc.AddParameterFromValue(ld.TerminalHardwareID);
		        _calc.AddParameterFromValue(ld.TaximeterType);
		        _calc.AddParameterFromValue(ld.TaximeterSerial);
		        _calc.AddParameterFromValue(ld.TaximeterCarID);
		        _calc.AddParameterFromValue(ld.ModemIMEI);
		        _calc.AddParameterFromValue(ld.SimICCID);
		        _calc.AddParameterFromType(6);
		        _calc.AddParameterFromType(0);
		        
		        _array = new byte[_calc.LengthGet()];
            }
	        // The entry count passed here is two above the highest index written, 19 for indices 7
	        // to 17, the same relation every sending body in this class keeps.
	        _params = ComTax5Header.CreateParameterList(19, _array);
	        InitParameter((byte)7).Write_Byte(ld.ClientProtocolVersion);
	        InitParameter((byte)8).Write_Byte(ld.ClientProtocolSubVersion);
	        InitParameter((byte)9).Write_String(ld.TerminalType);
	        InitParameter((byte)10).Write_String(ld.TerminalHardwareID);
	        InitParameter((byte)11).Write_String(ld.TaximeterType);
	        InitParameter((byte)12).Write_String(ld.TaximeterSerial);
	        InitParameter((byte)13).Write_String(ld.TaximeterCarID);
	        InitParameter((byte)14).Write_String(ld.ModemIMEI);
	        InitParameter((byte)15).Write_String(ld.SimICCID);
	        // The date goes from Android milliseconds to Unix time and then to the protocol's own
	        // time base, and is written as an unsigned 32-bit value.
	        long fromDatesnappsec = Utilities.DateTimeAndroid2Unix(ld.ClientDateTime.getTime());	        
	        InitParameter((byte)16).Write_UInt(Utilities.ToUnsigned(Utilities.DateTimeUnix2Tax(fromDatesnappsec)));
	        InitParameter((byte)17).Write_Bool(ld.ClientDateTimeIsUTC);
        }
        
        public short ProtocolVersionGet()
        {
            return (_params[7].Read_Short((short)0));
        }
        
        /**
         * Empty constructor for a login body that is filled later rather than encoded from
         * LoginData.
         */
        public ComTax5Body_Login()
        {
        }
        
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_Login;
        }
    }
	
	/**
	 * Received login reply; every getter reads directly from the incoming parameters by fixed
	 * index.
	 */
	public class ComTax5Body_LoginAnswer extends ComTax5Body
    {
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_LoginAnswer;
        }

        public byte ServerProtocolVersionGet()
        {
            return _params[7].Read_Byte((byte) 0);
        }

        public byte ServerProtocolSubVersionGet()
        {
            return _params[8].Read_Byte((byte) 0);
        }

        /**
         * Login counts as successful only when the error code is exactly 0.
         */
        public boolean LoginResultIsOk()
        {
            return (ErrorCodeGet() == 0);
        }

        public byte ErrorCodeGet()
        {
            // A missing error-code parameter reads as -1, so a reply without it is treated as a
            // failed login.
            return (_params[9].Read_Byte((byte) -1));
        }

        public String LoginResultDescription()
        {
            // An absent description reads as an empty string rather than null.
            return _params[10].Read_String("");
        }

        @Override
        public String toString()
        {
            // The failure text adds the error code and description, which the success text omits.
            if (LoginResultIsOk())
            {
                return "LOGIN OK, Protocol Version: " + ServerProtocolVersionGet() + "." + ServerProtocolSubVersionGet();
            }
            return "LOGIN FAIL, Protocol Version: " + ServerProtocolVersionGet() + "." + ServerProtocolSubVersionGet() + " Error Code: " + ErrorCodeGet() + " Reason: " + LoginResultDescription();
        }
    }
	
	/**
	 * Carries a ComTax2 command inside a ComTax5 frame and exposes it through IComTax2Message, so
	 * it can be passed straight back to SendComTax2Command.
	 */
	public class ComTax5Body_ComTax2Message extends ComTax5Body implements IComTax2Message
    {
        public ComTax5Body_ComTax2Message(IComTax2Message msg)
        {
        	this(msg.SourceIDGet(), msg.DestinationIDGet(), msg.Ct2CommandGet(), msg.Ct2SubCommandGet(), msg.Ct2BodyGet(), (byte)0, (byte)0);
        }

        public ComTax5Body_ComTax2Message(short sourceId, short destinationId, byte cmd, byte subcmd, byte[] body)
        {
        	this(sourceId, destinationId, cmd, subcmd, body, (byte)0, (byte)0);
        }

        /**
         * Writes source and destination as unsigned shorts at 7 and 8, command and subcommand at 9
         * and 10, the body at 11 and the answer command pair at 12 and 13.
         */
        public ComTax5Body_ComTax2Message(short sourceId, short destinationId, byte cmd, byte subcmd, byte[] body, byte ansCmd, byte ansSubcmd)
        {
            // A null body is replaced by an empty array so the length arithmetic and Write_Array
            // have something to work on.
            if (body == null)
            {
                body = new byte[0];
            }
            // Buffer size is estimated as the body length plus 40 bytes rather than computed with
            // _calc, for example 140 bytes for a 100-byte body.
            _array = new byte[body.length + 40]; //TODO: needs more precise calculations.
            
            _params = ComTax5Header.CreateParameterList(15, _array);          
            
            InitParameter((byte)7).Write_UShort(sourceId);
	        InitParameter((byte)8).Write_UShort(destinationId);
	        InitParameter((byte)9).Write_Byte(cmd);
	        InitParameter((byte)10).Write_Byte(subcmd);
	        InitParameter((byte)11).Write_Array(body);
	        InitParameter((byte)12).Write_Byte(ansCmd);
	        InitParameter((byte)13).Write_Byte(ansSubcmd);
        }
        
        /**
         * Empty constructor used by OnCt5MessageReceived, which wraps received parameters instead
         * of encoding new ones.
         */
        public ComTax5Body_ComTax2Message()
        {
        }

        @Override // Body
        public short CommandGet()
        {
            return DeviceTrackCmd_ComTax2Message;
        }

        @Override
        public short SourceIDGet()
        {
            // Ids were written as unsigned shorts but are read back as signed shorts, so values
            // above 32767 come back negative.
            return _params[7].Read_Short((short)0);
        }

        @Override
        public short DestinationIDGet()
        {
            return _params[8].Read_Short((short)0);
        }

        @Override
        public byte Ct2CommandGet()
        {
        	return _params[9].Read_Byte((byte)0);        	
        }
        
        @Override
        public String Ct2CommandStringGet()
        {
        	// new String(byte[]) decodes with the platform default charset, which gives the
        	// expected two letters for ASCII commands.
        	byte[] cmdprint = { Ct2CommandGet(), Ct2SubCommandGet() };        	
        	return new String(cmdprint);        	
        }
        @Override
        public byte[] Ct2CommandArrayGet()
        {
        	byte[] cmd = { Ct2CommandGet(), Ct2SubCommandGet() };        	
        	return cmd;
        }

        @Override
        public byte Ct2SubCommandGet()
        {
        	return _params[10].Read_Byte((byte)0);
        }

        @Override
        public byte[] Ct2BodyGet()
        {
        	// A missing body parameter yields null, not an empty array.
        	return _params[11].Read_Array(null);
        }

        public byte AnsCt2CommandGet()
        {
            return _params[12].Read_Byte((byte)0);
        }
        
        public String AnsCt2CommandStringGet()
        {
        	byte[] cmdprint = { AnsCt2CommandGet(), AnsCt2SubCommandGet() };        	
        	return new String(cmdprint);    	
        }
        public byte[] AnsCt2CommandArrayGet()
        {
        	byte[] cmd = { AnsCt2CommandGet(),AnsCt2SubCommandGet() };        	
        	return cmd;
        }

        public byte AnsCt2SubCommandGet()
        {
            return _params[13].Read_Byte((byte)0);
        }

        /**
         * An answer counts as requested only when both answer bytes are non-zero; a command of 'A'
         * with subcommand 0 gives false.
         */
        public boolean AnsCt2Requested()
        {
            return (AnsCt2CommandGet() != 0 && AnsCt2SubCommandGet() != 0);
        }

        @Override
        public String toString()
        {
            // Prints the command, the body as hex and, when requested, the answer command.
            return Ct2CommandStringGet() + ":" + SerializeData.ToHexString(Ct2BodyGet()) + " ANS: " + (AnsCt2Requested() ? AnsCt2CommandStringGet() : "") ;
        }
        
        @Override
        public byte BodyVersionGet()
        {
        	// Reports body version 1 for this message type, while the full tracking body reports
        	// 5.
        	return (byte)1;
        }
    }

/**
 * Full tracking report; the sending constructor encodes 25 values as parameters 7 to 31.
 */
public class ComTax5Body_TrackingFull extends ComTax5Body
    {
        TrackingFullData _trkf;
        public TrackingFullData TrackingFullDataGet()
        {
        	return _trkf;
        }
        
        public ComTax5Body_TrackingFull(TrackingFullData trkData)
        {
            _trkf = trkData;
            // The address is converted to UTF-8 once and the same bytes are used both for sizing
            // and for parameter 28, so the length counted always matches the length written. A
            // null address becomes an empty array.
            byte[] addrUtf8 = trkData.CurrentAddress == null ? new byte[0] : trkData.CurrentAddress.getBytes(StandardCharsets.UTF_8);
            
            // Fixed-size entries are counted by type and only the address by value; this sequence
            // mirrors the writes at 679 to 703 in order, so any field change must touch both.
            synchronized(_calc)
            {
	            _calc.Reset();
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(5);
	            _calc.AddParameterFromType(5);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(3);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(4);
	            _calc.AddParameterFromType(4);
	            _calc.AddParameterFromValue(addrUtf8);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(1);
	            _calc.AddParameterFromType(4);
	            
	            _array = new byte[_calc.LengthGet()];
            }
	        
	        // 33 entries for indices 7 to 31.
	        _params = ComTax5Header.CreateParameterList(33, _array);
            InitParameter((byte)7).Write_UInt((int)Utilities.DateTimeAndroid2Tax(_trkf.ClientDateTime, false));
            InitParameter((byte)8).Write_Int(_trkf.GpsLatitude);
            InitParameter((byte)9).Write_Int(_trkf.GpsLongitude);
            InitParameter((byte)10).Write_Byte(_trkf.GpsFix.Value());
            InitParameter((byte)11).Write_Short(_trkf.GpsHeading);
            InitParameter((byte)12).Write_Byte(_trkf.GpsSpeed);
            InitParameter((byte)13).Write_Byte(_trkf.GpsHDOP);
            InitParameter((byte)14).Write_Byte(_trkf.GpsSatellites);
            // GPS time is converted from Android time to Unix time and then to the protocol time
            // base before being written.
            InitParameter((byte)15).Write_UInt((int)Utilities.DateTimeUnix2Tax(Utilities.DateTimeAndroid2Unix(_trkf.GpsTime.getTime())));
            InitParameter((byte)16).Write_Byte(_trkf.MobileDataService.Value());
            InitParameter((byte)17).Write_Byte(_trkf.MobileSignalLevel);
            InitParameter((byte)18).Write_Byte(_trkf.TaximeterStatus.Value());
            InitParameter((byte)19).Write_UInt(_trkf.TaximeterTotalDistance);
            InitParameter((byte)20).Write_UInt(_trkf.TaximeterTotalHiredDistance);
            InitParameter((byte)21).Write_Byte(_trkf.TaximeterSpeed);
            InitParameter((byte)22).Write_UInt((int)_trkf.DeviceStatusFlags.Mask);
            InitParameter((byte)23).Write_UInt(_trkf.TaximeterCurrentFare);
            InitParameter((byte)24).Write_Byte(_trkf.AlarmReason.MaskGet());
            InitParameter((byte)25).Write_Byte(_trkf.PassengerNumber);
            InitParameter((byte)26).Write_UShort(_trkf.TripNumber);
            InitParameter((byte)27).Write_UShort(_trkf.Weight);
            // Parameter 28 holds the address as raw UTF-8 bytes, not as a ComTax5 string.
            InitParameter((byte)28).Write_Array(addrUtf8);
            InitParameter((byte)29).Write_UInt(_trkf.DriverID);
            InitParameter((byte)30).Write_Byte(_trkf.TariffID);
            InitParameter((byte)31).Write_UShort(_trkf.ShiftNumber);
        }
        
        /**
         * Empty constructor for a tracking body that is not built from TrackingFullData.
         */
        public ComTax5Body_TrackingFull()
        {
        }
        
        @Override
        public byte BodyVersionGet()
        {
        	return (byte)5;
        }
        
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_TrackingFull;
        }
    }
	
	/**
	 * Compact tracking report with nine fixed-size values at 7 to 15.
	 */
	public class ComTax5Body_TrackingLite extends ComTax5Body
    {
        TrackingLiteData _trkl;
        public TrackingLiteData TrackingLiteDataGet()
        {
            return _trkl;
        }

        public ComTax5Body_TrackingLite(TrackingLiteData trkData)
        {
            _trkl = trkData;
            // No _calc pass here: every field is fixed size, so the buffer is a constant 57 bytes.
            // It must be resized by hand if a field is added.
            _array = new byte[57];
            _params = ComTax5Header.CreateParameterList(17, _array);
            InitParameter((byte)7).Write_UInt((int)Utilities.DateTimeAndroid2Tax(_trkl.ClientDateTime, false));
            InitParameter((byte)8).Write_UInt((int)Utilities.DateTimeUnix2Tax(Utilities.DateTimeAndroid2Unix(_trkl.GpsTime.getTime())));
            InitParameter((byte)9).Write_Int(_trkl.GpsLatitude);
            InitParameter((byte)10).Write_Int(_trkl.GpsLongitude);
            InitParameter((byte)11).Write_Byte(_trkl.GpsFix.Value());
            InitParameter((byte)12).Write_Short(_trkl.GpsHeading);
            InitParameter((byte)13).Write_Byte(_trkl.GpsSpeed);
            InitParameter((byte)14).Write_UInt(_trkl.TaximeterTotalDistance);
            InitParameter((byte)15).Write_Byte(_trkl.TaximeterSpeed);
        }
        
        /**
         * Empty constructor for a lite tracking body that is not built from TrackingLiteData.
         */
        public ComTax5Body_TrackingLite()
        {
        }
        
        @Override
        public byte BodyVersionGet()
        {
        	return (byte)1;
        }
        
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_TrackingLite;
        }
    }
	
	/**
	 * Received request in which the server names another DeviceTrack command, read from parameter
	 * 7.
	 */
	public class ComTax5Body_CommandRequest extends ComTax5Body
    {
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_CommandRequest;
        }

        public short RequestedCommandGet()
        {
            return _params[7].Read_Short((short)0);
        }

        @Override
        public String toString()
        {
            // Shows both the name and the numeric code, so codes without a constant print as
            // "Unknown (n)".
            return "Requested: " + DeviceTrackClient.CommandToString(RequestedCommandGet()) + " (" + RequestedCommandGet() + ")";
        }
    }

	/**
	 * Received list of configuration parameter names that the server asks this device to report.
	 */
	public class ComTax5Body_ConfigurationParameterRequest extends ComTax5Body
    {
        //REQUEST

        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_ConfigurationParameterRequest;
        }

        String[] _reqParams;
        /**
         * Decoded once on first call and cached in _reqParams; later calls return the same array.
         */
        public String[] RequestedParameters()
        {
            if (_reqParams == null)
            {
                // parameter 7 holds the count, the names follow from parameter 8 on
                int count = Utilities.Unsigned2Int(_params[7].Read_Byte((byte)0));
                // The announced count is capped by the entries actually present, so a count of 5
                // with a 10-entry list gives 2 names, read from indices 8 and 9.
                count = Math.max(0, Math.min(count, _params.length - 8));
                _reqParams = new String[count];
                for (int i = 0; i < _reqParams.length; i++)
                {
                	_reqParams[i] = _params[i+8].Read_String("");
                }
            }
            return _reqParams;
        }

        @Override
        public String toString()
        {
            return "Parameters Requested: " + Utilities.ArrayPrint(" | ", RequestedParameters());
        }
    }
	
	/**
	 * Received set of configuration values laid out as triples of name, value and flag byte,
	 * starting at index 8.
	 */
	public class ComTax5Body_ConfigurationParameterSet extends ComTax5Body
    {
        //SET OR RESPONSE
        DeviceTrackParameterSet[] _cfgParams;

        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_ConfigurationParameterSet;
        }

        /**
         * Decoded lazily and cached like RequestedParameters.
         */
        public DeviceTrackParameterSet[] ConfigurationParameters()
        {
            if (_cfgParams == null)
            {
                int count = Utilities.Unsigned2Int(_params[7].Read_Byte((byte)0));
                // Count is capped by the number of complete triples: with 15 entries, (15 - 8) / 3
                // = 2, even if the count byte says 4.
                count = Math.max(0, Math.min(count, (_params.length - 8) / 3));
                _cfgParams = new DeviceTrackParameterSet[count];
                for (int i = 0; i < _cfgParams.length; i++)
                {
                    _cfgParams[i] = new DeviceTrackParameterSet();

                    // Triple i occupies indices 8 + 3i, 9 + 3i and 10 + 3i; missing strings read
                    // as "" and a missing flag as 0.
                    _cfgParams[i].Name = _params[i * 3 + 8].Read_String("");
                    _cfgParams[i].Value = _params[i * 3 + 9].Read_String("");
                    _cfgParams[i].Flags.MaskSet(_params[i * 3 + 10].Read_Byte((byte)0));
                }
            }
            return _cfgParams;
        }

        @Override
        public String toString()
        {
            return "Parameters Requested: " + Utilities.ArrayPrint(" | ", ConfigurationParameters());
        }
    }
	
	/**
	 * Decodes with the same triple layout and count cap as ComTax5Body_ConfigurationParameterSet
	 * and differs only in the command code.
	 */
	public class ComTax5Body_DataAnswerShift extends ComTax5Body
    //Same as "Configuration Parameter Set"
    {
        //SET OR RESPONSE
        DeviceTrackParameterSet[] _cfgParams;

        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_DataAnswerShift;
        }

        public DeviceTrackParameterSet[] ConfigurationParameters()
        {
            if (_cfgParams == null)
            {
                int count = Utilities.Unsigned2Int(_params[7].Read_Byte((byte) 0));
                count = Math.max(0, Math.min(count, (_params.length - 8) / 3));
                _cfgParams = new DeviceTrackParameterSet[count];
                for (int i = 0; i < _cfgParams.length; i++)
                {
                    _cfgParams[i] = new DeviceTrackParameterSet();

                    _cfgParams[i].Name = _params[i * 3 + 8].Read_String("");
                    _cfgParams[i].Value = _params[i * 3 + 9].Read_String("");
                    _cfgParams[i].Flags.MaskSet(_params[i * 3 + 10].Read_Byte((byte) 0));
                }
            }
            return _cfgParams;
        }

        @Override
        public String toString()
        {
            return "Parameters Requested: " + Utilities.ArrayPrint(" | ", ConfigurationParameters());
        }
    }

	/**
	 * Outgoing configuration report: a count at 7, then one triple of name, current value and
	 * configured value per entry.
	 */
	public class ComTax5Body_ConfigurationParameter extends ComTax5Body
    {
        DeviceTrackParameter[] _dtParams;

        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_ConfigurationParameter;
        }
        
        public DeviceTrackParameter[] ConfigurationParametersGet()
        {
            return _dtParams;
        }

        public ComTax5Body_ConfigurationParameter(DeviceTrackParameter[] body)
        {
        	// A null array is treated as empty, so the message still carries a count of 0.
        	_dtParams = body == null ? new DeviceTrackParameter[0] : body;
            
        	// Sizing mirrors the writes: the count byte, then three string values per entry, with
        	// null entries and null strings counted as "".
        	synchronized(_calc)
            {
            	_calc.Reset();
	            _calc.AddParameterFromType(1);            
	            for(int i = 0; i < _dtParams.length; i++)
	            {
	            	// A null entry still takes a full triple of empty strings, so later entries
	            	// keep their positions 8 + 3i.
	            	if(_dtParams[i] == null)
	            	{
	            		_calc.AddParameterFromValue("");
	            		_calc.AddParameterFromValue("");
	            		_calc.AddParameterFromValue("");
	            	}
	            	else
	            	{
	            		_calc.AddParameterFromValue(Utilities.StringPrint(_dtParams[i].Name, ""));
	            		_calc.AddParameterFromValue(Utilities.StringPrint(_dtParams[i].CurrentValue, ""));
	            		_calc.AddParameterFromValue(Utilities.StringPrint(_dtParams[i].ConfigurationValue, ""));
	            	}
	            }
	            
	            _calc.AddParameterFromType(4);
	            
	            _array = new byte[_calc.LengthGet()];
            }
            // The entry count grows with the data: 3 entries give 3 * 3 + 9 = 18 entries, two
            // above the highest index 16.
            _params = ComTax5Header.CreateParameterList(_dtParams.length * 3 + 9, _array);            
            // The count is written as a single byte from the array length.
            InitParameter((byte)7).Write_Byte(Utilities.ToUnsigned((short)_dtParams.length));
            for (int i = 0; i < _dtParams.length; i++)
            {
            	if(_dtParams[i] == null)
            	{
            		InitParameter(8 + i * 3).Write_String("");
            		InitParameter(9 + i * 3).Write_String("");
            		InitParameter(10 + i * 3).Write_String("");
            	}
            	else
            	{
                	// Null names or values are written as empty strings via StringPrint, matching
                	// what the sizing pass counted.
                	InitParameter(8 + i * 3).Write_String(Utilities.StringPrint(_dtParams[i].Name, ""));
                	InitParameter(9 + i * 3).Write_String(Utilities.StringPrint(_dtParams[i].CurrentValue, ""));
                	InitParameter(10 + i * 3).Write_String(Utilities.StringPrint(_dtParams[i].ConfigurationValue, ""));
            	}                
            }
        }
        
        public ComTax5Body_ConfigurationParameter()
        {
        }
    }
	
	/**
	 * Outgoing query for stored data, filtered by dates, trip ids and shift ids, encoded as
	 * parameters 7 to 18.
	 */
	public class ComTax5Body_DataRequest extends ComTax5Body
    {
        DataRequest _req;
        
        public ComTax5Body_DataRequest(DataRequest req)
        {
        	_req = req;
            
        	// The sizing order follows the writes at 988 to 999; the taximeter id is the only
        	// value counted by content.
        	synchronized(_calc)
            {
            	_calc.Reset();            	
            	_calc.AddParameterFromType(6);
	            _calc.AddParameterFromValue(Utilities.StringPrint(_req.TaximeterId, ""));
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(8);
	            _calc.AddParameterFromType(3);	            
	            _calc.AddParameterFromType(5);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(6);
	            _calc.AddParameterFromType(4);
	            
	            _array = new byte[_calc.LengthGet()];
            }	        
            // 20 entries for indices 7 to 18.
            _params = ComTax5Header.CreateParameterList(20, _array);            
            InitParameter((byte)7).Write_UInt(_req.RequestID);
            InitParameter((byte)8).Write_String(Utilities.StringPrint(_req.TaximeterId));
            InitParameter((byte)9).Write_UInt(_req.DriverID);
            InitParameter((byte)10).Write_ULong(_req.RequestFlags.MaskGet());
            InitParameter((byte)11).Write_Short(_req.ResultLen);
            InitParameter((byte)12).Write_Int(_req.ResultPage);
            // Both filter dates are converted from Android time to Unix time and then to the
            // protocol time base, and written as unsigned 32-bit values.
            InitParameter((byte)13).Write_UInt(Utilities.ToUnsigned(Utilities.DateTimeUnix2Tax(Utilities.DateTimeAndroid2Unix(_req.FilterDateStart.getTime()))));
            InitParameter((byte)14).Write_UInt(Utilities.ToUnsigned(Utilities.DateTimeUnix2Tax(Utilities.DateTimeAndroid2Unix(_req.FilterDateEnd.getTime()))));
            InitParameter((byte)15).Write_UInt(_req.FilterTripIdStart);
            InitParameter((byte)16).Write_UInt(_req.FilterTripIdEnd);
            InitParameter((byte)17).Write_UInt(_req.FilterShiftIdStart);
            InitParameter((byte)18).Write_UInt(_req.FilterShiftIdEnd);
        }
        
        @Override
        public short CommandGet()
        {
            return DeviceTrackCmd_DataRequest;
        }
        
        /**
         * Returns the DataRequest this body was built from, or null for a body made with the empty
         * constructor.
         */
        public DataRequest ConfigurationParamersGet()
        {
            return _req;
        }
        
        public ComTax5Body_DataRequest()
        {
        }
    }
    
}
