/*
 * Keeps ComTax5 messages that failed to send in an in-memory FIFO queue, mirrors that queue to a
 * file and resends the messages one at a time while the device track status is Connected. A new
 * failure enters through the public EnqueueUnSent, which writes the whole queue to the file
 * straight away. UnSentLoad reads the file back into the queue, deletes the file and moves the
 * parser's message ID past the highest ID it found. Every queue change and file rewrite takes
 * _unSentMsgsLck, and UnSentSave rewrites the file as a full snapshot rather than appending to it.
 */
package com.gardaria.protocols.ComTax5.DeviceTrack;

import com.gardaria.protocols.ComTax5.ComTax5Parameter;
import com.gardaria.protocols.Logging.Log;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ThreadLoop;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class ThreadResender extends ThreadLoop
{
    static final String TAG = "RESEND";
    DeviceTrackManager _dtm;

    private String _unSentFile;
    /**
     * Guards _unSentMsgs and the file. Java monitors are reentrant, so UnSentSave can call
     * UnSentFileCheckAndClear while it already holds this lock.
     */
    private Object _unSentMsgsLck = new Object();
    private Queue<UnsentMessage> _unSentMsgs = new LinkedList<>();
    /**
     * The message currently being resent. Between the poll and any re-enqueue it is outside the
     * queue, so a save made in that window does not include it.
     */
    UnsentMessage _um;

    public ThreadResender(DeviceTrackManager dtm)
    {
        this._dtm = dtm;
        // The queue is persisted as Unsent.dat inside the context's files directory.
        this._unSentFile = dtm._c.getFilesDir().getPath() + "/Unsent.dat";
        Init(60000, 5, true, TAG);
    }

    private void EnqueueUnSent(final UnsentMessage unSentMessage)
    {
        synchronized(this._unSentMsgsLck) {
            this._unSentMsgs.add(unSentMessage);
        }
    }

    /**
     * Wraps the parameter list as a fresh message with try count 0 and first try set to now. It
     * then appends the message to the tail and rewrites the file, so the message survives a
     * restart before the next resend pass.
     */
    public void EnqueueUnSent(final List<ComTax5Parameter> sdp)
    {
        final UnsentMessage us = new UnsentMessage();
        us.Pars = sdp;
        us.TryNumber = 0;
        us.FirstSendTry = Utilities.DateTimeNow();
        this.EnqueueUnSent(us);
        this.UnSentSave();
    }

    @Override
    public void OnMainLoop()
    {
        // Until a later pass finds the status Connected, the queue is left untouched.
        if (this._dtm.Status().Status() != DeviceTrackStatusEnum.Connected)
            return;
        // Sends one message per iteration, oldest first. The loop ends on an empty queue, on a
        // stop request or on the first failed send, so a single failure ends the whole pass.
        do
        {
            // The size is read without the lock. In this class only this method removes from the
            // queue, so a non-empty result stays non-empty until the poll.
            if (_unSentMsgs.size() < 1)
            {
                // With the queue empty, the file is deleted so that a stale copy is not reloaded
                // later.
                this.UnSentFileCheckAndClear();
                break;
            }
            else if (this.StopRunningGet())
            {
                // Writes the remaining messages to the file before the thread stops.
                this.UnSentSave();
                break;
            }

            _dtm.Status().Ct5_ResendingMessage = true;

            UtilitiesAndroid.ThreadSleep(500);

            synchronized(this._unSentMsgsLck) {
                this._um = _unSentMsgs.poll();
            }


            // Waits for the acknowledgement for up to the configured AckTimeOut; any result other
            // than OK counts as a failure.
            if (this._dtm.SendMessageAndWaitAck(this._um.Pars, this._dtm.Config().AckTimeOut) != SendDataResult.OK)
            {
                // Pre-increment: the first failure sets TryNumber to 1 and puts the message back
                // at the tail. When TryNumber goes from 49 to 50 the message is dropped instead,
                // and because TryNumber is persisted, this limit holds across reloads.
                if (++this._um.TryNumber < 50)
                    EnqueueUnSent(this._um);
                else
                    this._dtm.WriteLog(Log.LogType.INF, "Message Dropped try: " + this._um.TryNumber);
                this._dtm.WriteLog(Log.LogType.INF, String.format("Resending Message Failed MsgID:%s Cmd:%s MessageDate:%s Try:%s Unsent:%S",
                        ComTax5Parameter.ParameterListMessageIDGet(this._um.Pars),
                        ComTax5Parameter.ParameterListCommandGet(this._um.Pars),
                        Utilities.DateTimePrint(this._um.FirstSendTry),
                        this._um.TryNumber,
                        _unSentMsgs.size()));

                this.UnSentFileCheckAndClear();
                break;
            }

            // On success the message was already removed by the poll, so rewriting the file drops
            // it from disk as well.
            this.UnSentSave();
            UtilitiesAndroid.ThreadSleep(1000);
            this._dtm.Status().Ct5_ResendingMessage = false;
        }
        while (true);
    }

    @Override
    public void OnPreLoop()
    {
        // Waits 30 seconds before looping starts.
        UtilitiesAndroid.ThreadSleep(30000);
    }

    public int QueueLen()
    {
        return _unSentMsgs.size();
    }

    /**
     * Deletes the file only when the queue is empty and otherwise leaves it in place; errors are
     * logged, not thrown.
     */
    public void UnSentFileCheckAndClear()
    {
        synchronized (this._unSentMsgsLck) {
            try {
                if (this._unSentMsgs.size() == 0) {
                    File file = new File(this._unSentFile);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this._dtm.WriteLog(Log.LogType.ERR,"Can't delete unsent message file: " + e.toString());
            }
        }
    }

    /**
     * Each non-empty line holds the hex-encoded parameters, the first-try time in milliseconds and
     * the try count, separated by '|'. A bad line is logged and skipped, and the remaining lines
     * are still read.
     */
    public void UnSentLoad() {

        // Check if present else skip the load
        File file = new File(this._unSentFile);
        if (!file.exists())
            return ;

        FileInputStream fin = null;

        // Open reading stream
        try {
            fin = new FileInputStream(this._unSentFile);
        } catch (Exception x) {
            x.printStackTrace();
            this._dtm.WriteLog(Log.LogType.ERR, "Can't open unsent message file ");
            return;
        }

        // Start Reading Unsent File
        try {

            int biggestMessageID = 0;
            // available() is taken as the whole file size, and a single read is used to fill the
            // buffer.
            int totalBytesInFile = fin.available();
            byte[] binaryFile = new byte[totalBytesInFile];
            fin.read(binaryFile);
            String fileMessages = SerializeData.ToString(binaryFile);
            String[] messagesFromFile = Utilities.StringSplit(fileMessages, new char[]{});

            for (String line : messagesFromFile) {
                if (Utilities.StringIsNullOrEmpty(line))
                    continue;

                try {
                    // 0 Hex encoded data
                    // 1 first send try date in milliseconds
                    // 2 try number
                    String[] fileSplit = Utilities.StringSplit(line, '|');
                    // Two hex characters make one byte, so "A1B2" gives a 2-byte buffer.
                    byte[] buf = new byte[fileSplit[0].length() / 2];
                    SerializeData.HexString2ByteArray(fileSplit[0].toCharArray(), buf, 0);

                    //try to decode request
                    UnsentMessage unSentMsg = new UnsentMessage();
                    unSentMsg.Pars = ComTax5Parameter.DecodeParameters(buf);

                    // A message is queued only if its decoded list passes ParameterListCheck
                    // against the raw bytes.
                    if (ComTax5Parameter.ParameterListCheck(unSentMsg.Pars, buf)) {

                        // Lines without the date or the try count get the current time and 0
                        // respectively.
                        if (fileSplit.length > 1) {
                            unSentMsg.FirstSendTry = Utilities.DateTimeAndroidGet(Long.parseLong(fileSplit[1]));
                        } else {
                            unSentMsg.FirstSendTry = Utilities.DateTimeNow();
                        }

                        if (fileSplit.length > 2) {
                            unSentMsg.TryNumber = Integer.parseInt(fileSplit[2]);
                        } else {
                            unSentMsg.TryNumber = 0;
                        }

                        this.EnqueueUnSent(unSentMsg);
                        biggestMessageID = Math.max(biggestMessageID, ComTax5Parameter.ParameterListMessageIDGet(unSentMsg.Pars));
                    } else
                        this._dtm.WriteLog(Log.LogType.ERR, "Bad Massage Loading: " + line);
                } catch (Exception e) {
                    this._dtm.WriteLog(Log.LogType.ERR, "Exception on Massage Loading: " + line);
                }

            }
            // The next message ID follows the highest loaded ID: loaded IDs 7 and 12 give 13, and
            // with nothing loaded it becomes 1.
            _dtm._dtc.CT5Parser().MessageIDSet(biggestMessageID + 1);

        } catch (Exception e) {
            e.printStackTrace();
            this._dtm.WriteLog(Log.LogType.ERR,"Can't read unsent message file: " + e.toString());
        }

        try {
            fin.close();
            // The file is deleted after loading, so the messages exist only in memory until the
            // next UnSentSave writes them again.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            this._dtm.WriteLog(Log.LogType.ERR,"Can't close and delete unsent message file: " + e.toString() );
        }
    }

    public void UnSentSave()
    {
        if (_dtm.Status().IsShuttingDown)
            return;

        synchronized(_unSentMsgsLck)
        {
            this.UnSentFileCheckAndClear();

            FileOutputStream fout = null;

            try {
                // append=false truncates the file, so after the write it holds exactly the current
                // queue.
                fout = new FileOutputStream(this._unSentFile, false);
            } catch (Exception e) {
                e.printStackTrace();
                this._dtm.WriteLog(Log.LogType.ERR, "error opening unsent messages file");
                return;
            }

            // Takes a snapshot of the queue and writes each message as one line
            // "hex|millis|tries\n", the layout UnSentLoad parses. A message that fails to encode
            // is logged and left out, while the others are still written.
            UnsentMessage[] messages = _unSentMsgs.toArray(new UnsentMessage[0]);
            for (UnsentMessage msg : messages) {
                try {
                    fout.write(SerializeData.ToByteArray(SerializeData.ToHexString(ComTax5Parameter.EncodeParameters(msg.Pars)) + "|" + msg.FirstSendTry.getTime() + "|" + msg.TryNumber + "\n"));
                } catch (Exception e) {
                    e.printStackTrace();
                    this._dtm.WriteLog(Log.LogType.ERR, "error writing unsent messages");
                }
            }

            try {
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
                this._dtm.WriteLog(Log.LogType.ERR, "error closing unsent messages file");
            }
        }
    }

    /**
     * One queued message: its parameters, the time of its first send attempt and the number of
     * failed resends.
     */
    public class UnsentMessage
    {
        public Date FirstSendTry;
        public List<ComTax5Parameter> Pars;
        public int TryNumber;

        private UnsentMessage()
        {
        }
    }
}
