/*
 * A final subclass of BaseValue that adds no members.
 */
package unnamed;

public final class BaseWrapper extends BaseValue {}
