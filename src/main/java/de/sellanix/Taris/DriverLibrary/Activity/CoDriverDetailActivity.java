/*
 * Detail screen for one co-driver whose shift id, name and break begin time come from the launch
 * intent. When the resolved version flag allows breaks, it shows a start or end break button.
 * Otherwise it hides that button and anchors the status bar to the remaining button. A background
 * break timer starts when a break is already running. onStop releases breakSemaphore and sets
 * breakRunning, and onResume clears that flag and starts the timer task again.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.concurrent.Semaphore;

import de.sellanix.Taris.DriverLibrary.R;
import unnamed.AppContext;
import unnamed.ClickListener;
import unnamed.CoDriverBreakController;
import unnamed.CoDriverRunnable;
import unnamed.DrawerMenuActivity;
import unnamed.MapViewDelegate;
import unnamed.StringUtils;

public class CoDriverDetailActivity extends DrawerMenuActivity
{
  public final static int NONE=0;
  /**
   * Taken from the ShiftID extra and null if the extra is absent.
   */
  public String shiftId;
  public TextView breakTimeView2;
  /**
   * Set by onStop while a break is running and consumed by onResume to start the timer task again.
   */
  public boolean breakRunning=false;
  /**
   * Starts with zero permits; each onStop during a running break adds one.
   */
  public final Semaphore breakSemaphore=new Semaphore(0);
  /**
   * Break begin time from the intent, 0 when there is none; a positive value starts the timer
   * task.
   */
  public long breakStart;

  public long breakBeginDate;
  public long breakEnd;
  /** The running break's length so far, kept by the break timer. */
  public long breakDuration;
  /** The shortest break the co-driver may end without confirming; 0 asks never. */
  public long minBreakMinutes;
  public boolean breakButtonReady;

  public CoDriverDetailActivity()
  {
    super(R.string.Menu_Title_CoDriver,R.menu.default_menu);
  }

  @Override
  public boolean allowsBackNavigation() {
    // Back always switches to the overview screen, and false is returned in every case.
    switchActivity(CoDriverOverviewActivity.class);
    return false;
  }

  @Override
  public void initState()
  {
    super.initState();
    setContentView(R.layout.activity_co_driver_detail);
    shiftId=launchIntent.getStringExtra("ShiftID");
    breakStart = launchIntent.getLongExtra("BreakBeginDate", 0L);
    ((TextView)findViewById(R.id.codrivername)).setText(launchIntent.getStringExtra("Name"));
    findViewById(R.id.setoutod).setOnClickListener(new ClickListener(7, this));
    final MapViewDelegate versionFeature=AppContext.instance.versionFeature;
    // The result is written back into delegate, so the next resolution is given the previous
    // result.
    final Boolean breakSupported=versionFeature.resolveVersionFlag("23.01.30",(Boolean)versionFeature.delegate);
    versionFeature.delegate=breakSupported;
    if(breakSupported) {
      breakTimeView2=findViewById(R.id.timer2);
      // Shows start-break when no begin time came with the intent, and end-break otherwise.
      updateBreakButton(breakStart ==0L);
    }
    else {
      // Without break support the button is hidden, and the status bar's bottom is tied to the top
      // of setoutod to close the gap.
      findViewById(R.id.breakshift).setVisibility(View.GONE);
      final ConstraintLayout buttonLayout=findViewById(R.id.buttoncons);
      final ConstraintSet constraints=new ConstraintSet();
      constraints.clone(buttonLayout);
      constraints.connect(R.id.codriverStatusBar,ConstraintSet.BOTTOM,R.id.setoutod,ConstraintSet.TOP);
      constraints.applyTo(buttonLayout);
      buttonLayout.setConstraintSet(null);
      buttonLayout.requestLayout();
    }
  }

  @Override
  public void onServiceReady() {
    super.onServiceReady();
    // The timer starts at once only for a break that is already running.
    if(breakStart>0L)
      StringUtils.runInBackground(new CoDriverRunnable(this, 0),logTag,"breakTimer");
    // The controller task runs on each service connection, whatever the break state.
    StringUtils.runInBackground(new CoDriverBreakController(this),logTag,"onServiceConnected");
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Restarts the timer only after onStop marked it; the flag is cleared first, so a second
    // resume starts no second task.
    if(breakRunning) {
      breakRunning=false;
      StringUtils.runInBackground(new CoDriverRunnable(this, 0),logTag,"breakTimer");
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // With a break running, the flag marks the timer for restart and a permit is added to
    // breakSemaphore.
    if(breakStart>0L) {
      breakRunning=true;
      breakSemaphore.release();
    }
  }

  /**
   * Needs breakTimeView2 to be set already, which initState does only in its break-supported
   * branch.
   */
  public void updateBreakButton(boolean startBreak)
  {
    final Button breakShift=findViewById(R.id.breakshift);
    breakShift.setText(startBreak?R.string.CoDriver_StartBreak:R.string.CoDriver_EndBreak);
    breakShift.setVisibility(View.VISIBLE);
    ((ImageView)findViewById(R.id.breakImage)).setImageResource(startBreak?R.drawable.codriver_break_start:R.drawable.codriver_break_end);
    findViewById(R.id.duration).setVisibility(startBreak?View.VISIBLE:View.GONE);
    final ConstraintLayout buttonLayout=findViewById(R.id.buttoncons);
    final ConstraintSet constraints=new ConstraintSet();
    constraints.clone(buttonLayout);
    final Integer imageId=R.id.breakImage;
    // Example: startBreak true centres the image at 0.5; false shifts it right to 0.515 in
    // landscape and 0.545 otherwise.
    final float bias=startBreak?.5f:getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE?.515f:.545f;
    constraints.setHorizontalBias(imageId,bias);
    constraints.applyTo(buttonLayout);
    buttonLayout.setConstraintSet(null);
    buttonLayout.requestLayout();
    breakTimeView2.setVisibility(startBreak?View.GONE:View.VISIBLE);
  }

}
