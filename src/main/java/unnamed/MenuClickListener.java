package unnamed;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsMenu owner;

    public MenuClickListener(SettingsMenu settingsMenu, int action) {
        this.action = action;
        this.owner = settingsMenu;
    }

    @Override
    public final void onClick(View view) {
        SettingsMenu settingsMenu = this.owner;
        // Action 0 runs SettingsMenuAction, logged under the menu's screen and a click label. Any
        // other action shows the menu dialog.
        switch (this.action) {
            case 0:
                StringUtils.runSafely(new SettingsMenuAction(settingsMenu, 0), settingsMenu.context.logTag, "SettingsMenu_Button - Clicked");
                return;
            default:
                settingsMenu.menuDialog.show();
                return;
        }
    }
}
