/*
 * Opens LauncherActivity when created and finishes at once, so it only forwards to the launcher.
 */
package de.sellanix.Taris.TaximeterLibrary.Activity;

import android.content.Intent;
import android.os.Bundle;

import de.sellanix.TarisMobile2.Activity.LauncherActivity;

import unnamed.AppCompatHostActivity;

public class UsbActivity extends AppCompatHostActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent launcherIntent = new Intent(this, LauncherActivity.class);
      this.startActivity(launcherIntent);
      // Finishing removes this activity from the back stack.
      this.finish();
   }
}
