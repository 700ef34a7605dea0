package com.gardaria.protocols.Bluetooth.BleDongle;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulator;

/**
 * Builds one frame at a time in a 4096-byte accumulator. SetCommand must come first, and each
 * SetCommand replaces the previous frame.
 */
public class BleDongleMessageBuilder
{
    //region Public Methods

    public BleDongleMessageBuilder()
    {
        _acc = new ByteAccumulator(4096);
    }

    public boolean AddParam(String par)
    {
        // Index 0 means no valid command was set, so the parameter is refused.
        if(_acc.Index() == 0)
            return false;
        // After SetCommand the index is exactly 8: 2 start bytes, 5 command bytes and 1
        // parameter-start byte.
        if(_acc.Index() > 8) // Not the first parameter
            _acc.Add(DATA_PARAMDIV);

        _acc.Add(SerializeData.ToByteArray(par));
        return true;
    }

    public boolean AddParam(byte[] par)
    {
        if(_acc.Index() == 0)
            return false;
        if(_acc.Index() > 8) // Not the first parameter
            _acc.Add(DATA_PARAMDIV);

        _acc.Add(par);
        return true;
    }

    public boolean AddParam(byte[] par, int start, int length)
    {
        if(_acc.Index() == 0)
            return false;
        if(_acc.Index() > 8) // Not the first parameter
            _acc.Add(DATA_PARAMDIV);

        _acc.Add(par, start, length);
        return true;
    }

    /**
     * This method builds the message as a string ending with CRLF
     */
    public byte[] Build()
    {
        // Returns null when SetCommand was not called or rejected the command.
        if(_acc.Index() == 0)
            return null;
        _acc.Add(DATA_END);
        return _acc.GetData();
    }

    /**
     * This method builds the message as a string ending with CRLF, followed by the given raw data
     */
    public byte[] Build(byte[] append, int start, int len)
    {
        if(_acc.Index() == 0)
            return null;
        _acc.Add(DATA_END);
        _acc.Add(append, start, len);
        return _acc.GetData();
    }

    /**
     * This method builds the whole message. It accepts the command and its parameters
     */
    public byte[] Build(String cmd, String... params)
    {
        // A command that is not exactly five characters leaves the accumulator empty, so this
        // returns null.
        SetCommand(cmd);
        for (int i = 0; i < params.length; i++)
        {
            AddParam(params[i]);
        }
        return Build();
    }

    /**
     * Reset the message
     */
    public void Reset()
    {
        _acc.Reset();
    }

    /**
     * Sets the message command. The message is reset before the command is set
     */
    public boolean SetCommand(String cmd)
    {
        _acc.Reset();
        // The reset happens before the check, so a rejected command also discards any earlier
        // frame.
        if ((cmd == null) || (cmd.length() != 5))
            return false;
        _acc.Add(DATA_START);
        _acc.Add(SerializeData.ToByteArray(cmd));
        _acc.Add(DATA_PARAMSTART);
        return true;
    }

    //endregion

    //region Private Properties

    ByteAccumulator _acc;

    final static byte[] DATA_START = { (byte)33, (byte)64 };
    final static byte[] DATA_END = { (byte)13, (byte)10 };
    final static byte DATA_PARAMSTART = (byte)61;
    final static byte DATA_PARAMDIV = (byte)44;

    //endregion
}
