/*
 * Assembles framed messages from a byte stream that NewByteReceived is fed one byte at a time. A
 * frame begins with the start-byte sequence. It ends either with the end-byte sequence or, when no
 * end bytes are given, with the CRC marker followed by two more bytes. Bytes collect in a
 * 2000-byte buffer. A finished frame is copied out, optionally checked against a two-hex-digit
 * checksum, and handed to the listener, either inline or on a single-thread executor. The buffer
 * position, _accumulate and _endStep are shared between calls, nothing is synchronized, and all
 * three are reset after each frame, CRC failure or overflow.
 */
package com.gardaria.protocols.GenericProtocols;

import android.util.Log;

import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StringWithCrcParser implements IProtocolDataNewByteReceivedHandler {

	/**
	 * The frame bytes passed to the listener include the start bytes, the marker and the end
	 * bytes.
	 */
	public class StringWithCRCDataReceivedEventArgs {
	
	    public StringWithCRCDataReceivedEventArgs(byte[] data, boolean transmitOk) {
	        _data = data;
	        _transmitOk = transmitOk;
	    }
	    boolean _transmitOk;
	    public byte[] _data;
	
	    public byte[] Data() {
	    	return _data;
	    }
	
	    public boolean TransmitOk() {
	        return _transmitOk;
	    }
	
	    public String toString() {
	    	if (_data == null) return "";
	    	try {
	    		return new String(_data, StandardCharsets.US_ASCII);
			} catch (Exception e) {
				return "Error";
			}
	        
	    }
	}
	
	public interface IStringWithCRCMessageListener {
	    void OnMessageReceived(Object sender, StringWithCRCDataReceivedEventArgs e);
	}
	
	
	
    /**
     * Its 2000-byte capacity is the reason the char limit is capped at 1999 in NewByteReceived.
     */
    private ByteBuffer _dataAcc = ByteBuffer.allocate(2000);
    boolean _accumulate = false;
    /**
     * Counts the end bytes matched so far, or, in marker mode, how far past the CRC marker the
     * frame has gone.
     */
    int _endStep = 0;
    int _charLimit = 1999;
    boolean _runThread = true;
    
    IStringWithCRCMessageListener _cb;
    private byte[] _startBytes;
    private byte[] _endBytes;
    private byte _crcChar;
    private boolean _computeCRC;
    private boolean _resetIfStartByte;

    /**
     * With one worker thread, listener calls run in the order frames complete.
     */
    private ExecutorService _thPoolSender = Executors.newSingleThreadExecutor();
    
    public StringWithCrcParser(IStringWithCRCMessageListener cb, boolean runThreadMode, byte[] startBytes, byte[] endBytes, byte crcChar, boolean computeCRC, boolean resetIfStartByte) {
    
        _cb = cb;
        _runThread = runThreadMode;
        _startBytes = startBytes;
        _endBytes = endBytes;
        _crcChar = crcChar;
        _computeCRC = computeCRC;
        _resetIfStartByte = resetIfStartByte;
    }
    
    private void DataSentenceComplete() {
    	//copia dal DataAcc all'array
        byte[] copy = new byte[_dataAcc.position()];
        _dataAcc.position(0);
        int arrayOffset = 0;
        int readCount = copy.length;
        _dataAcc.get(copy, arrayOffset, readCount);
        
    	
    	if (_computeCRC) {

	    	int indexCRCChar = GetLastCRCCharIndex(copy, _crcChar);
            
    		//compute CRC
	    	char[] crcChars = SerializeData.ToHexString(Utilities.NMEAcrcEvaluate(copy, 1, indexCRCChar-1)).toCharArray();
    		// The first two hex characters of the checksum must equal the two bytes after the last
    		// marker; e.g. for "$AB*4F" the marker is at 3 and bytes 4 and 5 are compared, and the
    		// length check stops a read past the end.
    		if (copy.length <= indexCRCChar+2 || (byte)crcChars[0] != copy[indexCRCChar + 1] || (byte)crcChars[1] != copy[indexCRCChar + 2]) {
	    	    //FAIL CHECK CRC
	    		Log.e("SWCPARSER", "CRC FAIL!");
	    		// A frame that fails the check is dropped without notifying the listener.
	    		ResetDataAcc();
	    		return;
	    	}
    	}
    
        if (_cb != null) {
             // transmitOk is always true here, because failed frames return before this point.
             StringWithCRCDataReceivedEventArgs ea = new StringWithCRCDataReceivedEventArgs(copy, true);
            
             // In thread mode the parser returns at once; otherwise the listener runs on the
             // feeding thread, and its exceptions are printed and swallowed so parsing goes on.
             if (_runThread) {
            	EvSender ev = new EvSender(this, _cb, ea);
                _thPoolSender.execute(ev);
            
             } else {
                try {
                	 _cb.OnMessageReceived(this, ea);        
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            
             }
        }

        //scarta il messaggio
        ResetDataAcc();
        
    }

    /**
     * The scan runs from the end and stops before index 0, so a marker only at index 0 is not
     * found; it returns -1 when the marker is absent.
     */
    public static int GetLastCRCCharIndex(byte[] data, byte crcChar) {
		for (int i = data.length-1; i > 0; i--) {
			if (data[i] == crcChar)
			{
				return i;
			}
		}
		return -1;
    }

    /**
     * clear() sets the position back to 0, which is how the next frame starts empty.
     */
    private void ResetDataAcc() {
        _dataAcc.clear();
        _accumulate = false;
        _endStep = 0;
    }

	/**
	 * Values above 1999 act as 1999 because of the cap applied in NewByteReceived.
	 */
	public void CharLimitSet(int value ) {
		_charLimit = value;
   }

	public boolean ComputeCRCGet() {
	    return _computeCRC;
	}
	

	public byte CrcCharGet(){
		return _crcChar;
	}

	
	public byte[] EndBytesGet() {
	    return _endBytes;
	}
	
	/**
	 * The branches are tried in order and only the first match runs, so the start-byte checks take
	 * priority over the end-sequence checks.
	 */
	@Override
	public void NewByteReceived(byte newByte)
	 {
		// The char limit, capped at 1999, keeps put() below the 2000-byte capacity, avoiding
		// BufferOverflowException. The partial frame is dropped.
		if (_dataAcc.position() >= Math.min(_charLimit, 1999)) //a buffer is full
		 {
			 ResetDataAcc();
		 }
	
	     // Bytes that arrive outside a frame are ignored until the first start byte appears.
	     if (!_accumulate && newByte == _startBytes[0]) {
	         //start char
	         _accumulate = true;
	         _dataAcc.put(newByte);
	     } else if (_accumulate && (_dataAcc.position() < _startBytes.length))
	     {
	         //still accumulating first characters
	         if (_startBytes[_dataAcc.position()] == newByte) {

	        	 // While the position is below the start length, it doubles as the index of the
	        	 // expected start byte; e.g. for start "$GP", after "$G" the position is 2, so the
	        	 // byte must be 'P'.
	        	 _dataAcc.put(newByte);
	         }
	         else
	         {
	             //not a real start sequence, discard
	             _accumulate = false;
	             // The mismatching byte is not retried as a new first start byte.
	             _dataAcc.clear();
	         }
	
	     } 
	     else if (_resetIfStartByte && _accumulate && newByte == _startBytes[0]) {

	         // Only with _resetIfStartByte does a repeated first start byte restart the frame;
	         // without it, the byte is kept as data.
	         ResetDataAcc();
	         _accumulate = true;
	         _dataAcc.put(newByte);

	     } 
	     else if (_accumulate && _endBytes == null && newByte == _crcChar) {//first part of end chars
	         //was first part of end char.
	         _dataAcc.put(newByte);
	         // A marker byte is matched before the step branch, so a marker inside the two
	         // trailing bytes restarts the count; e.g. "*4F" gives steps 1, 2 and then completion.
	         _endStep = 1;
	     } 
	     else if (_accumulate && _endBytes == null && _endStep > 0) {
	             _dataAcc.put(newByte);
	             if (_endStep == 2)
	             {
	                 DataSentenceComplete();
	             }
	             else { _endStep++; };
	         } 
	     else if (_accumulate &&  _endBytes!= null && newByte == _endBytes[0] && _endStep == 0)
	         {
	             // The first end byte only counts when no end sequence is already in progress.
	             _dataAcc.put(newByte);
	            
	        	 if ( _endBytes.length > 1)
	                 {
	                     //continue waiting for more chars to finish
	                     _endStep++;
	                 } else
	                 {
	                     //single end byte
	                     DataSentenceComplete();
	                 }
	             }
	     else if (_accumulate  && _endBytes!= null && _endStep > 0) 
	     {
	         if (newByte == _endBytes[_endStep])
	         {
	        	 _dataAcc.put(newByte);
	
	             // E.g. for end bytes "\r\n", '\r' sets step 1, then '\n' matches index 1, and
	             // since the length 2 is not above 2 the frame completes.
	             if (_endBytes.length > _endStep + 1)
	             {
	                 //continue waiting for more chars to finish
	                 _endStep++;
	             } else
	             {
	                 DataSentenceComplete();
	             }
	         } else
	         {
	             //end sequence broken: handle this byte again from the start of the end sequence
	             _endStep = 0;
	             // Partly matched end bytes stay in the buffer as data; the nested call recurses
	             // only once, since _endStep is now 0.
	             NewByteReceived(newByte);
	         }
	     } 
	     else if (_accumulate)
	     {
	         //accumulate char
	         _dataAcc.put(newByte);
	     }
	}    
	
	public boolean ResetIfStartByteGet() {
	    return _resetIfStartByte;
	}


	public byte[]  StartBytesGet()
	 {
	     return _startBytes;
	}
	
	
	/**
	 * Runs the listener on the executor thread with the parser as sender, and catches exceptions
	 * so the worker keeps serving later frames.
	 */
	public class EvSender implements Runnable {
		IStringWithCRCMessageListener _l;
		StringWithCRCDataReceivedEventArgs _ea;
		Object _s;
		public EvSender (Object s, IStringWithCRCMessageListener l, StringWithCRCDataReceivedEventArgs ea) {
			_l = l;
			_ea = ea;
			_s = s;
		}
		
		@Override
		public void run() {
			 try {
		     _l.OnMessageReceived(_s, _ea);        
			} catch (Exception ex) {
		          ex.printStackTrace();
		     }
		}
		
		
	}
}
