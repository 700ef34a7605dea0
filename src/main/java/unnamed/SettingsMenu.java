package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A start screen's settings button and the dialog it opens: the button (MenuClickListener's other
 * action) shows the dialog, whose Settings button (action 0) runs SettingsMenuAction, which opens
 * the settings screen. That screen asks for the settings PIN itself (PasswordDialogFragment).
 */
public final class SettingsMenu {
    public final ServiceBoundActivity context;
    /** The settings screen this menu opens. */
    public final Class settingsScreen;
    public final AlertDialog menuDialog;

    /** A screen without the button (a layout that lacks it) gets no menu on it. */
    public SettingsMenu(ServiceBoundActivity context, View button, Class settingsScreen) {
        this.context = context;
        this.settingsScreen = settingsScreen;
        LinearLayout content = new LinearLayout(context);
        Button settingsButton = new Button(context);
        settingsButton.setId(R.id.settingsButton);
        settingsButton.setText(R.string.settingsTitle);
        settingsButton.setOnClickListener(new MenuClickListener(this, 0));
        content.addView(settingsButton);
        this.menuDialog = new AlertDialog.Builder(context).setTitle(R.string.settingsTitle).setView(content)
                .setNegativeButton(android.R.string.cancel, null).create();
        if (button != null) button.setOnClickListener(new MenuClickListener(this, 1));
    }
}
