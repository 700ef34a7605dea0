package com.gardaria.protocols.Printer;

/**
 * Plain holder: the fields are public and the getters return them as they are, so DataGet hands
 * out the caller's own array.
 */
public class RawProtocolMessage implements IRawProtocolMessage
{
    /// <summary>
    /// Indica si es necesario recibir un Acknowledge para confirmar el mensaje
    /// </summary>
    public boolean AckRequired = false;

    /// <summary>
    /// Indica el timeout de espera de recepción del Acknowledge en caso de requerirlo
    /// </summary>
    public int TimeOut = 0;

    /// <summary>
    /// Datos sin procesar 
    /// </summary>
    public byte[] RawData;


    public RawProtocolMessage(byte[] data, boolean ackRequired, int timeOut)
    {
        this.RawData = data;
        this.AckRequired = ackRequired;
        this.TimeOut = timeOut;
    }


    /**
     * Leaves RawData null, AckRequired false and TimeOut 0; set the fields before sending.
     */
    public RawProtocolMessage()
    {

    }


    /// <summary>
    /// Indica si es necesaria una confirmación de recepción (Acknowledge)
    /// </summary>
    /// <value><c>true</c> ack required; otherwise, <c>false</c>.</value>
    @Override
    public boolean AckRequiredGet()
    {
        return AckRequired;
    }


    /// <summary>
    /// Obtiene los datos sin encapsular
    /// </summary>
    /// <value>The data.</value>
    @Override
    public byte[] DataGet()
    {
        return RawData;
    }


    /// <summary>
    /// Timeout de confirmación de recepción (AckRequired)
    /// </summary>
    /// <value>The time out.</value>
    @Override
    public int TimeOutGet()
    {
        return TimeOut;
    }
}
