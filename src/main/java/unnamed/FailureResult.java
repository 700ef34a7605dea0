/*
 * A result value whose output data is always the empty output set by its constructor. Equality
 * requires exactly this class and equal output data, and hashCode combines the class name's hash
 * with the data's hash.
 */
package unnamed;

public final class FailureResult extends RetryPolicy {
    public final OutputData outputData;

    public FailureResult() {
        this.outputData = OutputData.EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FailureResult.class != obj.getClass()) {
            return false;
        }
        return this.outputData.equals(((FailureResult) obj).outputData);
    }

    @Override
    public final int hashCode() {
        return this.outputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.outputData + '}';
    }
}
