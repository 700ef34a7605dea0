/*
 * Builds a ComTax5 message in a fixed-capacity scratch buffer. AddHeaderData clears the parameter
 * list and lays out seven header parameters at fixed offsets, and callers then append body
 * parameters with AddBodyParameter, each one placed right after the previous one. GetMessage
 * appends a CRC16 over the body and trims the buffer to 20 header bytes plus the body. It then
 * repoints every parameter at the trimmed copy, writes the body length and header CRC, and clears
 * the list. AddHeaderData must be called first, because AddBodyParameter reads the last list
 * entry.
 */
package com.gardaria.protocols.ComTax5;

import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.MultiTypeFactory;

public class ComTax5MessageBuilder
{
    byte[] _array;
    ArrayList<ComTax5Parameter> _paramList;

    public ComTax5MessageBuilder(int capacity)
    {
        _array = new byte[capacity];
        _paramList = new ArrayList<ComTax5Parameter>();
    }

    public ComTax5Parameter AddBodyParameter()
    {
        ComTax5Parameter parameter = null;
        // The list must be non-empty, so AddHeaderData has to run before any body parameter is
        // added.
        ComTax5Parameter lastParam = _paramList.get(_paramList.size() - 1);
        int parameterLength = lastParam.LengthTotalGet();

        // A negative total length is reported with null, which GetMessage turns into an exception.
        if (parameterLength < 0)
            return null;

        parameter = new ComTax5Parameter(_array, lastParam.ArrayIndexGet() + parameterLength);
        _paramList.add(parameter);

        return parameter;
    }


    public void AddHeaderData(short cmd, byte cmdType, short bodyLength, boolean ackRequest)
    {
        Clear();
        // Each slot is one byte wider than its value, and the header CRC slot at 17 ends at byte
        // 20, where the body starts.
        _paramList.add(new ComTax5Parameter(_array, 0));
        _paramList.add(new ComTax5Parameter(_array, 2));
        _paramList.add(new ComTax5Parameter(_array, 5));
        _paramList.add(new ComTax5Parameter(_array, 7));
        _paramList.add(new ComTax5Parameter(_array, 10));
        _paramList.add(new ComTax5Parameter(_array, 12));
        _paramList.add(new ComTax5Parameter(_array, 17));

        _paramList.get(0).Write_Byte((byte) 0xC5);//header start byte
        _paramList.get(1).Write_UShort(cmd);
        _paramList.get(2).Write_Byte(cmdType);
        _paramList.get(3).Write_UShort(bodyLength);
        // Slots 5 and 6, the full body length and the header CRC, are written only in GetMessage.
        _paramList.get(4).Write_Bool(ackRequest);
    }

    public void Clear()
    {
        _paramList.clear();
    }

    public ComTax5Message<ComTax5Body> GetMessage()
    {
        int bodyLength = 0;

        //add body only if body exists:
        if( _paramList.size() > 7)
        {
            ComTax5Parameter bodyParam = AddBodyParameter();
            if (bodyParam == null)
            {
                MultiTypeFactory.throwException("parameter not correctly set");
                return null;
            }
            // The entry at size minus 2 is used because the CRC parameter just added is now last.
            ComTax5Parameter lastBodyParam = _paramList.get(_paramList.size() - 2);
            // For example, a last body parameter at index 26 with total length 4 gives 6+4=10 CRC
            // bytes and a bodyLength of 13.
            int crcLength = (lastBodyParam.ArrayIndexGet() - 20)
                    + lastBodyParam.LengthTotalGet();
            bodyLength = crcLength + 3;//plus the body crc16 parameter

            bodyParam.Write_UShort(Utilities.EvaluateCrc16(_array, 20, crcLength));
        }

        byte[] messageByteArray = Arrays.copyOf(_array,20 + bodyLength);
        ComTax5Parameter[] paramArray = new ComTax5Parameter[_paramList.size()];
        paramArray = _paramList.toArray(paramArray);

        for (int i = 0; i < paramArray.length; i++)
        {
            // The parameters still point at the scratch buffer, so without rebinding the writes
            // below would miss the returned array.
            paramArray[i].ArraySet(messageByteArray);//because of changing array dimensions
        }
        paramArray[5].Write_UInt(bodyLength);
        // Runs after the body length is written so that bytes 0 to 16, length included, are
        // covered.
        paramArray[6].Write_UShort( Utilities.EvaluateCrc16(paramArray[0].ArrayGet(), 0, 17));

        ComTax5Message<ComTax5Body> comMsg =  new ComTax5Message<ComTax5Body>
                (paramArray, messageByteArray, new ComTax5Body_Generic(paramArray[1].Read_Short())
                );
        // Clearing the list means the next message must start again with AddHeaderData.
        Clear();
        return comMsg;
    }
}
