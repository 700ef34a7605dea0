/*
 * Subclass with nothing added; the identifier goes straight to ResultWrapperBase.
 */
package unnamed;

public final class ResultWrapper extends ResultWrapperBase {
    public ResultWrapper(ObjectIdentifier algorithmIdentifier2) {
        super(algorithmIdentifier2);
    }
}
