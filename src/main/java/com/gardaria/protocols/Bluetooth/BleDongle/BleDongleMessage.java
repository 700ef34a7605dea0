package com.gardaria.protocols.Bluetooth.BleDongle;

import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

/**
 * Base class for parsed answers. The frame layout is two start bytes, five command bytes, one
 * parameter-start byte, the parameters, then two end bytes.
 */
public abstract class BleDongleMessage
{

    //region Public Methods

    /**
     * It returns the Ble Message command
     */
    public String Command()
    {
        return SerializeData.ToString(_msg._data, 2, 5);
    }

    /**
     * It initializes the received message data. This method must be called in every derivate class
     */
    public void Init(StringWithCrcParser.StringWithCRCDataReceivedEventArgs data)
    {
        _msg = data;
        // Ten bytes is a frame with no parameters. A 13-byte frame carries 3 parameter bytes
        // starting at offset 8, and the trailing end bytes are excluded.
        if (_msg._data.length > 10)
        {
            _params = Utilities.StringSplit
                    (
                            SerializeData.ToString
                                    (
                                            _msg._data,
                                            8,
                                            _msg._data.length - 10
                                    ),
                            new char[]{','}
                    );
        }
        else
            _params = new String[0];
    }

    /**
     * It retuns the string array containing the Ble Message Parameters
     */
    public String[] Params()
    {
        return _params;
    }

    //endregion

    //region Private Properties

    StringWithCrcParser.StringWithCRCDataReceivedEventArgs _msg;
    String[] _params;

    //endregion
}
