/*
 * Co-driver login screen that takes either a user name and password or an NFC tag and sends both
 * through login. login reads the restart checkbox, shows a progress dialog and runs the login task
 * in the background.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.widget.CheckBox;
import android.widget.EditText;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.CoDriverLoginTask;
import unnamed.ILocationService;
import unnamed.LoginEditorActionListener;
import unnamed.NfcForegroundActivity;
import unnamed.StringUtils;
import unnamed.TokenRequester;

public class CoDriverLoginActivity extends NfcForegroundActivity
{
  public static final int NONE=0;
  public CheckBox checkBox;

  @Override
  public int getLayoutId() {
    return R.layout.activity_co_driver_login;
  }

  public CoDriverLoginActivity()
  {
    super(R.string.CoDriverLogin_Title,R.menu.default_menu);
  }

  @Override
  public boolean allowsBackNavigation() {
    switchActivity(CoDriverOverviewActivity.class);
    // Back always switches to the overview screen and returns false.
    return false;
  }

  @Override
  public void handleTag(ILocationService locationService, String tagId) {
    // An NFC login passes "NFC" as the user name, an empty password and the tag id.
    login("NFC","",tagId);
  }

  @Override
  public void initState()
  {
    super.initState();
    nfcSupported=false;
    final EditText usernameEditText=findViewById(R.id.codri);
    final EditText passwordEditText=findViewById(R.id.codripw);
    checkBox=findViewById(R.id.codriRestart);
    passwordEditText.setOnEditorActionListener(new LoginEditorActionListener(this,usernameEditText,passwordEditText));
    // The password field is cleared each time state is initialised, before the background task
    // receives the fields.
    passwordEditText.setText("");
    StringUtils.runInBackground(new TokenRequester(this,usernameEditText,passwordEditText,4),logTag,"onCreate");
  }

  public void login(String codri, String codripw, String codrinfc)
  {
    // Read on the calling thread before the task starts, so the task receives a fixed value.
    final boolean restart=checkBox.isChecked();
    lifecycleHelper.showDialog(R.string.Login_Progress,true);
    StringUtils.runInBackground(new CoDriverLoginTask(this,codri,codripw,codrinfc,restart),logTag,"login");
  }
}
