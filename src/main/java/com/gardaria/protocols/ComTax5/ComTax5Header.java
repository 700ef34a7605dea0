/*
 * Maps the 20-byte ComTax5 header onto seven parameters bound at fixed offsets of a byte array
 * that the body and message share. CreateParameterList builds a message's whole parameter list,
 * binding the header fields and, when there is a body, its trailing CRC. Header_Write fills the
 * fields and seals them with a CRC16, and the getters read them back, returning a fallback value
 * instead of throwing. Init, or the two-argument constructor, must run before any getter, since
 * every getter works through _params and _array.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.Utils.Utilities;

/**
 * Represents the header of a CommTax5 message
 */
public class ComTax5Header
{
    /**
     * Positions of the header fields in the parameter list; body parameters follow from position 7
     * on.
     */
    public static final int PARAMETER_START = 0;
    public static final int PARAMETER_CMD = 1;
    public static final int PARAMETER_CMDVER = 2;
    public static final int PARAMETER_MSGID = 3;
    public static final int PARAMETER_ACK = 4;
    public static final int PARAMETER_BODYLEN = 5;
    public static final int PARAMETER_HEADERCRC = 6;

    /**
     * Byte offsets of the same fields; each field runs up to the next offset, e.g. the command
     * from byte 2 to 5 and the header CRC from 17 to HEADER_LENGTH 20.
     */
    static final int PARAMETER_START_IDX = 0;
    static final int PARAMETER_CMD_IDX = 2;
    static final int PARAMETER_CMDVER_IDX = 5;
    static final int PARAMETER_MSGID_IDX = 7;
    static final int PARAMETER_ACK_IDX = 10;
    static final int PARAMETER_BODYLEN_IDX = 12;
    static final int PARAMETER_HEADERCRC_IDX = 17;

    public static final int HEADER_LENGTH = 20;
    public static final int HEADER_PARAMETERSLENGTH = 7;

    /**
     * Creates an array of parameters given an array of bytes
     * @param nparams the number of parameters to create
     * @param array the array of bytes that will contain the message
     */
    public static ComTax5Parameter[] CreateParameterList(int nparams, byte[] array)
    {
        // Every slot gets a fresh parameter, but only the header parameters and the final CRC are
        // bound here; a body's middle parameters stay unbound until ComTax5Body.InitParameter
        // chains them. nparams must be at least 7.
        ComTax5Parameter[] params = new ComTax5Parameter[nparams];

        for (int j = 0; j < nparams; j++)
        {
            params[j] = new ComTax5Parameter();
        }
        InitHeaderParameters(params, array);

        // Example: the ACK body asks for 10 parameters on 29 bytes, so parameter 9 is bound at
        // offset 26, the last three bytes, and parameters 7 and 8 are left to InitParameter.
        if (nparams > HEADER_PARAMETERSLENGTH) //if it has a body
            params[nparams - 1].Init(array, array.length - 3, (byte) 4);               //the last parameter is the body CRC

        return params;
    }

    public static void Header_Write(ComTax5Parameter [] parameters, short command, byte cmdversion, short msgid, boolean ack, int bodylen)
    {
        parameters[PARAMETER_START].Write_Byte((byte) -59);

        parameters[PARAMETER_CMD].Write_UShort(command);
        parameters[PARAMETER_CMDVER].Write_Byte(cmdversion);
        parameters[PARAMETER_MSGID].Write_UShort(msgid);
        parameters[PARAMETER_ACK].Write_Bool(ack);
        parameters[PARAMETER_BODYLEN].Write_UInt(bodylen);

        // Every parameter writes into one shared array; the CRC is computed last, over the 17
        // bytes before its own slot, so a field written after this call would leave the stored CRC
        // stale.
        byte [] data = parameters[PARAMETER_START].ArrayGet();
        parameters[PARAMETER_HEADERCRC].Write_UShort(Utilities.EvaluateCrc16(data, 0, PARAMETER_HEADERCRC_IDX));
    }

    /**
     * Initializes the parameters IDs for an existing array
     */
    public static void InitHeaderParameters(ComTax5Parameter[] params, byte[] array)
    {
        // Binds each header parameter to array at its fixed offset, so array must hold at least
        // HEADER_LENGTH bytes.
        params[PARAMETER_START].Init(array, PARAMETER_START_IDX, (byte) 1);
        params[PARAMETER_CMD].Init(array, PARAMETER_CMD_IDX, (byte) 4);
        params[PARAMETER_CMDVER].Init(array, PARAMETER_CMDVER_IDX, (byte) 1);
        params[PARAMETER_MSGID].Init(array, PARAMETER_MSGID_IDX, (byte) 4);
        params[PARAMETER_ACK].Init(array, PARAMETER_ACK_IDX, (byte) 0);
        params[PARAMETER_BODYLEN].Init(array, PARAMETER_BODYLEN_IDX, (byte) 6);
        params[PARAMETER_HEADERCRC].Init(array, PARAMETER_HEADERCRC_IDX, (byte) 4);
    }

    protected byte[] _array;
    protected ComTax5Parameter[] _params;

    public ComTax5Header()
    {

    }

    /**
     * Creates a ComTax5Header from the given array
     */
    public ComTax5Header(ComTax5Parameter[] parameters, byte[] array)
    {
        this.Init(parameters, array);
    }

    public void Init(ComTax5Parameter[] parameters, byte[] array)
    {
        // The fields are set before binding because RawDataGet reads _array; the caller's
        // parameter objects are rebound in place.
        _params = parameters;
        _array = array;

        InitHeaderParameters(parameters, RawDataGet());
    }

    // property value list getter expression
    public ComTax5Parameter[] ParametersGet()
    {
        return _params;
    }

    // property raw data array getter expression
    public byte[] RawDataGet()
    {
        return _array;
    }

    /**
     * writes the header fields into the current parameters
     */
    public void Header_Write(short command, byte version, short msgid, boolean ackreq, int bodylen)
    {
        Header_Write(_params, command, version, msgid, ackreq, bodylen);
    }

    /**
     * Command code
     */
    public short Header_CommandGet()
    {
        // Each getter catches read failures and returns a fallback: 0 for the command, version and
        // CRC, -1 for the message ID and body length, and false for the ACK flag.
        try
        {
            return _params[PARAMETER_CMD].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Command-specific version
     */
    public byte Header_CommandVersionGet()
    {
        try
        {
            return _params[PARAMETER_CMDVER].Read_Byte();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Payload length
     */
    public int Header_BodyLengthGet()
    {
        try
        {
            return _params[PARAMETER_BODYLEN].Read_Int();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Message ID
     */
    public short Header_MessageIdGet()
    {
        try
        {
            return _params[PARAMETER_MSGID].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Acknowledgment required
     */
    public boolean Header_AckRequired()
    {
        try
        {
            return _params[PARAMETER_ACK].Read_Bool();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Header CRC
     */
    public short Header_CrcGet()
    {
        try
        {
            return _params[PARAMETER_HEADERCRC].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * check the header crc
     */
    public boolean Header_CrcCheck()
    {
        boolean result = false;

        try
        {
            byte [] array = RawDataGet();
            // Recomputes over bytes 0 to 16, the same span Header_Write seals, and compares the
            // result with the stored value.
            int correctcrc = Utilities.EvaluateCrc16(array, 0, PARAMETER_HEADERCRC_IDX);

            short crc = _params[PARAMETER_HEADERCRC].Read_Short();
            result = correctcrc == crc;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Total message size is the stored body length plus HEADER_LENGTH, e.g. a body length of 9
     * gives 29; a read failure returns -1 without adding.
     */
    public int Header_MessageLengthGet()
    {
        int result = 0;
        try
        {
            result = _params[PARAMETER_BODYLEN].Read_Int();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }

        result += ComTax5Header.HEADER_LENGTH;
        return result;
    }

    /**
     * Returns false both for a zero length and for the -1 returned when the length cannot be read.
     */
    public boolean HasBody()
    {
        return Header_BodyLengthGet() > 0;
    }
}
