/*
 * Models the "SS" shift-details message, whose body comes in five layouts of different total
 * length. getMessageVersion maps a body length to a MsgVersion. getMessageBodyDefinition uses that
 * mapping to supply the field list for a layout. getFullShiftDetails uses the same mapping to wrap
 * the parsed _fields in the matching FullShiftDetails subclass. Because both paths use the same
 * thresholds, a given size selects the same variant in each. Listener dispatch goes through the
 * manager's OnLastClosedShiftDetailsResponseReceived event.
 */
package com.gardaria.android.libcomtax2.taximeter.messages;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.messages.MessageField;
import com.gardaria.android.libcomtax2.serialization.FieldType;
import com.gardaria.android.libcomtax2.taximeter.ITaximeterMessage;
import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsCER32;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsIndia07;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsIndia20;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsSingapore;
import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetailsStandard;

import java.util.GregorianCalendar;

public class LastClosedShiftDetailsResponse extends ComTax2Message implements ITaximeterMessage {
    /**
     * The two characters of COMMAND are passed separately to the base constructor as bytes.
     */
    public static final String COMMAND = "SS";
    /**
     * Null until getFullShiftDetails first runs; after that the same object is reused.
     */
    private FullShiftDetails _shiftDetails;

    /**
     * Creates an empty "SS" message; the device pair is given in TAX, PC order, the reverse of the
     * order used by request messages such as LedCommandRequest.
     */
    public LastClosedShiftDetailsResponse() {
        super((byte) COMMAND.charAt(0), (byte) COMMAND.charAt(1), DestinationDevices.TAX, DestinationDevices.PC);
    }

    /**
     * Wraps an existing generic ComTax2Message so its fields can be read through this type.
     */
    public LastClosedShiftDetailsResponse(ComTax2Message msg) {
        super(msg);
    }

    /**
     * Returns the variant-specific view of the parsed fields, choosing the class from the body
     * length on the first call.
     */
    public FullShiftDetails getFullShiftDetails() {
        // _body and _fields are read only on this first call, so the cached result reflects their
        // contents at that moment.
        if (_shiftDetails == null) {
            // The body length, not a version number carried in the message, selects the layout;
            // for example, a 274-byte body yields Singapore.
            MsgVersion version = getMessageVersion(_body.length);
            // Each case wraps the same _fields array; only the class that interprets the field
            // positions differs.
            switch (version) {
                case CER32:
                    _shiftDetails = new FullShiftDetailsCER32(_fields);
                    break;
                case Singapore:
                    _shiftDetails = new FullShiftDetailsSingapore(_fields);
                    break;
                case India20:
                    _shiftDetails = new FullShiftDetailsIndia20(_fields);
                    break;
                case India07:
                    _shiftDetails = new FullShiftDetailsIndia07(_fields);
                    break;
                case Standard:
                    _shiftDetails = new FullShiftDetailsStandard(_fields);
                    break;
            }
        }
        // Every enum value has a case above, so _shiftDetails is set by the time it is returned,
        // and later calls return this same object.
        return _shiftDetails;
    }

    /**
     * Each variant's total field width is the body size that selects it: Standard 220, India07
     * 262, Singapore 274, India20 298 and CER32 334 bytes.
     */
    public enum MsgVersion {
        Standard,
        India07,
        India20,
        Singapore,
        CER32
    }

    /**
     * Raises OnLastClosedShiftDetailsResponseReceived with the manager and this message as
     * arguments.
     */
    @Override
    public void fire(TaximeterManager taximeter) {
        taximeter.OnLastClosedShiftDetailsResponseReceived.fire(taximeter, this);
    }

    /**
     * True only when at least one listener is registered on that event.
     */
    @Override
    public boolean shouldFire(TaximeterManager taximeter) {
        return taximeter.OnLastClosedShiftDetailsResponseReceived.getRegisteredListenersCount() > 0;
    }

    // The layout variant is chosen from the size of the message body
    private MsgVersion getMessageVersion(int messageBodySize) {
        // The checks run in ascending order, so each later match overrides the earlier one; sizes
        // up to 220, including zero, stay Standard.
        MsgVersion version = MsgVersion.Standard;
        // Sizes from 221 to 262 select India07; 262 is the exact India07 width.
        if (messageBodySize > 220) {
            version = MsgVersion.India07;
        }
        // Sizes from 263 to 298 select India20, whose layout is 298 bytes wide.
        if (messageBodySize > 262) {
            version = MsgVersion.India20;
        }
        // Any size above 298 selects CER32, including its exact 334-byte width and any longer
        // body.
        if (messageBodySize > 298) {
            version = MsgVersion.CER32;
        }
        // This check comes last because 274 also passes the > 262 test; without the override, a
        // Singapore body would map to India20. Neighbouring sizes such as 273 or 275 still get
        // India20.
        if (messageBodySize == 274) {
            version = MsgVersion.Singapore;
        }
        // Sizes that fall between exact widths still select a variant; for example, 230 gives
        // India07 even though that layout is 262 bytes wide.
        return version;
    }

    /**
     * The int argument is treated as a body size and run through getMessageVersion, so passing 274
     * returns the Singapore layout.
     */
    @Override
    public MessageField[] getMessageBodyDefinition(int version) {

        // This is the same mapping getFullShiftDetails uses, so for a given size the field list
        // and the wrapper class agree.
        MsgVersion msgVer = getMessageVersion(version);

        switch (msgVer) {
            case CER32:
                return getCER32Fields();
            case Singapore:
                return getSingaporeFields();
            case India07:
                return getIndia07Fields();
            case India20:
                return getIndia20Fields();
            // A value not matched above falls through to the Standard field list, because default
            // has no body of its own.
            default:
            case Standard:
                return getStandardFields();
        }
    }

    /**
     * This is the common skeleton. It has a 46-byte header (widths 4, 10 and 8, then two 12-wide
     * date fields) followed by two identical blocks. Each block holds seven numeric fields of
     * widths 6, 7, 6, 6, 6, 6, 5 and then five 9-wide fields, giving 29 fields and 220 bytes.
     */
    private MessageField[] getStandardFields() {
        // New GregorianCalendar defaults are created on every call, so each returned array has its
        // own default objects.
        return new MessageField[] {
                new MessageField<>(4, FieldType.CT2UintString, 0L),
                new MessageField<>(10, FieldType.CT2StringFixed, "0000000000"),
                new MessageField<>(8, FieldType.CT2UintString, 0L),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
        };
    }

    /**
     * Standard layout plus three fields of widths 6, 9, 6 after each of the two blocks: 35 fields
     * and 262 bytes.
     */
    private MessageField[] getIndia07Fields() {
        return new MessageField[] {
                new MessageField<>(4, FieldType.CT2UintString, 0L),
                new MessageField<>(10, FieldType.CT2StringFixed, "0000000000"),
                new MessageField<>(8, FieldType.CT2UintString, 0L),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
        };
    }

    /**
     * Standard layout with five fields of widths 6, 9, 6, 9, 9 after each block: 39 fields and 298
     * bytes.
     */
    private MessageField[] getIndia20Fields() {
        return new MessageField[] {
                new MessageField<>(4, FieldType.CT2UintString, 0L),
                new MessageField<>(10, FieldType.CT2StringFixed, "0000000000"),
                new MessageField<>(8, FieldType.CT2UintString, 0L),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),

        };
    }

    /**
     * Standard layout with seven fields of widths 6, 9, 6, 9, 9, 9, 9 after each block: 43 fields
     * and 334 bytes, the widest variant.
     */
    private MessageField[] getCER32Fields() {
        return new MessageField[] {
                new MessageField<>(4, FieldType.CT2UintString, 0L),
                new MessageField<>(10, FieldType.CT2StringFixed, "0000000000"),
                new MessageField<>(8, FieldType.CT2UintString, 0L),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
        };
    }

    /**
     * The header differs here: each 12-wide date is followed by a 2-wide number and a single byte,
     * making the header 52 bytes. Each block then gets four extra 6-wide fields, for 41 fields and
     * 274 bytes.
     */
    private MessageField[] getSingaporeFields() {
        return new MessageField[] {
                new MessageField<>(4, FieldType.CT2UintString, 0L),
                new MessageField<>(10, FieldType.CT2StringFixed, "0000000000"),
                new MessageField<>(8, FieldType.CT2UintString, 0L),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(2, FieldType.CT2UintString, 0L),
                new MessageField<>(1, FieldType.CT2Byte, 48),
                new MessageField<>(12, FieldType.CT2DateTextFormat8_4, new GregorianCalendar()),
                new MessageField<>(2, FieldType.CT2UintString, 0L),
                new MessageField<>(1, FieldType.CT2Byte, 48),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(7, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(5, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(9, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
                new MessageField<>(6, FieldType.CT2UintString, 0L),
        };
    }

}
