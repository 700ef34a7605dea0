/*
 * Activity screen with three buttons that share one click handler type, told apart by the indexes
 * 0, 1 and 2. When the server version check fails, the button at index 0 and two related views are
 * hidden. Each resume starts a background job-file task.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.view.View;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AddJobFileClickHandler;
import unnamed.AppContext;
import unnamed.DrawerMenuActivity;
import unnamed.JobFileCallback;
import unnamed.StringUtils;

public class AddJobFileActivity extends DrawerMenuActivity
{
  public final static int NONE=0;

  public AddJobFileActivity()
  {
    super(R.string.AddJobFile_Title,R.menu.default_menu);
  }

  @Override
  public void initState()
  {
    super.initState();
    setContentView(R.layout.activity_add_job_file);
    // Indexes 1 and 2 are wired in both cases, but index 0 only when this check passes.
    if(AppContext.instance.versionFeature.checkServerVersion()) {
      findViewById(R.id.newcp).setOnClickListener(new AddJobFileClickHandler(this,0));
    }
    else {
      findViewById(R.id.newcp).setVisibility(View.GONE);
      findViewById(R.id.selectcpb).setVisibility(View.GONE);
      findViewById(R.id.newcpanywere).setVisibility(View.GONE);
    }
    findViewById(R.id.newcplocal).setOnClickListener(new AddJobFileClickHandler(this,1));
    findViewById(R.id.changecp).setOnClickListener(new AddJobFileClickHandler(this,2));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Runs on every resume, not just the first, so the background task starts again each time the
    // screen comes back.
    StringUtils.runInBackground(new JobFileCallback(this, 0), logTag, "onResume");
  }

}
