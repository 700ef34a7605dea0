/*
 * Sends outgoing messages one at a time from a bounded queue on a dedicated thread and reports
 * each result to the registered handlers and to any caller blocked waiting for it. EnqueueMsg adds
 * to the queue under lckEnqueue and signals _mreTx; the SenderTh thread wakes, drains the queue
 * through _ct2p.SendMessage, posts the outcome to _sync and fires OnMessageDelivered. Events
 * coming up from the parser pass through Ct2pHnd to the same handler list. _ct2p must be set
 * before InitComTax2Protocol, which creates the queue, installs the parser handler and starts the
 * thread; Dispose stops that thread.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.protocols.ILoggerHandler;
import com.gardaria.protocols.IParserEnabler;
import com.gardaria.protocols.IProtocolSenderWithTxQueue;
import com.gardaria.protocols.LogEventArgs;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.SyncElement;
import com.gardaria.protocols.Utils.SyncManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class ComTax2ManagerBase implements IParserEnabler, IProtocolSenderWithTxQueue {


    /**
     * EnqueueMsg caps the queue at this size; a message arriving while 50 are queued is rejected.
     */
    private static final int MAX_QUEUE_LEN = 50;

    public enum  TxState{
        MsgDequeued
        ,MsgEncoded
        ,MsgSent
        ,MsgDeliveryNotificationSent
    };


    protected short _dest;
    protected ILoggerHandler _hndLog;
    protected ComTax2Parser _ct2p;

    protected int _msgQueueLength = MAX_QUEUE_LEN;

    private Queue<IComTax2Message> _msgQueueTx;

    private Object lckEnqueue = new Object ();

    /**
     * Signalled by EnqueueMsg and by Dispose to wake the sender thread before its one-second poll
     * runs out.
     */
    private ManualResetEvent _mreTx = new ManualResetEvent(false);


    /**
     * time to wait after a message has been encoded and sent.
     */
    private int _senderSleep = 10;

    protected Thread _sender;
    /**
     * Checked by the sender loop to exit and by EnqueueMsg to drop new messages without any
     * callback.
     */
    protected boolean _disposeCalled = false;


    protected List<IComTax2ManagerHandler> _hndct2m = new ArrayList<IComTax2ManagerHandler>();

    IComTax2Protocol.IComTax2Handler _hndCt2p;
    /**
     * Counts messages received from the parser; it is only incremented here.
     */
    int msgIndex = 0;

    /**
     * Links a message that a caller is waiting on to the result the sender thread posts for it.
     */
    SyncManager<IComTax2Message, SendDataResult> _sync = new SyncManager<IComTax2Message,SendDataResult>();

    public ComTax2Parser CT2ProtocolGet(){ return _ct2p;}

    public void ComTax2ManagerHandlerAdd(IComTax2ManagerHandler hnd){ _hndct2m.add(hnd);}
    public void ComTax2ManagerHandlerRemove(IComTax2ManagerHandler hnd){ _hndct2m.remove(hnd);}


    public short DestinationGet(){ return _dest;}

    /**
     * The flag is set before the event so that the woken sender loop sees it and exits; the thread
     * then gets up to 2 s to finish and is interrupted, which breaks its sleep if it is still
     * running.
     */
    public void Dispose() {
        _disposeCalled = true;
        _mreTx.set();

        if (_sender != null) {
            try {
                _sender.join(2000);
                _sender.interrupt();
            } catch (InterruptedException e) {

            }
        }
    }


    /**
     * A rejected message, because the queue is missing, disabled or already holds 50 entries, is
     * reported to every handler as not delivered straight away, on the caller's thread. cnt stays
     * 0 exactly when the add did not happen, which picks the rejection branch.
     */
    public void EnqueueMsg(IComTax2Message msg){
        if(_disposeCalled ) return;
        int cnt = 0;
        if(_msgQueueTx != null && _queueEn){
            synchronized (lckEnqueue)
            {
                if (_msgQueueTx.size() < MAX_QUEUE_LEN)
                {
                    _msgQueueTx.add(msg);
                    cnt = _msgQueueTx.size();
                }
            }
            // The sender is signalled outside the lock, so the sender thread never waits on
            // lckEnqueue while the event is being set.
            if(cnt > 0) _mreTx.set();
            else
            {
                for (IComTax2ManagerHandler h : _hndct2m)
                {
                    try{
                        h.OnMessageDelivered(this, new MessageTransmissionEventArgs(false, msg));
                    }
                    catch (Exception e)
                    {
                        RaiseLogError(e,"Error handling OnMessageSent (3) " + msg.Ct2CommandStringGet());
                    }
                }
            }
        }
        else
        {
            for (IComTax2ManagerHandler h : _hndct2m)
            {
                try{
                    h.OnMessageDelivered(this, new MessageTransmissionEventArgs(false, msg));
                }
                catch (Exception e)
                {
                    RaiseLogError(e,"Error handling OnMessageSent (2) "+ msg.Ct2CommandStringGet());
                }
            }
        }

    }


    public void ExternalMessageReceived(Object o, MessageTransmissionEventArgs e)
    {
        OnCt2ProtocolMessageReceived(this, e);
    }


    /**
     * Returns false and logs when no parser is set or setup throws. The queue is created only
     * once, but each successful call starts another sender thread.
     */
    public boolean InitComTax2Protocol(){

        if(_ct2p == null){
            this.RaiseLogError(new Exception ("Comtax 2 protocol i"),"Protocol init Failure");
            return false;
        }

        try{

            if (_msgQueueTx == null){
                _msgQueueTx = new LinkedList<IComTax2Message>();
            }


            _hndCt2p = new Ct2pHnd();
            _ct2p.ComTax2HandlerSet(_hndCt2p);


        }
        catch(Exception e){
            this.RaiseLogError(e,"Protocol init Failure");
            return false;
        }
        SenderThreadInit();
        return true;
    }

    /**
     * Each handler gets OnMessageReceived and, for a successful message whose command is "UK",
     * also OnUnknownMessageReceived; an exception from one handler is logged and the remaining
     * handlers are still called.
     */
    public void OnCt2ProtocolMessageReceived(Object sender,MessageTransmissionEventArgs mea){
        for(IComTax2ManagerHandler h : _hndct2m){
            try{
                h.OnMessageReceived(sender,mea);
            }
            catch (Exception e){
                this.RaiseLogError(e,"Exception on OnMessageReceived");
            }
            // Short-circuiting means Message is only dereferenced when TransmitOk is true.
            if (mea.TransmitOk && mea.Message.Ct2CommandStringGet().equals( "UK")){
                try{
                    h.OnUnknownMessageReceived(sender);
                }
                catch (Exception e){
                    this.RaiseLogError(e,"Exception on OnMessageReceived");
                }
            }
        }
    }

    @Override
    public boolean ParserEnabledGet() {
        return _ct2p.ParserEnabledGet();
    }

    @Override
    public void ParserEnabledSet(boolean enabled) {
        _ct2p.ParserEnabledSet(enabled);
    }



    /**
     * Logs at level 6 with tag "CT2M"; does nothing when no logger is set.
     */
    public void RaiseLogError(Exception e, String msg) {
        if (_hndLog != null){
            LogEventArgs ev = new LogEventArgs( 6,"CT2M", msg, this, e);
            _hndLog.Log(ev);
        }
    }

    public void SendGenericMessage(IComTax2Message msg) {
        this.EnqueueMsg(msg);
    }


    /**
     * The wait covers every retry, e.g. 3 retries with a 1000 ms transmit timeout give 3000 ms.
     */
    public SendDataResult SendGenericMessageAndWaitAck(IComTax2Message msg) {
        int c = _ct2p.TxMaxRetryGet();
        return this.SendGenericMessageAndWaitAck(msg,c * _ct2p.TxTimeOutGet());
    }


    /**
     * Blocks until the sender thread posts a result for this message or the timeout expires, in
     * which case TIMEOUT is returned. If EnqueueMsg rejects the message, no result is posted, so
     * the caller waits out the full timeout.
     */
    public SendDataResult SendGenericMessageAndWaitAck(IComTax2Message msg,int timeOutMillis){
        SendDataResult res = SendDataResult.OK;
        SyncElement<IComTax2Message,SendDataResult> s = _sync.AddSync(msg,timeOutMillis);
        // The sync entry is registered and reset before enqueuing, so a result the sender thread
        // posts immediately is not lost.
        s.Reset();
        SendGenericMessage(msg);
        boolean result = s.Wait();
        if(result) res = s.ResultGet();
        else res = SendDataResult.TIMEOUT;
        _sync.ClearSync(msg);
        return res;
    }


    public void SenderThreadInit()
    {
        _sender = new Thread(new SenderTh());
        _sender.setPriority(Thread.MAX_PRIORITY);
        _sender.start();
    }


    public class SenderTh implements Runnable{
        private SenderTh() {}

        @Override
        public void run() {
            while(!_disposeCalled){


                // The 1 s limit lets the loop recheck _disposeCalled without a signal. A signal
                // cleared by the reset is not lost, because the inner loop checks the queue
                // directly.
                _mreTx.waitOne(1000);
                _mreTx.reset();
                IComTax2Message msg;
                // This unlocked emptiness test only decides whether to try again; the test under
                // the lock decides whether to remove.
                while(!_msgQueueTx.isEmpty())
                {

                    synchronized (lckEnqueue)
                    {
                         if (_msgQueueTx.isEmpty()) break;
                         msg = _msgQueueTx.remove();
                    }
                    if (msg == null)
                    {
                        RaiseLogError(new Exception("Null Message in queue"),"Null Message in queue");
                        continue;
                    }
                    boolean result = false ;
                    try{
                        // A false return from the parser becomes TIMEOUT for a waiting caller and
                        // TransmitOk false for the handlers.
                        result = _ct2p.SendMessage(msg.Ct2CommandArrayGet(),msg.Ct2BodyGet(), msg.DestinationIDGet());
                        synchronized (_sync)
                        {

                            _sync.SetSync(msg,(result)?SendDataResult.OK:SendDataResult.TIMEOUT);

                        }
                        for(IComTax2ManagerHandler h : _hndct2m){
                            try{
                                // Here this is the SenderTh runnable, not the manager, so handlers
                                // receive a different sender object than in EnqueueMsg.
                                h.OnMessageDelivered(this,new MessageTransmissionEventArgs(result,msg));
                            }
                            catch (Exception e){
                                RaiseLogError(e,"Error handling OnMessageSent "+ msg.Ct2CommandStringGet());
                            }
                        }
                    }
                    catch(Exception e){
                        // When encoding or sending throws, no result is posted and no delivery
                        // event fires, so a waiting caller ends with TIMEOUT.
                        RaiseLogError(e,"\r\nEncoding "+ msg.Ct2CommandStringGet());
                    }
                    try {
                        // Pauses _senderSleep (10 ms) between messages; an interrupt from Dispose
                        // only prints the stack trace and the loop continues.
                        Thread.sleep(_senderSleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }//while(msgqueue not empty

            }//while(!disposeCalled
        }
    }

    /**
     * Receives parser events and passes them on: received messages go through
     * OnCt2ProtocolMessageReceived, and packet traffic goes to each handler with per-handler
     * exception logging.
     */
    public class Ct2pHnd implements IComTax2Protocol.IComTax2Handler{
        private Ct2pHnd() {}

        @Override
        public void OnMessageReceived(Object sender, MessageTransmissionEventArgs e) {
            msgIndex++;

            OnCt2ProtocolMessageReceived(sender,e);
        }

        @Override
        public void OnPacketTx(Object sender, TxRxPacketEventArgs tp) {
            for(IComTax2ManagerHandler h : _hndct2m){
                try{
                    h.OnPacketTx(sender,tp);
                }
                catch (Exception e){
                    RaiseLogError(e,"Error handling OnPacketTx");
                }
            }
        }

        @Override
        public void OnPacketRx(Object sender, TxRxPacketEventArgs tp) {
            for(IComTax2ManagerHandler h : _hndct2m){
                try{
                    h.OnPacketRx(sender,tp);
                }
                catch (Exception e){
                    RaiseLogError(e,"Error handling OnPacketRx");
                }
            }
        }
    }

    /**
     * Adds the manager's own events to the parser's: delivery results for queued messages and
     * notice of "UK" replies.
     */
    public interface IComTax2ManagerHandler extends  IComTax2Protocol.IComTax2Handler{
        void OnMessageDelivered(Object sender, MessageTransmissionEventArgs mea);
        void OnUnknownMessageReceived(Object sender);
    }


    /**
     * Removed messages get no delivery event, and callers waiting on them run into their timeout.
     */
    @Override
    public void TxQueueClear() {
        synchronized (lckEnqueue){
            _msgQueueTx.clear();

        }
    }

    boolean _queueEn = true;

    /**
     * While disabled, EnqueueMsg rejects new messages as undelivered; messages already queued are
     * still sent.
     */
    @Override
    public void TxQueueEnable(boolean enable) {
        _queueEn = enable;
    }

}
