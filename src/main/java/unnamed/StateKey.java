/*
 * A public key value made of tree and digest parameter sets, a 16-byte public seed and a root
 * hash. parseKey accepts an existing key, a DataInputStream, a byte array or any other
 * InputStream, and reduces each form to the DataInputStream case. getEncoded writes the same
 * fields in the order parseKey reads them. Equality and hashing compare the parameter objects and
 * the array contents.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Arrays;

public final class StateKey extends BaseBooleanFragment
{
    public final TreeParameters parameters;
    public final DigestParameters digest;
    public final byte[] publicSeed;
    public final byte[] root;
    
    public StateKey(final TreeParameters parameters, final DigestParameters digest, final byte[] root, final byte[] publicSeed) {
        super(false);
        this.parameters = parameters;
        this.digest = digest;
        this.publicSeed = ActionDispatcher2.cloneBytes(publicSeed);
        this.root = ActionDispatcher2.cloneBytes(root);
    }
    
    public static StateKey parseKey(final Object source) {
        try {
            // An existing key is returned as it is, not copied.
            if (source instanceof StateKey) {
                return (StateKey)source;
            }
            // This check comes before the general InputStream case because a DataInputStream is
            // also an InputStream and must be read field by field.
            if (source instanceof DataInputStream) {
                final DataInputStream dataInputStream = (DataInputStream)source;
                final TreeParameters treeParameters = (TreeParameters)TreeParameters.byType.get(dataInputStream.readInt());
                final DigestParameters digestParameters = (DigestParameters)DigestParameters.byType.get(dataInputStream.readInt());
                final byte[] seed = new byte[16];
                dataInputStream.readFully(seed);
                // Read layout: a 4-byte tree type, a 4-byte digest type, a 16-byte seed, then
                // hashLength root bytes; with a hashLength of 32 that is 56 bytes.
                final byte[] rootBytes = new byte[treeParameters.hashLength];
                dataInputStream.readFully(rootBytes);
                return new StateKey(treeParameters, digestParameters, rootBytes, seed);
            }
            InputStream stream = null;
            if (source instanceof byte[]) {
                StateKey key;
                try {
                    stream = new DataInputStream(new ByteArrayInputStream((byte[])source));
                    key = parseKey(stream);
                }
                catch (final Throwable t) {
                    if (stream != null) {
                        stream.close();
                    }
                    throw t;
                }
                stream.close();
                return key;
            }
            if (source instanceof InputStream) {
                // Any other stream is read to its end and parsed as a byte array, which wraps it
                // in a DataInputStream again.
                return parseKey(Curve25519Utils.readAllBytes((InputStream)source));
            }
            MultiTypeFactory.throwIllegalArgumentWithPrefix(source, "cannot parse ");
            return null;
        }
        catch (final Throwable thrown) {
            // Every failure, including an IOException from a short read, is rethrown as the
            // original exception, neither wrapped nor declared.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            // Requires exactly the same class; the seed and root arrays are compared by content.
            if (o != null && this.getClass().equals(o.getClass())) {
                final StateKey stateKey = (StateKey)o;
                if (!this.parameters.equals(stateKey.parameters)) {
                    return false;
                }
                if (!this.digest.equals(stateKey.digest)) {
                    return false;
                }
                if (!Arrays.equals(this.publicSeed, stateKey.publicSeed)) {
                    return false;
                }
                if (!Arrays.equals(this.root, stateKey.root)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final byte[] getEncoded() {
        final ByteWriter writer = new ByteWriter(0);
        writer.writeInt(this.parameters.type);
        writer.writeInt(this.digest.type);
        writer.writeBytes(this.publicSeed);
        writer.writeBytes(this.root);
        return writer.stream.toByteArray();
    }
    
    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, using multiplier 31, so equal keys
        // get equal hashes.
        return (((this.parameters.hashCode() * 31 + this.digest.hashCode()) * 31 + ActionDispatcher2.hashBytes(this.publicSeed)) * 31 + ActionDispatcher2.hashBytes(this.root));
    }
    
    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
