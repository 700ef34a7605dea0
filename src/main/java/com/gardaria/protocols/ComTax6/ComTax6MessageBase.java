/*
 * Reads the fields of a ComTax 6 packet held in _rawData: byte 0 is the type, byte 1 the ack flag
 * and channel, and byte 2 the start/end flags and progress number. Bytes 3-4 hold the body length
 * and bytes 5-6 a CRC over bytes 0-4; the body follows, then a two-byte body CRC. A packet is
 * therefore body length plus 9 bytes; e.g. 20 bytes hold an 11-byte body at 7..17 and its CRC at
 * 18..19. Subclasses only supply the body object.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

public abstract class ComTax6MessageBase {
    protected byte[] _rawData;

    /**
     * Bit 7 of byte 1; bits 0-6 hold the channel, so channels range from 0 to 127.
     */
    public boolean AckRequired() {
        return (_rawData[1] & 0b10000000) == 0b10000000;
    }

    public abstract ComTax6Body BodyObjGet();

    public boolean BodyCrcCheck() {
        return BodyCrcRead() == BodyCrcEval();
    }

    public short BodyCrcEval() {
        return Utilities.EvaluateCrc16(_rawData, 7, BodyLengthEval());
    }

    public short BodyCrcRead() {
        return SerializeData.ShortDeSer(_rawData, _rawData.length-2);
    }

    public boolean BodyLengthCheck() {
        return BodyLengthRead() == BodyLengthEval();
    }

    /**
     * Taken from the array size rather than the header; BodyLengthCheck compares it with the
     * header field.
     */
    public int BodyLengthEval() {
        return _rawData.length - 9;
    }

    public int BodyLengthRead() {
        return SerializeData.UshortDeSer(_rawData, 3);
    }

    public byte[] BodyRawGet() {
        // Below 10 bytes there is no body byte, so an empty body also yields null.
        if (_rawData == null || _rawData.length < 10) return null;
        int bodyLen = BodyLengthEval();
        byte[] res = new byte[bodyLen];
        Utilities.ArrayCopy(_rawData, 7, res, 0, bodyLen);
        return res;
    }

    public byte ChannelGet() {
        return (byte) (_rawData[1] & 0b01111111);
    }

    public ComTax6ChannelEnum ChannelGetEnum() {
        return ComTax6ChannelEnum.ToEnum(ChannelGet());
    }

    public boolean HeaderCrcCheck() {
        return HeaderCrcRead() == HeaderCrcEval();
    }

    public short HeaderCrcEval() {
        return Utilities.EvaluateCrc16(_rawData, 0, 5);
    }

    public short HeaderCrcRead() {
        return SerializeData.ShortDeSer(_rawData, 5);
    }

    /**
     * Byte 2 bit 7 marks the last part and bit 6 the first. Both set means a single-packet
     * message, so MultiPacketMessage is true for start, middle and end parts alike.
     */
    public boolean MultiPacketEnd() {
        return (_rawData[2] & 0b10000000) == 0b10000000;
    }

    public boolean MultiPacketMessage() {
        return !SinglePacketMessage();
    }

    public boolean MultiPacketStart() {
        return (_rawData[2] & 0b01000000) == 0b01000000;
    }

    /**
     * Returns the whole byte with both flags, which is what ACK and NACK matching compares.
     */
    public byte ProgByteGet() {
        return _rawData[2];
    }

    public int ProgGet() {
        return _rawData[2] & 0b00111111;
    }

    public boolean SinglePacketMessage() {
        return (_rawData[2] & 0b11000000) == 0b11000000;
    }

    @Override
    public String toString() {
        if (_rawData == null) return null;
        StringBuilder sb = new StringBuilder();
        // Prints dot-separated fields: M or A for the type byte, A or N for the ack flag, channel,
        // SP/PE/PS/PK, progress, header length, header CRC, body and body CRC. An unknown type
        // byte gives INVALID.
        if (_rawData[0] == 0x1E) {
            sb.append("M.");
        } else if (_rawData[0] == 0x1F) {
            sb.append("A.");
        } else {
            return "INVALID";
        }

        sb.append(AckRequired()?"A.":"N.");
        sb.append(ChannelGet()).append(".");
        if (MultiPacketEnd() && MultiPacketStart()) {
            sb.append("SP.");
        } else if (MultiPacketEnd()) {
            sb.append("PE.");
        } else if (MultiPacketStart()) {
            sb.append("PS.");
        } else {
            sb.append("PK.");
        }
        sb.append(ProgGet()).append(".");
        sb.append(BodyLengthRead()).append(".");
        sb.append(SerializeData.ToHexString(SerializeData.ShortDeSer(_rawData, 5)).toUpperCase());
        if (BodyObjGet() != null) {
            sb.append(".");
            sb.append(BodyObjGet().PrintHex());
        } else {
            // Without a body object, the bytes between the header and the body CRC are printed as
            // hex.
            if (_rawData.length > 7) {
                sb.append(".");
                sb.append(SerializeData.ToHexString(_rawData, 7, _rawData.length - 9));
            }
        }
        if (_rawData.length >= 9) {
            sb.append(".");
            sb.append(SerializeData.ToHexString(SerializeData.ShortDeSer(_rawData, _rawData.length-2)).toUpperCase());
        }
        return sb.toString();
    }
}
