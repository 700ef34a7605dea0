/*
 * Taximeter Bluetooth handler that reacts to connection events and device-info messages. On
 * connect it registers an IndexedCallback (index 5, this handler) with the ConnectionMonitor. On
 * stop it unregisters that callback before disconnecting, and on close it notifies the UI
 * controller. When device info reports an MCT-06 or MCT-07 model, the controller shows a dialog
 * built from config strings and the device address.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;


import org.json.JSONObject;

public final class MctBluetoothHandler extends TaximeterBluetoothManager
{
  public final ConnectionMonitor connectionManager;
  public final TaxameterDeviceHandler uiController;
  
  public MctBluetoothHandler(TaxameterDeviceHandler uiController, BluetoothAdapter adapter, AppConfig config,
      ConnectionMonitor connectionManager)
  {
    super(adapter, config);
    this.uiController = uiController;
    this.connectionManager = connectionManager;
  }
  
  @Override
  public final void onConnected()
  {
    connectionManager.register(new IndexedCallback(5, this));
  }
  
  @Override
  public final void onConnectionClosed()
  {
    this.uiController.handleConnectionClosed();
  }
  
  /**
   * The callback is unregistered before disconnect, so the monitor holds no callback for this
   * handler once the link is being torn down.
   */
  @Override
  public final void onStop()
  {
    connectionManager.unregister();
    disconnect();
  }
  
  @Override
  public final void routeJson(byte[] byte2, JSONObject json) {
    json.toString();
  }
  
  @Override
  public final void onDeviceInfo(JSONObject json)
  {
    JSONObject jsonObject = json.optJSONObject("traits");
    // With no "traits" object, or with any other model, no dialog is shown.
    if (jsonObject != null)
    {
      String model = jsonObject.optString("model", "");
      // The match ignores case and accepts both hyphenated and unhyphenated spellings, for example
      // "mct07" or "MCT-06".
      if ((model.equalsIgnoreCase("MCT-07")) || (model.equalsIgnoreCase("MCT07")) || (model.equalsIgnoreCase("MCT-06")) ||
              (model.equalsIgnoreCase("MCT06")))
      {
        TaxameterDeviceHandler handler = this.uiController;
        // Each string comes from the controller's AppConfig context; the dialog gets the first two
        // strings as its title and message, and the default model key as the last argument.
        String title = ((AppConfig) handler.config).context.getString(R.string.taximeterTest_detailConnecting, new Object[0]);
        String message = ((AppConfig) handler.config).context.getString(R.string.taximeterTest_connected, new Object[0]);
        String deviceAddress = device.getAddress();
        String receipt = ((AppConfig) handler.config).context.getString(R.string.pkey_taximeterHaleModelDefault, new Object[0]);
        handler.showDialog(false, title, message, deviceAddress, receipt);
      }
    }
  }
}
