/*
 * Computes a check byte by adding each byte and then XOR-ing with its 1-based position, either
 * incrementally or in one pass. For the single byte 5: (0+5)^1 = 4.
 */
package com.gardaria.protocols.ComTax2;

class OnLineLRCEvaluator{
    private byte _lrc = (byte)0;
    private byte _position = (byte)1;

    public byte LRC(){
        return _lrc;
    }

    public byte LRCEvalStep(byte b){
        _lrc += b;
        _lrc ^= _position;
        ++_position;
        return _lrc;
    }

    public byte LRCEvalStep(byte[ ] buffer) {
        for (int i = 0; i < buffer.length; i++)
            LRCEvalStep(buffer[i]);
        return _lrc;
    }

    public void ResetEvaluator(){ _position=(byte)1; _lrc = (byte)0;}

    /**
     * Matches the incremental form for the same bytes, because only the low 8 bits of the int
     * accumulator are kept.
     */
    public  static byte EvaluateLRC(byte[] InBuff, int offset , int len) {
        int idx = offset;
        int lrc = 0;

        for (int i = 0; i < len; i++) {
            lrc += (InBuff[idx++] );
            lrc = lrc ^ ( i + 1 );
        }

        return (byte) lrc;
    }
}
