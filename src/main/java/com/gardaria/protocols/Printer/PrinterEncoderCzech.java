/*
 * Czech table for PrinterEncoder. Codes below 0x80 decode to themselves, 0x7F becomes '°', a block
 * from 0x84 covers Western accented letters and the euro sign, and 0xA4 onward adds Czech letters
 * such as 'Č', 'Ř' and 'ů'. The inherited dictionary turns this table back into encodings.
 */
package com.gardaria.protocols.Printer;

class PrinterEncoderCzech extends PrinterEncoder
{
    public PrinterEncoderCzech()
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

        // Every upper slot defaults to '_', so a byte left unassigned below, such as 0xC3, decodes
        // to an underscore.
        for(int i = 0x80; i < 0x100; i++)
        {
            decoder[i] = '_';
        }

        // Set after the identity loop, so '°' replaces the control code at 0x7F and also encodes
        // as 0x7F.
        decoder[0x7F] = '°';

        decoder[0x84] = 'À';
        decoder[0x85] = 'Â';
        decoder[0x86] = 'Ä';
        decoder[0x87] = 'Æ';
        decoder[0x88] = 'Ç';
        decoder[0x89] = 'È';
        decoder[0x8A] = '\u0090';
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
        decoder[0xA4] = 'Á';
        decoder[0xA5] = 'Č';
        decoder[0xA6] = 'Ď';
        decoder[0xA7] = 'Í';
        decoder[0xA8] = 'Å';
        decoder[0xA9] = 'Ň';
        decoder[0xAA] = 'Ó';
        decoder[0xAB] = 'Š';
        decoder[0xAC] = 'Ť';
        decoder[0xAD] = 'Ú';
        decoder[0xAE] = 'Ý';
        decoder[0xAF] = 'Ž';
        decoder[0xB0] = 'É';
        decoder[0xB1] = 'Ř';
        decoder[0xB2] = 'Ì';
        decoder[0xB3] = 'ř';
        decoder[0xB4] = 'ì';
        decoder[0xB5] = 'č';
        decoder[0xB6] = 'ů';
        decoder[0xB7] = 'ň';
        decoder[0xB8] = 'ť';
        decoder[0xB9] = 'ď';
        decoder[0xBA] = 'š';
        decoder[0xBB] = 'ž';
        decoder[0xBC] = 'ý';
        decoder[0xBD] = 'á';
        decoder[0xBE] = 'í';
        decoder[0xBF] = 'ú';
        decoder[0xC0] = 'Ů';
        decoder[0xC1] = 'Ĺ';
        decoder[0xC2] = 'Ŕ';
        decoder[0xC5] = 'ó';
        decoder[0xC6] = 'ŕ';
        // 'Ì' and 'Í' already sit at 0xB2 and 0xA7. Because the encoder dictionary keeps the lower
        // slot, 0xC7 and 0xC8 are only reached when decoding.
        decoder[0xC7] = 'Ì';
        decoder[0xC8] = 'Í';
        decoder[0xCA] = '\u07de';

        return decoder;
    }
}
