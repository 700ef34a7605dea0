/*
 * ServiceConnection shared by two clients and picked by kind: kind 0 serves a
 * ServiceBoundActivity, any other kind a TaximeterTseClient. For the activity, it turns the binder
 * into the service interface and runs the activity's callbacks. For the TSE client, it resolves
 * the hub interface, opens a session and releases connectLatch so a waiting caller can go on. On
 * disconnect it notifies the activity or clears the client's handle.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinder implements ServiceConnection {
	public final int kind;
	public final Object target;

	public ServiceBinder(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		int kind = this.kind;
		Object obj = this.target;
		switch (kind) {
			case 0:
				ServiceBoundActivity serviceBoundActivity = (ServiceBoundActivity) obj;
				// A finishing activity releases the binding at once instead of using it; the cleared
				// connection keeps onDestroy from releasing it a second time.
				if (serviceBoundActivity.isFinishing()) {
					serviceBoundActivity.unbindService(serviceBoundActivity.serviceConnection);
					serviceBoundActivity.serviceConnection = null;
				} else {
					// asBinderInterface may give null; then only the field is set and no callback
					// runs.
					serviceBoundActivity.serviceBinder = serviceBoundActivity.asBinderInterface(iBinder);
					ILocationService iLocationService = (ILocationService) serviceBoundActivity.serviceBinder;
					if (iLocationService != null) {
						try {
							serviceBoundActivity.onServiceCallback(iLocationService);
							// onServiceReady runs only when onServiceRequest returns true; an
							// exception from any of these callbacks is logged and the binding is
							// kept.
							if (serviceBoundActivity.onServiceRequest(serviceBoundActivity.serviceBinder)) {
								serviceBoundActivity.onServiceReady();
							}
						} catch (Exception e) {
							AppLog.error(serviceBoundActivity.logTag, "onServiceConnected", e);
						}
					}
				}
				break;
			default:
				TaximeterTseClient taximeterTseClient = (TaximeterTseClient) obj;
				String logTag = taximeterTseClient.logTag;
				ITaximeterHub hub;
				if (iBinder == null) {
					hub = null;
				} else {
					// A binder from the same process returns the hub object itself; otherwise
					// calls go through a proxy that wraps the remote binder, as in the usual AIDL
					// stub pattern.
					IInterface localInterface = iBinder.queryLocalInterface("de.sellanix.Taris.TaximeterHubLibrary.ITaximeterHub");
					if (localInterface != null && localInterface instanceof ITaximeterHub) {
						hub = (ITaximeterHub) localInterface;
					} else {
						TaximeterHubProxy proxy = new TaximeterHubProxy();
						proxy.remote = iBinder;
						hub = proxy;
					}
				}
				taximeterTseClient.tseHandle = hub;
				// connectLatch is released on all three paths (null hub, successful connect,
				// failed connect), so a thread waiting on it is not left blocked by this method.
				if (hub == null) {
					taximeterTseClient.connectLatch.release();
				} else {
					try {
						String sessionId = taximeterTseClient.sessionId;
						HubCallback callback = new HubCallback(this);
						hub.connect(sessionId, logTag, callback);
					} catch (Exception e2) {
						AppLog.error(logTag, "onServiceConnected", e2);
					}
					taximeterTseClient.connectLatch.release();
				}
				break;
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		int kind = this.kind;
		Object obj = this.target;
		switch (kind) {
			case 0:
				((ServiceBoundActivity) obj).onServiceDisconnected(componentName);
				break;
			default:
				((TaximeterTseClient) obj).tseHandle = null;
				break;
		}
	}
}
