/*
 * Builds and answers the text frames of a serial-style device link, and passes what the device
 * reports to the rest of the app. The constructor assembles one fixed answer, resultHex, once. It
 * fills byte templates with the device id, vendor name, preset and session codes, then adds two
 * checksums. handleCommand checks an incoming frame's series code and checksum and validates its
 * command field. It then hands the frame to dispatchRequest, which answers forward queries from
 * stored strings and appends reserve blocks to a private file. It also starts export services for
 * GPS records. Replies come from buildAckFrame or encodeFrame. The static state (appContext,
 * firstRun, currentCode, rawDataStream, handledSequences, mProtocolHandler) is set by the
 * constructor, so construct an instance before calling any other method.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import de.sellanix.TarisMobile2.MobileService;

import gr.quaribex.lib.protocol.ServiceExportLastTripData;
import gr.quaribex.lib.protocol.ServiceExportPeriodicData;
import gr.quaribex.lib.protocol.ServiceReadData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;

public final class DeviceProtocolHandler implements Serializable {

    /**
     * Set by the constructor to the 62 trimmed frame bytes whose hex, plus a four-digit sum,
     * becomes resultHex.
     */
    public static byte[] payload;

    /**
     * Cut or padded with NUL chars to exactly 11 characters by the constructor, then written into
     * the frame header from offset 38.
     */
    public String vendorName = "Quaribex";
    /**
     * Eight upper-case hex digits: the low 16 bits of the constructor's running checksum,
     * left-padded with zeros so that they decode to four bytes.
     */
    public String checksumHex = "";
    /**
     * Replaced by buildDeviceHeader with the first six characters of the telephony device id when
     * one can be read, and then forced to six characters.
     */
    public String deviceIdPrefix = "010203";
    /**
     * Normalized to six characters by the constructor and written over trailer bytes 25 to 30.
     * buildHeaderBytes also reads it for the checksum input.
     */
    public String sessionCode = "000005";
    /**
     * Replaced by a non-empty constructor argument, forced to six characters and appended directly
     * after the 49-byte header.
     */
    public String presetCode = "100000";
    /**
     * Reply to two forward queries in dispatchRequest. It stays null if the constructor's try
     * block fails before the payload is hex-encoded.
     */
    public String resultHex = null;
    /**
     * Padded plaintext of the last encrypted frame built by encodeFrame; overwritten on every
     * encrypted call.
     */
    public byte[] payloadBytes;
    /**
     * Big-endian 32-bit words of the last encrypted payload from encodeFrame, one word per four
     * plaintext bytes.
     */
    public int payloadWords[];
    /**
     * Shared by all static methods for file access and service starts; the last constructed
     * instance's context wins.
     */
    public static Context appContext;

    /**
     * Values of seqVal that dispatchRequest handles; any other value gets an empty reply.
     */
    private static final int FORWARD_CMD = 1;
    private static final int RESERVE_CMD = 2;
    private static final int GPS_CMD = 8;

    /**
     * Last constructed instance, passed to the started services under the PROTOCOL_LISTENER extra;
     * this is possible because the class implements Serializable.
     */
    public static DeviceProtocolHandler mProtocolHandler;
    /**
     * Receiver of onStatusEvent and onDataEvent. The constructor resets it to null, so events are
     * dropped until it is assigned.
     */
    public static ProtocolCallback mServiceController;
    /** The manager told of shift starts, shift ends and the last trip; null while none runs. */
    public static ProtocolCallback callback;

    /**
     * Outgoing frames put seriesCode31 at chars 1-2 and currentCode at chars 3-4; handleCommand
     * expects seriesCode31 at chars 3-4 of incoming frames.
     */
    public static final byte[] seriesCode31 = new byte[] { 0x33, 0x31};
    public static final byte[] seriesCode39 = new byte[] {0x33, 0x39};
    public static final byte[] seriesCode38 = new byte[] { 0x33, 0x38};
    /**
     * buildAckFrame swaps this to seriesCode38 for codes 9, 10 and 11 only while it builds one
     * frame, then restores it.
     */
    public static byte[] currentCode = seriesCode39;
    /**
     * While true, command fields are looked up through codeForIndex instead of the fixed arrays;
     * the constructor clears it.
     */
    public static boolean firstRun = true;

    /**
     * Six-byte command fields; cmdCodeN belongs to message code N. They are compared, as ASCII
     * strings, with chars 6 to 11 of an incoming frame.
     */
    public static final byte[] cmdCode1 = new byte[] {0x52, 0x44, 0x4D, 0x45, 0x30, 0x31};
    public static final byte[] cmdCode2 = new byte[] {0x57, 0x52, 0x4D, 0x45, 0x30, 0x31};
    public static final byte[] cmdCode3 = new byte[] {0x46, 0x53, 0x54, 0x41, 0x30, 0x31};
    public static final byte[] cmdCode4 = new byte[] {0x53, 0x54, 0x41, 0x54, 0x30, 0x31};
    public static final byte[] cmdCode5 = new byte[] {0x41, 0x4C, 0x52, 0x4D, 0x30, 0x31};
    public static final byte[] cmdCode6 = new byte[] {0x52, 0x44, 0x41, 0x52, 0x30, 0x31};
    public static final byte[] cmdCode7 = new byte[] {0x52, 0x44, 0x4E, 0x58, 0x30, 0x31};
    public static final byte[] cmdCode8 = new byte[] {0x47, 0x44, 0x41, 0x54, 0x30, 0x31};
    public static final byte[] cmdCode9 = new byte[] {0x43, 0x52, 0x42, 0x55, 0x30, 0x31};
    public static final byte[] cmdCode10 = new byte[] {0x57, 0x52, 0x42, 0x55, 0x30, 0x31};
    public static final byte[] cmdCode11 = new byte[] {0x50, 0x52, 0x42, 0x55, 0x30, 0x31};

    /**
     * Four-byte prefixes of cmdCode9 to cmdCode11. Outside firstRun, classifyMessage finds codes 9
     * to 11 with contains on these, not with a full match.
     */
    public static final byte[] matchCodeA = new byte[] {0x43, 0x52, 0x42, 0x55};
    public static final byte[] matchCodeB = new byte[] {0x57, 0x52, 0x42, 0x55};
    public static final byte[] matchCodeC = new byte[] {0x50, 0x52, 0x42, 0x55};

    /**
     * Open only between the reserve block with sequence 000040 and the one with 000000, or until
     * forward request 030000120002 closes it.
     */
    public static FileOutputStream rawDataStream = null;
    /**
     * Keys are six-character sequence fields of reserve blocks already handled, so a repeated
     * block is acknowledged without being written twice. Cleared by the constructor and by the
     * close request.
     */
    public static final HashMap handledSequences = new HashMap();

    /**
     * Starts as 0x13. The constructor sets bits 0 and 1 and clears bits 2 to 4, giving 0x03 before
     * it is written to trailer byte 24.
     */
    public static byte statusFlags = (byte) (0x01 | 0x02 | 0x10);
    /**
     * 49-byte template. The constructor overwrites bytes 29 to 34 with the device id prefix and
     * replaces bytes 38 to 48 with the vendor name.
     */
    public static byte [] frameHeader = new byte[] { 0x00, (byte) 0xA4, 0x04, 0x00, 0x5E, (byte) 0xF0, 0x03, 0x46, 0x57, 0x55, 0x5F, 0x58, 0x58, 0x4F, 0x5F, 0x76, 0x30, 0x00, 0x00, 0x00, 0x00, 0x32, 0x33, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x46, 0x46, 0x46, 0x46, 0x46, 0x45, 0x53, 0x45, 0x4D, 0x44, 0x46, 0x47, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * 44-byte template. The constructor overwrites bytes 20 to 23 with the checksum, byte 24 with
     * statusFlags and bytes 25 to 30 with the session code.
     */
    public static byte [] frameTrailer = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xFD, (byte) 0xE8, 0x00, 0x40, 0x00, 0x00, 0x00, 0x2C, (byte) 0xC8, 0x17, 0x0C, 0x02, 0x09, 0x0B, 0x3B, 0x00, 0x00, (byte) 0xBB, 0x6C, 0x13, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x07, (byte) 0xE0 };

    /* *** Encryption key *** */
    public static final int[] teaKey = new int[] { 0, 0, 0, 0 };

    public static Timer sendTimer;

    /**
     * Sets appContext first because buildDeviceHeader needs it. With six-byte codes and an 11-byte
     * vendor name, the header (49) plus preset (6) gives a 55-byte preamble and the trailer stays
     * 44 bytes. The 99 bytes are cut to 62 (124 hex digits), and a 4-digit sum makes resultHex 128
     * characters.
     */
    public DeviceProtocolHandler(Context context, String pcode) {

        appContext = context;
        // A new handler starts with no remembered reserve sequences.
        handledSequences.clear();
        // Called only to replace deviceIdPrefix; the returned string is not needed here.
        buildDeviceHeader();

        // A null or empty argument keeps the default preset code.
        if (pcode != null && !pcode.matches(""))
            presetCode = pcode;

        //flag set
        statusFlags = (byte) (((statusFlags | 1) | (1 << 1)) & ~(1 << 2));
        // These steps only clear bits, so repeated construction leaves statusFlags at 0x03 as
        // well.
        statusFlags = (byte) (statusFlags & (~(1 << 3)));
        ByteArrayOutputStream flagStream = new ByteArrayOutputStream();
        flagStream.write(0);
        flagStream.toByteArray();
        statusFlags = (byte) (statusFlags & (~(1 << 4)));

        /* Check the header preamble and reassemble it correctly */
        try {
            // Exactly six characters are needed so that the id fills bytes 29 to 34 and the header
            // keeps its 49-byte length.
            int idlen = deviceIdPrefix.length();
            if (idlen > 6) {
                deviceIdPrefix = deviceIdPrefix.substring(0, 6);
            } else if (idlen < 6) {
                String temp = "";
                for (int i = 0; i < (6 - deviceIdPrefix.length()); i++) {
                    temp += (char) 0x00;
                }
                deviceIdPrefix += temp;
            }

            // Keeps bytes 0 to 28, inserts the id, then copies from byte 35, so the id replaces
            // six template bytes.
            ByteArrayOutputStream idStream = new ByteArrayOutputStream();
            idStream.write(frameHeader, 0, 29);
            byte[] idBytes = deviceIdPrefix.getBytes();
            idStream.write(idBytes, 0, idBytes.length);
            idStream.write(frameHeader, 35, frameHeader.length - 35);
            frameHeader = idStream.toByteArray();

            // Eleven characters fill bytes 38 to 48, matching the template's length.
            int stlen = vendorName.length();
            if (stlen > 11) {
                vendorName = vendorName.substring(0, 11);
            } else if (stlen < 11) {
                String temp = "";
                for (int i = 0; i < (11 - vendorName.length()); i++) {
                    temp += (char) 0x00;
                }
                vendorName += temp;
            }

            // Only the first 38 bytes are kept; the vendor bytes written next form the new tail.
            ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
            headerStream.write(frameHeader, 0, 38);
            byte[] vendorRaw = vendorName.getBytes();
            String vendorHex = HexUtil.bytesToHex(vendorRaw);
            byte[] vendorBytes = HexUtil.hexToBytes(vendorHex);
            headerStream.write(vendorBytes, 0, vendorBytes.length);
            frameHeader = headerStream.toByteArray();

            // A null preset falls back to the default; otherwise the code is cut or NUL-padded to
            // six characters.
            if (presetCode != null) {
                int tstlen = presetCode.length();
                if (tstlen > 6) {
                    presetCode = presetCode.substring(0, 6);
                } else if (tstlen < 6) {
                    String temp = "";
                    for (int i = 0; i < (6 - presetCode.length()); i++) {
                        temp += (char) 0x00;
                    }
                    presetCode += temp;
                }
            } else {
                presetCode = "100000";
            }

            String presetHex = HexUtil.bytesToHex(presetCode.getBytes());
            byte[] presetBytes = HexUtil.hexToBytes(presetHex);

            /* Form the whole frame head (header plus preset code) */
            byte [] preamble = new byte [frameHeader.length + presetBytes.length];
            System.arraycopy(frameHeader, 0, preamble, 0, frameHeader.length);
            System.arraycopy(presetBytes, 0, preamble, frameHeader.length, presetBytes.length);

            ByteArrayOutputStream trailerStream = new ByteArrayOutputStream();

            // Trailer bytes 0 to 19 are kept; bytes 20 to 23 are replaced by the checksum below.
            byte[] trailerStart = new byte[20];
            System.arraycopy(frameTrailer, 0, trailerStart, 0, 20);
            // Session code, three bytes parsed from the id prefix and a status bit form the
            // checksum input.
            byte[] stripspaces = buildHeaderBytes();

            // Each unsigned byte v gives crc1 = ((v << 16) | crc1) % 34201, and crc2 adds up every
            // crc1. For a first byte 0x30 (48): 48 << 16 = 3145728 and 3145728 % 34201 = 33437, so
            // crc1 = crc2 = 33437.
            long crc1 = 0;
            long crc2 = 0;
            for (int i = 0; i < stripspaces.length; i++) {
                long val = stripspaces[i];
                if (val < 0) {
                    val += 256;
                }
                crc1 = (Math.abs(val << 16) | crc1) % 34201;
                crc2 = crc1 + crc2;
            }

            // Only the low 16 bits are kept; 33437 becomes 829D and is padded to 0000829D, so
            // hexToBytes gives four bytes.
            checksumHex = Long.toHexString(Math.abs(crc2 & 0xFFFF)).toUpperCase();
            int scrcout = checksumHex.length();
            for (int j = 0; j < (8 - scrcout); j++) {
                checksumHex = "0" + checksumHex;
            }

            byte[] crcHex = HexUtil.hexToBytes(checksumHex);

            // Start, four checksum bytes and bytes 24 onward keep the trailer at 44 bytes.
            trailerStream.write(trailerStart, 0, trailerStart.length);
            trailerStream.write(crcHex, 0, crcHex.length);
            trailerStream.write(frameTrailer, 24, frameTrailer.length - 24);

            frameTrailer = trailerStream.toByteArray();

            // Byte 24 of the trailer is replaced by the current statusFlags.
            ByteArrayOutputStream filteredStream = new ByteArrayOutputStream();
            filteredStream.write(frameTrailer, 0, 24);
            filteredStream.write(statusFlags);
            filteredStream.write(frameTrailer, 25, frameTrailer.length - 25);

            byte[] filteredBytes = filteredStream.toByteArray();

            // init session code here
            if (sessionCode != null) {
                int ttstlen = sessionCode.length();
                if (ttstlen > 6) {
                    sessionCode = sessionCode.substring(0, 6);
                } else if (ttstlen < 6) {
                    String temp = "";
                    for (int i = 0; i < (6 - sessionCode.length()); i++) {
                        temp += (char) 0x00;
                    }
                    sessionCode += temp;
                }
            } else {
                sessionCode = "000005";
            }

            String sessionHex = HexUtil.bytesToHex(sessionCode.getBytes());
            byte[] sessionId = HexUtil.hexToBytes(sessionHex);

            // The session bytes overwrite positions 25 onward, and the copy resumes after them, so
            // the length is unchanged.
            ByteArrayOutputStream sessionStream = new ByteArrayOutputStream();
            sessionStream.write(filteredBytes, 0, 25);
            sessionStream.write(sessionId, 0, sessionId.length);
            sessionStream.write(filteredBytes, sessionId.length + 25, filteredBytes.length - (sessionId.length + 25));

            byte [] middleFrame = sessionStream.toByteArray();

            // Preamble and trailer joined: 55 + 44 = 99 bytes.
            payload = new byte [preamble.length + middleFrame.length];
            System.arraycopy(preamble, 0, payload, 0, preamble.length);
            System.arraycopy(middleFrame, 0, payload, preamble.length, middleFrame.length);

            try {
                // Drops the first 35 and last 2 bytes, leaving 62. On failure the exception is
                // printed and the untrimmed payload is kept.
                payload = Arrays.copyOfRange(payload, 35, payload.length - 2);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            resultHex = HexUtil.bytesToHex(payload);

            /* Append the sum of the payload bytes as four hex digits */
            int crc = 0;
            for(int i = 0; i < resultHex.length(); i=i+2){
                int k = 0;
                String table = resultHex.substring(i, i+2).toUpperCase();

                char[] tableR = table.toCharArray();
                char[] token = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

                for(int j = 0; j <= 1; j++){
                    for(int l = 0; l <= 15; l++){
                        if(tableR[j] == token[l]) {
                            if (j == 1) {
                                k = l + k;
                            } else if (j == 0) {
                                k = l * 16 + k;
                            }
                            l = 15;
                        }
                    }
                }
                crc+=k;
            }

            // Splits the sum into a high and a low byte, e.g. 0x1234 gives 12 and 34. These are
            // joined without spaces to four hex digits. 62 bytes sum to at most 15810, so nothing
            // is lost above 16 bits.
            String crc2Str = HexUtil.bytesToSpacedHex(new byte[]{(byte)(crc / 256), (byte)(crc - ((crc / 256))*256)});
            String[] hex = crc2Str.split(" ");
            String finalStr="";
            for(int i = 0; i < hex.length; i++){
                finalStr = finalStr + hex[i];
            }
            finalStr = finalStr.toUpperCase();
            resultHex = resultHex + finalStr;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // From here on, classifyMessage, buildAckFrame and encodeFrame take their fixed-array
        // branches.
        firstRun = false;
        currentCode = seriesCode39;
        Timer timer = new Timer();
        System.out.format("Start up SendCommandTimer!%n");
        sendTimer = timer;
        mServiceController = null;
        // Services started later receive this instance as their listener.
        mProtocolHandler = this;
    }

    /**
     * Returns the fixed prefix followed by deviceIdPrefix; dispatchRequest sends it as the answer
     * to forward query 020000000007. Any failure while reading the telephony id (no service, null
     * id, fewer than six characters) is swallowed and the current prefix is kept.
     */
    public final String buildDeviceHeader() {
        String vendor = "23000000";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceIdPrefix = telephonyManager.getDeviceId().substring(0, 6);
        } catch (Exception e) { }

        vendor = vendor + deviceIdPrefix;
        return vendor;
    }

    /**
     * Reads the private file back line by line and joins the lines without separators. On an
     * IOException, including a missing file, it returns whatever was read, which may be empty.
     */
    public static String readRawData() {
        StringBuffer buffer = new StringBuffer();
        try {
            FileInputStream stream = appContext.openFileInput("libRawData");
            InputStreamReader reader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                buffer.append(line);
            }
            bufferedReader.close();
            reader.close();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Uses the constructor's checksum recurrence over the characters of segment, except its last
     * four, masking crc2 to 16 bits after each addition. The result is upper-case hex left-padded
     * to four digits and must equal those last four characters. segment needs at least four
     * characters, otherwise substring throws.
     */
    public static boolean verifyCrc(String segment)
    {
        long crc1 = 0L;
        long crc2 = 0L;
        for(int i = 0; i < segment.length() - 4; i++)
        {
            long val = segment.charAt(i);
            if(val < 0)
                val += 256;
            crc1 = (crc1 | Math.abs(val << 16)) % 34201L;
            // Addition binds tighter than &, so this is (crc2 + crc1) & 0xffff.
            crc2 = crc2 + crc1 & 0xffffL;
        }

        String crcStr = Long.toHexString(crc2);
        int l = crcStr.length();
        if(l < 4)
        {
            switch(l)
            {
                case 3:
                    crcStr = "0" + crcStr;
                    break;

                case 2:
                    crcStr = "00" + crcStr;
                    break;

                case 1:
                    crcStr = "000" + crcStr;
                    break;
            }
        }
        crcStr = crcStr.toUpperCase();
        // Hex digits contain no regex metacharacters, so matches acts as an exact comparison here.
        if(crcStr.matches(segment.substring(segment.length() - 4, segment.length())))
            return true;
        else
            return false;
    }

    /**
     * Maps the command field (chars 6 to 11) of a frame to its message code 1, 2, 8, 9, 10 or 11.
     * Inputs of 13 characters or fewer, and unmatched fields, give 12. The first test that matches
     * wins, so the order of the tests matters.
     */
    public static int classifyMessage(String input)
    {
        try
        {
            // More than 13 characters guarantees that chars 6 to 11 exist, and the 13-character
            // header is complete.
            if(input.length() > 13)
            {
                String segment = input.substring(6, 12);
                if(firstRun)
                {
                    if(segment.matches(HexUtil.bytesToAscii(codeForIndex(1))))
                        return 1;
                    if(segment.matches(HexUtil.bytesToAscii(codeForIndex(2))))
                        return 2;
                    if(segment.matches(HexUtil.bytesToAscii(codeForIndex(8))))
                        return 8;
                    if(segment.matches(HexUtil.bytesToAscii(codeForIndex(9))))
                        return 9;
                    if(segment.contains(HexUtil.bytesToAscii(matchCodeB)))
                        return 10;
                    if(segment.matches(HexUtil.bytesToAscii(codeForIndex(11))))
                        return 11;
                    else
                        return 12;
                } else
                {
                    if(segment.matches(HexUtil.bytesToAscii(cmdCode1)))
                        return 1;
                    if(segment.matches(HexUtil.bytesToAscii(cmdCode2)))
                        return 2;
                    if(segment.matches(HexUtil.bytesToAscii(cmdCode8)))
                        return 8;
                    if(segment.contains(HexUtil.bytesToAscii(matchCodeA)))
                        return 9;
                    if(segment.contains(HexUtil.bytesToAscii(matchCodeB)))
                        return 10;
                    if(segment.contains(HexUtil.bytesToAscii(matchCodeC)))
                        return 11;
                    else
                        return 12;
                }
            } else
            {
                return 12;
            }
        }
        catch(IndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
        return 12;
    }

    /**
     * Tells whether the frame's command field belongs to processType, after
     * CommandCodeMapper.toIndex maps the type. Indices 0, 1, 7, 8, 9 and 10 are checked; every
     * other index yields false. A message shorter than 12 characters throws from substring, and
     * the exception is not caught here.
     */
    public static boolean isValidForCode(int processType, String messageCode)
    {
        boolean result = false;
        String segment = messageCode.substring(6, 12);
        switch(CommandCodeMapper.toIndex(processType))
        {
            default:
                result = false;
                break;

            case 0:
                if(segment.matches(HexUtil.bytesToAscii(cmdCode1)))
                    result = true;
                else
                    result = false;
                break;

            case 1:
                if(segment.matches(HexUtil.bytesToAscii(cmdCode2)))
                    result = true;
                else
                    result = false;
                break;

            case 7:
                if(segment.matches(HexUtil.bytesToAscii(cmdCode8)))
                    result = true;
                else
                    result = false;
                break;

            case 8:
                if(segment.matches(HexUtil.bytesToAscii(cmdCode9)))
                    result = true;
                else
                    result = false;
                break;

            case 9:
                if(segment.contains(HexUtil.bytesToAscii(matchCodeB)))
                    result = true;
                else
                    result = false;
                break;

            case 10:
                if(segment.matches(HexUtil.bytesToAscii(cmdCode11)))
                    result = true;
                else
                    result = false;
                break;
        }
        return result;
    }

    /**
     * Builds a reply frame: char 1, seriesCode31, currentCode, ackFlag, the command field, char 2,
     * char 3, two checksum digits, char 4. Callers pass 6 to accept and 21 to reject. Outside
     * firstRun, a code other than 1 to 11 (such as 12) leaves the command field empty.
     */
    public static String buildAckFrame(byte ackFlag, int processedCode)
    {
        String prefix = "";
        String dataCode = "";
        byte seriesCopy[] = null;
        if(firstRun)
        {
            dataCode = HexUtil.bytesToAscii(codeForIndex(processedCode));
            if(processedCode == 9 || processedCode == 10 || processedCode == 11)
            {
                seriesCopy = currentCode;
                currentCode = seriesCode38;
            }
        } else
        if(processedCode == 1)
            dataCode = HexUtil.bytesToAscii(cmdCode1);
        else
        if(processedCode == 2)
            dataCode = HexUtil.bytesToAscii(cmdCode2);
        else
        if(processedCode == 3)
            dataCode = HexUtil.bytesToAscii(cmdCode3);
        else
        if(processedCode == 4)
            dataCode = HexUtil.bytesToAscii(cmdCode4);
        else
        if(processedCode == 5)
            dataCode = HexUtil.bytesToAscii(cmdCode5);
        else
        if(processedCode == 6)
            dataCode = HexUtil.bytesToAscii(cmdCode6);
        else
        if(processedCode == 7)
            dataCode = HexUtil.bytesToAscii(cmdCode7);
        else
        if(processedCode == 8)
            dataCode = HexUtil.bytesToAscii(cmdCode8);
        else
        if(processedCode == 9)
        {
            dataCode = HexUtil.bytesToAscii(cmdCode9);
            seriesCopy = currentCode;
            currentCode = seriesCode38;
        } else
        if(processedCode == 10)
        {
            dataCode = HexUtil.bytesToAscii(cmdCode10);
            seriesCopy = currentCode;
            currentCode = seriesCode38;
        } else
        if(processedCode == 11)
        {
            dataCode = HexUtil.bytesToAscii(cmdCode11);
            seriesCopy = currentCode;
            currentCode = seriesCode38;
        }
        prefix = "\001" + HexUtil.bytesToAscii(seriesCode31) + HexUtil.bytesToAscii(currentCode) + (char)ackFlag + dataCode;
        prefix = prefix + (char)2 + (char)3;
        // The checksum covers every character up to and including char 3, which is the range
        // isChecksumValid recomputes on receipt.
        prefix = prefix + checksum(prefix);
        prefix = prefix + (char)4;
        // Puts back the series code swapped in above for codes 9 to 11.
        if(processedCode == 9 || processedCode == 10 || processedCode == 11)
            currentCode = seriesCopy;


        return prefix;
    }

    /**
     * An incoming frame with the wrong series code or a bad checksum gets an empty reply. A frame
     * whose command field does not fit processType is rejected with flag 21 and the code
     * classifyMessage finds. Only IOException is caught here, and it gives an empty reply.
     */
    public final String handleCommand(int processType, String apiCode)
    {
        try
        {
            // Incoming frames carry seriesCode31 at chars 3-4.
            boolean seriesMatches = apiCode.substring(3, 5).matches(HexUtil.bytesToAscii(seriesCode31));
            if(!seriesMatches || !isChecksumValid(apiCode))
                return "";
            if(!isValidForCode(processType, apiCode))
                return buildAckFrame((byte)21, classifyMessage(apiCode));
            if(processType != 9 && processType != 10 && processType != 11)
            {
                if(apiCode.substring(5, 6).charAt(0) != 5)
                    return buildAckFrame((byte)21, classifyMessage(apiCode));
                return dispatchRequest(processType, apiCode);
            }
            String ackDataBuf = apiCode.substring(5, 6);
            System.out.format("SendCommandTimer's up!%n");
            if(ackDataBuf.charAt(0) == 6)
            {
                // acknowledged bulk commands (9, 10, 11) have no handler
                throw null;
            }
            throw null;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A frame ends with two checksum characters and one terminator, so the checksum is recomputed
     * over everything before those three. Example: a frame ending in char 3, A7, char 4 is valid
     * when everything up to char 3 sums to A7. Any exception, such as a string shorter than three
     * characters, gives false.
     */
    public static boolean isChecksumValid(String messageCode)
    {
        boolean checksumValidity = false;
        try
        {
            String sofChecksumCalculated = checksum(messageCode.substring(0, messageCode.length() - 3));
            String sofChecksumReceived = messageCode.substring(messageCode.length() - 3, messageCode.length() - 1);
            if(sofChecksumCalculated.matches(sofChecksumReceived))
            {
                checksumValidity = true;
            } else
            {
                String substring = messageCode.substring(messageCode.length() - 3, messageCode.length() - 1);
                sofChecksumCalculated = checksum(messageCode.substring(0, messageCode.length() - 3));
                sofChecksumReceived = messageCode.substring(messageCode.length() - 3, messageCode.length() - 1);
                if(sofChecksumCalculated.matches(sofChecksumReceived))
                    checksumValidity = true;
                else
                    checksumValidity = false;
            }
        }
        catch(Exception e)
        {
            checksumValidity = false;
            e.printStackTrace();
        }
        return checksumValidity;
    }

    /**
     * Maps a message code through CommandCodeMapper.toIndex to the matching command array and
     * returns the shared array, not a copy. An index outside 0 to 10 leaves functionCode null.
     */
    public static byte[] codeForIndex(int code)
    {
        byte functionCode[] = null;
        switch(CommandCodeMapper.toIndex(code))
        {
            case 0:
                functionCode = cmdCode1;
                break;

            case 1:
                functionCode = cmdCode2;
                break;

            case 2:
                functionCode = cmdCode3;
                break;

            case 3:
                functionCode = cmdCode4;
                break;

            case 4:
                functionCode = cmdCode5;
                break;

            case 5:
                functionCode = cmdCode6;
                break;

            case 6:
                functionCode = cmdCode7;
                break;

            case 7:
                functionCode = cmdCode8;
                break;

            case 8:
                functionCode = cmdCode9;
                break;

            case 9:
                functionCode = cmdCode10;
                break;

            case 10:
                functionCode = cmdCode11;
                break;
        }
        functionCode[functionCode.length - 2] = 0x38;

        return functionCode;
    }

    /**
     * Sum the bytes of the input and return the low byte of the sum
     *
     * @param input The input to calculate the checksum for
     * @return Two upper-case hex digits
     */
    public static String checksum(String input)
    {
        String text = null;
        String uppercaseStr = null;
        byte[] rawData = null;
        char[] hexDigits = HexUtil.HEX_DIGITS;

        try {
            // ISO-8859-1 maps each char below 256 to exactly one byte, so the sum is taken over
            // the characters themselves.
            rawData = input.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String ss = HexUtil.bytesToHex(rawData);

        long sum = 0;

        for (int i = 0; i < ss.length(); i = i + 2 ) {
            String nibble = ss.substring(i, i + 2);
            sum += parseHexByte(nibble);
        }

        // Example: bytes 1, 65 and 66 sum to 132, which gives 84; a sum of 0x1A3 gives 1A3.
        String hex = Integer.toHexString((int) sum);

        byte[] sumBytes = null;

        try {
            sumBytes = hex.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            text = new String(sumBytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        uppercaseStr = text.toUpperCase();

        // One digit is left-padded (sum 5 gives 05), and longer results keep their last two digits
        // (1A3 gives A3). An empty input sums to 0 and gives 00.
        int l = uppercaseStr.length();
        if (l < 2) {
            if (l == 1) {
                uppercaseStr = "0" + uppercaseStr;
            }
        } else if (l > 2) {
            uppercaseStr = uppercaseStr.substring(uppercaseStr.length() - 2);
        }

        return uppercaseStr;
    }

    // Parses two hex digits into a value from 0 to 255
    public static int parseHexByte(String hexNibble) {
        int nibble = 0;
        int nibbleSum = 0;
        String tableHex = hexNibble.toUpperCase();

        if (tableHex.substring(0, 1).matches("A")) {
            nibbleSum = 160;
        } else if (tableHex.substring(0, 1).matches("B")) {
            nibbleSum = 176;
        } else if (tableHex.substring(0, 1).matches("C")) {
            nibbleSum = 192;
        } else if (tableHex.substring(0, 1).matches("D")) {
            nibbleSum = 208;
        } else if (tableHex.substring(0, 1).matches("E")) {
            nibbleSum = 224;
        } else if (tableHex.substring(0, 1).matches("F")) {
            nibbleSum = 240;
        } else {
            nibble = Integer.parseInt(tableHex.substring(0, 1));
            nibbleSum = nibble * 16;
        }

        if (tableHex.substring(1, 2).matches("A")){
            nibble = 10;
            nibbleSum = nibble + nibbleSum;
        }
        else if (tableHex.substring(1, 2).matches("B")){
            nibble = 11;
            nibbleSum = nibble + nibbleSum;
        }
        else if (tableHex.substring(1, 2).matches("C")){
            nibble = 12;
            nibbleSum = nibble + nibbleSum;
        }
        else if (tableHex.substring(1, 2).matches("D")){
            nibble = 13;
            nibbleSum = nibble + nibbleSum;
        }
        else if (tableHex.substring(1, 2).matches("E")){
            nibble = 14;
            nibbleSum = nibble + nibbleSum;
        }
        else if (tableHex.substring(1, 2).matches("F")){
            nibble = 15;
            nibbleSum = nibble + nibbleSum;
        }
        else {
            nibble = Integer.parseInt(tableHex.substring(1, 2));
            nibbleSum = nibble + nibbleSum;
        }

        return nibbleSum;
    }

    /**
     * Returns the session code bytes, three bytes parsed from the hex pairs of deviceIdPrefix, and
     * bit 1 of statusFlags as a final byte of 0 or 1. deviceIdPrefix must have at least six
     * characters here.
     */
    public final byte[] buildHeaderBytes() {

        byte[] headerBytes;
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();

        String sessionHex = HexUtil.bytesToHex(sessionCode.getBytes());
        byte[] sessionId = HexUtil.hexToBytes(sessionHex);
        headerStream.write(sessionId, 0, sessionId.length);

        headerStream.write(HexUtil.hexToByte(deviceIdPrefix.substring(0,2)));
        headerStream.write(HexUtil.hexToByte(deviceIdPrefix.substring(2,4)));
        headerStream.write(HexUtil.hexToByte(deviceIdPrefix.substring(4,6)));
        headerStream.write((byte) (((statusFlags >> 1) & 0x00000001)));

        headerBytes = headerStream.toByteArray();

        return headerBytes;
    }

    /**
     * innerData is the text between the 13-character header and the last four characters (char 3,
     * two checksum digits and char 4). The answer depends on seqVal: forward queries get stored
     * answers, reserve blocks are written to the raw file, and GPS records are passed to export
     * services.
     */
    public final String dispatchRequest(int seqVal, String extraData) throws IOException
    {
        String innerData = extraData.substring(13, extraData.length() - 4);
        String errorString;
        Intent commandIntent;
        if (seqVal == FORWARD_CMD) {
            // Each known forward query gets a fixed answer built by encodeFrame; unknown ones are
            // rejected with flag 0x15.
            if (innerData.matches("020000000007"))
                return encodeFrame(classifyMessage(extraData), buildDeviceHeader());
            if (innerData.matches("010000000040"))
                return encodeFrame(classifyMessage(extraData), resultHex);
            if (innerData.matches("010000000080"))
                return encodeFrame(classifyMessage(extraData), resultHex);
            // Closing query: it answers 5802, closes any open raw file and forgets handled
            // sequences, so a new transfer can start.
            if (innerData.matches("030000120002")) {
                errorString = encodeFrame(classifyMessage(extraData), "5802");
                if (rawDataStream != null) {
                    rawDataStream.close();
                    rawDataStream = null;
                }
                handledSequences.clear();
                return errorString;
            }
            return buildAckFrame((byte) 0x15, classifyMessage(extraData));
        }
        String response = "";
        if (seqVal == RESERVE_CMD) {
            try {
                // A reserve block's inner data ends with the four hex digits that verifyCrc
                // checks; a failed check is rejected with flag 21.
                if (verifyCrc(innerData)) {
                    // Frame chars 15 to 20 are inner chars 2 to 7, the block's sequence field.
                    String actualData = extraData.substring(15, 21);
                    if (handledSequences.containsKey(actualData))
                        response = buildAckFrame((byte) 6, classifyMessage(extraData));
                    else {
                        handledSequences.put(actualData, Boolean.TRUE);
                        // Sequence 000040 opens, and by MODE_PRIVATE truncates, the raw file. Its
                        // own data is then written by the else branch below, because it is not
                        // 000000.
                        if (actualData.matches("000040") && rawDataStream == null) {
                            try {
                                rawDataStream = appContext.openFileOutput("libRawData", Context.MODE_PRIVATE);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // Sequence 000000 ends the transfer: the file is closed, read back and
                        // handed to ServiceReadData. Without an open file nothing is sent.
                        if (actualData.matches("000000")) {
                            if (rawDataStream != null) {
                                try {
                                    rawDataStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                rawDataStream = null;
                                String rawData = readRawData();
                                commandIntent = new Intent(appContext, ServiceReadData.class);
                                commandIntent.putExtra("All_Lib_Raw_Data", rawData);
                                commandIntent.putExtra("Messenger", (Parcelable) null);
                                commandIntent.putExtra("PROTOCOL_LISTENER", mProtocolHandler);
                                appContext.startService(commandIntent);
                            }
                        } else {
                            // Drops the 8-character block header and the 4-digit CRC, then writes
                            // the remaining text; its length counts bytes correctly only for
                            // single-byte characters.
                            String intermediateString = innerData.substring(8, innerData.length() - 4);
                            if (rawDataStream != null)
                                rawDataStream.write(intermediateString.getBytes(), 0, intermediateString.length());
                        }
                    }
                    // New and repeated blocks alike are acknowledged with flag 6.
                    return buildAckFrame((byte) 6, classifyMessage(extraData));
                }
                return buildAckFrame((byte) 21, classifyMessage(extraData));
            } catch (Exception e) {
                e.printStackTrace();
                // Gives an empty string after a failure, unless the duplicate acknowledgement had
                // already been built.
                return response;
            }
        }
        if (seqVal != GPS_CMD)
            return "";
        // Despite its name, errorString holds the positive acknowledgement (flag 6) that GPS
        // records are answered with.
        errorString = buildAckFrame((byte) 6, classifyMessage(extraData));
        // For records starting with AC, the byte at chars 2-3 selects the type. Below 164 (0xA4)
        // the record is only acknowledged, 164 to 169 gives PERIODIC_AC_A4, and 170 (0xAA) or more
        // gives PERIODIC_AC_AA.
        if (innerData.substring(0, 2).matches("AC")) {
            int accusum = parseHexByte(innerData.substring(2, 4));
            if (accusum < 164)
                return errorString;
            try {
                commandIntent = new Intent(appContext, ServiceExportPeriodicData.class);
                commandIntent.putExtra("All_Lib_Raw_Data", innerData);
                commandIntent.putExtra("Messenger", (Parcelable) null);
                commandIntent.putExtra("PROTOCOL_LISTENER", mProtocolHandler);
                RecordType dataType;
                if (accusum >= 170)
                    dataType = RecordType.PERIODIC_AC_AA;
                else
                    dataType = RecordType.PERIODIC_AC_A4;
                commandIntent.putExtra("data_type", dataType);
                appContext.startService(commandIntent);
                try {
                    // Decodes the same record locally. A decoded status of Closed makes the reply
                    // an empty string; any other status, or a decode failure, sends the
                    // acknowledgement.
                    ProtocolDecoder periodicData2 = new ProtocolDecoder(dataType);
                    periodicData2.decode(innerData);
                    return !((String) periodicData2.getPeriodicData().status).matches("Closed") ? errorString : response;
                } catch (Exception e) {
                    e.printStackTrace();
                    return errorString;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return errorString;
            }
        }
        // Records starting with 04 go to ServiceExportLastTripData only when the subtype is 0B or
        // 0C; every 04 record is acknowledged.
        if (innerData.substring(0, 2).matches("04")) {
            if (innerData.substring(2, 4).matches("0B")) {
                commandIntent = new Intent(appContext,
                        ServiceExportLastTripData.class);
                commandIntent.putExtra("All_Lib_Raw_Data", innerData);
                commandIntent.putExtra("Messenger", (Parcelable) null);
                commandIntent.putExtra("PROTOCOL_LISTENER", mProtocolHandler);
                commandIntent.putExtra("data_type",
                        RecordType.TRIP_DATA_040B);
                appContext.startService(commandIntent);
            }
            if (innerData.substring(2, 4).matches("0C")) {
                commandIntent = new Intent(appContext,
                        ServiceExportLastTripData.class);
                commandIntent.putExtra("All_Lib_Raw_Data", innerData);
                commandIntent.putExtra("Messenger", (Parcelable) null);
                commandIntent.putExtra("PROTOCOL_LISTENER", mProtocolHandler);
                commandIntent.putExtra("data_type",
                        RecordType.TRIP_DATA_040C);
                appContext.startService(commandIntent);
            }
            return errorString;
        }
        // Records starting with 05 need a second byte of at least 211 (0xD3): 211 to 216 gives
        // TRIP_DATA_05D3 and 217 (0xD9) or more gives TRIP_DATA_05D9. Other records are only
        // acknowledged.
        if (!innerData.substring(0, 2).matches("05"))
            return errorString;
        int accusumB = parseHexByte(innerData.substring(2, 4));
        if (accusumB < 211)
            return errorString;
        try {
            commandIntent = new Intent(appContext,
                    ServiceExportLastTripData.class);
            commandIntent.putExtra("All_Lib_Raw_Data", innerData);
            commandIntent.putExtra("Messenger", (Parcelable) null);
            commandIntent.putExtra("PROTOCOL_LISTENER", mProtocolHandler);
            if (accusumB >= 217) {
                commandIntent.putExtra("data_type",
                        RecordType.TRIP_DATA_05D9);
            } else if (accusumB >= 211) {
                commandIntent.putExtra("data_type",
                        RecordType.TRIP_DATA_05D3);
            }
            appContext.startService(commandIntent);
            return errorString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorString;
    }

    /**
     * Builds a data frame with the same 13-character header as buildAckFrame, using flag 6.
     * Outside firstRun, a processType outside 1 to 8 gives an empty command field, and
     * responseData is sent unchanged. Both modes end with char 3, the two-digit checksum and char
     * 4.
     */
    public final String encodeFrame(int processType, String responseData)
    {
        String finalData = "";
        String transportWrapper = "";
        String apiCode = "";

        if(firstRun)
            apiCode = HexUtil.bytesToAscii(codeForIndex(processType));
        else
        if(processType == 1)
            apiCode = HexUtil.bytesToAscii(cmdCode1);
        else
        if(processType == 2)
            apiCode = HexUtil.bytesToAscii(cmdCode2);
        else
        if(processType == 3)
            apiCode = HexUtil.bytesToAscii(cmdCode3);
        else
        if(processType == 4)
            apiCode = HexUtil.bytesToAscii(cmdCode4);
        else
        if(processType == 5)
            apiCode = HexUtil.bytesToAscii(cmdCode5);
        else
        if(processType == 6)
            apiCode = HexUtil.bytesToAscii(cmdCode6);
        else
        if(processType == 7)
            apiCode = HexUtil.bytesToAscii(cmdCode7);
        else
        if(processType == 8)
            apiCode = HexUtil.bytesToAscii(cmdCode8);

        if(firstRun)
        {
            transportWrapper = (new StringBuilder()).append("").append((char)1).append(HexUtil.bytesToAscii(seriesCode31)).append(HexUtil.bytesToAscii(currentCode)).append((char)6).append(apiCode).append((char)2).toString();
            // Prepends the byte count of responseData as four hex digits. Example: 5802 is 2
            // bytes, which gives 00025802.
            int responseLength = responseData.length() / 2;
            String respLenArray = HexUtil.bytesToSpacedHex(new byte[] {
                (byte)(responseLength / 256), (byte)(responseLength - (responseLength / 256) * 256)
            }).replaceAll(" ", "");
            int hl = respLenArray.length();
            for(int i = 0; i < 4 - hl; i++)
                respLenArray = (new StringBuilder()).append("0").append(respLenArray).toString();

            respLenArray = respLenArray + responseData;
            // pad to whole 8-byte blocks
            int q = respLenArray.length() / 2;
            if(q < 8) {
                for (int i = 0; i < 8 - q; i++) {
                    respLenArray = respLenArray + "33";
                }
            }
            else if(q%8 != 0) {
                int r = q % 8;
                int i = 0;
                while (i < 8 - r) {
                    respLenArray = respLenArray + "33";
                    i++;
                }
            }

            payloadBytes = new byte[HexUtil.hexToBytes(respLenArray).length];
            payloadBytes = HexUtil.hexToBytes(respLenArray);
            // Packs every four bytes into one big-endian int after making each byte unsigned; 8
            // bytes give 2 words.
            int n = HexUtil.hexToBytes(respLenArray).length / 4;
            int coded[] = new int[n];
            for(int i = 0; i < n; i++)
            {
                int b0 = payloadBytes[i * 4];
                if(b0 <= -1)
                    b0 += 256;
                int b1 = payloadBytes[i * 4 + 1];
                if(b1 <= -1)
                    b1 += 256;
                int b2 = payloadBytes[i * 4 + 2];
                if(b2 <= -1)
                    b2 += 256;
                int b3 = payloadBytes[i * 4 + 3];
                if(b3 <= -1)
                    b3 += 256;
                coded[i] = (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
            }

            payloadWords = new int[n];
            // XXTEA block encryption of the padded words
            if(n != 0)
            {
                // Padding guarantees n is at least 2, so the rounds always run. There are 6 + 52 /
                // n rounds, 32 for n = 2. Each round adds 0x9E3779B9 to sum and takes e from bits
                // 2-3 of sum.
                int q1 = 6 + 52 / n;
                int last = n - 1;
                int sum = 0;
                int z = coded[last];
                do
                {
                    sum += 0x9E3779B9;
                    int e = sum >> 2 & 3;
                    int p = 0;
                    // Each word except the last is changed using the next word and the word just
                    // updated; the last word then uses the first word as its neighbour.
                    while(p < last)
                    {
                        int y = coded[p + 1];
                        z = coded[p] + TeaCipher.mix(sum, y, z, p, e, teaKey);
                        coded[p] = z;
                        p++;
                    }
                    int y = coded[0];
                    z = coded[last] + TeaCipher.mix(sum, y, z, p, e, teaKey);
                    coded[last] = z;
                } while(--q1 != 0);
            }
            else
            {
                coded = null;
            }
            payloadWords = coded;

            // Each word is written as eight hex digits; toHexString already gives eight for
            // negative values, and shorter ones are left-padded.
            for(int i = 0; i < payloadWords.length; i++)
            {   String tempStr = Integer.toHexString(payloadWords[i]);
                int sl = tempStr.length();
                if(sl < 8)
                {
                    for(int j = 0; j < 8 - sl; j++)
                        tempStr = (new StringBuilder()).append("0").append(tempStr).toString();

                }
                finalData = finalData + tempStr;
            }

            finalData = finalData.toUpperCase();
            finalData = finalData.toUpperCase();
        }
        else
        {
            transportWrapper = (new StringBuilder()).append("").append((char)1).append(HexUtil.bytesToAscii(seriesCode31)).append(HexUtil.bytesToAscii(currentCode)).append((char)6).append(apiCode).append((char)2).toString();
            finalData += responseData;
        }
        // The checksum covers the whole frame including char 3; char 4 follows it.
        transportWrapper += finalData + (char) 3;
        String csum = checksum(transportWrapper);
        csum = (new StringBuilder()).append(csum).append("").append((char)4).toString();
        transportWrapper += csum;

        return transportWrapper;
    }

    /**
     * Forwards only when mServiceController is set. Stopped and Hired call the controller only
     * when the status differs from its lastStatus. For Hire always calls onForHire, and it first
     * starts a background login with the event detail if the controller has a mobile service that
     * is logged out with its login lock idle and the detail is not empty. lastStatus is updated
     * for every status, including Closed and unknown ones.
     */
    public static void onStatusEvent(StatusEvent event)
    {
        ProtocolCallback controller = mServiceController;
        if(controller != null)
        {
            String ursa = (String)event.detail;
            String status = (String)event.status;
            // A null status throws NullPointerException from the string switch.
            switch(status)
            {
                case "Stopped":
                    if(!controller.lastStatus.equals(status))
                        controller.onStopped();
                    break;

                case "Hired":
                    if(!controller.lastStatus.equals(status))
                        controller.onHired();
                    break;

                case "For Hire":
                    MobileService mobileService = controller.mobileService;
                    if(mobileService != null && !mobileService.serverConnection.loggedIn && !mobileService.loginController.loginLock.isBusy() && !ursa.isEmpty())
                        StringUtils.runInBackground(new LoginTask(16, controller, ursa), controller.logTag, "login");
                    controller.onForHire();
                    break;

                case "Closed":
                    break;

                default:
                    break;
            }
            controller.lastStatus = status;
        }
    }

    /**
     * Passes data events to the controller; they are dropped while mServiceController is null.
     */
    public static void onDataEvent(MultiRoleHandler dataevent)
    {
        ProtocolCallback controller = mServiceController;
        if(controller != null)
            controller.onDataEvent(dataevent);
    }

}
