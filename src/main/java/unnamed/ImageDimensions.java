package unnamed;

public final class ImageDimensions
{
    public int bitsPerSample;
    public int depth;
    public Curve25519Utils colorSpace;
    public int width;
    public int height;
    public int left;
    public int top;
    public int samplesPerPixel;
    public boolean indexed;
    public boolean packed;
    
    public final int byteSize() {
        if (this.packed) {
            final int width = this.width;
            final int bitsPerSample = this.bitsPerSample;
            // Packed rows: width 16, bitsPerSample 1 gives (16/8 - 0/8) * 1 = 2 bytes.
            return (width / 8 - (bitsPerSample - 1) / 8) * bitsPerSample;
        }
        // Otherwise bytes per pixel: 8 bits times 3 samples gives 24 / 8 = 3.
        return this.bitsPerSample * this.samplesPerPixel / 8;
    }
}
