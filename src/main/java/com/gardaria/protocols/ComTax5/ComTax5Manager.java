package com.gardaria.protocols.ComTax5;

import android.os.SystemClock;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ComTax5Manager implements IDisposable, IDataSourceContainer
{

    private ILoggerHandler _logh;

    IProtocolData _ds;          //reference the data source
    protected ComTax5Parser _ct5p;
    protected Ct5RxHandler _ct5rx;

    /**
     * Represents an Acknowledges with the time reference
     */
    public class AckTime
    {
        ComTax5Message<ComTax5Body_Ack> Ack;
        /**
         * Stamped with SystemClock.elapsedRealtime(), which is monotonic and unaffected by
         * wall-clock changes.
         */
        long ticks;
    }

    /**
     * list of the ACK received in the past
     */
    public class AcklList
    {
        LinkedList<AckTime> Acks = new LinkedList<AckTime>();

        /**
         * list of the Acknowledges to wait
         */
        LinkedList<ComTax5MessageBase> AckToWait = new LinkedList<ComTax5MessageBase>();

        public void AddAck(ComTax5Message<ComTax5Body_Ack> ack)
        {
            AckTime atime = new AckTime();
            atime.Ack = ack;
            atime.ticks = SystemClock.elapsedRealtime();

            // Same monitor as WaitAck and the ACK handler. Keeps ACKs received within 2000 ms of
            // the newest: with the newest at 10000, entries stamped before 8000 are dropped.
            synchronized (_ackList)
            {
                //adds the new ack to the list
                Acks.addLast(atime);

                //removes all the oldest acks (older than 2 seconds)
                //we are sure that 'Acks' contains at least one element (the one we've just added)
                while (Acks.getFirst().ticks < atime.ticks - 2000)
                    Acks.removeFirst();
            }
        }
    }

    AcklList _ackList = new AcklList();

    public static String CommandToString(short cmd)
    {
        if (cmd == ComTax5Body.COMMAND_NONE)
            return "None";
        if (cmd == ComTax5Body.COMMAND_ACK)
            return "Ack";
        return "Unknown";
    }

    public SendDataResult SendAck(short cmd, short messageid)
    {
        SendDataResult result = SendDataResult.OK;

        //Creates and sends the ACK
        ComTax5Body_Ack ack = new ComTax5Body_Ack(cmd, messageid);
        // The ACK requests no acknowledgement itself.
        ComTax5MessageBase ackmsg = new ComTax5Message<ComTax5Body_Ack>(ack, _ct5p.NewMsgId(), false);
        // Unlike SendMessage, listeners are not notified of this send.
        result = _ds.SendData(ackmsg.ArrayGet());
        return result;
    }

    protected boolean _autoAck = false;

    /**
     * enable / disables the automatic sending of acknowledges
     */
    public void AutoAckSet(boolean value) { _autoAck = value; }
    public boolean AutoAckGet() { return _autoAck; }

    /**
     * Deals with automatic message acknowledging
     */
    public void ManageAutoAck(ComTax5MessageBase msg)
    {
        if (AutoAckGet())
            if (msg.Header_AckRequired())
                SendAck(msg.Header_CommandGet(), msg.Header_MessageIdGet());
    }


    public class Ct5RxHandler implements IComTax5DataReceivedHandler
    {
        ComTax5Manager _mng;

        public Ct5RxHandler(ComTax5Manager mng)
        {
            _mng = mng;
        }

        @Override
        public void ComTax5MessageReceived(Object sender, ComTax5MessageBase message)
        {
            // Auto-ACK runs before the filter and the listeners, so it is sent even if they throw.
            _mng.ManageAutoAck(message);

            boolean unknown;
            try
            {
                unknown = _mng.OnCt5MessageReceived(message);
            }
            catch (Exception e)
            {
                Log(6, "Error handling  OnCt5MessageReceived: " + e.getMessage());
                // A failing filter counts the message as unhandled.
                unknown = true;
            }

            _mng.Ct5MessageReceivedRaise(message, unknown);
        }

        @Override
        public void ComTax5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> ack)
        {
            // Listeners hear of the ACK before any waiting sender is woken.
            _mng.Ct5AckReceivedRaise(ack);
            // Kept so that a WaitAck starting after the ACK came in still finds it.
            _mng._ackList.AddAck(ack);

            // Lock order is _ackList then the message; WaitAck never holds both at once, so the
            // two cannot deadlock.
            synchronized (_ackList)
            {
                for (ComTax5MessageBase msg : _mng._ackList.AckToWait)
                {
                    // Matches both message id and command; only the first waiting match is
                    // released.
                    if (ack.BodyGet().AckMsgIDGet() == msg.Header_MessageIdGet() && ack.BodyGet().AckCommandGet() == msg.Header_CommandGet())
                    {
                        synchronized (msg)
                        {
                            // WaitAck's result comes from this flag, not from the wakeup, so a
                            // notify that lands before the wait still counts once the wait ends.
                            msg.AckReceivedSet(true);
                            msg.notify();
                        }

                        break;
                    }
                }
            }
        }
    }

    private Object _sender;
    public Object SenderGet() { return _sender; }
    public void SenderSet(Object sender) { _sender = sender; }

    public interface IComTax5MessageListener
    {
        /**
         * raised whenever a message is sent by TAXI module over any of the connected data sourced
         * **/
        void OnCt5MessageSent(Object sender, ComTax5MessageBase message, SendDataResult sendresult);

        /**
         * raised whenever a message is received by TAXI module over any of the connected data sources
         * **/
        void OnCt5MessageReceived(Object sender, ComTax5MessageBase message, boolean nohandlers);

        void OnCt5AckReceived(Object sender, ComTax5Message<ComTax5Body_Ack> message);
    }

    protected List<IComTax5MessageListener> _ct5MsgList = new ArrayList<IComTax5MessageListener>();

    /**
     * Adds a new listener to the list of listener for TAXI module messages
     **/
    public void MessageReceivedListenerAdd(IComTax5MessageListener list)
    {
        _ct5MsgList.add(list);
    }

    /**
     * removes an existing listener from the list of listeners for TAXI modulemessages
     * **/
    public void MessageReceivedListenerRemove(IComTax5MessageListener list)
    {
        _ct5MsgList.remove(list);
    }

    public void ConnectionStatusChangedListenerAdd(IProtocolConnectionStatusHandler listener)
    {
        _ds.ConnectionStatusChangedListenerAdd(listener);
    }

    public void ConnectionStatusChangedListenerRemove(IProtocolConnectionStatusHandler listener)
    {
        _ds.ConnectionStatusChangedListenerRemove(listener);
    }

    public ComTax5Manager()
    {
    }

    public ComTax5Manager(ILoggerHandler logh, IProtocolData ds)
    {
        this.Init(0x2FFFF, 3000, logh, ds);

    }

    public void Init(int uniqueidrange, int timeout, ILoggerHandler logh, IProtocolData ds)
    {
        _ds = ds;
        _logh = logh;
        _sender = this;

        // The parser is registered only after it and its receive handler exist.
        _ct5rx = new Ct5RxHandler(this);
        _ct5p = new ComTax5Parser(timeout, uniqueidrange, _logh, _ct5rx);
        _ds.NewByteReceivedHandlerAdd(_ct5p);
    }

    @Override
    public void Dispose()
    {
        try
        {
            if (_ds != null)
            {
                // Exceptions are only printed; Dispose never throws.
                _ds.ProtocolStop(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public ComTax5Parser CT5Parser()
    {
        return _ct5p;
    }

    public void Log(int level, String text)
    {
        Utilities.LogRaise(_logh, level, "CT5MNG", text, level == 6);
    }

    public void Ct5MessageRaise(ComTax5MessageBase msg, SendDataResult sendresult)
    {
        // Each listener is isolated in try/catch so one failure does not stop the rest.
        for (IComTax5MessageListener l : _ct5MsgList)
        {
            try
            {
                l.OnCt5MessageSent(SenderGet(), msg, sendresult);
            }
            catch (Exception e)
            {
                Log(6, "Error handling OnCt5MessageSent: " + e.getMessage());
            }
        }

        if (sendresult == SendDataResult.OK)
            Log(3, "Ct5 Msg Sent: " + sendresult.toString() + " -> " + msg.toString());
        else
            Log(4, "Ct5 Msg Sent: " + sendresult.toString() + " -> " + msg.toString());
    }

    public void Ct5AckReceivedRaise(ComTax5Message<ComTax5Body_Ack> ack)
    {
        for (IComTax5MessageListener l : _ct5MsgList)
        {
            try
            {
                l.OnCt5AckReceived(SenderGet(), ack);
            }
            catch (Exception e)
            {
                Log(6, "Error handling OnCt5AckReceived: " + e.getMessage());
            }
        }

        Log(3, "ACK Rx" + ack.BodyGet().AckCommandGet() + " | " + ack.BodyGet().AckMsgIDGet());
    }

    public void Ct5MessageReceivedRaise(ComTax5MessageBase msg, boolean nohandlers)
    {
        for (IComTax5MessageListener l : _ct5MsgList)
        {
            try
            {
                l.OnCt5MessageReceived(SenderGet(), msg, nohandlers);
            }
            catch (Exception e)
            {
                Log(6, "Error handling OnCt5AckReceived: " + e.getMessage());
            }
        }

        if (nohandlers)
            Log(4, "MSG UK Rx" + msg.toString());
        else
            Log(3, "MSG Rx" + msg.toString());
    }

    /**
     * Method which can be overwritten in order to apply a filter
     * @return false if the message has to be eliminated from the list of unhandled messages
     */
    public boolean OnCt5MessageReceived(ComTax5MessageBase msg)
    {
        // Default filter: ACK messages are reported as handled, every other command as unhandled;
        // the result becomes the nohandlers flag.
        return msg.Header_CommandGet() != ComTax5Body_Ack.COMMAND_ACK;
    }

    /**
     * Waits for the acknowledgement of the given message.
     * The current approach could cause troubles in case of reinitialization of the counter of messageids
     */
    public boolean WaitAck(ComTax5MessageBase msg, long timeoutms)
    {
        // Only ACKs received within the last 1000 ms count, matched on message id alone.
        long currenttick = SystemClock.elapsedRealtime();
        boolean exist = false;
        synchronized (_ackList)
        {
            for (AckTime atime : _ackList.Acks)
            {
                if (atime.ticks > currenttick - 1000)
                    if (atime.Ack.BodyGet().AckMsgIDGet() == msg.Header_MessageIdGet())
                    {
                        exist = true;
                        msg.AckReceivedSet(true);
                        break;
                    }
            }

            // Registered under the same lock as the scan, so an ACK handled after the scan finds
            // the message in AckToWait.
            if (!exist)
                _ackList.AckToWait.add(msg);
        }

        if (!exist)
        {
            try
            {
                synchronized (msg)
                {
                    // A timeout or interruption just ends the wait; the result comes from the
                    // flag.
                    msg.wait(timeoutms);
                }
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }

            exist = msg.AckReceivedGet();
        }

        synchronized (_ackList)
        {
            // Always unregistered, whether acknowledged or not.
            _ackList.AckToWait.remove(msg);
        }

        return exist;
    }

    /**
     * * Sends a message and waits for the corresponding Acknowledgment.
     * @return the result of the operation
     **/
    public SendDataResult SendMessageAndWaitAck(ComTax5MessageBase msg, int timeoutms)
    {
        // Refuses messages whose header requests no ACK, since none would arrive.
        if (!msg.Header_AckRequired())
            return SendDataResult.PARAMETER_ERROR;

        SendDataResult result = this.SendMessage(msg);

        // Waits only if the send succeeded; a send failure is returned as is.
        if (result == SendDataResult.OK)
            if (!WaitAck(msg, timeoutms))
                result = SendDataResult.ACK_NOT_RECEIVED;

        return result;
    }

    /**
     * * Sends a message.
     * @return the result of the operation
     **/
    public SendDataResult SendMessage(ComTax5MessageBase msg)
    {
        SendDataResult result = SendDataResult.OK;

        result = _ds.SendData(msg.ArrayGet());
        Ct5MessageRaise(msg, result);

        return result;
    }

    /**
     * Returns a representation of the current object in the form of a String
     */
    @Override
    public String toString()
    {
        return ToStringHeader() + " " + (_ds == null ? "null" : _ds.toString());
    }

    public String ToStringHeader()
    {
        return "CT5M";
    }

    /**
     * gets a reference to the inner parser
     */
    public Object InnerRef()
    {
        return _ct5p;
    }

    @Override
    public IProtocolData DataSourceGet() { return _ds; }
}
