package unnamed;

import android.os.Bundle;

/**
 * The map view's create call, run on the lifecycle delegate once it exists (state 1, created).
 */
public final class CreateAction implements PollableTask {
    public final MapViewDelegate owner;
    public final Bundle savedState;

    public CreateAction(MapViewDelegate owner, Bundle savedState) {
        this.owner = owner;
        this.savedState = savedState;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void reset() {
        ((StyledAttributes) owner.delegate).onCreate(savedState);
    }
}
