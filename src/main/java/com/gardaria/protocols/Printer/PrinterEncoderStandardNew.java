/*
 * Alternative default table for PrinterEncoder with its own layout: identity below 0x80, '€' at
 * 0x7F, and a run from 0x84 for accented Latin letters. Scattered slots up to 241 add letters such
 * as 'ñ', 'ã', 'Þ' and 'ß', the guillemets, '¿' and '¡'. It declares no constructor, so the
 * implicit one reaches the base constructor that builds both tables.
 */
package com.gardaria.protocols.Printer;

/**
 * Encoder for default language.
 */
public class PrinterEncoderStandardNew extends PrinterEncoder
{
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

        decoder[0x7F] = '€';
        decoder[0x84] = 'ä';
        decoder[0x85] = 'à';
        decoder[0x86] = 'å';
        decoder[0x87] = 'ç';
        decoder[0x88] = 'ê';
        decoder[0x89] = 'ë';
        decoder[0x8A] = 'è';
        decoder[0x8B] = 'ï';
        decoder[0x8C] = 'î';
        decoder[0x8D] = 'ì';
        decoder[0x8E] = 'Ä';
        decoder[0x8F] = 'Å';
        decoder[0x90] = 'É';
        decoder[0x91] = 'æ';
        decoder[0x92] = 'Æ';
        decoder[0x93] = 'ô';
        decoder[0x94] = 'ö';
        decoder[0x95] = 'ò';
        decoder[0x96] = 'û';
        decoder[0x97] = 'ù';
        decoder[0x98] = 'ÿ';
        decoder[0x99] = 'Ö';
        decoder[0x9A] = 'Ü';
        decoder[0x9B] = 'ø';

        // From here slots are given in decimal. 157 is 0x9D, so the 0x9C slot between stays '_'.
        decoder[157] = 'Ø';

        decoder[160] = 'á';
        decoder[161] = 'í';
        decoder[162] = 'ó';
        decoder[163] = 'ú';
        decoder[164] = 'ñ';
        decoder[165] = 'Ñ';
        decoder[168] = '¿';
        decoder[173] = '¡';
        decoder[174] = '«';
        decoder[175] = '»';
        decoder[181] = 'Á';
        decoder[182] = 'Â';
        decoder[183] = 'À';
        decoder[198] = 'ã';
        decoder[199] = 'Ã';
        decoder[209] = '\u0110';
        decoder[210] = 'Ê';
        decoder[211] = 'Ë';

        decoder[212] = 'È';
        decoder[214] = 'Í';
        decoder[215] = 'Î';
        decoder[216] = 'Ï';
        decoder[222] = 'Ì';
        decoder[224] = 'Ó';
        decoder[225] = 'ß';

        decoder[226] = 'Ô';

        decoder[227] = 'Ò';

        decoder[228] = 'õ';

        decoder[229] = 'Õ';
        // Written as an escape. Decoding 230 gives the micro sign, and encoding the micro sign
        // gives 230.
        decoder[230] = '\u00b5';
        decoder[231] = 'Þ';
        decoder[232] = 'þ';
        decoder[233] = 'Ú';
        decoder[234] = 'Û';
        decoder[235] = 'Ù';
        decoder[236] = 'ý';
        decoder[237] = 'Ý';
        decoder[238] = 'Ç';
        decoder[239] = 'ü';
        // 'é' and 'â' appear only in this high range, so they encode to 240 and 241.
        decoder[240] = 'é';
        decoder[241] = 'â';
        return decoder;
    }
}
