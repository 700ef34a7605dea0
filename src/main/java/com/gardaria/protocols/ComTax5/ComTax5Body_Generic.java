/*
 * Body whose command code comes from the caller; the first constructor leaves _params and _array
 * unset, the second adopts an existing parameter list and byte array.
 */
package com.gardaria.protocols.ComTax5;

/**
 * Generic Body type of a ComTax5 message
 */
public class ComTax5Body_Generic extends ComTax5Body
{
    short _cmd;

    public ComTax5Body_Generic(short command)
    {
        _cmd = command;
    }

    public ComTax5Body_Generic(short command, byte[] array, ComTax5Parameter[] parameters)
    {
        _params = parameters;
        _array = array;
        _cmd = command;

    }

    @Override
    public short CommandGet()
    {
        return _cmd;
    }


}
