/*
 * Adapts the library's ComTax2Manager to IComTax2ProtocolManager. The constructor registers one
 * handler with the base manager. That handler forwards delivery events to
 * IComTax2MessageDeliveredHandlers and wraps each successfully received message for
 * NewComTax2MessageListeners. Packet and unknown-message events are ignored. Sending delegates to
 * the base class's generic send methods, and the synchronous result is mapped to
 * MessageTransmissionResult.
 */
package com.gardaria.android.libcomtax2.protocol;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.protocols.ComTax2.ComTax2Manager;
import com.gardaria.protocols.ComTax2.ComTax2ManagerBase;
import com.gardaria.protocols.ComTax2.ComTax2Parser;
import com.gardaria.protocols.ComTax2.MessageTransmissionEventArgs;
import com.gardaria.protocols.ComTax2.TxRxPacketEventArgs;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the ComTax2 protocol management
 */
public class ComTax2ProtocolManager2 extends ComTax2Manager implements IComTax2ProtocolManager {

    /**
     * No duplicate check: a listener added twice is called twice for each message.
     */
    protected List<NewComTax2MessageListener> _listNewMsg = new ArrayList<>();

    private List<IComTax2MessageDeliveredHandler> _evList = new ArrayList<IComTax2MessageDeliveredHandler>();

    /**
     * Calls the handlers in order; an exception from one is printed and the remaining handlers
     * still run.
     */
    private void ComTax2MessageDeliveredFire(Object sender,MessageTransmissionEventArgs args)
    {
        for (IComTax2MessageDeliveredHandler h : _evList)
            try
            {
                h.OnMessageDelivered(sender,args);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

    }

    public ComTax2ProtocolManager2(ILoggerHandler LoggerHandler,
                                   IProtocolData Data)
    {
        // Builds a default parser that uses the same logger as the manager.
        this(LoggerHandler,Data,new ComTax2Parser(LoggerHandler));
    }

    public ComTax2ProtocolManager2(ILoggerHandler LoggerHandler,
                                   IProtocolData Data,
                                   ComTax2Parser parser)
    {
        super(LoggerHandler, Data,parser);

        // The handler is added during construction, so events raised by the base manager from then
        // on reach this object's listeners.
        ComTax2ManagerHandlerAdd(new ComTax2ManagerBase.IComTax2ManagerHandler()
        {
            @Override
            public void OnPacketTx(Object sender, TxRxPacketEventArgs arg) {

            }

            @Override
            public void OnPacketRx(Object sender, TxRxPacketEventArgs arg) {

            }

            @Override
            public void OnUnknownMessageReceived(Object sender) {

            }

            @Override
            public void OnMessageDelivered(Object sender, MessageTransmissionEventArgs eventArgs)
            {
                ComTax2MessageDeliveredFire(sender,eventArgs);
            }

            @Override
            public void OnMessageReceived(Object sender, MessageTransmissionEventArgs eventArgs)
            {
                // Receptions whose TransmitOk is false are not reported to listeners.
                if (eventArgs.TransmitOk)
                {
                    // One wrapper is built per received message and shared by every listener.
                    ComTax2Message msg = new ComTax2Message(eventArgs.Message);
                    for (NewComTax2MessageListener listener : _listNewMsg) {
                        try
                        {
                            listener.onNewMessage(msg);
                        }
                        catch(Exception ex)
                        {
                            // A listener's exception is logged with the message's command string,
                            // and the remaining listeners still run.
                            RaiseLogError(ex,"exception managing onNewMessage "+eventArgs.Message.Ct2CommandStringGet());
                        }
                    }
                }
            }

        });
    }


    @Override
    public void close()
    {
        // Closing disposes the base manager.
        super.Dispose();
    }

    @Override
    public void registerOnMessageSentListener(IComTax2MessageDeliveredHandler hand)
    {
        _evList.add(hand);
    }

    @Override
    public void registerOnNewMessageListener(NewComTax2MessageListener listener)
    {
        _listNewMsg.add(listener);
    }

    @Override
    public void sendComTax2Message(ComTax2Message message) {
        super.SendGenericMessage(message);
    }

    @Override
    public MessageTransmissionResult sendComTax2MessageAndWaitResult(ComTax2Message message, int timeout) {
        // OK maps to SUCCESS and TIMEOUT to TIMEOUT; any other SendDataResult maps to FAILURE.
        SendDataResult res = super.SendGenericMessageAndWaitAck(message, timeout);
        if (res == SendDataResult.OK)
        {
            return MessageTransmissionResult.SUCCESS;
        }
        else if (res == SendDataResult.TIMEOUT)
        {
            return MessageTransmissionResult.TIMEOUT;
        }
        else
            return MessageTransmissionResult.FAILURE;
    }

    @Override
    public void unregisterOnMessageSentListener(IComTax2MessageDeliveredHandler hand)
    {
        _evList.remove(hand);
    }

    @Override
    public void unregisterOnNewMessageListener(NewComTax2MessageListener listener) {
        // Removes only the first occurrence of a listener that was added more than once.
        _listNewMsg.remove(listener);
    }
}
