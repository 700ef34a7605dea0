/*
 * A Runnable that dispatches on an action code: 0 invalidates the owner's menu, and any other
 * value calls LifecycleOwner2.dispatchUpdate on the owner.
 */
package unnamed;

public final class MenuRunnable implements Runnable {
    public final int action;
    public final LifecycleOwner2 owner;

    public MenuRunnable(final LifecycleOwner2 owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                owner.invalidateMenu();
                break;
            default:
                LifecycleOwner2.dispatchUpdate(owner);
                break;
        }
    }
}
