/*
 * Predicts a ComTax5 message's byte length before it is built, mirroring the builder's layout. It
 * starts from the 20-byte header with its seven header parameters already counted. Each Add call
 * counts one parameter and adds its encoded length as ComTax5Parameter reports it.
 */
package com.gardaria.protocols.ComTax5;

public class ComTax5MessageLengthCalculator
{
    int _len;
    int _params;

    public ComTax5MessageLengthCalculator()
    {
        Reset();
    }

    private void IncParams()
    {
        // A count of 7 means this is the first body parameter, so the body CRC slot is counted
        // too; for example, a body parameter of length 4 gives 20+3+4=27 bytes and 9 parameters.
        if (_params == 7)
        {
            _params += 2;//skip crc16
            _len +=3;//length of the crc16 parameter
        }
        else
        {
            _params++;
        }
    }

    /**
     * The type-based overloads size a parameter from a type code, and the value-based ones from
     * the value itself.
     */
    public void AddParameterFromType(int typeFromPayload)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromType(typeFromPayload);
    }

    public void AddParameterFromType(int typeFromPayload, int param2)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromType(typeFromPayload, param2);
    }

    public void AddParameterFromValue(byte param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(short param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(int param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(long param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(float param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(double param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(byte[] param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    public void AddParameterFromValue(String param)
    {
        IncParams();
        this._len += ComTax5Parameter.GetParameterLengthFromValue(param);
    }

    /**
     * Matches the byte count GetMessage copies: 20 plus the body, including its CRC.
     */
    public int LengthGet()
    {
        return _len;
    }

    public int ParametersGet()
    {
        return _params;
    }

    public void Reset()
    {
        // Restores the header-only state, which matches what AddHeaderData lays out.
        _len = 20;
        _params = 7;
    }

}
