/*
 * Parses hex-string records into shift fields. The constructor sets defaults, then calls
 * parseRecord, which reads a start record ("S") or end record ("E") with HexUtil.readBits at bit
 * positions; the first byte (hex chars 0–2) is the type letter. Both kinds decode a packed UTC
 * time into startTime or endTime, and start records also decode precision, ten readings and a
 * speed limit. valid ends up true only when the byte at hex chars 142–144 matches the checksum of
 * chars 0–142. parseDetail and parseNoteRecord check 'd' and 'n' records against their own
 * checksums, and copyFrom pulls card, driver and detail data from another instance.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class ShiftRecord {
    public Date startTime;

    public String driverId;
    public String readings[];
    public String status;
    public String extendedNumber;
    public String cardNumber;
    public Date endTime;
    public int sequence;
    /**
     * The stored checksum byte, masked to 0–255; only parseRecord sets it.
     */
    public short checksumByte;
    public long timestamp;
    /**
     * Decimal places used by parseNoteRecord, which divides values by 10^precision. The
     * constructor sets 2, and a start record replaces it with a 2-bit field, giving 0–3.
     */
    public byte precision;
    public int flagCount;
    /**
     * copyFrom pre-increments the source's counter into sequence, then sets the source's counter
     * to -1.
     */
    public int counter;
    public int tripCount;
    public String odometerStart;
    public int lastValue;
    /**
     * Set by parseRecord and by the constructor's failure paths; it stays false unless the
     * checksums match.
     */
    public boolean valid;
    public String odometerEnd;
    public int speedLimit;
    public double maxSpeed;
    public double averageSpeed;
    /**
     * Set only by parseDetail. copyFrom copies extendedNumber only when this is true.
     */
    public boolean hasExtended;

    public final String getStatus() {
        return status;
    }

    public final void copyFrom(ShiftRecord other) {
        // Spaces are stripped from the incoming card number; a null cardNumber in other throws
        // NullPointerException.
        cardNumber = other.cardNumber.replace(" ", "");
        String driverId = this.driverId;
        // The driver is taken from other only when this one is null or exactly "0", the
        // placeholder the constructor sets; matches needs the whole string to equal "0".
        if (driverId == null || driverId.matches("0")) {
            this.driverId = other.driverId;
        }

        precision = other.precision;
        speedLimit = other.speedLimit;
        readings = other.readings;
        lastValue = other.lastValue;
        // If other's counter is 4, it becomes 5 and sequence becomes 5. Other's counter is then
        // set to -1, so a second copy from the same source gives sequence 0.
        sequence = Long.valueOf(++other.counter).intValue();
        other.counter = -1;
        startTime = other.startTime;
        if (other.hasExtended) {
            // Going through Integer turns the text into plain decimal, for example "0042" into
            // "42"; text that is not a number throws NumberFormatException.
            extendedNumber = String.valueOf(Integer.valueOf(other.extendedNumber).intValue());
        }
    }

    public final boolean parseDetail(String rec) {
        // The record passes only if its first byte decodes to "d" and the byte at hex chars
        // 268–270 equals the low 8 bits of the checksum over chars 0–268. Because of the
        // short-circuit, the checksum is read only for 'd' records, and a 'd' record shorter than
        // 270 chars throws.
        if (HexUtil.hexToAscii(rec.substring(0, 2)).matches("d")
                && (HexUtil.hexToByte(rec.substring(268, 270)) & 0xFF) == (HexUtil.computeChecksum(rec.substring(0, 268)) & 0xFF)) {
            HexUtil.readBits(8, 32, rec);
            HexUtil.readBits(40, 32, rec);
            HexUtil.readBits(72, 32, rec);
            try {
                Calendar calendar = Calendar.getInstance();
                // Year is stored as an offset from 2000 and month counts from 1, while Calendar
                // months count from 0: year field v becomes v + 2000, and month field 3 becomes
                // Calendar index 2.
                calendar.set((int) HexUtil.readBits(104, 8, rec) + 2000, (int) HexUtil.readBits(112, 8, rec) - 1, (int) HexUtil.readBits(120, 8, rec));
                new Date();
                calendar.getTime();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            HexUtil.hexToBytes(rec.substring(32, 80));
            HexUtil.hexToBytes(rec.substring(80, 108));
            // Hex chars 108–112 hold a 16-bit value saved as decimal text, for example "00FF"
            // becomes "255".
            extendedNumber = String.valueOf(Integer.parseInt(rec.substring(108, 112), 16));
            HexUtil.hexToBytes(rec.substring(112, 208));
            HexUtil.hexToBytes(rec.substring(208, 256));
            // Tells copyFrom that extendedNumber now holds parsed data.
            hasExtended = true;
            return true;
        }
        return false;
    }

    /**
     * Decodes the record into this object and sets valid. It returns early with valid false for an
     * unknown type letter or an exception while building the time.
     */
    public final void parseRecord(String rec) {
        final String type = HexUtil.hexToAscii(rec.substring(0, 2));
        // matches needs the whole decoded string to equal "S"; any other letter except "E" is
        // rejected.
        if (type.matches("S")) {
            status = "Shift Start";
        } else {
            if (!type.matches("E")) {
                valid = false;
                return;
            }

            status = "Shift End";
        }

        boolean isStart = type.matches("S");
        // End records have no identity block, so their shared fields start right after the type
        // byte at bit 8. Start records first carry 272 bits of card and driver data, which moves
        // the start to bit 280.
        int offset = 8;
        if (isStart) {
            // The 64-bit field is turned into hex digits and then decoded as ASCII, giving up to 8
            // characters with spaces removed.
            cardNumber = HexUtil.hexToAscii(Long.toHexString(HexUtil.readBits(8, 64, rec))).replace(" ", "");
            HexUtil.hexToAscii(Long.toHexString(HexUtil.readBits(72, 48, rec)));
            // The 16-bit driver number, stored as decimal text; it replaces the constructor's "0".
            driverId = String.valueOf(HexUtil.readBits(136, 16, rec));
            HexUtil.hexToAscii(Long.toHexString(HexUtil.readBits(152, 48, rec)));
            long flags = HexUtil.readBits(200, 24, rec);
            flagCount = Long.valueOf(flags).intValue();
            status.matches("Shift Start");
            Long.valueOf(flags).intValue();
            Long.valueOf(HexUtil.readBits(224, 24, rec)).intValue();
            Long.toHexString(HexUtil.readBits(248, 16, rec)).toUpperCase();
            String.valueOf(HexUtil.readBits(264, 16, rec));
            offset = 280;
        }

        // Both record types share five 32-bit fields starting at offset; only the first four are
        // stored.
        odometerStart = String.valueOf(HexUtil.readBits(offset, 32, rec));
        odometerEnd = String.valueOf(HexUtil.readBits(offset + 32, 32, rec));
        averageSpeed = Long.valueOf(HexUtil.readBits(offset + 64, 32, rec)).doubleValue();
        maxSpeed = Long.valueOf(HexUtil.readBits(offset + 96, 32, rec)).doubleValue();
        Long.valueOf(HexUtil.readBits(offset + 128, 32, rec)).doubleValue();
        // cursor is the next bit to read. Start records reach the time at offset + 160. End
        // records first skip 14 fields of 24 bits each (336 bits), reaching offset + 496.
        int cursor = offset + 160;
        if (type.matches("E")) {
            Long.valueOf(HexUtil.readBits(cursor, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 184, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 208, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 232, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 256, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 280, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 304, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 328, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 352, 24, rec)).intValue();
            HexUtil.readBits(offset + 376, 24, rec);
            HexUtil.readBits(offset + 400, 24, rec);
            Long.valueOf(HexUtil.readBits(offset + 424, 24, rec)).intValue();
            // For end records this 24-bit field takes the place of any flagCount set earlier.
            flagCount = Long.valueOf(HexUtil.readBits(offset + 448, 24, rec)).intValue();
            Long.valueOf(HexUtil.readBits(offset + 472, 24, rec)).intValue();
            cursor = offset + 496;
        }

        boolean ok;
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // The time is packed as 6 bits of year, 4 of month, 5 of day, 5 of hour and 6 of
            // minute. That is 26 bits in all, which is why the next field starts at cursor + 26.
            int year = (int) HexUtil.readBits(cursor, 6, rec);
            int month = (int) HexUtil.readBits(cursor + 6, 4, rec);
            int day = (int) HexUtil.readBits(cursor + 10, 5, rec);
            int hour = (int) HexUtil.readBits(cursor + 15, 5, rec);
            int minute = (int) HexUtil.readBits(cursor + 20, 6, rec);
            ok = true;
            // Seconds are forced to 0; the time is read as UTC.
            calendar.set(year + 2000, month - 1, day, hour, minute, 0);
            new Date();
            Date time = calendar.getTime();
            // End records store the time in endTime, start records in startTime.
            if (type.matches("E")) {
                endTime = time;
            } else {
                startTime = time;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            valid = false;
            return;
        }

        int next = cursor + 26;
        if (type.matches("S")) {
            // A 2-bit field, so precision is 0 to 3; converting through String keeps the value
            // unchanged.
            precision = Byte.valueOf(String.valueOf(HexUtil.readBits(next, 2, rec)));
            // Adding 28 skips the 26 time bits and the 2 precision bits.
            cursor += 28;
            readings = new String[10];
            for (int n = 0; n < 10; n++) {
                // Each 9-bit raw value is divided by 10, so 0–511 becomes 0.0–51.1; for example
                // 253 becomes "25.3".
                readings[n] = String.valueOf(HexUtil.readBits(cursor, 9, rec) / 10.0);
                cursor += 9;
            }
            HexUtil.readBits(cursor, 1, rec);
            HexUtil.readBits(cursor + 1, 1, rec);
            // Shifting by 2 multiplies by 4, so 40 becomes 160.
            speedLimit = (int) (HexUtil.readBits(cursor + 2, 6, rec) << 2);
            HexUtil.readBits(cursor + 9, 1, rec);
            // For start records this ends at bit 440 + 28 + 90 + 10 = 568, which is exactly hex
            // char 142, where the checksum byte begins.
            next = 10 + cursor;
            int limit = speedLimit;
            int hundreds = limit / 100;
            int remainder = limit % 100;
            if (String.valueOf(remainder).length() <= 1) {
                String.valueOf(remainder);
            }
            String.valueOf(hundreds);
        }

        // For end records next is still cursor + 26, directly after the time, because the
        // start-only block was skipped.
        if (type.matches("E")) {
            HexUtil.readBits(next, 1, rec);
            HexUtil.readBits(next + 1, 1, rec);
            HexUtil.readBits(next + 2, 1, rec);
            next += 3;
            HexUtil.readBits(next, 1, rec);
        }

        int checksum;
        // Both record types check the same spot. A record shorter than 144 chars throws here, and
        // the constructor's catch then marks it invalid.
        if (type.matches("S")) {
            checksumByte = (short) ((short) HexUtil.hexToByte(rec.substring(142, 144)) & 0xFF);
            checksum = HexUtil.computeChecksum(rec.substring(0, 142)) & 0xFF;
        } else if (type.matches("E")) {
            checksumByte = (short) ((short) HexUtil.hexToByte(rec.substring(142, 144)) & 0xFF);
            checksum = HexUtil.computeChecksum(rec.substring(0, 142)) & 0xFF;
        } else {
            checksum = 0;
        }

        // valid is true only when the stored byte equals the low 8 bits of the computed checksum.
        valid = checksum != checksumByte ? false : ok;
    }

    /**
     * Accepts an 'n' record whose byte at hex chars 160–162 matches the checksum of chars 0–160.
     * Only the time block is wrapped in a try, so a non-hex field later throws
     * NumberFormatException to the caller.
     */
    public final boolean parseNoteRecord(String rec) {
        int index = 0;
        if (HexUtil.hexToAscii(rec.substring(0, 2)).matches("n")
                && (HexUtil.hexToByte(rec.substring(160, 162)) & 0xFF) == (HexUtil.computeChecksum(rec.substring(0, 160)) & 0xFF)) {
            HexUtil.readBits(8, 32, rec);
            HexUtil.readBits(40, 32, rec);
            HexUtil.readBits(72, 32, rec);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.set((int) HexUtil.readBits(104, 8, rec) + 2000, (int) HexUtil.readBits(112, 8, rec) - 1, (int) HexUtil.readBits(120, 8, rec));
                new Date();
                calendar.getTime();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            int word1 = Integer.parseInt(rec.substring(34, 38), 16);
            double scale1 = 0.0;
            // Each such loop builds 10^precision: 1.0 at n = 0, then times 10 for each further n.
            // The default precision 2 gives 100.0, so a raw word of 1234 becomes 12.34.
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale1 = 1.0;
                } else {
                    scale1 *= 10.0;
                }
            }
            // A 16-bit word equal to 65535 (0xFFFF) is skipped instead of scaled.
            if (word1 != 65535) {
                String.valueOf(word1 / scale1);
            }
            int word2 = Integer.parseInt(rec.substring(38, 42), 16);
            double scale2 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale2 = 1.0;
                } else {
                    scale2 *= 10.0;
                }
            }
            if (word2 != 65535) {
                String.valueOf(word2 / scale2);
            }
            int word3 = Integer.parseInt(rec.substring(42, 46), 16);
            double scale3 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale3 = 1.0;
                } else {
                    scale3 *= 10.0;
                }
            }
            if (word3 != 65535) {
                String.valueOf(word3 / scale3);
            }
            int word4 = Integer.parseInt(rec.substring(46, 50), 16);
            double scale4 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale4 = 1.0;
                } else {
                    scale4 *= 10.0;
                }
            }
            if (word4 != 65535) {
                String.valueOf(word4 / scale4);
            }
            int word5 = Integer.parseInt(rec.substring(50, 54), 16);
            double scale5 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale5 = 1.0;
                } else {
                    scale5 *= 10.0;
                }
            }
            if (word5 != 65535) {
                String.valueOf(word5 / scale5);
            }
            int word6 = Integer.parseInt(rec.substring(54, 58), 16);
            double scale6 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale6 = 1.0;
                } else {
                    scale6 *= 10.0;
                }
            }
            if (word6 != 65535) {
                String.valueOf(word6 / scale6);
            }
            // The 32-bit fields use Long because hex values of 0x80000000 or more are too large
            // for Integer.parseInt. They have no 65535-style skip.
            long dword1 = Long.parseLong(rec.substring(58, 66), 16);
            double scale7 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale7 = 1.0;
                } else {
                    scale7 *= 10.0;
                }
            }
            String.valueOf(dword1 / scale7);
            long dword2 = Long.parseLong(rec.substring(66, 74), 16);
            double scale8 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale8 = 1.0;
                } else {
                    scale8 *= 10.0;
                }
            }
            String.valueOf(dword2 / scale8);
            long dword3 = Long.parseLong(rec.substring(74, 82), 16);
            double scale9 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale9 = 1.0;
                } else {
                    scale9 *= 10.0;
                }
            }
            String.valueOf(dword3 / scale9);
            long dword4 = Long.parseLong(rec.substring(82, 90), 16);
            double scale10 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale10 = 1.0;
                } else {
                    scale10 *= 10.0;
                }
            }
            String.valueOf(dword4 / scale10);
            long dword5 = Long.parseLong(rec.substring(90, 98), 16);
            double scale11 = 0.0;
            for (int n = 0; n <= precision; n++) {
                if (n == 0) {
                    scale11 = 1.0;
                } else {
                    scale11 *= 10.0;
                }
            }
            String.valueOf(dword5 / scale11);
            long dword6 = Long.parseLong(rec.substring(98, 106), 16);
            double scale12 = 0.0;
            // This loop counts with index, declared as 0 at the top and unused until now, so it
            // also yields 10^precision.
            for (; index <= precision; index++) {
                if (index == 0) {
                    scale12 = 1.0;
                } else {
                    scale12 *= 10.0;
                }
            }
            String.valueOf(dword6 / scale12);
            // The last six 32-bit fields are taken without scaling.
            String.valueOf(Long.parseLong(rec.substring(106, 114), 16));
            String.valueOf(Long.parseLong(rec.substring(114, 122), 16));
            String.valueOf(Long.parseLong(rec.substring(122, 130), 16));
            String.valueOf(Long.parseLong(rec.substring(130, 138), 16));
            String.valueOf(Long.parseLong(rec.substring(138, 146), 16));
            String.valueOf(Long.parseLong(rec.substring(146, 154), 16));
            return true;
        }
        return false;
    }

    /**
     * Defaults are set before parsing so a rejected or partly parsed record still has empty
     * strings and precision 2. Any exception from parseRecord, such as a substring past the end,
     * leaves valid false.
     */
    public ShiftRecord(String rec) {
        this.status = "";
        this.cardNumber = "";
        this.driverId = "";
        this.odometerStart = "";
        this.odometerEnd = "";
        this.precision = 2;
        new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        new SimpleDateFormat("yyyy/MM/dd");
        this.extendedNumber = "";
        // Overrides the "" set above with "0", the value copyFrom treats as a missing driver.
        this.driverId = "0";
        // Strings under 9 characters are marked invalid without being parsed.
        if (rec.length() < 9) {
            this.valid = false;
        } else {
            try {
                parseRecord(rec);
            } catch (Exception ex) {
                ex.printStackTrace();
                this.valid = false;
            }
        }

    }
}
