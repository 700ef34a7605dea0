/*
 * Tracks orientation events and stores the display rotation in the shared MultiStateHolder's
 * index. When that rotation changes, it posts a DispatchRunnable4 through the BarcodeView's d
 * after 250 ms.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.BarcodeView;

public final class ScreenRotationListener extends OrientationEventListener {
  public final MultiStateHolder host;

  public ScreenRotationListener(MultiStateHolder MultiStateHolder, Context context) {
    super(context, SensorManager.SENSOR_DELAY_NORMAL);
    host = MultiStateHolder;
  }

  @Override
  public final void onOrientationChanged(int orientation) {
    WindowManager windowManager = ((WindowManager) host.target);
    ActivityHolder host = ((ActivityHolder) this.host.holder);

    // Events that arrive while either reference is null are dropped.
    if ((windowManager == null) || (host == null)) {
      return;
    }

    int rotation = windowManager.getDefaultDisplay().getRotation();
    // Repeated events at the same rotation post nothing; only a change schedules a dispatch.
    if (rotation != (this.host.index)) {
      (this.host).index = rotation;
      ((BarcodeView) host.view).d.postDelayed(new DispatchRunnable4(4, host), 250L);
    }
  }
}
