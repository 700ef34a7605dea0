/*
 * Task tied to a FlatRateTripState that waits one second and then drives the controller's current
 * HaleTaximeterBluetoothManager. Mode 0 sends a trip-information request; any other mode runs an
 * open-shift task and, when sequence is positive, a close-shift task, each through
 * runAwaitingLatch with propertiesLatch. As a RemoteFunction it takes a feature name and sets the
 * matching controller flag, ignoring case.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class TripRequestTask implements RemoteTask, RemoteFunction {
  public final int mode;
  public final FlatRateTripState controller;

  public TripRequestTask(FlatRateTripState controller, int mode) {
    this.mode = mode;
    this.controller = controller;
  }

  @Override
  public void execute() throws InterruptedException {
    switch (mode) {
      case 0:
        {
          // Waits one second before reading controller.connection, so the current taximeter is
          // used. A taximeter of another type throws ClassCastException.
          Thread.sleep(1_000);
          HaleTaximeterBluetoothManager currentTaximeter =
              (HaleTaximeterBluetoothManager) controller.connection;
          {
            // The argument is always 0, giving the request {"req":"trip","arg":0}.
            currentTaximeter.sendDelayed(
                String.format(Locale.getDefault(), "{\"req\":\"trip\",\"arg\":%d}", 0L),
                "sendRequestTripInformation",
                new byte[] {4, 4});
          }
          break;
        }
      default:
        {
          Thread.sleep(1_000);
          HaleTaximeterBluetoothManager currentTaximeter =
              (HaleTaximeterBluetoothManager) controller.connection;
          {
            controller.runAwaitingLatch(
                new OpenShiftTask(controller, currentTaximeter, 2), controller.propertiesLatch);
            // With sequence 0 or negative, only the open-shift task is run.
            if (controller.sequence > 0) {
              Objects.requireNonNull(currentTaximeter);
              controller.runAwaitingLatch(
                  new CloseShiftTask(currentTaximeter, 0), controller.propertiesLatch);
            }
          }
          break;
        }
    }
  }

  @Override
  public Object applyRemote(Object arg) {
    String feature = (String) arg;
    if (feature.equalsIgnoreCase("ShiftCtrl")) {
      controller.serverMode = true;
    } else if (feature.equalsIgnoreCase("SetTripProp")) {
      controller.offline = true;
    } else if (feature.equalsIgnoreCase("Fiscal") || feature.equalsIgnoreCase("DataRadio")) {
      controller.fiscalSupported = true;
    } else if (feature.equalsIgnoreCase("Tariffselection")) {
      controller.printingReceipt = true;
    }
    // False is returned for every name, and unrecognized names change no flag.
    return Boolean.FALSE;
  }
}
