/*
 * Signs and verifies with an RSA block cipher and a digest, putting as much of the message as fits
 * inside the signature block so a verifier can recover it. Every byte fed through update is
 * hashed, and the leading bytes are also kept in messageBuffer. createSignature lays out header,
 * padding, kept message, hash and trailer in block and encrypts it. verifySignature decrypts,
 * checks that layout and the hash, and leaves the embedded bytes in recoveredMessage. init must
 * run first because it sizes block and messageBuffer from the key modulus.
 */
package unnamed;

public final class PssSigner implements MessageSigner {
    public AsymmetricBlockCipher engine;
    public Digest digest;
    /**
     * 188 (0xBC) selects a one-byte trailer; any other value is written as a two-byte big-endian
     * trailer.
     */
    public int trailer;
    public int modBits;
    public byte[] block;
    /**
     * Holds the first message bytes up to the capacity set in init; messageLength keeps counting
     * past that capacity, so it is the total number of bytes fed in.
     */
    public byte[] messageBuffer;
    public int messageLength;
    /**
     * After signing, the embedded message prefix; after a successful verification, the bytes taken
     * out of the signature.
     */
    public byte[] recoveredMessage;

    public static void zeroize(byte[] x) {
        int i = 0;
        while (i != x.length) {
            x[i] = (byte) 0;
            ++i;
        }
    }

    /**
     * Clears the fed-in count and wipes the buffer and the given block; used when a check on the
     * decrypted block fails.
     */
    public final void resetState(byte[] data) {
        this.messageLength = 0;
        zeroize(this.messageBuffer);
        zeroize(data);
    }

    @Override
    public final boolean verifySignature(byte[] signature) {
        Digest digest = this.digest;

        byte[] decipheredSignatureBlock;
        try {
            // Any exception from decryption yields false after the buffered message and the digest
            // are cleared.
            decipheredSignatureBlock = this.engine.processBlock(signature, 0, signature.length);
        } catch (Exception exception) {
            this.messageLength = 0;
            zeroize(this.messageBuffer);
            digest.reset();
            return false;
        }

        // The top two bits of the first byte must be 01, as in the 0x40 and 0x60 headers that
        // createSignature writes.
        if ((decipheredSignatureBlock[0] & 0xC0 ^ 0x40) != 0) {
            this.resetState(decipheredSignatureBlock);
            return false;
        }
        if ((decipheredSignatureBlock[decipheredSignatureBlock.length - 1] & 0xF ^ 0xC) != 0) {
            this.resetState(decipheredSignatureBlock);
            return false;
        }

        int trailerLength;
        // A last byte of 0xBC means the one-byte trailer; otherwise the last two bytes form a
        // big-endian trailer that must match the one registered under the digest's algorithm name.
        if ((decipheredSignatureBlock[decipheredSignatureBlock.length - 1] & 0xFF ^ 0xBC) == 0) {
            trailerLength = 1;
        } else {
            trailerLength = 2;
            int signatureTrailer = (decipheredSignatureBlock[decipheredSignatureBlock.length - 2] & 0xFF) << 8 | (decipheredSignatureBlock[decipheredSignatureBlock.length - 1] & 0xFF);
            Integer trailerObject = (Integer) DigestOids.trailers.get(digest.getAlgorithmName());
            if (trailerObject == null) {
                ErrorUtil.fail("unrecognised hash in signature");
                return false;
            }
            int expectedTrailer = trailerObject;
            // 0x40CC is also accepted where 0x3ACC is expected
            if (signatureTrailer != expectedTrailer && (expectedTrailer != 15052 || signatureTrailer != 16588)) {
                MultiTypeFactory.throwIllegalState(BaseEquality.concat(signatureTrailer, "signer initialised with wrong digest for trailer "));
                return false;
            }
        }

        int delimiter;
        // Finds the first byte whose low nibble is 0xA: either the header itself when no padding
        // was written, or the 0xBA that ends the 0xBB padding. For example, header 0x4B followed
        // by 0xBB bytes up to 0xBA at index 56 puts the message at index 57.
        for (delimiter = 0; delimiter != decipheredSignatureBlock.length && (decipheredSignatureBlock[delimiter] & 0xF ^ 0xA) != 0; ++delimiter) {
        }

        int messageStart = delimiter + 1;
        int digestSize = digest.getDigestSize();
        byte[] hash = new byte[digestSize];
        // From the end of the block come the trailer, then the hash, with the message between
        // messageStart and hashStart; a 128-byte block, a 20-byte digest and a 1-byte trailer give
        // hashStart 107.
        int hashStart = decipheredSignatureBlock.length - trailerLength - digestSize;
        int recoveredLength = hashStart - messageStart;
        if (recoveredLength <= 0) {
            this.resetState(decipheredSignatureBlock);
            return false;
        }
        // Bit 0x20 clear means the whole message is in the block, so the digest is reset and
        // recomputed over the recovered bytes alone; if more bytes were fed in than were
        // recovered, they cannot match.
        if ((decipheredSignatureBlock[0] & 0x20) == 0) {
            if (this.messageLength > recoveredLength) {
                this.resetState(decipheredSignatureBlock);
                return false;
            }
            digest.reset();
            digest.update(decipheredSignatureBlock, messageStart, recoveredLength);
            digest.doFinal(hash, 0);

            boolean hashesMatch = true;
            // XORing the computed hash into the block leaves zeros only where the bytes agree, and
            // every byte is checked without stopping early.
            for (int i = 0; i != digestSize; ++i) {
                int index = hashStart + i;
                decipheredSignatureBlock[index] = (byte) (decipheredSignatureBlock[index] ^ hash[i]);
                if (decipheredSignatureBlock[index] != 0) {
                    hashesMatch = false;
                }
            }
            if (!hashesMatch) {
                this.resetState(decipheredSignatureBlock);
                return false;
            }
            byte[] tempBuffer = new byte[recoveredLength];
            System.arraycopy(decipheredSignatureBlock, messageStart, tempBuffer, 0, recoveredLength);
            this.recoveredMessage = tempBuffer;
        } else {
            digest.doFinal(hash, 0);

            boolean hashesMatch = true;
            for (int i = 0; i != digestSize; ++i) {
                int index = hashStart + i;
                decipheredSignatureBlock[index] = (byte) (decipheredSignatureBlock[index] ^ hash[i]);
                if (decipheredSignatureBlock[index] != 0) {
                    hashesMatch = false;
                }
            }
            if (!hashesMatch) {
                this.resetState(decipheredSignatureBlock);
                return false;
            }
            byte[] tempBuffer = new byte[recoveredLength];
            System.arraycopy(decipheredSignatureBlock, messageStart, tempBuffer, 0, recoveredLength);
            this.recoveredMessage = tempBuffer;
        }

        // Bytes that were fed in must agree with the recovered message. If more were fed than the
        // buffer held, only the buffered prefix is compared; otherwise the lengths must be equal
        // and every byte must match.
        int length = this.messageLength;
        if (length != 0) {
            byte[] buffer = this.messageBuffer;
            byte[] recovered = this.recoveredMessage;
            boolean boolState;
            if (length > buffer.length) {
                boolState = buffer.length <= recovered.length;
                for (int i = 0; i != this.messageBuffer.length; ++i) {
                    if (buffer[i] != recovered[i]) {
                        boolState = false;
                    }
                }
            } else {
                boolState = length == recovered.length;
                for (int i = 0; i != recovered.length; ++i) {
                    if (buffer[i] != recovered[i]) {
                        boolState = false;
                    }
                }
            }
            if (!boolState) {
                this.resetState(decipheredSignatureBlock);
                return false;
            }
        }

        // On success the buffers are wiped, but recoveredMessage is kept for the caller.
        zeroize(this.messageBuffer);
        zeroize(decipheredSignatureBlock);
        this.messageLength = 0;
        return true;
    }

    @Override
    public final byte[] createSignature() throws CryptoException {
        int digestSize = this.digest.getDigestSize();
        int hashOffset;
        int trailerBits;
        // The hash goes right before the trailer: with 188 a single 0xBC byte ends the block,
        // otherwise the two trailer bytes in big-endian order.
        if (this.trailer == 188) {
            hashOffset = this.block.length - digestSize - 1;
            this.digest.doFinal(this.block, hashOffset);
            this.block[this.block.length - 1] = -68;
            trailerBits = 8;
        } else {
            hashOffset = this.block.length - digestSize - 2;
            this.digest.doFinal(this.block, hashOffset);
            this.block[this.block.length - 2] = (byte) (this.trailer >>> 8);
            this.block[this.block.length - 1] = (byte) this.trailer;
            trailerBits = 16;
        }
        // Bits that do not fit when the whole message, hash, trailer and 4 header bits go into the
        // modulus. Example: 1024 bits, a 20-byte hash, trailer 188 and 110 fed bytes give
        // 8*130+8+4-1024 = 28, so 4 bytes are left out.
        int excessBits = 8 * (this.messageLength + digestSize) + trailerBits + 4 - this.modBits;
        int start;
        int header;
        // A positive excess embeds only messageLength minus the excess bytes, under header 0x60;
        // otherwise the whole message goes in under 0x40. In the example above, 106 bytes end
        // right before hashOffset 107.
        if (excessBits > 0) {
            int excessBytes = (excessBits + 7) / 8;
            header = 96;
            start = hashOffset - (this.messageLength - excessBytes);
            System.arraycopy(this.messageBuffer, 0, this.block, start, this.messageLength - excessBytes);
            this.recoveredMessage = new byte[this.messageLength - excessBytes];
        } else {
            header = 64;
            start = hashOffset - this.messageLength;
            System.arraycopy(this.messageBuffer, 0, this.block, start, this.messageLength);
            this.recoveredMessage = new byte[this.messageLength];
        }
        // Space left before the message becomes 0xBB padding ending in 0xBA, with a header low
        // nibble of 0xB; with no space left the low nibble is 0xA. A 50-byte message starts at 57,
        // so indices 1 to 55 hold 0xBB and index 56 holds 0xBA.
        if (--start > 0) {
            for (int i = start; i != 0; --i) {
                this.block[i] = -69;
            }
            byte[] padded = this.block;
            padded[start] = (byte) (padded[start] ^ 1);
            this.block[0] = 11;
            this.block[0] = (byte) (header | 0xB);
        } else {
            this.block[0] = 10;
            this.block[0] = (byte) (header | 0xA);
        }
        AsymmetricBlockCipher asymmetricBlockCipher = this.engine;
        byte[] input = this.block;
        byte[] signature = asymmetricBlockCipher.processBlock(input, 0, input.length);
        // The embedded prefix is copied out of messageBuffer before that buffer is wiped, so this
        // step must stay ahead of the wipe.
        System.arraycopy(this.messageBuffer, 0, this.recoveredMessage, 0, this.recoveredMessage.length);
        this.messageLength = 0;
        zeroize(this.messageBuffer);
        zeroize(this.block);
        return signature;
    }

    /**
     * Sizes block to the modulus in whole bytes, and messageBuffer to what remains after the hash,
     * one header byte and the trailer. A 1024-bit key and a 20-byte digest give a 128-byte block
     * and a 106-byte buffer with trailer 188, or 105 bytes otherwise.
     */
    @Override
    public final void init(boolean state, CipherParameters cipherParameters) {
        RsaKeyParameters keyParameters = (RsaKeyParameters) cipherParameters;

        this.engine.init(state, keyParameters);

        this.modBits = keyParameters.modulus.bitLength();

        this.block = new byte[(this.modBits + 7) / 8];

        if (this.trailer == 188) {
            this.messageBuffer = new byte[this.block.length - this.digest.getDigestSize() - 2];
        } else {
            this.messageBuffer = new byte[this.block.length - this.digest.getDigestSize() - 3];
        }
        this.digest.reset();
        this.messageLength = 0;
        zeroize(this.messageBuffer);
        if (this.recoveredMessage != null) {
            zeroize(this.recoveredMessage);
        }
        this.recoveredMessage = null;
    }

    /**
     * With 100 of 106 slots used, feeding 10 bytes stores 6, hashes the other 4 directly and
     * leaves messageLength at 110.
     */
    @Override
    public void update(byte[] in, int off, int len) {
        // Fill the message buffer byte by byte first, then hash the rest directly
        for (; len > 0 && this.messageLength < this.messageBuffer.length; --len) {
            this.update(in[off]);
            ++off;
        }

        this.digest.update(in, off, len);
        this.messageLength += len;
    }

    /**
     * Every byte is hashed; it is stored only while the buffer has room, and the count grows
     * either way.
     */
    @Override
    public void update(byte b) {
        this.digest.update(b);
        if (this.messageLength < this.messageBuffer.length) {
            this.messageBuffer[this.messageLength] = b;
        }
        ++this.messageLength;
    }
}
