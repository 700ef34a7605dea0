/*
 * A completion handler stored in a job's state that can remove itself from that state without
 * locks. The job field must be set before dispose, getJob, getParent or toString runs, or getJob
 * throws. dispose reads the job's state in a loop. If the state is this node alone, a
 * compare-and-set swaps it for the shared empty state. If the state holds a list, the node unlinks
 * itself by swapping its next link for a removal marker. Each compare-and-set is retried only
 * while the value it replaces is unchanged; otherwise the state or link is read again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class JobNode extends JobBase implements CompletionHandler, Disposable, IncompleteState {
    // The job this node belongs to; must be assigned before the node is used.
    public Job job;

    /**
     * A single node carries no list of its own.
     */
    @Override
    public final ViewState getList() {
        return null;
    }

    @Override
    public final void dispose() {
        Job job = getJob();
        while (true) {
            Object state = job.getState();
            // A state that is a node, this one or another, is handled below; any other state may
            // hold a list.
            if (!(state instanceof JobNode)) {
                if (state instanceof IncompleteState && ((IncompleteState) state).getList() != null) {
                    // unlink this node from its list
                    while (true) {
                        Object next = getNext();
                        // A removal marker as next means this node is already unlinked.
                        if (next instanceof RemovedMarker) {
                            return;
                        }
                        // A node whose next is itself is not in any list.
                        if (next == this) {
                            return;
                        }
                        JobBase nextNode = (JobBase) next;
                        AtomicReferenceFieldUpdater removedUpdater = JobBase.removedRefUpdater;
                        // The removal marker for nextNode is stored on it and created only when
                        // absent, so later removals reuse it.
                        RemovedMarker removed = (RemovedMarker) removedUpdater.get(nextNode);
                        if (removed == null) {
                            removed = new RemovedMarker(nextNode);
                            removedUpdater.set(nextNode, removed);
                        }
                        AtomicReferenceFieldUpdater nextUpdater;
                        do {
                            nextUpdater = JobBase.nextUpdater;
                            // On success the link past this node is replaced and nextNode
                            // completes the removal; a failed swap is retried while next is
                            // unchanged, and otherwise next is read again.
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.finishRemove();
                                return;
                            }
                        } while (nextUpdater.get(this) == next);
                    }
                }
                // A state that is neither a node nor an incomplete state with a list has nothing
                // to unlink.
                return;
            }
            // Another single node holds the state, so this node is not in it and there is nothing
            // to remove.
            if (state != this) {
                break;
            }
            // this node is the job's only state: replace it with the empty state
            AtomicReferenceFieldUpdater stateUpdater = Job.stateUpdater;
            EmptyState empty = FileCopy.emptyState;
            do {
                // If the state changed meanwhile, the outer loop reads it again instead of
                // retrying.
                if (stateUpdater.compareAndSet(job, state, empty)) {
                    return;
                }
            } while (stateUpdater.get(job) == state);
        }
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    public Job getParent() {
        return getJob();
    }

    public final Job getJob() {
        Job job = this.job;
        // An unassigned job throws through the uninitialized-property check rather than returning
        // null.
        if (job == null) {
            KotlinChecks.throwUninitializedProperty("job");
            throw null;
        }
        return job;
    }

    @Override
    public final String toString() {
        // Produces a string such as "Name@hash[job@hash]", with both hashes in hex; like getJob,
        // it throws if job is unset.
        return getClass().getSimpleName() + "@" + FieldModulus.hexHash(this) + "[job@" + FieldModulus.hexHash(getJob()) + "]";
    }
}
