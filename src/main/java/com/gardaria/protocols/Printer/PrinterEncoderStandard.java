/*
 * Default table for PrinterEncoder: identity below 0x80, '°' at 0x7F, and 0x84 to 0xA3 for Western
 * accented letters, 'ö' and the euro sign, with other upper codes decoding to '_'. Encoding uses
 * the inherited dictionary, so 'é' becomes 0x99 and '€' becomes 0xA3.
 */
package com.gardaria.protocols.Printer;

/**
 * Encoder for default language.
 */
class PrinterEncoderStandard extends PrinterEncoder
{
    public PrinterEncoderStandard()
    {
        super();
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

        // '°' overwrites the identity value at 0x7F, so decoding 0x7F gives '°' and '°' encodes to
        // 0x7F.
        decoder[0x7F] = '°';

        decoder[0x84] = 'À';
        decoder[0x85] = 'Â';
        decoder[0x86] = 'Ä';
        decoder[0x87] = 'Æ';
        decoder[0x88] = 'Ç';
        decoder[0x89] = 'È';
        decoder[0x8A] = 'É';
        decoder[0x8B] = 'Ê';
        decoder[0x8C] = 'Ë';
        decoder[0x8D] = 'Î';
        decoder[0x8E] = 'Ï';
        decoder[0x8F] = 'Ô';
        decoder[0x90] = 'Ù';
        decoder[0x91] = 'Û';
        decoder[0x92] = 'Ü';
        decoder[0x93] = 'à';
        decoder[0x94] = 'â';
        decoder[0x95] = 'ä';
        decoder[0x96] = 'æ';
        decoder[0x97] = 'ç';
        decoder[0x98] = 'è';
        decoder[0x99] = 'é';
        decoder[0x9A] = 'ê';
        decoder[0x9B] = 'ë';
        decoder[0x9C] = 'î';
        decoder[0x9D] = 'ï';
        decoder[0x9E] = 'ô';
        decoder[0x9F] = 'ù';
        decoder[0xA0] = 'û';
        decoder[0xA1] = 'ü';
        decoder[0xA2] = 'ö';
        decoder[0xA3] = '€';

        return decoder;
    }
}
