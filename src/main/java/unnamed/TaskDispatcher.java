/*
 * Sends one request over a trip state's connection, with kind choosing which. Kind 0 sends a
 * LightBluetoothManager's pending request and kind 1 its print-information request. Kind 2 sends a
 * license request and any other kind a status request, both through a
 * HaleTaximeterBluetoothManager. Each cast throws ClassCastException if the connection is the
 * other manager type.
 */
package unnamed;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final FlatRateTripState flatRateTripState;

    public TaskDispatcher(FlatRateTripState tripState, int kind) {
        this.kind = kind;
        this.flatRateTripState = tripState;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseState state = this.flatRateTripState;
        switch (kind) {
            case 0:
                ((LightBluetoothManager) state.connection).sendPendingRequest();
                return;
            case 1: {
                LightBluetoothManager f = (LightBluetoothManager) state.connection;
                // getClass throws NullPointerException if the connection is null, before anything
                // is sent.
                f.getClass();
                f.sendDelayed(new String(new byte[]{4, 16}), "sendRequestPrintInformation", new byte[]{});
                return;
            }
            case 2:
                ((HaleTaximeterBluetoothManager) state.connection)
                        .sendDelayed("{\"req\":\"license\"}", "sendRequestLicense", new byte[]{4, 19});
                return;
            default:
                ((HaleTaximeterBluetoothManager) state.connection)
                        .sendDelayed("{\"req\":\"status\"}", "sendGetStatus", new byte[]{});
        }
    }
}
