package unnamed;

import java.util.Set;

/**
 * Tells which values may stand together with a fully specified candidate.
 */
public interface RangeConstraintProvider {
    Set<DefaultValues> getConstraints(DefaultValues candidate);
}
