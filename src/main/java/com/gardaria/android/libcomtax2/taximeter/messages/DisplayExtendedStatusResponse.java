/*
 * Decodes the taximeter's "AR" extended status message, whose body layout depends on a version
 * byte. getMessageBodyDefinition reads that version from the stored _body and assembles field
 * definitions from initNormalMessage (fields 0-28), initDisplayMessage (fields 29-36) and
 * initDisplayNorway (19 fields), plus an optional trailing uint16 array sized from the body
 * length. getExtendedStatusData later maps the decoded _fields onto an ExtendedStatus through the
 * same version switch, building it once and caching it. fire and shouldFire route the message to
 * the manager's OnDisplayExtendedStatusReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.CountingModes;
import com.gardaria.android.libcomtax2.taximeter.objects.DisplayLeds;
import com.gardaria.android.libcomtax2.taximeter.objects.ExtendedStatus;
import com.gardaria.android.libcomtax2.taximeter.objects.FlashingLedMask;
import com.gardaria.android.libcomtax2.taximeter.objects.FlashingTariffDisplayMask;
import com.gardaria.android.libcomtax2.taximeter.objects.MesValues;
import com.gardaria.android.libcomtax2.taximeter.objects.StaticLeds;
import com.gardaria.android.libcomtax2.taximeter.objects.StaticLedsFlashing;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterStatusCodes;
import com.gardaria.android.libutility.conversions.StringUtility;
import com.gardaria.protocols.SerializeData;

public class DisplayExtendedStatusResponse extends ComTax2Message implements ITaximeterMessage {
    public static final String COMMAND = "AR";
    /**
     * These are values of the first body byte, compared after masking with 0xff, so a raw byte of
     * -1 matches 0xff here.
     */
    private static final int MESSAGE_VERSION_UNKNOWN = 0xff;
    private static final int MESSAGE_VERSION_OLD = 0x00;
    private static final int MESSAGE_VERSION_CERT = 0x01;
    private static final int MESSAGE_VERSION_NORMAL = 0x02;
    private static final int MESSAGE_VERSION_NORMAL_VIEWER = 0x03;
    private static final int MESSAGE_VERSION_NORWAY = 0x04;
    private static final int MESSAGE_VERSION_NORWAY_VIEWER = 0x05;
    private static final int MESSAGE_VERSION_MERITSYSTEM = 0x06;
    private static final int MESSAGE_VERSION_NORWAY_VIEWERV7 = 0x07;
    /**
     * Built lazily by getExtendedStatusData from _fields and then reused, so later changes to
     * _fields are not reflected in it.
     */
    private ExtendedStatus _extendedStatus;

    public DisplayExtendedStatusResponse(ComTax2Message message) {
        super(message);
    }

    public DisplayExtendedStatusResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1),
                DestinationDevices.TAX, DestinationDevices.PC);
    }

    @Override
    public MessageField[] getMessageBodyDefinition(int messageBodyLength) {
        // The layout is chosen from _body, so the body must already be stored when this is called;
        // messageBodyLength only sizes the optional trailing array.
        return getViewerMessageVersionDefinition2(messageBodyLength);
    }

    /**
     * Index 0 is read before any length check, so an empty body throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int getMessageVersion(byte[] messageBody) {
        int messageVersion = messageBody[0] & 0xff;
        // certification bodies have a fixed length and start with a printable character
        if ((messageBody.length == 51 || messageBody.length == 83)
                && messageBody[0] >= 0x20) {
            messageVersion = MESSAGE_VERSION_CERT;
        }
        return messageVersion;
    }

    private MessageField[] getOldMessageVersionDefinition() {
        return new MessageField[]{};
    }

    private MessageField[] getNormalMessageVersionDefinition() {
        MessageField[] messageDefinition = new MessageField[30];
        int fieldIndex = 0;

        //fields 0-28
        initNormalMessage(messageDefinition);
        fieldIndex += 29;

        //field 29
        messageDefinition[fieldIndex] = new MessageField(0, 0, 96, FieldType.CT2Uint16Array, new int[0]);

        return messageDefinition;
    }

    private MessageField[] getViewerMessageVersionDefinition(int messageCount) {
        MessageField[] messageDefinition;

        if (messageCount > 104
                && (messageCount - 104) % 2 == 0) {
            messageDefinition = new MessageField[38];
        } else {
            messageDefinition = new MessageField[37];//fields 0-36
        }
        int fieldIndex = 0;

        //fields 0-28
        initNormalMessage(messageDefinition);
        fieldIndex += 29;

        //fields 29-36
        initDisplayMessage(messageDefinition, false);
        fieldIndex += 8;

        //fields 37
        if (messageCount > 104) {
            int remainingByteCount = messageCount - 104;
            if (remainingByteCount % 2 == 0) {
                messageDefinition[fieldIndex] = new MessageField(remainingByteCount / 2, FieldType.CT2Uint16Array, new int[0]);
            }
        }

        return messageDefinition;
    }

    private MessageField[] getNorwayMessageVersionDefinition() {
        return new MessageField[]{
        };
    }

    private MessageField[] getNorwayViewerMessageVersionDefinition() {
        return new MessageField[]{
        };
    }

    private MessageField[] getViewerMessageVersionDefinition2(int messageCount) {
        MessageField[] messageDefinition = null;
        int fieldCount = 0;

        // Boxed zeros used as default values for the byte, uint16 and uint32 fields in the
        // CERT/OLD/UNKNOWN list.
        Long tempLong = 0L;
        Integer tempInt = 0;
        Byte tempByte = (byte) 0;
        int messageVersion = getMessageVersion(_body);
        // Any version byte without a case here (0x08 to 0xFE) leaves messageDefinition null.
        switch (messageVersion) {
            case MESSAGE_VERSION_MERITSYSTEM:
                // Fields 0-36 with wide display strings total 112 bytes (63 + 49), and 120 is 8
                // more than that. Only an even excess adds a 38th field. For example, a count of
                // 126 gives 6 bytes, which become three uint16 values.
                if (messageCount > 120
                        && (messageCount - 120) % 2 == 0) {
                    messageDefinition = new MessageField[38];
                } else {
                    messageDefinition = new MessageField[37]; //fields 0-36
                }

                fieldCount = 0;

                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;

                // true selects the 20-character display strings, so fields 29-36 take 49 bytes
                // instead of 33.
                initDisplayMessage(messageDefinition, true);
                fieldCount += 8;

                // An odd excess leaves the array at 37 slots, so no trailing field is declared and
                // initExtendedStatusData falls back to an empty MesValues.
                if (messageCount > 120) {
                    int arrayBytes = messageCount - 120;
                    if (arrayBytes % 2 == 0) {
                        messageDefinition[fieldCount] = new MessageField(arrayBytes / 2, FieldType.CT2Uint16Array, new int[0]);
                    }
                }
                break;

            case MESSAGE_VERSION_NORWAY:
                // 49 slots are 29 normal fields, 19 Norway fields and the trailing array; there
                // are no display fields, so the Norway block starts at index 29.
                messageDefinition = new MessageField[49];
                fieldCount = 0;
                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;
                initDisplayNorway(messageDefinition, fieldCount, false);
                fieldCount += 19;

                //field 48
                messageDefinition[fieldCount] = new MessageField(0, 0, 96, FieldType.CT2Uint16Array, new int[0]);
                break;

            case MESSAGE_VERSION_NORWAY_VIEWER:
                // The fixed fields here total 149 bytes (63 normal, 33 display, 53 Norway with the
                // 8-byte extra charges), and 157 is 8 more. The array grows from 56 to 57 slots
                // only for an even excess.
                if (messageCount > 157
                        && (messageCount - 157) % 2 == 0) {
                    messageDefinition = new MessageField[57];
                } else {
                    messageDefinition = new MessageField[56];
                }
                fieldCount = 0;
                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;
                initDisplayMessage(messageDefinition, false);
                fieldCount += 8;
                // fieldCount is 37 here, so the Norway block fills slots 37-55 and the optional
                // trailing array takes slot 56.
                initDisplayNorway(messageDefinition, fieldCount, false);
                fieldCount += 19;
                if (messageCount > 157) {
                    int arrayBytes = messageCount - 157;
                    if (arrayBytes % 2 == 0) {
                        messageDefinition[fieldCount] = new MessageField(arrayBytes / 2, FieldType.CT2Uint16Array, new int[0]);
                    }
                }
                break;
            case MESSAGE_VERSION_NORWAY_VIEWERV7:
                // The layout matches NORWAY_VIEWER, but the extra charges take 16 bytes instead of
                // 8, which raises the fixed total to 157 and the threshold to 165.
                if (messageCount > 165
                        && (messageCount - 165) % 2 == 0) {
                    messageDefinition = new MessageField[57];
                } else {
                    messageDefinition = new MessageField[56];
                }

                fieldCount = 0;

                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;

                initDisplayMessage(messageDefinition, false);
                fieldCount += 8;

                // true declares the extra charges as a 16-byte raw array, which initNorwayData
                // splits into four 32-bit values.
                initDisplayNorway(messageDefinition, fieldCount, true);
                fieldCount += 19;

                if (messageCount > 165) {
                    int arrayBytes = messageCount - 165;
                    if (arrayBytes % 2 == 0) {
                        messageDefinition[fieldCount] = new MessageField(arrayBytes / 2, FieldType.CT2Uint16Array, new int[0]);
                    }
                }
                break;
            case MESSAGE_VERSION_UNKNOWN:
            case MESSAGE_VERSION_CERT:
            case MESSAGE_VERSION_OLD:
                // This list holds 24 fields: fields 1-23 of initNormalMessage without the leading
                // version byte, followed by the trailing array. initExtendedStatusData never reads
                // them, because these versions fall to its default branch.
                messageDefinition = new MessageField[]{
                        new MessageField(8, FieldType.CT2StringFixed, "00000000"),
                        new MessageField(8, FieldType.CT2StringFixed, "00000000"),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, TaximeterStatusCodes.ForHire.getValue()),
                        new MessageField(1, FieldType.CT2StringFixed, "0"),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(1, FieldType.CT2Byte, tempByte),
                        new MessageField(2, FieldType.CT2UInt16, tempInt),
                        new MessageField(4, FieldType.CT2UInt32, tempLong),
                        new MessageField(4, FieldType.CT2UInt32, tempLong),
                        new MessageField(4, FieldType.CT2UInt32, tempLong),
                        new MessageField(2, FieldType.CT2UInt16, tempInt),
                        new MessageField(1, FieldType.CT2Bool, false),
                        new MessageField(1, FieldType.CT2Byte, CountingModes.Distance.getValue()),
                        new MessageField(4, FieldType.CT2UInt32, tempLong),
                        new MessageField(0, 0, 96, FieldType.CT2Uint16Array, new int[0]),
                };
                break;
            case MESSAGE_VERSION_NORMAL:
                // 30 slots are the 29 normal fields plus the trailing array at index 29, which
                // initMESData(29) later copies.
                messageDefinition = new MessageField[30];
                fieldCount = 0;

                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;

                //field 29
                messageDefinition[fieldCount] = new MessageField(0, 0, 96, FieldType.CT2Uint16Array, new int[0]);
                break;
            case MESSAGE_VERSION_NORMAL_VIEWER:
                // Fields 0-36 with 12-character display strings total 96 bytes (63 + 33), and 104
                // is 8 more. For example, a count of 110 leaves 6 bytes, which become three uint16
                // values in field 37.
                if (messageCount > 104
                        && (messageCount - 104) % 2 == 0) {
                    messageDefinition = new MessageField[38];
                } else {
                    messageDefinition = new MessageField[37]; //fields 0-36
                }

                fieldCount = 0;

                //fields 0-28
                initNormalMessage(messageDefinition);
                fieldCount += 29;

                initDisplayMessage(messageDefinition, false);
                fieldCount += 8;

                if (messageCount > 104) {
                    int arrayBytes = messageCount - 104;
                    if (arrayBytes % 2 == 0) {
                        messageDefinition[fieldCount] = new MessageField(arrayBytes / 2, FieldType.CT2Uint16Array, new int[0]);
                    }
                }
                break;
        }

        return messageDefinition;
    }

    /**
     * Always fills indexes 0-28, so the array needs at least 29 slots. The declared sizes total 63
     * bytes, and initNormalVersionData reads the same indexes with casts that must match each
     * FieldType.
     */
    private void initNormalMessage(MessageField[] messageDefinition) {
        Long tempLong = 0L;
        Integer tempInt = 0;
        Byte tempByte = (byte) 0;
        int fieldIndex = 0;
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(8, FieldType.CT2StringFixed, "00000000");
        messageDefinition[fieldIndex++] = new MessageField(8, FieldType.CT2StringFixed, "00000000");
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, TaximeterStatusCodes.ForHire.getValue());
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2StringFixed, "0");
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Bool, false);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, CountingModes.Distance.getValue());
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
    }

    /**
     * Always writes from index 29, whatever the caller's fieldCount, so it must follow
     * initNormalMessage. It fills exactly eight slots (29-36), taking 33 bytes, or 49 with wide
     * strings.
     */
    private void initDisplayMessage(MessageField[] messageDefinition, boolean useWideMobileDisplay) {
        Integer tempInt = 0;
        Byte tempByte = (byte) 0;
        int fieldIndex = 29;
        if (useWideMobileDisplay) {
            messageDefinition[fieldIndex++] = new MessageField(20, FieldType.CT2StringFixed, "00000000000000000000");
        } else {
            messageDefinition[fieldIndex++] = new MessageField(12, FieldType.CT2StringFixed, "000000000000");
        }
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        if (useWideMobileDisplay) {
            messageDefinition[fieldIndex++] = new MessageField(20, FieldType.CT2StringFixed, "00000000000000000000");
        } else {
            messageDefinition[fieldIndex++] = new MessageField(12, FieldType.CT2StringFixed, "000000000000");
        }
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2StringFixed, "00");
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
    }

    /**
     * Writes 19 consecutive fields starting at initialIndex, 53 bytes in all, or 61 when
     * readExtraCharges is true. initNorwayData must be given the same start index and flag to read
     * them back.
     */
    private void initDisplayNorway(MessageField[] messageDefinition, int initialIndex, boolean readExtraCharges) {
        Integer tempInt = 0;
        Byte tempByte = (byte) 0;
        Long tempLong = 0L;
        int fieldIndex = initialIndex;
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        messageDefinition[fieldIndex++] = new MessageField(2, FieldType.CT2UInt16, tempInt);
        // This flag switches between a 16-byte raw array and four uint16 values (8 bytes).
        // initNorwayData casts to byte[] or int[] accordingly.
        if (readExtraCharges)
            messageDefinition[fieldIndex++] = new MessageField(16, FieldType.CT2ByteArray, new byte[16]);
        else
            messageDefinition[fieldIndex++] = new MessageField(8, FieldType.CT2Uint16Array, new int[4]);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(1, FieldType.CT2Byte, tempByte);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
        messageDefinition[fieldIndex++] = new MessageField(4, FieldType.CT2UInt32, tempLong);
    }

    @Override
    public void fire(TaximeterManager manager) {
        // Passes the manager and this message to every listener registered on the event.
        manager.OnDisplayExtendedStatusReceived.fire(manager, this);
    }

    @Override
    public boolean shouldFire(TaximeterManager manager) {
        // True only when at least one listener is registered on the event.
        return manager.OnDisplayExtendedStatusReceived.getRegisteredListenersCount() > 0;
    }

    /**
     * The first call decodes _fields, which must already hold parsed values, and later calls
     * return the same instance. _extendedStatus is assigned before initExtendedStatusData runs
     * because that method writes MESAmounts through the field.
     */
    public ExtendedStatus getExtendedStatusData() {
        if (_extendedStatus == null) {
            _extendedStatus = new ExtendedStatus();
            initExtendedStatusData(_extendedStatus);
        }
        return _extendedStatus;
    }

    private void initExtendedStatusData(ExtendedStatus extendedStatus) {
        int messageVersion = getMessageVersion(_body);
        // Decodes only the versions that getViewerMessageVersionDefinition2 builds full layouts
        // for, using the same field indexes.
        switch (messageVersion) {
            case MESSAGE_VERSION_MERITSYSTEM:
            case MESSAGE_VERSION_NORMAL_VIEWER:
                initNormalVersionData(extendedStatus);
                initExtendedDisplayVersionData(extendedStatus);
                // 38 slots exist only when the body carried an even number of bytes past the fixed
                // fields; otherwise MESAmounts gets an empty MesValues.
                if (_fields.length >= 37 + 1) {
                    // 29 normal fields plus 8 display fields put the trailing array at index 37.
                    _extendedStatus.MESAmounts = initMESData(29 + 8);
                } else {
                    _extendedStatus.MESAmounts = new MesValues();
                }
                break;
            case MESSAGE_VERSION_NORMAL:
                initNormalVersionData(extendedStatus);
                // For NORMAL the trailing array directly follows the 29 normal fields.
                _extendedStatus.MESAmounts = initMESData(29);
                break;
            case MESSAGE_VERSION_NORWAY:
                initNormalVersionData(extendedStatus);
                initNorwayData(extendedStatus, 29, false);
                // Index 48 follows the 29 normal fields and the 19 Norway fields.
                int[] mesAmounts = (int[]) _fields[48].value;
                _extendedStatus.MESAmounts = new MesValues();
                _extendedStatus.MESAmounts.Values = new int[mesAmounts.length];
                for (int i = 0; i < mesAmounts.length; i++)
                    _extendedStatus.MESAmounts.Values[i] = mesAmounts[i];
                break;
            case MESSAGE_VERSION_NORWAY_VIEWER:
                initNormalVersionData(extendedStatus);
                initExtendedDisplayVersionData(extendedStatus);
                // The Norway block starts at 37 here because the display fields occupy 29-36.
                initNorwayData(extendedStatus, 29 + 8, false);
                _extendedStatus.MESAmounts = new MesValues();
                // A length above 56 means the 57th slot, the even-length trailing array, was
                // declared.
                if (_fields.length > 56) {
                    int[] mesAmounts2 = (int[]) _fields[56].value;
                    _extendedStatus.MESAmounts.Values = new int[mesAmounts2.length];
                    for (int i = 0; i < mesAmounts2.length; i++)
                        _extendedStatus.MESAmounts.Values[i] = mesAmounts2[i];
                } else
                    _extendedStatus.MESAmounts.Values = new int[0];
                break;
            case MESSAGE_VERSION_NORWAY_VIEWERV7:
                initNormalVersionData(extendedStatus);
                initExtendedDisplayVersionData(extendedStatus);
                // true makes initNorwayData read the 16-byte extra charges and fill a fifth charge
                // slot.
                initNorwayData(extendedStatus, 29 + 8, true);
                _extendedStatus.MESAmounts = new MesValues();
                if (_fields.length > 56) {
                    int[] mesAmounts2 = (int[]) _fields[56].value;
                    _extendedStatus.MESAmounts.Values = new int[mesAmounts2.length];
                    for (int i = 0; i < mesAmounts2.length; i++)
                        _extendedStatus.MESAmounts.Values[i] = mesAmounts2[i];
                } else
                    _extendedStatus.MESAmounts.Values = new int[0];
                break;
            case MESSAGE_VERSION_OLD:
            // OLD, CERT, UNKNOWN and any unlisted version copy nothing, so the ExtendedStatus
            // keeps the values it was constructed with.
            default:

                break;

        }
    }

    /**
     * Copies the int array held at fieldIndex into a new MesValues, so the result does not share
     * its array with _fields.
     */
    private MesValues initMESData(int fieldIndex) {
        int[] mesData = (int[]) _fields[fieldIndex].value;
        MesValues mesValues = new MesValues();
        mesValues.Values = new int[mesData.length];
        System.arraycopy(mesData, 0, mesValues.Values, 0, mesData.length);
        return mesValues;
    }

    private void initNormalVersionData(ExtendedStatus extendedStatus) {
        extendedStatus.Version = (Byte) _fields[0].value;
        // Strips NUL padding from the 8-character main display string; the secondary string at
        // index 2 is kept as decoded.
        extendedStatus.MainDisplayString = StringUtility.trim((String) _fields[1].value, '\0');
        extendedStatus.SecondaryDisplayString = (String) _fields[2].value;
        extendedStatus.MainDisplayLeds = new DisplayLeds((Byte) _fields[3].value);
        extendedStatus.SecondaryDisplayLeds = new DisplayLeds((Byte) _fields[4].value);
        extendedStatus.StaticLeds = new StaticLeds((Byte) _fields[5].value);
        extendedStatus.MainDisplayFlash = new FlashingLedMask((Byte) _fields[6].value, (Byte) _fields[7].value);
        extendedStatus.SecondaryDisplayFlash = new FlashingLedMask((Byte) _fields[8].value, (Byte) _fields[9].value);
        extendedStatus.StaticLedsFlashing = new StaticLedsFlashing((Byte) _fields[10].value, (Byte) _fields[11].value);
        extendedStatus.StatusCode = TaximeterStatusCodes.getValue((Byte) _fields[12].value);
        extendedStatus.TariffIndexOnDisplay = (String) _fields[13].value;
        extendedStatus.SubStatusCode = (Byte) _fields[14].value;
        extendedStatus.RoofMessageIndex = (Byte) _fields[15].value;
        extendedStatus.ShiftNumber = (Integer) _fields[16].value;
        extendedStatus.DriverID = (Long) _fields[17].value;
        extendedStatus.CurrentFareAmount = (Long) _fields[18].value;
        extendedStatus.CurrentTotalExtraIncome = (Long) _fields[19].value;
        // The raw uint16 counts tenths, for example 1234 becomes 123.4.
        extendedStatus.HiredDistance = (float) (Integer) _fields[20].value / 10;
        extendedStatus.SeatSensorPassengerDetected = (Boolean) _fields[21].value;
        extendedStatus.CountingMode = CountingModes.getValue((Byte) _fields[22].value);
        extendedStatus.HiredTime = (Long) _fields[23].value;
        extendedStatus.TaxAmount = (Long) _fields[24].value;
        extendedStatus.TipAmount = (Long) _fields[25].value;
        extendedStatus.ActiveTask = (Byte) _fields[26].value;
        extendedStatus.CurrentMesIndex = (Byte) _fields[27].value;
        extendedStatus.ActiveTariffId = (Byte) _fields[28].value;

    }

    private void initExtendedDisplayVersionData(ExtendedStatus extendedStatus) {
        extendedStatus.ThirdDisplayString = StringUtility.trim((String) _fields[29].value, '\0');
        // The uint16 packs the width in its high byte and the height in its low byte, for example
        // 0x1404 gives width 20 and height 4. The byte cast turns values above 127 negative.
        extendedStatus.ThirdDisplaySizeWidth = (byte) ((Integer) _fields[30].value >> 8);
        extendedStatus.ThirdDisplaySizeHeight = (byte) ((int) (Integer) _fields[30].value);
        extendedStatus.FourthDisplayString = StringUtility.trim((String) _fields[31].value, '\0');
        extendedStatus.FourthDisplaySizeWidth = (byte) ((Integer) _fields[32].value >> 8);
        extendedStatus.FourthDisplaySizeHeight = (byte) ((int) (Integer) _fields[32].value);
        extendedStatus.TariffDisplayString = (String) _fields[33].value;
        extendedStatus.TariffDisplayFlashingMask = new FlashingTariffDisplayMask((Byte) _fields[34].value, (Byte) _fields[35].value);
        extendedStatus.CurrentColorSchemaIndex = (Byte) _fields[36].value;
    }

    private void initNorwayData(ExtendedStatus extendedStatus, int fieldIndex, boolean isVersion7) {
        // The inner-class instance is created from this extendedStatus and attached as its
        // CustomizedData before it is filled.
        ExtendedStatus.CustomizationNorway customizationNorway = extendedStatus.new CustomizationNorway();
        extendedStatus.CustomizedData = customizationNorway;
        // The first read uses fieldIndex as given and each later read pre-increments it, so 19
        // fields are consumed, for example 37 to 55 in the viewer layouts.
        customizationNorway.VATRate = (Integer) _fields[fieldIndex].value;
        customizationNorway.VehicleMoving = (Byte) _fields[++fieldIndex].value;
        customizationNorway.ProgDate = (Long) _fields[++fieldIndex].value;
        customizationNorway.ProgDatePriority = (Byte) _fields[++fieldIndex].value;
        customizationNorway.RealWorkingBlock = (Byte) _fields[++fieldIndex].value;
        customizationNorway.BmTimerSMTExpired = (Byte) _fields[++fieldIndex].value;
        customizationNorway.MinimumFareFlag = (Byte) _fields[++fieldIndex].value;
        customizationNorway.SumFlag = (Byte) _fields[++fieldIndex].value;
        customizationNorway.AmountFlagDown = (Long) _fields[++fieldIndex].value;
        customizationNorway.AmountTripFee = (Long) _fields[++fieldIndex].value;
        customizationNorway.AmountMinimumFare = (Long) _fields[++fieldIndex].value;
        customizationNorway.TripNumber = (Integer) _fields[++fieldIndex].value;
        customizationNorway.ReceiptNumber = (Integer) _fields[++fieldIndex].value;
        //to allow more extraCharges data
        if (!isVersion7) {
            // Four uint16 values are widened to long, so ExtraCharges has length 4 in this branch.
            int[] extraCharges = (int[]) _fields[++fieldIndex].value;
            customizationNorway.ExtraCharges = new long[extraCharges.length];
            for (int i = 0; i < extraCharges.length; i++)
                customizationNorway.ExtraCharges[i] = (long) extraCharges[i];
        } else {
            byte[] extraCharges = (byte[]) _fields[++fieldIndex].value;
            // Five slots are allocated: four come from the 16 raw bytes, read at offsets 0, 4, 8
            // and 12, and the fifth is filled from the serial-port supplement below.
            customizationNorway.ExtraCharges = new long[5];
            for (int i = 0; i < 4; i++)
                customizationNorway.ExtraCharges[i] = SerializeData.UintDeSer(extraCharges, 4 * i);
        }
        customizationNorway.AmountFromSerialPortSupplement = (Long) _fields[++fieldIndex].value;
        if (isVersion7)
            customizationNorway.ExtraCharges[4] = customizationNorway.AmountFromSerialPortSupplement;
        // shortValue sign-extends the byte, so a raw 0xFF becomes -1 rather than 255.
        customizationNorway.PaymentType = ((Byte) _fields[++fieldIndex].value).shortValue();
        customizationNorway.LoadValueTimer1 = (Long) _fields[++fieldIndex].value;
        customizationNorway.LoadValueTimer2 = (Long) _fields[++fieldIndex].value;
        customizationNorway.AmountDiscount = (Long) _fields[++fieldIndex].value;
    }

}
