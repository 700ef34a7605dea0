package com.gardaria.protocols.Printer;

import com.gardaria.protocols.DataSource.IDataSourceContainer;
import com.gardaria.protocols.IProtocolData;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends raw messages over an IProtocolData and can block until a single ack byte comes back; every
 * other received byte is forwarded to the listeners.
 */
public class RawProtocol implements IRawProtocol, IDataSourceContainer
{
    IProtocolData _ds;

    /// <summary>
    /// Señal de recepción del Ack
    /// </summary>
    ManualResetEvent _mreAck = new ManualResetEvent(false);

    /**
     * True only between sending an ack-required message and getting the ack, a send failure or a
     * timeout; while true, SendData returns PROTOCOL_BUSY.
     */
    boolean _ackWaiting = false;

    /// <summary>
    /// Lista de listeners del evento RawDataReceived
    /// </summary>
    protected List<IRawDataReceivedListener> _listRx = new ArrayList<>();

    /// <summary>
    /// Habilitación o no del parser (recepción)
    /// </summary>
    private boolean _parserEn = true;

    private byte _ackSymbol;



    /// <summary>
    /// Retorna la cadena ack de finalización
    /// </summary>
    /// <value>The ack definition.</value>
    @Override
    public byte AckDefinitionGet()
    {
        return _ackSymbol;
    }


    /// <summary>
    /// Establece la cadena ack de finalización
    /// </summary>
    /// <value>The ack definition.</value>
    @Override
    public void AckDefinitionSet(byte ack)
    {
        _ackSymbol = ack;
    }


    /// <summary>
    /// Retorna si hay un mensaje a la espera de Ack
    /// </summary>
    /// <value><c>true</c> if ack waiting; otherwise, <c>false</c>.</value>
    @Override
    public boolean AckWaiting()
    {
        return _ackWaiting;
    }


    @Override
    public IProtocolData DataSourceGet()
    {
        return _ds;
    }


    /// <summary>
    /// Retorna si el parser está habilitado. En caso de no estarlo, los
    /// datos recibidos no son comparados ni informados a través del evento
    /// interno RawDataReceived.
    /// </summary>
    @Override
    public boolean ParserEnabledGet()
    {
        // On the LocalManager channel the stored flag is ignored and the channel's open state
        // decides.
        if (_ds.ProtocolChannelGet() == ProtocolChannelType.LocalManager)
        {
            return _ds.ProtocolComChannelIsOpen();
        }

        return _parserEn;
    }


    /**
     * Establece el parser como habilitado o no (dependiendo del parámetro
     * enable). En caso de no estarlo, los datos recibidos no son comparados
     * ni informados a través del evento interno RawDataReceived.
     *
     *
     * @param enabled: boolean
     */
    @Override
    public void ParserEnabledSet(boolean enabled)
    {
        // Si estamos utilizando la comunicación con el LocalManager, al habilitar
        // el parser sólo le indicamos que inicie el protocolo.
        if (_ds.ProtocolChannelGet() == ProtocolChannelType.LocalManager)
        {
            // The flag below is still stored, though ParserEnabledGet ignores it on this channel.
            if (enabled)
            {
                _ds.ProtocolStart();
            }
            else
            {
                _ds.ProtocolStop(true);
            }
        }

        _parserEn = enabled;
    }


    /**
     * Se crea una instancia de RawProtocol, pasando como parametro el protocolo
     * de datos sobre el que se montará el protocolo actual
     *
     * @param ds: IProtocolData
     * @param ackSymbol: byte
     */
    public RawProtocol(IProtocolData ds, byte ackSymbol)
    {
        super();

        _ds = ds;
        _ackSymbol = ackSymbol;

        _ackWaiting = false;

        _ds.NewByteReceivedHandlerAdd(new IProtocolDataNewByteReceivedHandler()
        {
            @Override
            public void NewByteReceived(byte newByte)
            {
                if (ParserEnabledGet())
                {
                    // The ack symbol is consumed only while an ack is awaited; at any other time
                    // the same byte goes to the listeners like any other data.
                    if ((newByte == _ackSymbol) && _ackWaiting)
                    {
                        _mreAck.set();

                        _ackWaiting = false;
                    }
                    else  if (_listRx != null)
                    {
                        for (IRawDataReceivedListener item : _listRx)
                        {
                            // Each listener gets its own one-byte array for each received byte.
                            item.OnRawDataReceived(new RawProtocolDataReceivedEventArgs(
                                    new byte[]
                                            {
                                                    newByte
                                            }));
                        }
                    }
                }
            }
        });
    }


    /**
     * Se crea una instancia del protocolo, enviando como parametro el protocolo de datos
     * sobre el que se montará el protocolo actual. Por defecto, la cadena de Ack del protocolo
     * es el caracter ACK 0x06
     *
     * @param ds: IProtocolData
     */
    public RawProtocol(IProtocolData ds)
    {
        this(ds, (byte) 0x06);
    }


    /**
     * Suscribe un listener al evento de recepción de datos del parser. Cada byte recibido
     * por el IProtocolData contenedor (salvo el Ack esperado) se informa a los listener
     * subscritos.
     *
     *
     * @param listener
     */
    @Override
    public void RawDataReceivedListenerAdd(IRawDataReceivedListener listener)
    {
        _listRx.add(listener);
    }


    /**
     * Desuscribe un listener del evento de recepción de datos del parser.
     *
     *
     * @param listener
     */

    public void RawDataReceivedListenerRemove(IRawDataReceivedListener listener)
    {
        _listRx.remove(listener);
    }


    @Override
    public SendDataResult SendData(IRawProtocolMessage msg)
    {
        // Checked before the busy test, so a stopped protocol reports PROTOCOL_NOT_RUNNING even
        // while an ack is pending.
        if (!_ds.ProtocolStartedGet())
        {
            return SendDataResult.PROTOCOL_NOT_RUNNING;
        }

        if (_ackWaiting)
        {
            return SendDataResult.PROTOCOL_BUSY;
        }

        // <completar>: control de no tener asignada una implementación de IProtocolData

        // ACK requerid?
        if (msg.AckRequiredGet())
        {
            // Reset the event and mark waiting before sending, so a stale signal is cleared and an
            // ack arriving during transmission is not lost.
            _mreAck.reset();

            _ackWaiting = true;

            // Get raw data
            byte[] data = msg.DataGet();

            SendDataResult resultSend = SendDataResult.OK;

            // ¿Estamos sobre el puerto serie y, además, el tamaño de datos es superior al
            // tamaño de bloque de transferencia?
            if ((data.length > 250) &&
                    (_ds.ProtocolChannelGet() == ProtocolChannelType.SerialPort))
            {
                // Example: 600 bytes go out as 250, 250 and 100, with a ThreadSleep(100) pause
                // after every chunk, the last one included.
                int offset = 0;

                // Enviar en emisiones de 250 bytes
                while (offset < data.length)
                {
                    resultSend = _ds.SendData(data, offset, Math.min(250, data.length - offset));

                    if (resultSend != SendDataResult.OK)
                    {
                        // Clearing the flag on every failure path keeps later sends from reporting
                        // PROTOCOL_BUSY.
                        _ackWaiting = false;

                        return SendDataResult.INTERNAL_EXCEPTION;
                    }

                    offset = offset + 250;

                    UtilitiesAndroid.ThreadSleep(100);
                }
            }
            else
            {
                resultSend = _ds.SendData(data);

                if (resultSend != SendDataResult.OK)
                {
                    _ackWaiting = false;

                    return SendDataResult.INTERNAL_EXCEPTION;
                }
            }

            // Esperar el Ack durante el timeout indicado
            if (!_mreAck.waitOne(msg.TimeOutGet()))
            {
                // On timeout the flag is cleared here; on success the receive handler has already
                // cleared it.
                _ackWaiting = false;

                return SendDataResult.TIMEOUT;
            }
        }
        else
        {
            // send data without Ack
            SendDataResult resultSend = _ds.SendData(msg.DataGet());

            if (resultSend != SendDataResult.OK)
            {
                return SendDataResult.INTERNAL_EXCEPTION;
            }
        }

        return SendDataResult.OK;
    }
}
