/*
 * Computes a CRC-16 over bytes fed one at a time or from an array slice, using polynomial 0x1021,
 * a zero start value and most-significant-bit-first shifting; getValue reads the running 16-bit
 * result.
 */
package com.gardaria.android.libutility.io;

public class CRC16 {
    private int _crc;
    private byte _c;

    public CRC16() {
        _crc = 0;
        _c = 0;
    }

    public int getValue() {
        return _crc;
    }

    public void update(byte b) {
        _c = (byte) (b ^ (byte) ((_crc >> 8) & 0xff));
        _crc = (_crc & 0xff) | (_c << 8);

        for(int i = 0; i < 8; i++) {
            if((_crc & 0x8000) == 0x8000) {

                _crc = (_crc << 1) ^ 0x1021;
            } else {

                _crc <<= 1;
            }
            _crc &= 0x0ffff;

        }
    }

    public void update(byte[] bytes, int offset, int length) {
        for(int i = offset; i < offset + length; i++) {
            update(bytes[i]);
        }
    }
}
