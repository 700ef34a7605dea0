/*
 * Login screen: the username, password and remember-me values are read on the screen and passed to
 * a LoginTask that runs in the background. NFC foreground dispatch through WirelessStateManager is
 * started on resume and switched off on pause. New NFC intents arrive in onNewIntent and go to the
 * helper. The settings button opens whatever screen settingsScreen returns.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import de.sellanix.Taris.BaseLibrary.R;

import unnamed.ApiRequestFactory;
import unnamed.BaseLoginActivity;
import unnamed.BaseTitledActivity;
import unnamed.CacheTables;
import unnamed.ClickListener;
import unnamed.EditorActionHandler;
import unnamed.LoginTask;
import unnamed.MultiModeHandler;
import unnamed.QrCodeScanner;
import unnamed.SettingsMenu;
import unnamed.StringUtils;
import unnamed.WirelessStateManager;

public class StartscreenActivity extends BaseLoginActivity {
  public static final int NONE = 0;
  public static final int DEFAULT_RESULT = RESULT_CANCELED;
  public WirelessStateManager nfcForegroundHelper;
  public EditText passwordField;
  public EditText usernameField;
  public CheckBox rememberCheckBox;
  public CacheTables loginHelper;
  public QrCodeScanner qrCodeScanner;

  /**
   * The field values are read here on the calling thread, and only these plain strings and the
   * flag are handed to the background task.
   */
  public final void login() {
    final String username = usernameField.getText().toString(),
        password = passwordField.getText().toString();
    final boolean rememberMe = rememberCheckBox.isChecked();
    StringUtils.runInBackground(new LoginTask(this, username, password, rememberMe), logTag, "login");
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    WirelessStateManager.handleNfcIntent(intent, new ApiRequestFactory(18, this));
  }

  @Override
  public final void onPause() {
    final WirelessStateManager nfcForegroundHelper = this.nfcForegroundHelper;
    // Dispatch is disabled only while it is marked started, and the flag is then reset so repeated
    // pauses do nothing. This happens before super.onPause, since Android requires foreground
    // dispatch to be disabled before the pause completes.
    if (nfcForegroundHelper != null && nfcForegroundHelper.started) {
      ((NfcAdapter) nfcForegroundHelper.nfcAdapter).disableForegroundDispatch((BaseTitledActivity) nfcForegroundHelper.context);
      nfcForegroundHelper.started = false;
    }
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    final WirelessStateManager nfcForegroundHelper = this.nfcForegroundHelper;
    // Skipped while the helper has not been created yet, because it is first assigned in
    // initState.
    if (nfcForegroundHelper != null) nfcForegroundHelper.start();
  }

  @Override
  public void initState() {
    super.initState();

    setContentView(R.layout.activity_startscreen);

    loginHelper = new CacheTables(this, serviceHost);
    qrCodeScanner = new QrCodeScanner(this, serviceHost);
    rememberCheckBox = findViewById(R.id.remberMeCheckbox);

    usernameField = findViewById(R.id.driverName);
    StringUtils.runInBackground(new MultiModeHandler((BaseTitledActivity) this, 7), logTag, "onCreate");
    passwordField = findViewById(R.id.password);
    // The password is cleared on every initState. Both the keyboard's enter action and the login
    // button are given handlers.
    passwordField.setText("");
    passwordField.setImeActionLabel("ANMELDEN", KeyEvent.KEYCODE_ENTER);
    passwordField.setOnEditorActionListener(new EditorActionHandler(1, this));
    findViewById(R.id.login_button).setOnClickListener(new ClickListener(27, this));

    nfcForegroundHelper = new WirelessStateManager(this);
    new SettingsMenu(this, findViewById(R.id.settingsButton), settingsScreen());
  }

  /** The settings screen the start screen's settings button opens. */
  public Class settingsScreen() {
    return SettingsActivity.class;
  }
}
