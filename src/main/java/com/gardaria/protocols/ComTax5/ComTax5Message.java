package com.gardaria.protocols.ComTax5;

// Generic message wrapper
public class ComTax5Message<T extends IComTax5Body> extends ComTax5MessageBase
{
    /**
     * Unchecked cast; T must match the body actually stored.
     */
    public T BodyGet() {return (T)_body;}

    //Creates a message out of the given body
    public ComTax5Message(T body, short msgid, boolean needsackn)
    {

        _body = body;
        // The message reuses the body's array and parameters; both views write the same bytes.
        _array = body.ArrayGet();
        _params = body.ParametersGet();

        // The header is written from the body's values and the body CRC computed now, so body
        // fields must be filled before construction.
        this.Header_Write(_body.CommandGet(), _body.BodyVersionGet(), msgid, needsackn, _body.BodyLengthGet());
        _body.CrcSet();
    }

    public  ComTax5Message( ComTax5Parameter[] params, byte[] array, T body)
    {
        _params = params;
        _array = array;
        _body = body;
        // The body shares this message's arrays and receives the command version read from the
        // header.
        body.Init(params, this.ArrayGet(), Header_CommandVersionGet());
    }

    /**
     * Creates a message from parameters without initializing the inner body
     */
    private ComTax5Message(ComTax5Parameter[] params, byte[] array, T body, boolean noInitbody)
    {
        _params = params;
        _array = array;

        _body = body;
        if (!noInitbody)
            body.Init(params, this.ArrayGet(), Header_CommandVersionGet());
    }
}
