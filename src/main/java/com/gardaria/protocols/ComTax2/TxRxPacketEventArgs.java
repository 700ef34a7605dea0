/*
 * Describes one sent or received packet: its command and body, the remote device code, the packet
 * number, the total packets in the message and a success flag.
 */
package com.gardaria.protocols.ComTax2;

public class TxRxPacketEventArgs {

    public byte[] Command;
    public byte[] Body;
    public short RemoteDeviceCode;
    public int PackNum;
    public int MsgTotalPacket;
    public boolean IsOk;

    public TxRxPacketEventArgs(boolean ok,byte[] c, byte[] b,short remote,int pnum, int packets){
        this.IsOk = ok;
        this.Command = c;
        this.Body = b;
        this.RemoteDeviceCode = remote;
        this.PackNum = pnum;
        this.MsgTotalPacket = packets;

    }
}
