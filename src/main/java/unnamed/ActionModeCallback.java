/*
 * Declares the four callbacks an action mode's owner receives: creation, preparation, item clicks
 * and destruction, each given the ActionModeBase.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {

    boolean onCreateActionMode(ActionModeBase mode, Menu menu);

    boolean onPrepareActionMode(ActionModeBase mode, Menu menu);

    boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

    void onDestroyActionMode(ActionModeBase mode);
}
