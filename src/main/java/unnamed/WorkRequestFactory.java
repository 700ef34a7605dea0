/*
 * Builds a work request from the builder's id, spec and tags. Kind 0 gives a one-time request and
 * any other kind a periodic one. A periodic build with an expedited spec reports an error and
 * returns null, so callers must handle null.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class WorkRequestFactory extends WorkSpecBuilder {
    public final int kind;

    public WorkRequestFactory(Class workers, int kind) {
        super(workers);
        this.kind = kind;
    }

    @Override
    public final WorkRequestBase build() {
        switch (kind) {
            default: {
                WorkSpec spec = (WorkSpec)this.workSpec;
                LinkedHashSet tags = (LinkedHashSet)this.tags;
                if (!spec.expedited) {
                    return new PeriodicRequest((UUID)this.id, spec, tags);
                }
                Report.reportError("PeriodicWorkRequests cannot be expedited");
                return null;
            }
            case 0:
                return new OneTimeRequest((UUID)this.id, (WorkSpec)this.workSpec, (LinkedHashSet)this.tags);
        }
    }
}
