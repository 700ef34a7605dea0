package unnamed;

import android.content.Intent;

/** What the settings menu's dialog runs; action 0 closes the dialog and opens the menu's settings screen. */
public final class SettingsMenuAction implements RemoteTask {
    public final SettingsMenu menu;
    public final int action;

    public SettingsMenuAction(SettingsMenu menu, int action) {
        this.menu = menu;
        this.action = action;
    }

    @Override
    public void execute() {
        if (action == 0) {
            menu.menuDialog.dismiss();
            menu.context.startActivity(new Intent(menu.context, menu.settingsScreen));
        }
    }
}
