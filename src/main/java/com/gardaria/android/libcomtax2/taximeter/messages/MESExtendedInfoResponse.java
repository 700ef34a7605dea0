/*
 * Decodes an M6 message sent from the taximeter to the PC into a MesExtendedInfo that holds one
 * MesExtendedData per record. The first body byte picks one of two record layouts. Value 2 gives
 * 9-byte records of five fields, and any other value gives 32-byte records of eight fields, which
 * add two fixed strings and a global index. getMessageBodyDefinition builds the field list from
 * that byte, and getMesExtendedInfo later reads the parsed _fields with the same stride, so the
 * two must agree on the layout. fire and shouldFire hand the message to the manager's
 * OnMESExtendedInfoResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.MesExtendedData;
import com.gardaria.android.libcomtax2.taximeter.objects.MesExtendedDataFlagContainer;
import com.gardaria.android.libcomtax2.taximeter.objects.MesExtendedInfo;

public class MESExtendedInfoResponse extends ComTax2Message implements ITaximeterMessage
{
    public static final String COMMAND = "M6";

    /**
     * Built on the first call to getMesExtendedInfo and returned unchanged afterwards; it is not
     * rebuilt if _fields change later.
     */
    private MesExtendedInfo _mes;

    public MESExtendedInfoResponse()
    {
        super((byte)COMMAND.charAt(0), (byte)COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    public MESExtendedInfoResponse(ComTax2Message message)
    {
        super(message);
    }

    public MesExtendedInfo getMesExtendedInfo()
    {
        if (_mes == null)
        {
            int recordsCount;

            // This must make the same choice as getMessageBodyDefinition, which tests the same
            // byte, otherwise the field indices below point at the wrong entries.
            if (_body[0] == 2)
            {
                // The body holds one version byte, then 9 bytes per record (1+1+3+3+1); a 19-byte
                // body gives (19-1)/9 = 2 records, and integer division drops any trailing partial
                // record.
                recordsCount = (_body.length - 1) / 9;

                _mes = new MesExtendedInfo(recordsCount);

                _mes.MessageVer = (Byte) _fields[0].value;

                for (int i = 0; i < _mes.Mes.length; i++)
                {
                    _mes.Mes[i] = new MesExtendedData();
                    // Record i starts at field 1 + 5*i, so record 1 reads Index from field 6 and
                    // Flags from field 10.
                    _mes.Mes[i].Index = (Byte) _fields[1 + (5 * i)].value;
                    // This layout carries no texts and no global index, so they are set to empty
                    // strings and 0 rather than left unset.
                    _mes.Mes[i].TextDisplay = "";
                    _mes.Mes[i].TextPrinter = "";
                    _mes.Mes[i].GlobalMesIndex = 0;
                    _mes.Mes[i].Times = (Byte) _fields[2 + (5 * i)].value;
                    _mes.Mes[i].Amount = (Integer) _fields[3 + (5 * i)].value;
                    _mes.Mes[i].CurrentAmount = (Integer) _fields[4 + (5 * i)].value;
                    _mes.Mes[i].Flags = new MesExtendedDataFlagContainer((Byte) _fields[5 + (5 * i)].value);
                }
            }
            else
            {
                // Here each record takes 32 bytes (1+6+16+1+1+3+3+1), so a 65-byte body gives 2
                // records.
                recordsCount = (_body.length - 1) / 32;

                _mes = new MesExtendedInfo(recordsCount);

                _mes.MessageVer = (Byte) _fields[0].value;

                for (int i = 0; i < _mes.Mes.length; i++)
                {
                    _mes.Mes[i] = new MesExtendedData();
                    // The stride is 8 fields, so record 1 reads Index from field 9 and Flags from
                    // field 16.
                    _mes.Mes[i].Index = (Byte) _fields[1 + (8 * i)].value;
                    _mes.Mes[i].TextDisplay = (String) _fields[2 + (8 * i)].value;
                    _mes.Mes[i].TextPrinter = (String) _fields[3 + (8 * i)].value;
                    _mes.Mes[i].GlobalMesIndex = (Byte) _fields[4 + (8 * i)].value;
                    _mes.Mes[i].Times = (Byte) _fields[5 + (8 * i)].value;
                    _mes.Mes[i].Amount = (Integer) _fields[6 + (8 * i)].value;
                    _mes.Mes[i].CurrentAmount = (Integer) _fields[7 + (8 * i)].value;
                    _mes.Mes[i].Flags = new MesExtendedDataFlagContainer((Byte) _fields[8 + (8 * i)].value);
                }
            }
        }
        return _mes;
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int bodyLength)
    {
        MessageField[] fields;

        int recordsCount;

        // The record layout depends on the first body byte, so _body must already hold at least
        // one byte when this runs.
        if (_body[0] == 2)
        {
            recordsCount = (_body.length - 1) / 9;

            // The array holds one shared version field plus five per record, so 2 records give 11
            // entries.
            fields = new MessageField[(recordsCount * 5) + 1];

            fields[0] = new MessageField<>(1, FieldType.CT2Byte, 0);

            for (int i = 0; i < recordsCount; i++)
            {
                fields[1 + (5 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
                fields[2 + (5 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
                // Amount and CurrentAmount are 3-byte unsigned values, which getMesExtendedInfo
                // reads back as Integer.
                fields[3 + (5 * i)] = new MessageField<>(3, FieldType.CT2UInt24, 0);
                fields[4 + (5 * i)] = new MessageField<>(3, FieldType.CT2UInt24, 0);
                fields[5 + (5 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
            }
        }
        else
        {
            recordsCount = (_body.length - 1) / 32;

            // The array holds one version field plus eight per record, so 2 records give 17
            // entries.
            fields = new MessageField[(recordsCount * 8) + 1];

            fields[0] = new MessageField<>(1, FieldType.CT2Byte, 0);

            for (int i = 0; i < recordsCount; i++)
            {
                fields[1 + (8 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
                // These are fixed-width strings of 6 and 16 characters, each defaulting to spaces
                // of matching length.
                fields[2 + (8 * i)] = new MessageField<>(6, FieldType.CT2StringFixed, "      ");
                fields[3 + (8 * i)] = new MessageField<>(16, FieldType.CT2StringFixed, "                ");
                fields[4 + (8 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
                fields[5 + (8 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
                fields[6 + (8 * i)] = new MessageField<>(3, FieldType.CT2UInt24, 0);
                fields[7 + (8 * i)] = new MessageField<>(3, FieldType.CT2UInt24, 0);
                fields[8 + (8 * i)] = new MessageField<>(1, FieldType.CT2Byte, 0);
            }
        }

        return fields;
    }

    @Override
    public void fire(TaximeterManager manager)
    {
        manager.OnMESExtendedInfoResponseReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager)
    {
        // True only when at least one listener is registered on OnMESExtendedInfoResponseReceived.
        return manager.OnMESExtendedInfoResponseReceived.getRegisteredListenersCount() > 0;
    }
}
