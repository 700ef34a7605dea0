package unnamed;

/**
 * A later lifecycle call of the map view, run on the lifecycle delegate: kind 1 stops it (state
 * 4, started, is left), kind 0 destroys it (state 1, created, is left).
 */
public final class LifecycleAction implements PollableTask {
    public final MapViewDelegate owner;
    public final int kind;

    public LifecycleAction(MapViewDelegate owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return kind == 1 ? 4 : 1;
    }

    @Override
    public void reset() {
        StyledAttributes delegate = (StyledAttributes) owner.delegate;
        if (kind == 1) {
            delegate.onStop();
        } else {
            delegate.onDestroy();
        }
    }
}
