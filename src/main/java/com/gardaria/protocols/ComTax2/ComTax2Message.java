/*
 * Holds one mutable message: a two-byte command (command and subcommand), source and destination
 * IDs and a body. The constructors delegate to the Init overloads, and the DestinationDevices
 * variants use each device's getValue. A null body becomes an empty array in the constructors and
 * Init, while Reset leaves Body null. Commands given as strings are accepted only when they encode
 * to exactly two ASCII bytes.
 */
package com.gardaria.protocols.ComTax2;

import com.gardaria.android.libcomtax2.messages.DestinationDevices;

import java.nio.charset.StandardCharsets;

class ComTax2Message implements IComTax2Message {

    public short Source;
    public short Destination;
    /**
     * Index 0 is the command byte and index 1 is the subcommand byte.
     */
    public byte[] CommandArray = new byte[2];
    public byte[] Body;
    public int ID;

    public ComTax2Message(String cmd, short src, short dest, byte[] body){
        Init(cmd,src,dest,body);
    }

    public ComTax2Message(String cmd, DestinationDevices src, DestinationDevices dest, byte[] body){
        Init(cmd,src.getValue(),dest.getValue(),body);
    }

    public ComTax2Message(){
        Body = new byte[0];
    }

    /**
     * Both arrays are copied into new arrays, so changing the copy does not affect this message;
     * ID is not copied and stays 0.
     */
    public ComTax2Message GetCopy(){

        ComTax2Message ret = new ComTax2Message();
        ret.Destination = this.Destination;
        ret.Source = this.Source;
        ret.CommandArray = new byte[2];
        System.arraycopy(CommandArray,0,ret.CommandArray,0,2);
        ret.Body = new byte[Body.length];
        System.arraycopy(Body,0,ret.Body,0,Body.length);
        return ret;
    }

    public ComTax2Message(byte cc, byte cs,short src ,short dest,byte[] body){
        Init(cc,cs,src,dest,body);
    }

    public ComTax2Message(byte cc, byte cs,DestinationDevices src ,DestinationDevices dest,byte[] body){
        Init(cc,cs,src,dest,body);
    }

    public void Reset(){
        Source = Destination = 0;
        CommandArray = new byte[]{0,0};
        Body = null;
    }

    public void Init(  byte cmd,
                       byte scmd,
                       DestinationDevices src, DestinationDevices dest, byte[] body){
        if (CommandArray == null || CommandArray.length != 2)CommandArray = new byte[2];
        CommandArray[0] = cmd;
        CommandArray[1] = scmd;

        this.Source = src.getValue();
        this.Destination = dest.getValue();
        if (body == null) this.Body = new byte[0];
        else this.Body = body;

    }

    /**
     * On an invalid cmd this returns false and keeps the old command bytes, but source,
     * destination and body have already been replaced.
     */
    public boolean Init(  String cmd,
                          DestinationDevices src, DestinationDevices dest, byte[] body){

        this.Source = src.getValue();
        this.Destination = dest.getValue();

        if (body == null) this.Body = new byte[0];
        else this.Body = body;
        return Ct2CommandStringSet(cmd);
    }


    public void Init(  byte cmd,
                       byte scmd,
                       short src, short dest, byte[] body){
        if (CommandArray == null || CommandArray.length != 2)CommandArray = new byte[2];
        CommandArray[0] = cmd;
        CommandArray[1] = scmd;

        this.Source = src;
        this.Destination = dest;
        if (body == null) this.Body = new byte[0];
        else this.Body = body;

    }

    public boolean Init(  String cmd,
                          short src, short dest, byte[] body){

        this.Source = src;
        this.Destination = dest;

        if (body == null) this.Body = new byte[0];
        else this.Body = body;
        return Ct2CommandStringSet(cmd);
    }

    /**
     * "UK" becomes the two bytes 'U','K' and returns true; null, "U" or "ABC" return false without
     * changing CommandArray. The byte-length check also rejects a two-char string that encodes to
     * a single byte, such as a surrogate pair.
     */
    public boolean Ct2CommandStringSet(String cmd)
    {
        if (cmd != null && cmd.length() == 2)
        {
            byte[] ar=null;

            ar = cmd.getBytes(StandardCharsets.US_ASCII);
            if (ar.length == 2)
            {
                this.CommandArray = ar;
                return true;
            }
        }
        return false;
    }

    public byte[] Ct2BodyGet() {        return this.Body;    }
    public byte[] Ct2CommandArrayGet() {        return this.CommandArray; }
    public byte Ct2CommandGet() {        return this.CommandArray[0];    }
    /**
     * Decodes the two command bytes with the platform default charset, e.g. 'U','K' gives "UK".
     */
    public String Ct2CommandStringGet() {        return new String(CommandArray);    }
    public byte Ct2SubCommandGet() {        return this.CommandArray[1];    }
    public short DestinationIDGet() { return this.Destination;    }
    public short SourceIDGet() {        return this.Source;    }
}
