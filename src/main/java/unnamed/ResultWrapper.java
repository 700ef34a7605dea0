package unnamed;

public final class ResultWrapper extends ResultWrapperBase {
    /**
     * Adds nothing to the base class beyond passing the identifier up.
     */
    public ResultWrapper(AlgorithmIdentifier2 algorithmIdentifier2) {
        super(algorithmIdentifier2);
    }
}
