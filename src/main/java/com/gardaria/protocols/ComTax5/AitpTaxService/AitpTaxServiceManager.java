/*
 * Runs the AitpTaxService command set on top of the ComTax5 manager base. Outgoing bodies (login,
 * ComTax2 frames, raw data, long-buffer download, track info, tablet commands) are built here,
 * wrapped in a ComTax5Message with a new id from _ct5p, and handed to the base send methods.
 * Incoming frames arrive in OnCt5MessageReceived, which picks a body type by command code and
 * calls each registered listener in the matching list. Blocking sends lock _msgID, store the
 * outgoing id in it, reset _mreSend, send, and then wait until a MessageResult carrying that same
 * id sets _mreSend and leaves its body in _mrd. The shared id, the two events and _mrd tie the
 * send and receive paths together, so the id must be stored before the frame goes out.
 */
package com.gardaria.protocols.ComTax5.AitpTaxService;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.IComTax2MessageDeliveredHandler;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.protocols.ComTax2.IComTax2Message;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax5.ComTax5Body;
import com.gardaria.protocols.ComTax5.ComTax5Header;
import com.gardaria.protocols.ComTax5.ComTax5ManagerEx;
import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.ComTax5MessageBase;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.Printer.IRawDataReceivedListener;
import com.gardaria.protocols.Printer.IRawProtocol;
import com.gardaria.protocols.Printer.IRawProtocolMessage;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefShort;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ManagerActionRunnable;

public class AitpTaxServiceManager extends ComTax5ManagerEx implements IComTax2ProtocolManager, IRawProtocol {

	//region Constructors

	public AitpTaxServiceManager(ILoggerHandler log, IProtocolData data) {
		Init(3000, 327679, log, data);
	}

	/**
	 * Static entry point so code outside the class can reach the private delayedLogin; it runs on
	 * the caller's thread.
	 */
	public static void runDelayedLogin(AitpTaxServiceManager self){
		self.delayedLogin();
	}

	// Waits briefly, then sends the login message
	private void delayedLogin() {
		// The pause blocks whichever thread calls this before SendLogin goes out.
		UtilitiesAndroid.ThreadSleep(300);
		SendLogin();
	}

	//endregion

	//region Constants

	public static final short ProtocolVersion = 0;

	/**
	 * A zero-length array has no elements to change, so CustomDataGet can hand this one instance
	 * to every caller.
	 */
	private static final byte[] EMPTY_BYTES = new byte[0];

	//endregion

	//region Fields

	private RefShort _msgID = new RefShort();
	/**
	 * Set by OnCt5MessageReceived when a MessageResult's id equals _msgID.V. Each blocking send
	 * resets it before sending, so a set left over from an earlier reply does not end the new wait
	 * at once.
	 */
	private ManualResetEvent _mreSend = new ManualResetEvent(false);
	/**
	 * Last MessageResult body whose id matched _msgID.V. The receive path writes it and the
	 * blocking senders read it after _mreSend fires, so it only means something right after a
	 * successful wait.
	 */
	ComTax5Body_MessageResult _mrd;
	/**
	 * Wait passed to waitOne for the first MessageResult in SendData, sendComTax2Message2 and
	 * SendLongBufferDownload, read through Ct2TxTimeOutGet.
	 */
	private int _ct2TxTimeOut = 1000;

	/**
	 * Library listeners that get a converted ComTax2Message for each non-broadcast ComTax2Message
	 * frame, and only when the list is non-empty.
	 */
	protected List<NewComTax2MessageListener> _listCt2 = new ArrayList<>();
	/**
	 * Handlers told the outcome of each sendComTax2Message2 attempt, including failures and
	 * exceptions.
	 */
	private List<IComTax2MessageDeliveredHandler> _evList = new ArrayList<>();

	/**
	 * True only while a SendData call is inside its send-and-wait. Other SendData calls seeing it
	 * return PROTOCOL_BUSY, and AckWaiting reports it.
	 */
	private boolean _ackWaiting = false;
	/**
	 * Second-stage event for raw messages that need an ack. It is set only when the matching
	 * MessageResult carries MessageResult_RawMessageAckReceived.
	 */
	private ManualResetEvent _mreAck = new ManualResetEvent(false);
	/**
	 * Targets for the seven protocol callbacks. Each callback is wrapped in its own try, so one
	 * failing listener does not stop the rest.
	 */
	protected List<IAitpTaxServiceListener> _atsList = new ArrayList<>();
	/**
	 * Targets for the three negative-coded dispatch commands: track info update, update request
	 * and passenger tablet command.
	 */
	protected List<IDispatchListener> _dispList = new ArrayList<>();

	//endregion

	//region StringUtils

	public static String CommandToString(short command)
	{
		// Maps a command code to a name for logs. Codes not listed, including the defined CanMux
		// value 9, fall through to "Unknown".
		switch (command)
		{
		case AitpTaxServiceCmd_None: return "None";
		case AitpTaxServiceCmd_Ack: return "Ack";
		case AitpTaxServiceCmd_Login: return "Login";
		case AitpTaxServiceCmd_LoginAnswer: return "LoginAnswer";
		case AitpTaxServiceCmd_ComTax2Message: return "ComTax2Message";
		case AitpTaxServiceCmd_MessageResult: return "MessageResult";
		case AitpTaxServiceCmd_LongBufferDownload: return "LongBufferDownload";
		case AitpTaxServiceCmd_RawMessage: return "RawMessage";
		case AitpTaxServiceCmd_ComTax2MessageBroadcast: return "ComTax2MessageBroadcast";
		case AitpTaxServiceCmd_CanMux: return "CanMux";
		case AitpTaxServiceCmd_DeviceTrackInfoUpdate: return "DeviceTrackInfoUpdate";
		case AitpTaxServiceCmd_DeviceTrackInfoUpdateRequest: return "DeviceTrackInfoUpdateRequest";
		case AitpTaxServiceCmd_PassengerTabletCommand: return "PassengerTabletCommand";
		default: return "Unknown";
		}
	}

	@Override
	public String ToStringHeader() {
		return "ATS";
	}
	
	//endregion
	
	//region ComTax2 and ComTax5 Commands

	public static final short
			AitpTaxServiceCmd_None = 0,
			AitpTaxServiceCmd_Ack = 1,
			AitpTaxServiceCmd_Login = 2,
			AitpTaxServiceCmd_LoginAnswer = 3,
			AitpTaxServiceCmd_ComTax2Message = 4,
			AitpTaxServiceCmd_MessageResult = 5,
			AitpTaxServiceCmd_LongBufferDownload = 6,
			AitpTaxServiceCmd_RawMessage = 7,
			AitpTaxServiceCmd_ComTax2MessageBroadcast = 8,
			AitpTaxServiceCmd_CanMux = 9,
			AitpTaxServiceCmd_DeviceTrackInfoUpdate = -4090,
			AitpTaxServiceCmd_DeviceTrackInfoUpdateRequest = -4091,
			AitpTaxServiceCmd_PassengerTabletCommand = -4095
			;

	//endregion
	
	//region Listeners interfaces

	public interface IAitpTaxServiceListener
	{
		/**
		 * Each callback runs on the thread that calls OnCt5MessageReceived, with SenderGet() as
		 * sender. An exception it throws is caught and logged at level 6.
		 */
		void OnLoginReceived(Object sender, ComTax5Message<ComTax5Body_Login> comTax5Message);
		void OnLoginAnswerReceived(Object sender, ComTax5Message<ComTax5Body_LoginAnswer> comTax5Message);
		void OnComTax2MessageReceived(Object sender, ComTax5Message<ComTax5Body_ComTax2Message> comTax5Message);
		void OnMessageResultReceived(Object sender, ComTax5Message<ComTax5Body_MessageResult> comTax5Message);
		void OnLongBufferDownloadReceived(Object sender, ComTax5Message<ComTax5Body_LongBufferDownload> comTax5Message);
		void OnRawMessageReceived(Object sender, ComTax5Message<ComTax5Body_RawMessage> comTax5Message);
		/**
		 * Gets the same body class as OnComTax2MessageReceived, built with isBroadcast true, so
		 * the body's CommandGet reports the broadcast code.
		 */
		void OnComTax2MessageBroadcastReceived(Object sender, ComTax5Message<ComTax5Body_ComTax2Message> comTax5Message);
	}
	
	/**
	 * Adds without a duplicate check, so a listener added twice is called twice per frame. Remove
	 * drops one occurrence.
	 */
	public void AitpTaxServiceListenerAdd(IAitpTaxServiceListener atsl)
	{
		_atsList.add(atsl);
	}

	public void AitpTaxServiceListenerRemove(IAitpTaxServiceListener atsl)
	{
		_atsList.remove(atsl);
	}

	//endregion
	
	//region ComTax2/5 Basic communication
	
	@Override
	public SendDataResult SendData(IRawProtocolMessage data) {
		// Both early returns happen before the try, so they leave _ackWaiting as it is; a
		// PROTOCOL_BUSY reply does not clear the flag held by the call that is already waiting.
		if (!DataSourceGet().ProtocolStartedGet()) return SendDataResult.PROTOCOL_NOT_RUNNING;
		if (_ackWaiting) return SendDataResult.PROTOCOL_BUSY;
		
		SendDataResult res1 = SendDataResult.OK;

			try {
				// With an ack, success needs two signals: _mreSend from the matching MessageResult
				// within Ct2TxTimeOutGet, then _mreAck within the message's own TimeOutGet.
				if (data.AckRequiredGet())
				{
					// Holding the _msgID lock keeps other blocking senders from overwriting
					// _msgID.V while this call waits for its own reply.
					synchronized (_msgID)
					{
						_ackWaiting = true;
						_mreAck.reset();
						_mreSend.reset();
						// This SendRawMessage overload writes the new id into _msgID before
						// sending, so OnCt5MessageReceived can match the reply against it.
						if (SendRawMessage(data.DataGet(), data.AckRequiredGet(), data.TimeOutGet(), _msgID) == SendDataResult.OK)
						{
							// asteptam prima confirmare
							if (!_mreSend.waitOne(Ct2TxTimeOutGet()))
							{
								// No MessageResult with this id arrived in time. The second wait
								// is skipped, and _mreAck is not checked.
								res1 = SendDataResult.TIMEOUT;
							}
							else
							{
								// asteptam a 2 confirmare cu timeout-ul dat ca parametru
								if (!_mreAck.waitOne(data.TimeOutGet()))
								{
									// The first confirmation arrived but the ack result did not,
									// for example when the device answered with
									// MessageResult_RawMessageAckTimeOut or with nothing.
									res1 = SendDataResult.ACK_NOT_RECEIVED;
								}
							}
						}
						else
						{
							// The send itself did not report OK, so there is nothing to wait for.
							res1 = SendDataResult.DEVICE_ERROR;
						}
					}
				}
				else
				{
					// Without an ack, a single MessageResult within Ct2TxTimeOutGet is enough. Its
					// result code is not checked here.
					synchronized (_msgID)
					{
						_mreSend.reset();
						if (SendRawMessage(data.DataGet(), data.AckRequiredGet(), data.TimeOutGet(), _msgID) == SendDataResult.OK)
						{
							if (!_mreSend.waitOne(Ct2TxTimeOutGet()))
							{
								res1 = SendDataResult.TIMEOUT;
							}
						}
						else
						{
							res1 = SendDataResult.DEVICE_ERROR;
						}
					}
				}

			}
			catch (Exception ex)
			{
				// Any exception from the send or the waits turns into INTERNAL_EXCEPTION; the
				// message is logged without exception details.
				Log(6, "Error: SendData ");
				res1 = SendDataResult.INTERNAL_EXCEPTION;
			} finally {
				// Clears the busy flag on every path inside the try, including the no-ack path and
				// exceptions.
				_ackWaiting = false;
			}

		return res1;
	}

	/**
	 * Called by sendComTax2Message2 after each attempt. A handler's exception is printed and the
	 * loop moves on to the next handler.
	 */
	private void ComTax2MessageDeliveredFire(Object sender, MessageTransmissionEventArgs e)
	{
		for (IComTax2MessageDeliveredHandler h : _evList)
		{
			try
			{
				h.OnMessageDelivered(sender, e);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Pairs ct5m's parameters and array with an empty body of the type its command code names,
	 * then calls the matching listener method on each entry of _atsList or _dispList. Returns
	 * false for every listed code, None and Ack included, and true only through default, for
	 * example for CanMux (9).
	 */
	@Override
	public boolean OnCt5MessageReceived(ComTax5MessageBase ct5m)
	{
		ComTax5Message at = null;
		
		switch (ct5m.Header_CommandGet()) {
			// None and Ack build no message and reach no listener.
			case AitpTaxServiceCmd_None:
			case AitpTaxServiceCmd_Ack:
				break;

			case AitpTaxServiceCmd_Login:
			{
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_Login());
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						// The unchecked cast holds because the body passed in just above is a
						// ComTax5Body_Login.
						atsl.OnLoginReceived(SenderGet(), (ComTax5Message<ComTax5Body_Login>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnLoginReceived + " + ex.getMessage());
					}
				}
				break;
			}
			case AitpTaxServiceCmd_LoginAnswer:
			{
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_LoginAnswer());
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnLoginAnswerReceived(SenderGet(), (ComTax5Message<ComTax5Body_LoginAnswer>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnLoginAnswerReceived + " + ex.getMessage());

					}
				}
				break;
			}
			case AitpTaxServiceCmd_ComTax2Message:
			{
				// false makes the body report AitpTaxServiceCmd_ComTax2Message as its command; the
				// broadcast case below passes true.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_ComTax2Message(false));
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnComTax2MessageReceived(SenderGet(), (ComTax5Message<ComTax5Body_ComTax2Message>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnComTax2MessageReceived + " + ex.getMessage());
					}
				}
				// The conversion runs only when library listeners exist. One ComTax2Message is
				// built and handed to all of them, and source and destination shorts are turned
				// into DestinationDevices values by lookup. Broadcast frames are not forwarded
				// this way.
				if (!_listCt2.isEmpty()) {
					ComTax2Message at6 = new ComTax2Message(((ComTax5Body_ComTax2Message) at.BodyGet()).Ct2CommandGet(),
										((ComTax5Body_ComTax2Message) at.BodyGet()).Ct2SubCommandGet(),
											((ComTax5Body_ComTax2Message) at.BodyGet()).Ct2BodyGet(),
											((ComTax5Body_ComTax2Message) at.BodyGet()).Ct2BodyGet().length,
											DestinationDevices.getValue( ((ComTax5Body_ComTax2Message) at.BodyGet()).SourceIDGet() ),
											DestinationDevices.getValue( ((ComTax5Body_ComTax2Message) at.BodyGet()).DestinationIDGet() ));
					for (NewComTax2MessageListener listener : _listCt2) {
						try {
							// Each listener gets the same at6 instance, so a change one listener
							// makes is seen by the ones after it.
							listener.onNewMessage(at6);
						} catch (Exception ex) {
							Log(6, "Error handling NewComTax2MessageListener.onNewMessage + " + ex.getMessage());
						}
					}
				}

				break;
			}
			case AitpTaxServiceCmd_MessageResult:
			{
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_MessageResult());
				try {
					// Only the result whose id equals the tracked _msgID.V is stored and
					// signalled; all other results just reach the listeners. A raw message's
					// "ack received" result also sets _mreAck. The try keeps a body
					// that fails to parse from stopping listener dispatch.
					if(((ComTax5Body_MessageResult)at.BodyGet()).MessageIDGet() == _msgID.V){
						_mrd = ((ComTax5Body_MessageResult)at.BodyGet());
						_mreSend.set();
						if (_mrd.ResultGet() == ComTax5Body_MessageResult.MessageResult_RawMessageAckReceived)
							_mreAck.set();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Listeners run after _mreSend and _mreAck are set, so a waiting sender may
				// already resume before they see the result.
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnMessageResultReceived(SenderGet(), (ComTax5Message<ComTax5Body_MessageResult>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnMessageResultReceived + " + ex.getMessage());
					}
				}
				break;
			}
			case AitpTaxServiceCmd_LongBufferDownload:
			{
				// Long-buffer frames go only to _atsList; they do not touch _msgID or _mreSend.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_LongBufferDownload());
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnLongBufferDownloadReceived(SenderGet(), (ComTax5Message<ComTax5Body_LongBufferDownload>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnLongBufferDownloadReceived + " + ex.getMessage());
					}
				}
				break;
			}
			case AitpTaxServiceCmd_RawMessage:
				// Only listeners see incoming raw messages; this class does not answer them with a
				// MessageResult itself.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_RawMessage());
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnRawMessageReceived(SenderGet(), (ComTax5Message<ComTax5Body_RawMessage>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnRawMessageReceived + " + ex.getMessage());
					}
				}
				break;

			case AitpTaxServiceCmd_ComTax2MessageBroadcast:
				// Same body class as the non-broadcast case. Broadcasts reach only
				// OnComTax2MessageBroadcastReceived and are not converted for _listCt2.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_ComTax2Message(true));
				for (IAitpTaxServiceListener atsl : _atsList)
				{
					try
					{
						atsl.OnComTax2MessageBroadcastReceived(SenderGet(), (ComTax5Message<ComTax5Body_ComTax2Message>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnComTax2MessageBroadcastReceived + " + ex.getMessage());
					}
				}
				break;
			case AitpTaxServiceCmd_DeviceTrackInfoUpdate:
			{
				// The negative-coded commands use _dispList instead of _atsList.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_DeviceTrackInfoUpdate());
				for (IDispatchListener dl : _dispList)
				{
					try
					{
						dl.OnDeviceTrackInfoUpdateReceived(SenderGet(), (ComTax5Message<ComTax5Body_DeviceTrackInfoUpdate>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnDeviceTrackInfoUpdateReceived + " + ex.getMessage());
					}
				}
				break;
			}
			case AitpTaxServiceCmd_DeviceTrackInfoUpdateRequest:
			{
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_DeviceTrackInfoUpdateRequest());
				for (IDispatchListener dl : _dispList)
				{
					try
					{
						dl.OnDeviceTrackInfoUpdateRequestReceived(SenderGet(), (ComTax5Message<ComTax5Body_DeviceTrackInfoUpdateRequest>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnDeviceTrackInfoUpdateRequestReceived + " + ex.getMessage());
					}
				}
				break;
			}
			case AitpTaxServiceCmd_PassengerTabletCommand:
			{
				// Listeners read the tablet command and custom data through the body getters; see
				// CustomDataGet for the version check.
				at = new ComTax5Message(ct5m.ParametersGet(), ct5m.ArrayGet(), new ComTax5Body_PassengerTabletCommand());
				for (IDispatchListener dl : _dispList)
				{
					try
					{
						dl.OnPassengerTabletCommandReceived(SenderGet(), (ComTax5Message<ComTax5Body_PassengerTabletCommand>) at);
					}
					catch (Exception ex)
					{
						Log(6, "Error handling OnPassengerTabletCommandReceived + " + ex.getMessage());
					}
				}
				break;
			}
			default:
			{
				// The only path that returns true: a code with no case here, such as CanMux.
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void OnConnectionStatusChanged(boolean connected)
	{
		// Only a new connection starts work here; a drop does nothing. The ManagerActionRunnable
		// is started through ThreadRun, so the work it does runs away from the caller's thread.
		if (connected)
		{
			UtilitiesAndroid.ThreadRun(new ManagerActionRunnable(3, this));
		}
	}
	
	///region List Listeners functions

	@Override
	public void registerOnNewMessageListener(NewComTax2MessageListener listener) {
		// Same as the other lists: no duplicate check, and removal drops one occurrence.
		_listCt2.add(listener);
	}

	@Override
	public void unregisterOnNewMessageListener(NewComTax2MessageListener listener) {
		_listCt2.remove(listener);
	}

	@Override
	public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler listener) {
		// Handlers added here hear about sendComTax2Message and sendComTax2MessageAndWaitResult
		// calls, since both go through sendComTax2Message2.
		_evList.add(listener);
	}

	@Override
	public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler listener) {
		_evList.remove(listener);
	}

	//endregion

	///region ComTax2 functions

	public int Ct2TxTimeOutGet()
	{
		// Shared first-stage wait for all three blocking senders.
		return _ct2TxTimeOut;
	}
	
	public SendDataResult SendComTax2Command(IComTax2Message ccm)
	{
		// Unpacks an IComTax2Message and sends it with a fresh message id.
		return SendComTax2Command(ccm.SourceIDGet(), ccm.DestinationIDGet(), ccm.Ct2CommandGet(), ccm.Ct2SubCommandGet(), ccm.Ct2BodyGet());
	}

	public SendDataResult SendComTax2Command(short sourceID, short destinationID, String ct2Command, byte[] ct2Body)
	{
		// Takes the first two chars as command and subcommand bytes; "AB" gives cmd 0x41 and scmd
		// 0x42. A string shorter than two chars throws StringIndexOutOfBoundsException, and a char
		// above 0xFF keeps only its low byte.
		return SendComTax2Command(sourceID, destinationID, (byte)ct2Command.charAt(0), (byte)ct2Command.charAt(1), ct2Body);
	}

	public SendDataResult SendComTax2Command(DestinationDevices sourceID, DestinationDevices destinationID, String ct2Command, byte[] ct2Body)
	{
		// DestinationDevices values are turned into their short codes before the shared overload
		// is called.
		return SendComTax2Command(sourceID.getValue(), destinationID.getValue(), (byte)ct2Command.charAt(0), (byte)ct2Command.charAt(1), ct2Body);
	}

	public SendDataResult SendComTax2Command(DestinationDevices sourceID, DestinationDevices destinationID, byte cmd, byte scmd, byte[] ct2Body)
	{
		return SendComTax2Command(sourceID.getValue(), destinationID.getValue(), cmd, scmd, ct2Body);
	}

	public SendDataResult SendComTax2CommandBroadcast(IComTax2Message ccm)
	{
		return SendComTax2CommandBroadcast(ccm.SourceIDGet(), ccm.DestinationIDGet(), ccm.Ct2CommandGet(), ccm.Ct2SubCommandGet(), ccm.Ct2BodyGet());
	}

	public SendDataResult SendComTax2CommandBroadcast(short sourceID, short destinationID, String cmd, byte[] ct2Body)
	{
		return SendComTax2CommandBroadcast(sourceID, destinationID, (byte)cmd.charAt(0), (byte)cmd.charAt(1), ct2Body);
	}

	public SendDataResult SendComTax2CommandBroadcast(DestinationDevices sourceID, DestinationDevices destinationID, String cmd, byte[] ct2Body)
	{
		return SendComTax2CommandBroadcast(sourceID.getValue(), destinationID.getValue(), (byte)cmd.charAt(0), (byte)cmd.charAt(1), ct2Body);
	}

	public SendDataResult SendComTax2CommandBroadcast(DestinationDevices sourceID, DestinationDevices destinationID, byte cmd, byte scmd, byte[] ct2Body)
	{
		return SendComTax2CommandBroadcast(sourceID.getValue(), destinationID.getValue(), cmd, scmd, ct2Body);
	}

	public SendDataResult SendComTax2Command(short sourceID, short destinationID, byte cmd, byte scmd, byte[] ct2Body)
	{
		// Draws a new id from _ct5p, so nothing can match its reply against _msgID; the caller
		// gets only the hand-off result.
		return SendComTax2Command(sourceID, destinationID, cmd, scmd, ct2Body, _ct5p.NewMsgId());
	}
	
	public SendDataResult SendComTax2Command(short sourceID, short destinationID, byte cmd, byte scmd, byte[] ct2Body, short msgId)
	{
		// Returns what SendMessageOnSeparateThread reports and does not wait for a MessageResult.
		// Callers that need the result, like sendComTax2Message2, pass the id stored in _msgID.V.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_ComTax2Message(sourceID, destinationID, cmd, scmd, ct2Body, false), msgId, false));
	}

	public SendDataResult SendComTax2CommandBroadcast(short sourceID, short destinationID, byte cmd, byte scmd, byte[] ct2Body)
	{
		// Same as the non-broadcast path with isBroadcast true, always with a fresh id.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_ComTax2Message(sourceID, destinationID, cmd, scmd, ct2Body, true), _ct5p.NewMsgId(), false));
	}

	/**
	 * Returns OK only when the send reports OK, a MessageResult with this id arrives within
	 * Ct2TxTimeOutGet, and its result is MessageResult_MessageSent. Any other matching result
	 * gives MESSAGE_FAILED.
	 */
	private SendDataResult sendComTax2Message2(ComTax2Message ccm) {
		SendDataResult res = SendDataResult.OK;
		synchronized (_msgID)
		{
			try
			{
				_mreSend.reset();
				// The id is stored under the lock before the frame goes out, so a fast reply is
				// still matched by OnCt5MessageReceived.
				_msgID.V = _ct5p.NewMsgId();
				res = SendComTax2Command(ccm.getSource().getValue(), ccm.getDestination().getValue(), ccm.getCommand(), ccm.getSubCommand(), ccm.getBody(), _msgID.V);
				if (res == SendDataResult.OK && _mreSend.waitOne(Ct2TxTimeOutGet()) ){
					// _mrd can be null if no MessageResult has been matched since the object was
					// built.
					if(_mrd == null || _mrd.ResultGet() != ComTax5Body_MessageResult.MessageResult_MessageSent)
						res = SendDataResult.MESSAGE_FAILED;
				} else {
					// Both a send that does not report OK and a wait that runs out give
					// DEVICE_ERROR.
					res = SendDataResult.DEVICE_ERROR;
				}
			} catch (Exception e) {
				// Logs command, body in hex and destination. The null checks keep logging from
				// throwing a second exception.
				Log(6,"cmd: " + (ccm.Ct2CommandArrayGet() == null ? "null" : ccm.Ct2CommandStringGet())
						+ " body: " + (ccm.Ct2BodyGet() == null ? "null" : SerializeData.ToHexString(ccm.getBody())) 
						+ " dest: " + (int)ccm.DestinationIDGet());
				res = SendDataResult.INTERNAL_EXCEPTION;
			}
			
			// Fired under the _msgID lock for every outcome, so a handler that starts another
			// blocking send on this thread re-enters the lock, which Java allows.
			ComTax2MessageDeliveredFire(this, new MessageTransmissionEventArgs(res == SendDataResult.OK, ccm));
		}
		return res;
	}

	@Override
	public void sendComTax2Message(ComTax2Message ccm) {
		// The SendDataResult is dropped; callers who need it use sendComTax2MessageAndWaitResult
		// or the delivered handlers.
		sendComTax2Message2(ccm);
	}

	@Override
	public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message ccm, int Ct2TxTimeOut) {


		// The outcome comes from sendComTax2Message2, which waits for the matching MessageResult.
		// The Ct2TxTimeOut argument is not passed on. TIMEOUT and ACK_NOT_RECEIVED both map to
		// TIMEOUT; any other non-OK result maps to FAILURE.
		SendDataResult result = sendComTax2Message2(ccm);

		if (result == SendDataResult.OK) {
			return MessageTransmissionResult.SUCCESS;
		} else if (result == SendDataResult.TIMEOUT || result == SendDataResult.ACK_NOT_RECEIVED) {
			return MessageTransmissionResult.TIMEOUT;
		} else {
			return MessageTransmissionResult.FAILURE;
		}

	}

	@Override
	public void close() {
		// close lets the manager be used where the library interface expects closing, and hands
		// off to the base Dispose.
		Dispose();
	}

	//endregion

	//region ACK

	@Override
	public boolean AckWaiting()
	{
		// True only while a SendData call is waiting; see _ackWaiting.
		return _ackWaiting;
	}
	
	//endregion

	//region Raw protocol

	@Override
	public byte AckDefinitionGet()
	{
		// Fixed at 0; AckDefinitionSet ignores its argument, so the value cannot change.
		return 0;
	}

	@Override
	public void AckDefinitionSet(byte ackDefinition)
	{
	}

	@Override
	public boolean ParserEnabledGet()
	{
		// Always reports enabled; ParserEnabledSet does nothing.
		return true;
	}

	@Override
	public void ParserEnabledSet(boolean enabled)
	{
	}

	/**
	 * The listener is not stored, so raw data from this class never reaches it.
	 */
	@Override
	public void RawDataReceivedListenerAdd(IRawDataReceivedListener listener)
	{
	}

	/**
	 * No queue is kept here, so clearing and enabling do nothing.
	 */
	@Override
	public void TxQueueClear()
	{
	}

	@Override
	public void TxQueueEnable(boolean enable)
	{
	}

	//endregion
	
	//region Command Functions

	public SendDataResult SendLogin()
	{
		// Goes through SendMessage rather than SendMessageOnSeparateThread and reports
		// ProtocolVersion 0.
		return SendMessage(new ComTax5Message<ComTax5Body>(new ComTax5Body_Login(ProtocolVersion), _ct5p.NewMsgId(), false));
	}
	
	public SendDataResult SendLoginAnswer(short protocolVersion, byte loginResult, int ct2SendTimeOut, String loginDescription)
	{
		// A null description becomes "" inside the body constructor.
		return SendMessage(new ComTax5Message<ComTax5Body>(new ComTax5Body_LoginAnswer(protocolVersion, loginResult, ct2SendTimeOut, loginDescription), _ct5p.NewMsgId(), false));
	}

	public SendDataResult SendMessageResult(int result, int messageID, String messageDescription)
	{
		// Builds a MessageResult with its own new id; messageID names the frame being answered.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_MessageResult(result, messageID, messageDescription), _ct5p.NewMsgId(), false));
	}
	
	/**
	 * Result mapping: a matching reply with MessageSent or LongBufferDownloaded gives OK, any
	 * other matching reply gives DEVICE_ERROR, and a failed send or a wait that runs out gives
	 * MESSAGE_FAILED. This is the reverse of sendComTax2Message2's use of those two codes.
	 */
	public SendDataResult SendLongBufferDownload(byte downloadMode, String filePath)
	{
		SendDataResult ret = SendDataResult.OK;
		synchronized (_msgID)
		{
			// The id is stored before the send for the same matching reason as in
			// sendComTax2Message2.
			_msgID.V = _ct5p.NewMsgId();
			_mreSend.reset();
			SendDataResult res = SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_LongBufferDownload(downloadMode, filePath), _msgID.V, false));
			if (res == SendDataResult.OK && _mreSend.waitOne(Ct2TxTimeOutGet())) {
				if(_mrd != null && (_mrd.ResultGet() == ComTax5Body_MessageResult.MessageResult_MessageSent || _mrd.ResultGet() == ComTax5Body_MessageResult.MessageResult_LongBufferDownloaded))
					ret = SendDataResult.OK;
				else
					ret = SendDataResult.DEVICE_ERROR;
			} else {
				ret = SendDataResult.MESSAGE_FAILED;
			}
		}
		return ret;
	}
	
	public SendDataResult SendRawMessage(byte[] data, boolean ackRequired, int timeOut)
	{
		// Uses an id nobody tracks, so this overload's reply is seen only by listeners.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_RawMessage(data, ackRequired, timeOut), _ct5p.NewMsgId(), false));
	}
	
	public SendDataResult SendRawMessage(byte[] data, boolean ackRequired, int timeOut, RefShort msgID)
	{
		// Writes the new id into msgID before sending. SendData passes _msgID while holding its
		// lock, which is what makes the reply match.
		msgID.V = _ct5p.NewMsgId();
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_RawMessage(data, ackRequired, timeOut), msgID.V, false));
	}
	
	public void DispatchListenerAdd(IDispatchListener dlistener)
	{
		// Dispatch listeners get the three negative-coded commands from OnCt5MessageReceived.
		_dispList.add(dlistener);
	}
	
	public void DispatchListenerRemove(IDispatchListener dlistener)
	{
		_dispList.remove(dlistener);
	}
	
	public SendDataResult SendDeviceTrackInfoUpdate(DeviceTrackInfoUpdateDataObject data)
	{
		// Sent without waiting for a MessageResult.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_DeviceTrackInfoUpdate(data), _ct5p.NewMsgId(), false));
	}
	
	public SendDataResult SendDeviceTrackInfoUpdateRequest(DeviceTrackInfoUpdateFalgContainer flagsCont)
	{
		// Only the flag mask from the container is sent.
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_DeviceTrackInfoUpdateRequest(flagsCont.MaskGet()), _ct5p.NewMsgId(), false));
	}
	
	public SendDataResult SendPassengerTabletCommand(PassengerTabletCommand comm, byte[] extraData)
	{
		byte[] _extraData = extraData;
		// The body constructor reads customData.length, so a null array would throw; an empty one
		// goes out instead.
		if(extraData == null) _extraData = new byte[0];
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_PassengerTabletCommand(comm.Value(), _extraData), _ct5p.NewMsgId(), false));
	}

	public SendDataResult SendPassengerTabletCommand(int comm)
	{
		// Goes to the int/byte[] overload below, which swaps null for an empty array.
		return SendPassengerTabletCommand(comm, null);
	}

	public SendDataResult SendPassengerTabletCommand(PassengerTabletCommand comm) {
		// Sends the enum's numeric code with no custom data.
		return SendPassengerTabletCommand(comm.Value(), null);
	}

	public SendDataResult SendPassengerTabletCommand(int tabletCommand, byte[] customData){
		byte[] m_customData = customData;
		if(customData == null) m_customData = new byte[0];
		return SendMessageOnSeparateThread(new ComTax5Message<ComTax5Body>(new ComTax5Body_PassengerTabletCommand(tabletCommand, m_customData), _ct5p.NewMsgId(), false));

	}

	//endregion

	//region Protocol related bodies

	public class ComTax5Body_Login extends ComTax5Body
	{
		/**
		 * Listed commands are matched by this code when frames are read.
		 */
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_Login;
		}
		
		/**
		 * Parameter slots in every body here start at 7.
		 */
		private static final byte
			Login_ProtocolVersion = 7;
		
		public ComTax5Body_Login(short protocolVersion)
		{
			// CreateParameterList gets a count two above the highest slot used (9 with slot 7);
			// every body here keeps that pattern, so adding a slot means raising both the count
			// and the buffer size.
			_array = new byte[18 + 8];
			_params = ComTax5Header.CreateParameterList(9, _array);
			
			InitParameter(Login_ProtocolVersion).Write_UShort(protocolVersion);
		}

		/**
		 * Used for received frames; _array and _params are left for the caller to supply.
		 */
		public ComTax5Body_Login()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		public short ProtocolVersionGet()
		{
			// Falls back to 0 when the parameter is absent.
			return _params[Login_ProtocolVersion].Read_Short((short) 0);   
		}
	}
	
	public class ComTax5Body_LoginAnswer extends ComTax5Body
	{
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_LoginAnswer;
		}
		
		private static final byte
			LoginAnswer_ProtocolVersion = 7,
			LoginAnswer_LoginResult = 8,
			LoginAnswer_Ct2SendTimeOut = 9,
			LoginAnswer_LoginResultDescription = 10
		;
		
		public static final byte
			LoginAnswer_LoginOk = 0,
			LoginAnswer_LoginFailed = 1,
			LoginAnswer_Exception = 2;
					
		public ComTax5Body_LoginAnswer(short protocolVersion, byte loginResult, int ct2SendTimeOut, String loginResultDescription)
		{
			// A null description becomes "" so the buffer size can add its length.
			if(loginResultDescription == null) loginResultDescription = "";
			_array = new byte[18 + 8 + 10 + loginResultDescription.length()];
			// Count 12 is two above the highest slot, 10.
			_params = ComTax5Header.CreateParameterList(12, _array);
			
			InitParameter(LoginAnswer_ProtocolVersion).Write_UShort(protocolVersion);
			InitParameter(LoginAnswer_LoginResult).Write_Byte(loginResult);
			// Written as an unsigned int and read back by Ct2SendTimeOutGet as a signed int.
			InitParameter(LoginAnswer_Ct2SendTimeOut).Write_UInt(ct2SendTimeOut);
			InitParameter(LoginAnswer_LoginResultDescription).Write_String(loginResultDescription);
		}

		public ComTax5Body_LoginAnswer()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		public short ServerProtocolVersionGet()
		{
			return _params[LoginAnswer_ProtocolVersion].Read_Short((short) 0);
		}
		
		public int Ct2SendTimeOutGet()
		{
			return _params[LoginAnswer_Ct2SendTimeOut].Read_Int(0);
		}
		
		public byte LoginResultGet()
		{
			// Falls back to LoginAnswer_Exception (2), so a missing result makes LoginResultIsOk
			// false.
			return _params[LoginAnswer_LoginResult].Read_Byte(LoginAnswer_Exception);
		}
		
		public boolean LoginResultIsOk()
		{
			return LoginResultGet() == LoginAnswer_LoginOk;
		}
		
		public String LoginResultDescription()
		{
			return _params[LoginAnswer_LoginResultDescription].Read_String("");
		}
	}
	
	public class ComTax5Body_ComTax2Message extends ComTax5Body implements IComTax2Message
	{
		private static final byte
			ComTax2Message_SourceID = 7,
			ComTax2Message_DestinationID = 8,
			ComTax2Message_Ct2Command = 9,
			ComTax2Message_Ct2SubCommand = 10,
			ComTax2Message_Ct2Body = 11
		;
		
		/**
		 * Picks between the two ComTax2 command codes, so one body class serves both sent and
		 * received, broadcast and direct frames.
		 */
		private short _cmd;
		
		public ComTax5Body_ComTax2Message(boolean isBroadcast)
		{
			_cmd = isBroadcast ? AitpTaxServiceCmd_ComTax2MessageBroadcast : AitpTaxServiceCmd_ComTax2Message; 
		}

		public ComTax5Body_ComTax2Message(short sourceID, short destinationID, byte ct2Command, byte ct2SubCommand, byte[] ct2Body, boolean isBroadcast)
		{
			_cmd = isBroadcast ? AitpTaxServiceCmd_ComTax2MessageBroadcast : AitpTaxServiceCmd_ComTax2Message; 
			// A null body is sent as an empty array so the buffer size and Write_Array get a
			// length.
			if (ct2Body == null) ct2Body = new byte[0];
			
			_array = new byte[14 + 8 + 14 + ct2Body.length];
			// Count 13 is two above the highest slot, 11.
			_params = ComTax5Header.CreateParameterList(13, _array);
			
			InitParameter(ComTax2Message_SourceID).Write_UShort(sourceID);
			InitParameter(ComTax2Message_DestinationID).Write_UShort(destinationID);			
			InitParameter(ComTax2Message_Ct2Command).Write_Byte(ct2Command);
			InitParameter(ComTax2Message_Ct2SubCommand).Write_Byte(ct2SubCommand);
			InitParameter(ComTax2Message_Ct2Body).Write_Array(ct2Body);
		}
		
		@Override
		public short CommandGet()
		{
			return _cmd;
		}		
		
		//
		// READ FUNCTIONS
		//
		
		@Override
		public short SourceIDGet()
		{
			return _params[ComTax2Message_SourceID].Read_Short((short)0);
		}
		
		@Override
		public short DestinationIDGet()
		{
			return _params[ComTax2Message_DestinationID].Read_Short((short)0);
		}

		@Override
		public byte[] Ct2CommandArrayGet()
		{
			// Command then subcommand, in wire order.
			return new byte[]{Ct2CommandGet(), Ct2SubCommandGet()};
		}

		@Override
		public String Ct2CommandStringGet()
		{
			byte []b = new byte[]{Ct2CommandGet(), Ct2SubCommandGet()};
			// new String(byte[]) decodes with the platform default charset; bytes 0x41, 0x42 give
			// "AB".
			return new String(b);
		}
		
		@Override
		public byte Ct2CommandGet()
		{
			return _params[ComTax2Message_Ct2Command].Read_Byte((byte)0);
		}
		
		@Override
		public byte Ct2SubCommandGet()
		{
			return _params[ComTax2Message_Ct2SubCommand].Read_Byte((byte)0);
		}
		
		@Override
		public byte[] Ct2BodyGet()
		{
			// Returns null when the body parameter is absent, unlike the byte getters, which fall
			// back to 0.
			return _params[ComTax2Message_Ct2Body].Read_Array(null);
		}

		@Override
		public String toString() {
			// Gives, for example, "AB." followed by the body in hex.
			return Ct2CommandStringGet() + "." + SerializeData.ToHexString(Ct2BodyGet()); 
					
		}
	}

	public class ComTax5Body_MessageResult extends ComTax5Body
	{
		/**
		 * Non-negative codes describe a send outcome, and the two negative ones report a finished
		 * long-buffer download (-1) and a received raw ack (-2), which SendLongBufferDownload and
		 * OnCt5MessageReceived check.
		 */
		public static final int
			MessageResult_MessageSent = 0,
			MessageResult_TimeOut = 1,
			MessageResult_ProtocolBusy = 2,
			MessageResult_Exception = 3,
			MessageResult_WrongState = 4,
			MessageResult_ProtocolNotStarted = 5,
			MessageResult_NotImplemented = 6,
			MessageResult_LongBufferDownloadFailure = 7,
			MessageResult_RawMessageAckTimeOut = 8,
			MessageResult_LongBufferDownloaded = -1,
			MessageResult_RawMessageAckReceived = -2;

		private static final byte
			MessageResult_Result = 7,
			MessageResult_MessageID = 8,
			MessageResult_MessageDescription = 9
		;
		
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_MessageResult;
		}
		
		public ComTax5Body_MessageResult(int result, int messageID, String messageDescription)
		{
			if(messageDescription == null) messageDescription = "";
			_array = new byte[15 + 8 + 13 + messageDescription.length()];
			_params = ComTax5Header.CreateParameterList(11, _array);
			
			// Written signed so the negative result codes survive; the id is written unsigned.
			InitParameter(MessageResult_Result).Write_Int(result);
			InitParameter(MessageResult_MessageID).Write_UInt(messageID);
			InitParameter(MessageResult_MessageDescription).Write_String(messageDescription);
		}

		public ComTax5Body_MessageResult()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		public int ResultGet()
		{
			// Falls back to MessageResult_Exception (3), so a missing result counts as failure in
			// every waiter.
			return _params[MessageResult_Result].Read_Int(MessageResult_Exception);
		}
		
		public int MessageIDGet()
		{
			// Compared with the short _msgID.V in OnCt5MessageReceived, where the short is widened
			// to int first.
			return _params[MessageResult_MessageID].Read_Int(0);
		}
		
		public String DescriptionGet()
		{
			return _params[MessageResult_MessageDescription].Read_String("");
		}
	}

	public class ComTax5Body_LongBufferDownload extends ComTax5Body
	{
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_LongBufferDownload;
		}
		
		/**
		 * Download modes written into the single mode byte.
		 */
		public static final byte 
			DownloadMode_AllLongBufferData = 0,
			DownloadMode_DataFromLastPointerReset = 1;  
		
		private static final byte
			LongBufferDownload_FilePath = 7,
			LongBufferDownload_DownloadMode = 8
		;
		
		public ComTax5Body_LongBufferDownload(byte downloadMode, String filePath)
		{
			// A null path becomes "" before sizing.
			if(filePath == null) filePath = "";
			_array = new byte[11 + 8 + 9 + filePath.length()];
			_params = ComTax5Header.CreateParameterList(10, _array);
			
			InitParameter(LongBufferDownload_FilePath).Write_String(filePath);
			InitParameter(LongBufferDownload_DownloadMode).Write_Byte(downloadMode);
		}

		public ComTax5Body_LongBufferDownload()
		{
		}
		
		public byte DownloadModeGet()
		{
			// Falls back to -1, which matches neither download mode.
			return _params[LongBufferDownload_DownloadMode].Read_Byte((byte)-1);
		}
		
		public String FilePathGet()
		{
			return _params[LongBufferDownload_FilePath].Read_String("");
		}
	}

	public class ComTax5Body_RawMessage extends ComTax5Body implements IRawProtocolMessage
	{
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_RawMessage;
		}
		
		/**
		 * Slot indices here are shorts, unlike the byte constants in the earlier bodies;
		 * InitParameter and the _params index take both.
		 */
		private static final short
			RawMessage_AckRequired = 7,
			RawMessage_TimeOut = 8,
			RawMessage_Data = 9;
		
		public ComTax5Body_RawMessage(byte[] data, boolean ackRequired, int timeOut)
		{
			// Null data is sent as an empty array.
			if(data == null) data = new byte[0];
			_array = new byte[16 + 8 + 9 + data.length];
			_params = ComTax5Header.CreateParameterList(11, _array);
			
			InitParameter(RawMessage_AckRequired).Write_Bool(ackRequired);
			InitParameter(RawMessage_TimeOut).Write_Int(timeOut);
			InitParameter(RawMessage_Data).Write_Array(data);
		}

		public ComTax5Body_RawMessage()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		@Override
		public boolean AckRequiredGet()
		{
			// These getters make a received raw body a valid IRawProtocolMessage, the type
			// SendData takes.
			return _params[RawMessage_AckRequired].Read_Bool(false);
		}
		
		@Override
		public int TimeOutGet()
		{
			return _params[RawMessage_TimeOut].Read_Int(0);
		}
		
		@Override
		public byte[] DataGet()
		{
			return _params[RawMessage_Data].Read_Array(null);
		}
	}	

	public class ComTax5Body_DeviceTrackInfoUpdate extends ComTax5Body
	{
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_DeviceTrackInfoUpdate;
		}
		
		private static final short
			DeviceTrackInfoUpdate_Flags = 7,
			DeviceTrackInfoUpdate_DestinationLat = 8,
			DeviceTrackInfoUpdate_DestinationLon = 9,
			DeviceTrackInfoUpdate_CurrentAddress = 10,
			DeviceTrackInfoUpdate_DriverName = 11,
			DeviceTrackInfoUpdate_DriverSurname = 12,
			DeviceTrackInfoUpdate_AlarmStatus = 13,
			DeviceTrackInfoUpdate_TripID = 14,
			DeviceTrackInfoUpdate_Distance = 15;
					
		/**
		 * One container per body, reused: UpdateFlagsGet refreshes and returns the same object
		 * each time, so a kept reference sees later reads.
		 */
		private DeviceTrackInfoUpdateFalgContainer _cont = new DeviceTrackInfoUpdateFalgContainer();                 
		
		public ComTax5Body_DeviceTrackInfoUpdate(DeviceTrackInfoUpdateDataObject data)
		{
			// Strings are UTF-8 encoded before sizing, so the buffer counts bytes, not chars; "é"
			// adds 2.
			byte[] currAddrData = data.CurrentAddress == null ? new byte[0] : data.CurrentAddress.getBytes(StandardCharsets.UTF_8);
			byte[] driverNameData = data.DriverName == null ? new byte[0] : data.DriverName.getBytes(StandardCharsets.UTF_8);
			byte[] driverSurnameData = data.DriverSurname == null ? new byte[0] : data.DriverSurname.getBytes(StandardCharsets.UTF_8);
			
			// Count 17 is two above the highest slot, 15.
			_array = new byte[18 + 8 + 41 + currAddrData.length + driverNameData.length + driverSurnameData.length];
			_params = ComTax5Header.CreateParameterList(17, _array);
			
			// Keeps _cont in step with the mask written on the wire.
			_cont.MaskSet(data.UpdateFlags.MaskGet());
			
			InitParameter(DeviceTrackInfoUpdate_Flags).Write_UInt(data.UpdateFlags.MaskGet());
			InitParameter(DeviceTrackInfoUpdate_DestinationLat).Write_Int(data.DestinationLat);
			InitParameter(DeviceTrackInfoUpdate_DestinationLon).Write_Int(data.DestinationLon);
			InitParameter(DeviceTrackInfoUpdate_CurrentAddress).Write_Array(currAddrData);
			InitParameter(DeviceTrackInfoUpdate_DriverName).Write_Array(driverNameData);
			InitParameter(DeviceTrackInfoUpdate_DriverSurname).Write_Array(driverSurnameData);
			InitParameter(DeviceTrackInfoUpdate_AlarmStatus).Write_Byte(data.AlarmStatus);
			InitParameter(DeviceTrackInfoUpdate_TripID).Write_ULong(data.TripID);
			InitParameter(DeviceTrackInfoUpdate_Distance).Write_ULong(data.Distance);
		}

		public ComTax5Body_DeviceTrackInfoUpdate()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		public DeviceTrackInfoUpdateFalgContainer UpdateFlagsGet()
		{
			// Reloads the mask from the frame on each call, falling back to 0.
			_cont.MaskSet(_params[DeviceTrackInfoUpdate_Flags].Read_Int(0));      				
			return _cont;
		}
		
		public int DestinationLatGet()
		{
			return _params[DeviceTrackInfoUpdate_DestinationLat].Read_Int(0);
		}
		
		public int DestinationLonGet()
		{
			return _params[DeviceTrackInfoUpdate_DestinationLon].Read_Int(0);
		}
		
		public String CurrentAddressGet()
		{
			// Decodes UTF-8 bytes back to a string, or "" when the parameter is absent.
			return _params[DeviceTrackInfoUpdate_CurrentAddress].Read_Array_UTF8("");
		}
		
		public String DriverNameGet()
		{
			return _params[DeviceTrackInfoUpdate_DriverName].Read_Array_UTF8("");
		}
		
		public String DriverSurnameGet()
		{
			return _params[DeviceTrackInfoUpdate_DriverSurname].Read_Array_UTF8("");
		}
		
		public byte AlarmStatusGet()
		{
			return _params[DeviceTrackInfoUpdate_AlarmStatus].Read_Byte((byte)0);
		}
		
		public long TripIDGet()
		{
			// Written as unsigned long; read back as a signed long.
			return _params[DeviceTrackInfoUpdate_TripID].Read_Long(0);
		}
		
		public long Distance()
		{
			return _params[DeviceTrackInfoUpdate_Distance].Read_Long(0);         
		}
	}
	
	public class ComTax5Body_DeviceTrackInfoUpdateRequest extends ComTax5Body
	{
		@Override
		public short CommandGet()
		{
			return AitpTaxServiceCmd_DeviceTrackInfoUpdateRequest;
		}
		
		private static final short
			DeviceTrackInfoUpdateRequest_Flags = 7;
					
		private DeviceTrackInfoUpdateFalgContainer _cont = new DeviceTrackInfoUpdateFalgContainer();                 
		
		public ComTax5Body_DeviceTrackInfoUpdateRequest(int mask)
		{
			// Count 9 is two above slot 7.
			_array = new byte[18 + 8 + 2];
			_params = ComTax5Header.CreateParameterList(9, _array);
			
			_cont.MaskSet(mask);
			
			InitParameter(DeviceTrackInfoUpdateRequest_Flags).Write_UInt(mask);
		}

		public ComTax5Body_DeviceTrackInfoUpdateRequest()
		{
		}
		
		//
		// READ FUNCTIONS
		//
		
		public DeviceTrackInfoUpdateFalgContainer UpdateRequestGet()
		{
			// Falls back to the None flag's value when the parameter is absent.
			_cont.MaskSet(_params[DeviceTrackInfoUpdateRequest_Flags].Read_Int(DeviceTrackInfoUpdateFalgContainer.DeviceTrackInfoUpdateFalgs.None.Value()));      
			return _cont;
		}
	}
	
	public class ComTax5Body_PassengerTabletCommand extends ComTax5Body {
		@Override
		public short CommandGet() {
			return AitpTaxServiceCmd_PassengerTabletCommand;
		}

		@Override
		public byte BodyVersionGet() {
			// With this returning 1, CustomDataGet's version check passes and custom data is read
			// from the frame.
			return 1;
		}

		private static final short
				PassengerTabletCommand_TableCommand = 7,
				PassengerTabletCommand_CustomData = 8;

		public ComTax5Body_PassengerTabletCommand(int tabletCommand, byte[] customData) {
			// customData must not be null here; both callers swap null for an empty array first.
			_array = new byte[23 + 8 + customData.length];
			_params = ComTax5Header.CreateParameterList(10, _array);

			// The command's numeric code is written as an unsigned int.
			InitParameter(PassengerTabletCommand_TableCommand).Write_UInt(tabletCommand);
			InitParameter(PassengerTabletCommand_CustomData).Write_Array(customData);
		}

		public ComTax5Body_PassengerTabletCommand() {
		}

		//
		// READ FUNCTIONS
		//

		public int TabletCommandGet() {
			return _params[PassengerTabletCommand_TableCommand].Read_Int(0);
		}

		public PassengerTabletCommand TabletCommandGetEnum() {
			// Codes with no constant give NONE, through PassengerTabletCommand.Value(int).
			return PassengerTabletCommand.Value(_params[PassengerTabletCommand_TableCommand].Read_Int(0));
		}

		public byte[] CustomDataGet() {
			// A version above 0 reads the custom data parameter, with EMPTY_BYTES as the fallback;
			// version 0 returns EMPTY_BYTES without reading.
			if (BodyVersionGet() > 0)
				return _params[PassengerTabletCommand_CustomData].Read_Array(EMPTY_BYTES);
			else
				return EMPTY_BYTES;
		}
	}
	
	//endregion

	//region Enums

	public enum PassengerTabletCommand
	{
		NONE(0),
		PAYMENT_CC(1),
		PAYMENT_CASH(2),
		PAYMENT_CC_NOTIFICATION(3),
		PAYMENT_CASH_NOTIFICATION(4),
		PAYMENT_ASK_ACTIVE_METHOD(5),
		PAYMENT_DC(6),
		PAYMENT_DC_NOTIFICATION(7),
		PAYMENT_CANCEL(9),
		POS_STATUS_CONNECTED(16),
		POS_STATUS_DISCONNECTED(17),
		POS_STATUS_ASK(25),
		PASSENGER_CUSTOMER_ALARM(32),
		ACCIDENT_DISABLE(33),
		ACCIDENT_HAPPENED(34),
		DRIVER_NAME_ASK(36),
		POWER_DISCONNECTED(37),
		POWER_CONNECTED(38),
		REMOTE_CUSTOMER_RATING_0(48),
		REMOTE_CUSTOMER_RATING_1(49),
		REMOTE_CUSTOMER_RATING_2(50),
		REMOTE_CUSTOMER_RATING_3(51),
		REMOTE_CUSTOMER_RATING_4(52),
		REMOTE_CUSTOMER_RATING_5(53);

		/**
		 * Numeric code written on the wire; the codes are not consecutive.
		 */
		int _value;

		PassengerTabletCommand(int value)
		{
			this._value=value;
		}

		public int Value()
		{
			return this._value;
		}

		/**
		 * Linear search over values(). An unmatched code returns NONE, so Value(8) gives NONE
		 * because no constant has 8, and a received code can't be told apart from a real NONE.
		 */
		public static PassengerTabletCommand Value(int value)
		{
			for (PassengerTabletCommand s : values())
			{
				if (s.Value() == value)
				{
					return s;
				}
			}
			return NONE;
		}

	}

	//endregion	
	
	///region Listeners interfaces

	public interface IDispatchListener
	{
		/**
		 * Called from OnCt5MessageReceived for the three negative-coded commands; exceptions are
		 * caught and logged per listener.
		 */
		void OnDeviceTrackInfoUpdateReceived(Object sender, ComTax5Message<ComTax5Body_DeviceTrackInfoUpdate> comTax5Message);
		void OnDeviceTrackInfoUpdateRequestReceived(Object sender, ComTax5Message<ComTax5Body_DeviceTrackInfoUpdateRequest> comTax5Message);
		void OnPassengerTabletCommandReceived(Object sender, ComTax5Message<ComTax5Body_PassengerTabletCommand> comTax5Message);
	}

	//endregion

}
