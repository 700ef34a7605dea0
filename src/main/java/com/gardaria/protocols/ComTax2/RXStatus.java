/*
 * Holds the receiver's decoding state: the current receive task, whether the last character was an
 * escape, the message and packet being assembled, their byte accumulators, packet counters and
 * whether the body is binary. The constructor sets the starting values: waiting for a new message,
 * 512-byte packet and 256 KiB message buffers, PacketCounterRX 255 and PacketCounterMsg 0.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.protocols.Utils.ByteAccumulator;

import java.util.List;

class RXStatus {

    public enum RXTask {
        WaitNewMessage,
        WaitPacket,
        ReceivingData
    }


    public RXTask CurrentRxTask;
    public boolean LastCharEscape;
    public ComTax2Message Ct2CurrMsg;
    public ComTax2Message Ct2CurrPacket;
    public ByteAccumulator BuffPacket;
    public ByteAccumulator BuffMsg;
    public byte PacketCounterRX;
    public int PacketCounterMsg;
    public Boolean BinaryBody;


    public RXStatus(){
        CurrentRxTask = RXTask.WaitNewMessage;
        LastCharEscape = false;
        Ct2CurrMsg = new ComTax2Message();
        Ct2CurrPacket = new ComTax2Message();
        BuffPacket = new ByteAccumulator(512);
        BuffMsg = new ByteAccumulator(256*1024);
        PacketCounterRX = (byte)255;
        PacketCounterMsg = 0;
        BinaryBody = false;

    }

    /**
     * Returns null for a null list; otherwise it unboxes each element into the array in list
     * order.
     */
    private static byte[] ToByteArray(List<Byte> bc){
        byte[] ret= null;
        if (bc != null){
            ret = new byte[bc.size()];
            int idx = 0;
            for(byte b : bc){
                ret[idx++]=b;
            }
        }
        return ret;
    }
}
