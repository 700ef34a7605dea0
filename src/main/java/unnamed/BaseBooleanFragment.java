/*
 * Abstract base that passes its boolean flag straight to FlaggedBase.
 */
package unnamed;

public abstract class BaseBooleanFragment extends FlaggedBase implements Flaggable {
   public BaseBooleanFragment(boolean flag) {
      super(flag);
   }
}
