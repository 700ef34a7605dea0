/*
 * Deferred task that does one of four jobs on its target, picked by kind: it refreshes the drawer
 * menu, starts or stops a ConnectionBase, sets up a taximeter link, or passes the flag to a
 * ResultListener.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import de.sellanix.TarisMobile2.Application.DriverApplication;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class Runner implements RemoteTask {
	public final int kind;
	public final Object target;
	public final boolean flag;

	public Runner(Object target, boolean flag, int kind) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void execute() {
		int kind = this.kind;
		boolean z = true;
		switch (kind) {
			case 0:
				DrawerMenuActivity drawerMenuActivity = (DrawerMenuActivity) this.target;
				boolean z2 = this.flag;
				MenuAdapter classArrayAdapter = drawerMenuActivity.menuAdapter;
				DriverApplication app = AppContext.application;
				DrawerLayout drawerLayout = drawerMenuActivity.drawerLayout;
				// The shared item list is cleared, and a rebuild task is posted, only when a
				// reload is forced or the list is empty; both steps run under the list's lock.
				if (z2 || app.items.isEmpty()) {
					synchronized (app.items) {
						app.items.clear();
						AppConfig.post(new TaskRunnable(3, app, drawerMenuActivity));
					}
				}
				// Drawer visibility is changed only when the activity has a drawer layout, and
				// app.enabled records whether that happened.
				if (drawerLayout == null) {
					z = false;
				}
				app.enabled = z;
				if (z) {
					DriverApplication driverApplication = app;
					StringUtils.runSafely(new TaskDispatcher4(2, driverApplication, drawerLayout), driverApplication.className, "changeDrawerItemsVisibility");
				}
				classArrayAdapter.setItems(app.items);
				break;
			case 1:
				ConnectionBase connectionBase = (ConnectionBase) this.target;
				// With flag true, the layer starts and ready is set only if no connection attempt
				// is under way; with flag false, both state flags are cleared before onStop.
				if (this.flag) {
					if (!connectionBase.connecting) {
						connectionBase.ready = true;
						connectionBase.initLayer();
						break;
					} else {
						break;
					}
				} else {
					connectionBase.connecting = false;
					connectionBase.ready = false;
					connectionBase.onStop();
					break;
				}
			case 2:
				TaximeterConnection taximeterConnection = (TaximeterConnection) this.target;
				boolean resetFirst = this.flag;
				TaxameterDeviceHandler deviceHandler = taximeterConnection.deviceHandler;
				// Pauses 1500, optionally resets the device, sends the command labelled
				// setBaudTo19200, then pauses 5000 before any traffic at the new rate.
				deviceHandler.pause(1500);
				if (resetFirst) {
					taximeterConnection.resetDevice();
				}
				taximeterConnection.sendCommand("<;76;1920;11>", "setBaudTo19200");
				deviceHandler.pause(5000);
				// Any failure while building or sending the frame is swallowed, so the task still
				// ends normally.
				try {
					int id = 1;
					byte[] bytes = "{\"req\":\"version\"}".getBytes(StandardCharsets.ISO_8859_1);
					int length = bytes.length;
					// frame: id, 16-bit big-endian length, payload, trailer bytes
					byte[] frame = new byte[length + 6];
					frame[0] = 1;
					frame[1] = 0;
					// Example: the version request is 17 bytes, so the frame is 23 bytes, with
					// byte 2 = 0, byte 3 = 17, the payload at 4 to 20 and the trailer at 21 and
					// 22.
					frame[3] = (byte) (length & 255);
					frame[2] = (byte) ((length >>> 8) & 255);
					// id + 3 = 4, so the payload starts right after the two length bytes.
					System.arraycopy(bytes, 0, frame, id + 3, length);
					frame[length + 4] = 44;
					frame[length + 5] = 50;
					taximeterConnection.send("CheckHaleVersion2", frame);
					String.format(Locale.GERMAN, "ID: %d; Len: %d;", Integer.valueOf(id), Integer.valueOf(length));
				} catch (Exception unused) {
				}
				break;
			// Any other kind passes the flag to a ResultListener target.
			default:
				((ResultListener) this.target).accept(this.flag);
				break;
		}
	}
}
