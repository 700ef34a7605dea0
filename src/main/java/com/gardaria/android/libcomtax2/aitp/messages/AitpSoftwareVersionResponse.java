/*
 * Models the reply to a software version request, sent with AITP then PC as its device pair. Its
 * body layout is chosen from the raw body length each time the definition is asked for. The parsed
 * field values are wrapped on demand into an AitpVersionInfo. Through IAitpMessage, an AitpManager
 * can find out whether OnAitpSoftwareVersionResponseReceived has listeners and fire it with this
 * message.
 */
package com.gardaria.android.libcomtax2.aitp.messages;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.IAitpMessage;
import com.gardaria.android.libcomtax2.aitp.objects.AitpVersionInfo;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;

/*the answer of a previous request (AitpSoftwareVersionRequest)*/
public class AitpSoftwareVersionResponse extends ComTax2Message implements IAitpMessage
{
    /**
     * The two characters become the two command bytes passed to the base constructor; the matching
     * request uses "VR".
     */
    public static String COMMAND = "VS";

    /**
     * Cached result of getVersionInfo, null until the first call.
     */
    private AitpVersionInfo _versionInfo = null;

    public AitpSoftwareVersionResponse()
    {
        // Device order is AITP then PC, the reverse of the request, which passes PC then AITP.
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.AITP, DestinationDevices.PC);
    }

    public AitpSoftwareVersionResponse(ComTax2Message message)
    {
        super(message);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int codeUnused)
    {
        /*The structure of this message varies,
        * so the function gets _body.length and returns the fields structure based on the message content*/
        MessageField[] fields;
        // Reads the body bytes already held by the base message, so the layout only fits once the
        // body has been set. A new field array is built on every call.
        byte[] bd = _body;
        // Lengths are tested from short to long: anything under 30 gets the short layout, 30, 31
        // and 32 each get an exact layout, and every longer body falls to the last branch.
        if (bd.length < 30)
        {
            // Short layout: two single bytes, a 5-character fixed string and one more byte, which
            // is 1 + 1 + 5 + 1 = 8 bytes in 4 fields.
            fields = new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),

                    new MessageField<>(5, FieldType.CT2StringFixed,"     "),	/* character String */
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
            };
        }
        else if(bd.length == 30)
        {
            // 30-byte layout: the short layout followed by a 16-character fixed string and six
            // single bytes, 8 + 16 + 6 = 30 bytes in 10 fields.
            fields = new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),

                    new MessageField<>(5, FieldType.CT2StringFixed,"     "),	/* character String */
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(16, FieldType.CT2StringFixed,"                "),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
            };
        }
        else if(bd.length == 31)
        {
            // 31-byte layout: the 30-byte layout with one more trailing byte, giving 11 fields.
            fields = new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),

                    new MessageField<>(5, FieldType.CT2StringFixed,"     "),	/* character String */
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(16, FieldType.CT2StringFixed,"                "),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
            };
        }
        else if (bd.length == 32)
        {
            // 32-byte layout: two trailing bytes beyond the 30-byte layout, giving 12 fields.
            fields = new MessageField[]{
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(5, FieldType.CT2StringFixed,"     ") /* character String */,
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(16, FieldType.CT2StringFixed,"                "),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
                    new MessageField<>(1, FieldType.CT2Byte,(byte)0),
            };
        }
        else
        {
            // Any length above 32 gets ten trailing single bytes after the 16-character string,
            // describing 8 + 16 + 10 = 34 bytes in 14 fields.
            fields = new MessageField[] {
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),

                    new MessageField<> (
                            5,
                            FieldType.CT2StringFixed,
                            "     "
                    ),	/* character String */
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (
                            16,
                            FieldType.CT2StringFixed,
                            "                "
                    ),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
                    new MessageField<> (1, FieldType.CT2Byte, 0),
            };
        }
        return fields;
    }

    public AitpVersionInfo getVersionInfo()
    {
        // Built from _fields on the first call and then reused, so later changes to _fields are
        // not reflected in the returned object.
        if (_versionInfo == null)
        {
            _versionInfo = new AitpVersionInfo( _fields );
        }
        return _versionInfo;
    }

    @Override
    public boolean shouldFire(AitpManager owner) {
        // True only when at least one listener is registered on
        // OnAitpSoftwareVersionResponseReceived, so the manager can skip dispatch when nobody
        // listens.
        return (owner.OnAitpSoftwareVersionResponseReceived.getRegisteredListenersCount() > 0);
    }

    @Override
    public void fire(AitpManager owner) {
        // The manager goes in as sender and this response as parameter, so listeners reach the
        // version data through getVersionInfo.
        owner.OnAitpSoftwareVersionResponseReceived.fire(owner, this);
    }
}
