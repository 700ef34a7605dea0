package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.Utils.Utilities;

/**
 * Abstract Builder class for the messages of the CommTax5 protocol
 */
public abstract class ComTax5Body implements IComTax5Body
{
    public static final short COMMAND_NONE = 0;
    public static final short COMMAND_ACK = 1;
    /**
     * Indices below this belong to the header; body parameters start here.
     */
    private static final int START_PARAM = 7;
    /**
     * Body bytes start right after the 20-byte header.
     */
    private static final int START_INDEX = ComTax5Header.HEADER_LENGTH;

    /**
     * gets the command value of the derived message
     */
    @Override
    public abstract short CommandGet();

    protected ComTax5Parameter[] _params;
    protected byte [] _array;

    /**
     * gets the total length of the current body
     */
    public static int BodyLengthGet(ComTax5Parameter [] params)
    {
        int len = 0;

        // A header-only list gives 0. The sum includes the trailing CRC parameter, so CRC callers
        // subtract its 3 bytes.
        if (params.length > START_PARAM)
        {
            for (int j = START_PARAM; j < params.length; j++)
                len += params[j].LengthTotalGet();
        }

        return len;
    }

    /**
     * checks the CRC field
     */
    @Override
    public boolean CrcCheck()
    {
        // A body without parameters has no CRC, so it always passes.
        if (_params.length <= START_PARAM)
            return true;

        int len = BodyLengthGet();
        // the CRC covers the body except for the CRC parameter itself (3 bytes)
        boolean crcrdy = Utilities.EvaluateCrc16(_array, START_INDEX, len - 3) == CrcGet();

        return crcrdy;
    }

    /**
     * gets the value of the CRC field
     */
    @Override
    public short CrcGet()
    {
        // Returns 0 both for a void body and when the read fails.
        if (_params.length <= START_PARAM)
            return 0;

        try
        {
            return _params[_params.length - 1].Read_Short();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * writes the CRC field
     */
    @Override
    public void CrcSet()
    {
        if (_params.length <= START_PARAM)
            return;

        int len = BodyLengthGet();
        // Call only after every body field is written; any later write leaves the stored CRC
        // stale.
        _params[_params.length-1].Write_UShort(Utilities.EvaluateCrc16(_array, START_INDEX, len - 3));
    }

    /**
     * initializes an empty message of the current type
     */
    public void Init(int nparams, int bodylen)
    {
        // bodylen is the whole array size, header included: header fields sit at offsets 0 to 19
        // and the last parameter at array.length - 3.
        _array = new byte[bodylen];
        ComTax5Parameter[] p = ComTax5Header.CreateParameterList(nparams, _array);

        _params = p;
    }

    /**
     * initializes the body parameter at the given index and returns it
     */
    public ComTax5Parameter InitParameter(int idx)
    {
        if (_params != null && idx < _params.length && idx >= START_PARAM)
        {
            // Parameters must be initialized in ascending order, since each one starts where the
            // previous one ends. Header indices, out-of-range indices and a null list give null.
            if (idx == START_PARAM)
                _params[idx].Init(_array, START_INDEX);
            else
                _params[idx].Init(_array, _params[idx - 1].NextParameterIndexGet());

            return _params[idx];
        }
        return null;
    }

    /**
     * returns whether the current body is empty (no parameters except for Header)
     */
    @Override
    public boolean IsVoidBody()
    {
        return _params.length <= START_PARAM;
    }

    /**
     * gets the underlying array of parameters
     */
    @Override
    public ComTax5Parameter[] ParametersGet()
    {
        return _params;
    }

    /**
     * gets the byte array that contains the body
     */
    @Override
    public byte[] ArrayGet()
    {
        return _array;
    }

    /**
     * initializes the body from a list of parameters
     */
    @Override
    public boolean Init(ComTax5Parameter[] par, byte[] array, byte cmdversion)
    {
        _params = par;
        _array = array;
        return true;
    }

    /**
     * gets the total length of the body
     */
    @Override
    public int BodyLengthGet()
    {
        return BodyLengthGet(_params);
    }

    /**
     * gets the command-specific version of the body
     */
    @Override
    public byte BodyVersionGet()
    {
        return 0;
    }

    public byte BodyVersionFromHeaderGet()
    {
        // Reads the version stored in the header, defaulting to 0, whereas BodyVersionGet here
        // always returns 0.
        return _params[ComTax5Header.PARAMETER_CMDVER].Read_Byte((byte) 0);
    }

}
