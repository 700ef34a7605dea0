/*
 * Continuation state for a suspending call on a ConstraintTrackingWorker. It holds the resume
 * result, a label whose sign bit marks a resumed call, and slots for a worker and a ValueFlow
 * across suspension points.
 */
package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class TrackingWorkerContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public ConstraintTrackingWorker savedWorker;
    public ValueFlow collector;

    public final ConstraintTrackingWorker worker;

    @Override
    public final Object runStep(Object it) {
        this.result = it;
        // Setting the sign bit of label tells the suspending function that this call resumes
        // earlier work rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.e(this.worker, this);
    }

    public TrackingWorkerContinuation(ConstraintTrackingWorker worker, SuspendContinuation completion) {
        super(completion);
        this.worker = worker;
    }
}
