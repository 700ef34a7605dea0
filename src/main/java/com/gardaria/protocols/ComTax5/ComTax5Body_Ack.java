package com.gardaria.protocols.ComTax5;

/**
 * Definition of the body of the ACK packet
 */
public class ComTax5Body_Ack extends ComTax5Body
{
    @Override
    public short CommandGet()
    {
        return ComTax5Body.COMMAND_ACK;
    }

    /**
     * Creates an ACK from the given parameters
     */
    public ComTax5Body_Ack(short command, short msgid)
    {
        // 20 header bytes plus 9 body bytes; 3 of them for the trailing CRC leave 6 for the
        // command and message id.
        _array = new byte[29];
        // 10 parameters: 7 header fields, command, message id and CRC.
        _params = ComTax5Header.CreateParameterList(10, _array);

        // Order matters: parameter 8 is placed where parameter 7 ends.
        InitParameter(7).Write_UShort(command);
        InitParameter(8).Write_UShort(msgid);
    }

    /**
     * Creates a ACK object using the marshalled bytes
     */
    public ComTax5Body_Ack(ComTax5Parameter[] parameters, byte[] array, byte cmdversion)
    {
        this.Init(parameters, array, cmdversion);
    }

    public short AckCommandGet()
    {
        try
        {
            // Returns 0 when the read fails.
            return this._params[7].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public short AckMsgIDGet()
    {
        try
        {
            return this._params[8].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
}
