/*
 * ASN.1 BIT STRING whose content array keeps the pad-bit count in its first byte. It is written in
 * definite form when small, and as a constructed, indefinite-length value of nested bit strings
 * when built from segments or longer than maxSegmentLength bytes. isChunked picks the form, and
 * encode and encodedLength follow the same split so the computed size matches the bytes written.
 */
package unnamed;

public final class ConstructedBitString extends Asn1Set {
    public final Asn1Set[] segments;
    public final int maxSegmentLength = 1000;

    public ConstructedBitString(byte[] data, int padBits) {
        super(data, padBits);
        this.segments = null;
    }

    /**
     * Joins segment contents into one content array. Only the last segment may have pad bits, and
     * its pad byte leads the result. Example: [0,A,B], [0,C], [3,D] give totalLength 3 and a
     * result of 2 + 3 = 5 bytes, [3,A,B,C,D]. No segments give a lone zero pad byte, and one
     * segment returns its own array.
     */
    public static byte[] concatSegments(Asn1Set[] segments) {
        int length = segments.length;
        int i = 0;
        if (length == 0) {
            return new byte[]{0};
        }
        if (length == 1) {
            return segments[0].data;
        }
        int last = length - 1;
        int totalLength = 0;
        for (int index = 0; index < last; index++) {
            byte[] segmentData = segments[index].data;
            if (segmentData[0] != 0) {
                Report.throwIllegalArgument("only the last nested bitstring can have padding");
                return null;
            }
            totalLength += segmentData.length - 1;
        }
        byte[] lastData = segments[last].data;
        byte padBits = lastData[0];
        byte[] result = new byte[lastData.length + totalLength];
        result[0] = padBits;
        int offset = 1;
        // Copies each segment's bytes after its pad byte, the last segment included.
        while (i < length) {
            byte[] segmentData = segments[i].data;
            int contentLength = segmentData.length - 1;
            System.arraycopy(segmentData, 1, result, offset, contentLength);
            offset += contentLength;
            i++;
        }
        return result;
    }

    @Override
    public final void encode(ActivityHolder out, boolean withTag) {
        boolean isChunked = isChunked();
        byte[] data = this.data;
        if (isChunked) {
            // Tag 35 is the constructed BIT STRING, and 128 is the indefinite-length byte.
            out.writeTag(35, withTag);
            out.writeByte(128);
            Asn1Set[] segments = this.segments;
            if (segments != null) {
                out.writeElements(segments);
            } else if (data.length >= 2) {
                byte padBits = data[0];
                int length = data.length;
                int remaining = length - 1;
                int segmentLength = this.maxSegmentLength;
                int chunkLength = segmentLength - 1;
                while (remaining > chunkLength) {
                    out.writeByte(3);
                    out.writeLength(segmentLength);
                    out.writeByte(0);
                    out.write(data, length - remaining, chunkLength);
                    remaining -= chunkLength;
                }
                out.writeByte(3);
                out.writeLength(remaining + 1);
                out.writeByte(padBits);
                out.write(data, length - remaining, remaining);
            }
            // end-of-contents marker of the indefinite-length form
            out.writeByte(0);
            out.writeByte(0);
            return;
        }
        int length2 = data.length;
        out.writeTag(3, withTag);
        out.writeLength(length2);
        out.write(data, 0, length2);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        boolean isChunked = isChunked();
        byte[] data = this.data;
        if (!isChunked) {
            return ActivityHolder.getLengthOfEncoding(data.length, withTag);
        }
        // The constructed form adds the indefinite-length byte and two end-of-contents bytes, plus
        // one tag byte when withTag is set.
        int i = withTag ? 4 : 3;
        Asn1Set[] segments = this.segments;
        if (segments != null) {
            for (int index = 0; index < segments.length; index++) {
                i = segments[index].encodedLength(true) + i;
            }
        } else {
            if (data.length < 2) {
                return i;
            }
            // Mirrors the chunk loop in encode: there are (length - 2) / 999 full chunks, and the
            // last chunk's content, pad byte included, is what is left. For 2500 bytes: 2498 / 999
            // = 2 full chunks, and 2500 - 1998 = 502 bytes in the last.
            int length = data.length - 2;
            int segmentLength = this.maxSegmentLength;
            int chunkLength = segmentLength - 1;
            int fullChunks = length / chunkLength;
            int fullChunksLength = ActivityHolder.getLengthOfEncoding(segmentLength, true) * fullChunks + i;
            i = ActivityHolder.getLengthOfEncoding(data.length - (fullChunks * chunkLength), true) + fullChunksLength;
        }
        return i;
    }

    @Override
    public final boolean isChunked() {
        return this.segments != null || this.data.length > this.maxSegmentLength;
    }

    /**
     * Keeps the segments so encode writes them back as given instead of re-splitting.
     */
    public ConstructedBitString(Asn1Set[] segments) {
        super(concatSegments(segments));
        this.segments = segments;
    }
}
