/*
 * Base for FMS messages, holding the raw frame bytes plus flags for direction, encoded and decoded
 * state. Outgoing subclasses build an ASCII payload with AddInt, AddLong or AddByteArray and wrap
 * it with AddFMSFormatting inside Encode. Incoming subclasses keep the received frame and, in
 * Decode, split its payload into '|' separated fields with GetStringParametersArray. The static
 * parse helpers return -1 or NaN instead of throwing.
 */
package com.gardaria.can.FMS;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

public abstract class FMSMessage
    {
        // static communication methods

        private static final boolean _separatorIsDot = (DecimalFormatSymbols.getInstance().getDecimalSeparator() == '.');


        /**
         * -1 is returned both for unparsable text and for the text "-1", so callers cannot tell
         * those cases apart.
         */
        public static int TryParseInt(String str)
        {
            if( (str == "") || ( str == "" ) )
                return -1;
            try {
                return Integer.parseInt(str);
            }
            catch(Exception E)
            {
                return -1;
            }

        }
        /**
         * Values outside -128..127, such as "200", make parseByte fail and return -1.
         */
        public static byte TryParseByte(String str)
        {
            if( (str == "") )
                return -1;
            try {
                return Byte.parseByte(str);
            }
            catch(Exception E)
            {
                return -1;
            }

        }
        public static double TryParseDouble(String str)
        {
            if( (str == "") || ( str == "" ) )
                return Double.NaN;
            try {
                // Double.parseDouble always expects '.' as the decimal separator, whatever the
                // locale.
                return Double.parseDouble(str);
            }
            catch(Exception E)
            {
                return Double.NaN;
            }

        }
        /**
         * Appends the decimal digits as ASCII bytes: 250 adds '2','5','0', and -7 adds '-','7'.
         */
        public static void AddInt(ArrayList<Byte> data, int dataInt)
        {
            byte[] toRet = Integer.toString(dataInt).getBytes(StandardCharsets.US_ASCII);
            for(int i =0; i < toRet.length;i++)
                data.add(toRet[i]);
        }
        public static void AddLong(ArrayList<Byte> data, long dataInt)
        {
            byte[] toRet = Long.toString(dataInt).getBytes(StandardCharsets.US_ASCII);
            for(int i =0; i < toRet.length;i++)
                data.add(toRet[i]);
        }

        public static void AddByteArray(ArrayList<Byte> data, byte[] dataSerialized)
        {
            for(int i =0; i < dataSerialized.length;i++)
                data.add(dataSerialized[i]);
        }

        protected boolean _fromDevice;
        public boolean FromDevice() {
            return _fromDevice != false;
        }

        protected byte[] _rawMessage;
        public byte[] RawMessage() {
            return _rawMessage;
        }

        boolean _encoded;
        public boolean Encoded() {
            return _encoded;
        }

        boolean _decoded;
        public boolean Decoded() {
            return _decoded;
        }


        /**
         * Turns 0..9 into the ASCII digits '0'..'9': 3 gives '3', while 10 would give ':'.
         */
        public byte GetCharIndex(byte index)
        {
            return (byte)(0x30 + index);
        }

        /**
         * Frames the payload as 0x7E, payload, '*', two hex checksum characters, CR, LF, so the
         * output is 6 bytes longer. For example, the 1 byte "V" becomes 7 bytes. The checksum
         * covers only the payload and not the 0x7E.
         */
        public byte[] AddFMSFormatting(byte[] rawData)
        {
            int toCheckLength = rawData.length;
            byte[] outData = new byte[toCheckLength + 6];
            // add ~
            outData[0] = 0x7E;
            // copy rawData
            System.arraycopy(rawData,0,outData,1,rawData.length);
            // add *
            outData[outData.length - 5] = (byte)'*';
            // add 2 hex crc bytes
            char[] hexStr = SerializeData.ToHexString(Utilities.NMEAcrcEvaluate(rawData,0,rawData.length)).toCharArray();
            // add 2 hex ascii values
            outData[outData.length - 4] = (byte)hexStr[0];
            outData[outData.length - 3] = (byte)hexStr[1];

            // 2 final bytes as cr lf
            outData[outData.length - 2] = 0x0D;
            outData[outData.length - 1] = 0x0A;

            // return enhanced data
            return outData;
        }

        /**
         * An inner, non-static class, so it can only be created from an FMSMessage instance; both
         * fields start as "" so a partial decode leaves empty strings.
         */
        public class VersionInfoData {
            public String Protocol;
            public String Version;
            public VersionInfoData() {
                Protocol = "";
                Version = "";
            }
        }

        /**
         * Cuts the start byte and type letter, plus one more byte when cutF is true, and the five
         * trailing bytes '*', checksum, CR, LF. A 14 byte frame ~Vabc|1.2*hh CR LF yields
         * "abc|1.2" split into two fields. A suffix after the last '_' in the first field becomes
         * packetNumber, for example "DATA_12" gives 12.
         */
        public String[] GetStringParametersArray(byte[] fmsMessage, boolean cutF, RefInt packetNumber)
        {
            packetNumber.V = 0;
            String[] els;
            if (cutF)
            {
                els = Utilities.StringSplit(new String(fmsMessage,3,fmsMessage.length - 8,StandardCharsets.US_ASCII), new char[] { '|' });
            }
            else
            {
                els = Utilities.StringSplit(new String(fmsMessage,2,fmsMessage.length - 7,StandardCharsets.US_ASCII), new char[] { '|' });
            }
            // check _packet number
            int indexPacketNumber = els[0].lastIndexOf('_');
            if ((indexPacketNumber > 0) && (els[0].length() > (indexPacketNumber + 1)))
            {
                // A non-numeric suffix gives -1 from TryParseInt; a '_' at index 0 or at the end
                // leaves packetNumber at 0.
                packetNumber.V = TryParseInt(els[0].substring(els[0].lastIndexOf('_') + 1));
            }
            return els;
        }

        public String[] GetStringParametersArray(byte[] fmsMessage, boolean cutF)
        {
            RefInt u = new RefInt(0);
            return GetStringParametersArray(fmsMessage, cutF,u);
        }


        /**
         * Both are no-ops here; subclasses that send or receive override them to set _rawMessage
         * or fill their fields.
         */
        public void Encode()
        {
        }
        public void Decode()
        {
        }

        @Override
        public String toString() {
            try
            {
                // If _rawMessage is still null, the exception is caught and "Error" is returned.
                return new String(_rawMessage,0,_rawMessage.length, StandardCharsets.US_ASCII);
            }
            catch(Exception ex)
            {
                return "Error";
            }
        }


    }
