/*
 * Declares one getter that returns a CreationExtras object for implementers.
 */
package unnamed;

public interface HasDefaultCreationExtras {
   CreationExtras getDefaultViewModelCreationExtras();
}
