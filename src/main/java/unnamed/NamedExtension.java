/*
 * Wraps the bytes of another ASCII text value and labels them by kind in toString. Kind 0 gives
 * the NetscapeRevocationURL label, and any other kind gives the VerisignCzagExtension label.
 */
package unnamed;

public final class NamedExtension extends AsciiTextValue {
    public final int kind;

    public NamedExtension(AsciiTextValue source, int kind) {
        super(Base643.fromBytes(source.bytes));
        this.kind = kind;
    }

    @Override
    public final String toString() {
        byte[] data = this.bytes;
        switch (this.kind) {
            case 0:
                return "NetscapeRevocationURL: ".concat(Base643.fromBytes(data));
            default:
                return "VerisignCzagExtension: ".concat(Base643.fromBytes(data));
        }
    }
}
