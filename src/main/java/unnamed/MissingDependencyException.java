/*
 * Unchecked exception for a missing Dependency; getMessage builds its text on each call.
 */
package unnamed;

public final class MissingDependencyException extends UnsupportedOperationException {

    public final Dependency dependency;

    public MissingDependencyException(final Dependency requirement) {

        dependency = requirement;
    }

    @Override
    public final String getMessage() {

        // A null dependency gives "Missing null".
        return "Missing ".concat(String.valueOf(dependency));
    }
}
