/*
 * Maps text to and from printer bytes, one byte per character. Each subclass supplies a
 * 0x100-entry decoder array from byte to character. The constructor builds that array through
 * GetData and derives a reverse character-to-byte table from it. Encoding passes low ASCII
 * straight through, looks other characters up in that table and falls back to 0x5F; decoding
 * indexes the array. Static factories create each language encoder on first request and reuse it
 * after that.
 */
package com.gardaria.protocols.Printer;

import com.gardaria.protocols.Utils.Utilities;

import java.util.HashMap;

/**
 * Abstract encoding class
 */
public abstract class PrinterEncoder
{
    /**
     * Cached instances, one per language, filled lazily by the factory methods below.
     */
    private static PrinterEncoder _printerCzech;

    private static PrinterEncoder _printerNorway;

    private static PrinterEncoder _printerStandard;

    private static PrinterEncoder _printerStandardNew;


    /**
     * GetDecoderArray runs here, during construction and before any subclass field initializers,
     * so overrides must not depend on subclass fields.
     */
    public PrinterEncoder()
    {
        GetData();
    }

    public static PrinterEncoder PrinterEncoderCzech()
    {
        if (_printerCzech == null)
        {
            _printerCzech = new PrinterEncoderCzech();
        }

        return _printerCzech;
    }

    public static PrinterEncoder PrinterEncoderNorway()
    {
        if (_printerNorway == null)
        {
            _printerNorway = new PrinterEncoderNorway();
        }

        return _printerNorway;
    }

    public static PrinterEncoder PrinterEncoderStandard()
    {
        if (_printerStandard == null)
        {
            _printerStandard = new PrinterEncoderStandard();
        }

        return _printerStandard;
    }

    public static PrinterEncoder PrinterEncoderStandardNew()
    {
        if (_printerStandardNew == null)
        {
            _printerStandardNew = new PrinterEncoderStandardNew();
        }

        return _printerStandardNew;
    }

    protected char[] decoder;

    protected HashMap<Character, Byte> encoder;


    /**
     * Encode character from char table.
     * @param c
     */
    public Byte EncodeChar( char c)
    {
        // Characters up to 0x7E are sent as their own code, so 'A' becomes 0x41 without a table
        // lookup. The fallback 0x5F below is the ASCII underscore.
        if (Utilities.Unsigned2Int((short)c) <= 0x7E)
        {
            return (byte)c;
        }

        if (encoder.containsKey(c))
        {
            return encoder.get(c);
        }

        // default character (you can override this method)
        return (byte)0x5F;
    }

    /**
     * Get byte array encoded from char array.
     */
    public int GetBytes( char[] chars, int charIdx, int charCount, byte[] bytes, int byteIdx)
    {
        // Writes charCount bytes with no bounds checks, so the caller must size bytes from
        // byteIdx. The return value equals charCount because each character becomes exactly one
        // byte.
        for(int i = 0; i < charCount; i++)
        {
            bytes[byteIdx + i] = EncodeChar( chars[charIdx + i]);
        }

        return charCount;
    }

    /**
     * Convert array of bytes to array of chars
     */
    public int GetChars( byte[] bytes, int indexByte, int countByte, char[] chars, int indexChar)
    {
        for(int i = 0; i < countByte; i++)
        {
            // Each byte, converted by Utilities.Unsigned2Int, indexes the 0x100-slot decoder. For
            // example, 0xA3 decodes to '€' in the Czech and standard tables.
            chars[indexChar + i] = decoder[Utilities.Unsigned2Int(bytes[indexByte + i])];
        }

        return countByte;
    }

    /**
     * Implement this method for each language (some special chars may be replaced by other)
     */
    public abstract char[] GetDecoderArray();

    /**
     * Build the decoder array and the encoder table.
     */
    public void GetData()
    {
        // The decoder must be assigned first, because GetEncoderDictionary reads that field.
        decoder = GetDecoderArray();

        encoder = GetEncoderDictionary();
    }

    /**
     * Generate encoder table
     */
    public HashMap<Character, Byte> GetEncoderDictionary()
    {
        HashMap<Character, Byte> enc = new HashMap<Character, Byte>( 0x81);

        // Only slots from 0x7F upward are scanned, since EncodeChar handles lower codes itself.
        // When a character repeats, the lowest slot is kept.
        for(int i = 0x7F; i < decoder.length; i++)
        {
            if (!enc.containsKey(decoder[i]))
            {
                enc.put(decoder[i], (byte)i);
            }
        }

        return enc;
    }

    /**
     * Get byte array by the given string
     * @param s
     */
    public byte[] GetBytes(String s)
    {
        byte[] b = new byte[s.length()];

        GetBytes(s.toCharArray(), 0, s.length(), b, 0);

        return b;
    }

    public int GetByteCount( char[] chars, int indexChar, int countChars)
    {
        return countChars;
    }

    public int GetCharCount( byte[] bytes, int indexByte, int countBytes)
    {
        return countBytes;
    }

    public int GetMaxByteCount(int countChars)
    {
        return countChars;
    }

    public int GetMaxCharCount(int countBytes)
    {
        return countBytes;
    }
}
