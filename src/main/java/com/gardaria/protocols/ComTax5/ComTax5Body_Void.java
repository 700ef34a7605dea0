package com.gardaria.protocols.ComTax5;

/**
 * A message body that is empty (no parameters are present except for Header)
 */
public class ComTax5Body_Void extends ComTax5Body
{
    short _cmd;

    public ComTax5Body_Void(short command)
    {
        // Exactly the header: 7 parameters and no CRC parameter, so the body length is 0 and
        // CrcCheck passes.
        _array = new byte[ComTax5Header.HEADER_LENGTH];
        this._params = ComTax5Header.CreateParameterList(ComTax5Header.HEADER_PARAMETERSLENGTH, _array);
        _cmd = command;
    }

    @Override
    public short CommandGet()
    {
        return _cmd;
    }
}
