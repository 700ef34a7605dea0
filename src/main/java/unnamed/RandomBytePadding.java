/*
 * Combines two roles chosen by variant: createCipher makes a key pair, and
 * addPadding/removePadding apply a block padding of random filler ending in a length byte. init or
 * setRandom supplies the SecureRandom that key generation and padding draw from. Padding example:
 * for a 16-byte array with i = 10, bytes 10 to 14 get random values and byte 15 gets 6;
 * removePadding then reads 6 back from the last byte.
 */
package unnamed;

import java.security.SecureRandom;

public final class RandomBytePadding implements KeyGenerator, Padding
{
    public SecureRandom random;
    public final int variant;

    public RandomBytePadding(int variant) {
        this.variant = variant;
    }

    @Override
    public final MultiRoleHandler createCipher() {
        switch (this.variant) {
            case 0: {
                final Curve25519PrivateKey curve25519PrivateKey = new Curve25519PrivateKey(this.random);
                // Every branch wraps the generated public key and its private key in a
                // MultiRoleHandler with tag 3; variant 2 and any unlisted variant use the default
                // branch.
                return new MultiRoleHandler(3, curve25519PrivateKey.generatePublicKey(), curve25519PrivateKey);
            }
            case 1: {
                final Ed448PrivateKeyHolder ed448PrivateKeyHolder = new Ed448PrivateKeyHolder(this.random);
                return new MultiRoleHandler(3, ed448PrivateKeyHolder.generatePublicKey(), ed448PrivateKeyHolder);
            }
            case 3: {
                final Key256PrivateKey key256PrivateKey = new Key256PrivateKey(this.random);
                return new MultiRoleHandler(3, key256PrivateKey.generatePublicKey(), key256PrivateKey);
            }
            default: {
                final Ed448PrivateKey ed448PrivateKey = new Ed448PrivateKey(this.random);
                return new MultiRoleHandler(3, ed448PrivateKey.generatePublicKey(), ed448PrivateKey);
            }
        }
    }

    @Override
    public final void init(final AlertDialogBuilder params) {
        switch (this.variant) {
            case 0: {
                // params.random is cast to SecureRandom, and the cast fails if it holds any other
                // type.
                this.random = (SecureRandom)params.random;
                ((SecurityLog)SecurityRegistry.localLog.get()).getClass();
                break;
            }
            case 1: {
                this.random = (SecureRandom)params.random;
                ((SecurityLog)SecurityRegistry.localLog.get()).getClass();
                break;
            }
            case 3: {
                this.random = (SecureRandom)params.random;
                ((SecurityLog)SecurityRegistry.localLog.get()).getClass();
                break;
            }
            default: {
                this.random = (SecureRandom)params.random;
                ((SecurityLog)SecurityRegistry.localLog.get()).getClass();
            }
        }
    }

    @Override
    public final int addPadding(int i, byte[] array) {
        switch (this.variant) {
            default: {
                // i must be below array.length, or the final store goes out of bounds. The length
                // is cast to a byte: removePadding's & 0xFF recovers it up to 255, but the
                // returned int is signed, so 200 comes back as -56.
                final byte padLength = (byte)(array.length - i);
                while (i < array.length - 1) {
                    final SecureRandom random = this.random;
                    byte padByte;
                    if (random == null) {
                        // With no random set, this variant fills with zero bytes instead of
                        // failing.
                        padByte = 0;
                    }
                    else {
                        padByte = (byte)random.nextInt();
                    }
                    array[i] = padByte;
                    ++i;
                }
                array[i] = padLength;
                return padLength;
            }
            case 2: {
                final byte padLength = (byte)(array.length - i);
                while (i < array.length - 1) {
                    // This variant calls the generator directly, so it relies on setRandom having
                    // supplied one.
                    array[i] = (byte)this.random.nextInt();
                    ++i;
                }
                array[i] = padLength;
                return padLength;
            }
        }
    }

    @Override
    public final int removePadding(final byte[] array) throws PaddingException {
        switch (this.variant) {
            default: {
                final int padLength = array[array.length - 1] & 0xFF;
                int result = 0;
                // The sign bit is clear only when 1 <= padLength <= length; a last byte of 0, or
                // larger than the array, goes to Report.fail.
                if ((0x0 | padLength - 1 | array.length - padLength) >> 31 == 0) {
                    result = padLength;
                }
                else {
                    Report.fail("pad block corrupted");
                }
                return result;
            }
            case 2: {
                final int padLength = array[array.length - 1] & 0xFF;
                int result = 0;
                // Same range check as the default branch: 1 <= padLength <= array.length.
                if ((0x0 | padLength - 1 | array.length - padLength) >> 31 == 0) {
                    result = padLength;
                }
                else {
                    Report.fail("pad block corrupted");
                }
                return result;
            }
        }
    }

    @Override
    public final void setRandom(SecureRandom secureRandom) {
        switch (this.variant) {
            default: {
                this.random = secureRandom;
                break;
            }
            case 2: {
                // For variant 2 a null generator is replaced with SecurityRegistry's default,
                // which the direct nextInt in addPadding relies on; other variants store null as
                // given.
                if (secureRandom == null) {
                    secureRandom = SecurityRegistry.defaultRandom();
                }
                else {
                    ThreadLocal localRandom = SecurityRegistry.localRandom;
                }
                this.random = secureRandom;
            }
        }
    }
}
