/*
 * Norwegian variant of PrinterEncoder that also reassigns ASCII slots: 0x5C, 0x5E, 0x5F and 0x7B
 * to 0x7E decode to ö, Ö, ä, Ä, €, å and Å. Its dictionary scans all 256 slots. EncodeChar sends
 * '_' and four letters to fixed upper codes and uses that dictionary for everything else.
 */
package com.gardaria.protocols.Printer;

import java.util.HashMap;

/**
 * Encoder for Norwegian language
 */
class PrinterEncoderNorway extends PrinterEncoder
{
    public PrinterEncoderNorway()
    {
        super();
    }

    @Override
    public Byte EncodeChar( char c)
    {
        // Fixed codes take priority over the dictionary. 'ä' sits at both 0x5F and 0x89 in the
        // table, and the dictionary alone would pick 0x5F.
        if (c == '_')
        {
            return (byte)0x92;
        }

        if (c == 'ä')
        {
            return (byte)0x89;
        }

        if (c == 'å')
        {
            return (byte)0x8A;
        }

        if (c == 'Å')
        {
            return (byte)0x85;
        }

        if (c == 'Ä')
        {
            return (byte)0x84;
        }

        if (encoder.containsKey(c))
        {
            return encoder.get(c);
        }

        // Characters missing from the table fall back to 0x92, which decodes to '_'. A backslash
        // is one example, since its slot 0x5C now holds 'ö'.
        return (byte)0x92;
    }

    @Override
    public char[] GetDecoderArray()
    {
        char[] decoder = new char[0x100];

        for(int i = 0; i < 0x80; i++)
        {
            decoder[i] = (char)i;
        }

        for(int i = 0x80; i < 0x100; i++)
        {
            decoder[i] = '_';
        }

        decoder[0x5C] = 'ö';
        decoder[0x5E] = 'Ö';
        decoder[0x5F] = 'ä';
        decoder[0x7B] = 'Ä';
        decoder[0x7C] = '€';
        decoder[0x7D] = 'å';
        decoder[0x7E] = 'Å';
        decoder[0x84] = 'Ä';
        decoder[0x85] = 'Å';
        decoder[0x86] = 'Æ';
        decoder[0x87] = 'È';
        decoder[0x88] = 'É';
        decoder[0x89] = 'ä';
        decoder[0x8A] = 'å';
        decoder[0x8B] = 'æ';
        decoder[0x8C] = 'è';
        decoder[0x8D] = 'é';
        decoder[0x8E] = 'Ø';
        decoder[0x8F] = 'ø';
        decoder[0x90] = 'Ü';

        // 0x91 = ü
        decoder[0x91] = 'ü';

        decoder[0x92] = '_';

        return decoder;
    }

    @Override
    public HashMap<Character, Byte> GetEncoderDictionary()
    {
        HashMap<Character, Byte> enc = new HashMap<Character, Byte>( 0x81);

        // Starts at 0 so ASCII letters get entries too. The lowest slot wins, so '_' first appears
        // at 0x80 because 0x5F was reassigned.
        for(int i = 0; i < decoder.length; i++)
        {
            if (!enc.containsKey(decoder[i]))
            {
                enc.put(decoder[i], (byte)i);
            }
        }

        return enc;
    }
}
