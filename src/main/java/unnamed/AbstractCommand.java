/*
 * Abstract base that adds nothing to CommandBase; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class AbstractCommand extends CommandBase {
}
