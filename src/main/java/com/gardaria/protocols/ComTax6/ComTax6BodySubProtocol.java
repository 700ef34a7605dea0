/*
 * Reads and builds sub-protocol messages whose first two body bytes, at indices 7 and 8, are the
 * command and version, followed by the payload up to the 2-byte trailer. Subclasses supply the
 * command through CMD, which SetupArray writes into byte 7.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.ComTax6.SubProtocol.IComTax6SubProtocolMessage;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class ComTax6BodySubProtocol extends ComTax6Body implements IComTax6SubProtocolMessage
{
    private byte[] _body;

    @Override
    public byte Command()
    {
        return _rawData[7];
    }

    @Override
    public byte[] Body()
    {
        int idxBody;
        if(_rawData == null)
            return null;
        // The payload buffer is reused while the message length stays the same, so later calls
        // overwrite the returned array; a 15-byte message gives a 4-byte payload copied from index
        // 9.
        if(_body == null || _body.length != (_rawData.length - 11))
            _body = new byte[_rawData.length - 11];
        idxBody = GetBodyIndex(2);
        Utilities.ArrayCopy(_rawData, idxBody, _body, 0, _body.length);
        return _body;
    }

    @Override
    public byte Version()
    {
        return _rawData[8];
    }

    public ComTax6BodySubProtocol()
    {
        
    }

    public ComTax6BodySubProtocol(byte[] rawData)
    {
        super(rawData);
    }

    @Override
    public String PrintHex()
    {
        if(_rawData == null)
            return "NULL";
        if(_rawData.length > 9)
        {
            // Command and version print unsigned, e.g. 0x85 as 133, joined by dots ahead of the
            // payload hex.
            int cmd = Utilities.Unsigned2Int(Command());
            int version = Utilities.Unsigned2Int(Version());
            return cmd + "." + version + "." + SerializeData.ToHexString(_rawData, 9, _rawData.length - 11);
        }
        return "";
    }

    public int GetBodyIndex(int _idx)
    {
        return 7 + _idx;
    }
    public void SetupArray(int bodyLength, byte version, boolean isRequest, byte cmd,
            boolean cmdDwor, boolean versionDwor)
    {
        // bodyLength counts the command and version bytes, so the payload is bodyLength - 2 bytes.
        // The cmd argument is ORed into byte 1 beside the request bit, e.g. a request with cmd 5
        // gives 0x85, while byte 7 takes CMD(); bytes 3 to 6 and the payload stay zero.
        _rawData =  new byte[bodyLength + 9];
        _rawData[0] = 30;
        // high bit of byte 1 marks a request
        _rawData[1] = (byte)(isRequest ? -128 : 0);
        _rawData[1] =(byte) (_rawData[1] | cmd);
        _rawData[2] =(byte) 0x00;
        if(cmdDwor)
            _rawData[2] |= 0x40;
        if(versionDwor)
            _rawData[2] |= 0x80;
        _rawData[7] = CMD();
        _rawData[8] = version;
        
    }
    public void SetupArray(int bodyLength, byte version, boolean isRequest, byte cmd)
    {
        SetupArray(bodyLength, version, isRequest, cmd, true, true);
    }
    public abstract byte CMD();
    
}
