package unnamed;

public class GmacEngine {
    public void doFinal(byte[] arg0, int arg1) {}
    public Object cipher;
    public void reset(boolean arg0) {}
    public void checkState() {}
    public byte[] aadBlock;
    public int aadBlockPos;
    public byte[] aadHash;
    public Object multiplier;
    public long aadLength;
    public void processAad(int arg0, int arg1, byte[] arg2) {}
}
