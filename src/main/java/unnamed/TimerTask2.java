/*
 * Runs one periodic job chosen by its mode, using the target object it was given. The jobs are:
 * sending a GPS position to the server, reconnecting, posting a Bluetooth keep-alive, sending a
 * taximeter keep-alive, updating a state field, requesting taximeter data based on the last state,
 * and collecting due job alerts to show or close the alert screen. Each run casts the target to
 * the type its mode expects, so the mode and the target must match. Modes 1, 4 and 5 log their
 * exceptions instead of throwing them.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;

import com.gardaria.android.libcomtax2.taximeter.TaximeterManager;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.TimerTask;

public final class TimerTask2 extends TimerTask {

    public final int mode;
    public final Object target;

    public TimerTask2(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                GpsLocationTracker gpsLocationTracker = (GpsLocationTracker)target;
                ServerManager serverManager = gpsLocationTracker.service.serverConnection;
                // Nothing is sent until there is a new fix and the server is connected. Clearing
                // hasFix means each fix is sent at most once.
                if (!(gpsLocationTracker.hasFix) || !(serverManager.connected)) break;
                gpsLocationTracker.hasFix = false;
                Location location = new Location(((GpsLocationTracker)target).bestLocation);
                // The age of the fix is checked only on the first send after enabled is set, and
                // the result stays in active for later runs.
                if (((GpsLocationTracker)target).enabled) {
                    ((GpsLocationTracker)target).enabled = false;
                    long timeSinceFix = serverManager.serverTime().getTime() - location.getTime();
                    // fix is older than 90 days
                    ((GpsLocationTracker)target).active = timeSinceFix > 7776000000L;
                }
                // While active is set, the location's own time is replaced with the server's
                // clock.
                if (((GpsLocationTracker)target).active) location.setTime(serverManager.serverTime().getTime());
                TaximeterServerSync serverSync = serverManager.session;
                int batteryPercent = ((GpsLocationTracker)target).service.locationManager.batteryPercent;
                serverSync.getClass();
                EventSource event = new EventSource("GPS", 3);
                EventSource device = new EventSource("Device", 1);
                device.addInt(batteryPercent, "BatteryPercent");
                event.addChild(device);
                EventSource inner = new EventSource("GpsDetail", 4);
                // getSpeed is in metres per second, and multiplying by 3.6 gives km/h, truncated,
                // e.g. 10 m/s becomes 36.
                inner.addInt((int)(location.getSpeed() * 3.6), "Speed");
                String courseText;
                try {
                    if (location.hasBearing()) {
						courseText = Integer.toString((int)location.getBearing());
					} else {
                        Location previousLocation = serverSync.service.connectionMonitor.previousLocation;
                        if (previousLocation != null) {
                            float[] result = new float[3];
                            Location.distanceBetween(previousLocation.getLatitude(), previousLocation.getLongitude(),
                                    location.getLatitude(), location.getLongitude(), result);
                            // When the fix has no bearing, the course comes from the move since
                            // the previous location, but only if that move exceeds 1 metre.
                            // result[2] is a bearing from −180 to 180: negative values are negated
                            // (−90 becomes 90), and the others are subtracted from 360 (90 becomes
                            // 270).
                            if (result[0] > 1.0f) {
                                int sign = (int)result[2];
                                if (sign < 0) sign *= -1; else sign = 360 - sign;
                                courseText = Integer.toString(sign);
							} else {
                                courseText = "0";
							}
                        } else {
                            courseText = "0";
						}
                    }
                } catch (Exception exception) {
                    AppLog.error(serverSync.tag, "getBearing", exception);
                    courseText = "0";
                }
                inner.addString("Course", courseText);
                ServerManager timeSource = serverSync.service.serverConnection;
                Date date = new Date(location.getTime());
                String timeStamp;
                // The formatter is shared, so it is locked while its zone is set to UTC and the
                // date is formatted; both calls change its state.
                synchronized (timeSource.dateFormat) {
                    timeSource.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    timeStamp = timeSource.dateFormat.format(date);
                }
                inner.addString("LocationTimeStamp", timeStamp);
                EventSource gpsPosition = new EventSource("GpsPosition", 2);
                gpsPosition.addDouble("Latitude", location.getLatitude());
                gpsPosition.addDouble("Longitude", location.getLongitude());
                inner.addChild(gpsPosition);
                event.addChild(inner);
                // After the send, the location is stored on the tracker as its previous location.
                serverSync.sendMessageAndWait(event, true);
                ((GpsLocationTracker)target).previousLocation = location;
                break;
            }
            case 1: {
                ConnectionListener connectionListener = (ConnectionListener)target;
                try {
                    connectionListener.reconnect();
                } catch (Exception e) {
                    AppLog.error(connectionListener.logTag, "startReconnectTask", e);
                }
                break;
            }
            case 2: {
                BluetoothPacketHandler packetHandler = (BluetoothPacketHandler)target;
                // The keep-alive request is posted to the task runner under the handler's name,
                // not sent on the timer thread.
                TaskRunner.post(new ConnectionWorker(packetHandler, 0), packetHandler.name, "sendKeepAliveRequest_G1");
                break;
            }
            case 3: {
                TaximeterManager taximeterManager = ((TaximeterTimerHolder)target).taximeterManager;
                // Skipped while no taximeter manager is set.
                if (taximeterManager == null) break;
                taximeterManager.sendKeepAlive(180);
                break;
            }
            case 4: {
                TaskBase taskBase = (TaskBase)target;
                try {
                    // Both branches leave haleState at 2. Only an exception thrown by the check
                    // prevents that, and such an exception is logged.
                    if (TaskBase.isHaleActive(taskBase)) {
                        if (taskBase.haleState != 2) taskBase.haleState = 2;
                    } else {
                        taskBase.haleState = 2;
                    }
                } catch (Exception e) {
                    AppLog.error(taskBase.logTag, "getHaleTimerTask", e);
                }
                break;
            }
            case 5: {
                TaximeterSession taximeterSession = (TaximeterSession)target;
                try {
                    // Only states 1 and 2 send a request; any other state sends nothing on this
                    // tick.
                    switch (taximeterSession.lastState) {
                        case 1: {
                            taximeterSession.connection.send("RequestTaximeterState", new byte[]{4, 21});
                        }
                        break;
                        case 2: {
                            taximeterSession.connection.send("RequestStoredTripInformation", new byte[]{4, 12});
                        }
                    }
                } catch (Exception e) {
                    AppLog.error(taximeterSession.logTag, "getHaleTimerTask", e);
                }
                break;
            }
            default: {
                JobAlertManager jobAlertScheduler = (JobAlertManager)target;
                // Both locks are held so that the pending list is rebuilt from the trigger times
                // in one step. pendingAlerts is refilled on each run with every job whose trigger
                // time is at or before now.
                synchronized (jobAlertScheduler.pendingAlerts) {
                    boolean alertsWereEmpty = jobAlertScheduler.pendingAlerts.isEmpty();
                    jobAlertScheduler.pendingAlerts.clear();
                    long currentTime = System.currentTimeMillis();
                    synchronized (jobAlertScheduler.alertTimes) {
                        int size = jobAlertScheduler.alertTimes.size();
                        for (int i = 0; i < size; ++i) {
                            Long triggerTime = jobAlertScheduler.alertTimes.valueAt(i);
                            if (triggerTime <= currentTime) {
                                jobAlertScheduler.pendingAlerts.add(jobAlertScheduler.alertTimes.keyAt(i));
                            }
                        }
                    }
                    // When nothing is due, the alert screen is closed only if the previous run had
                    // alerts, so it is not closed again on every empty tick.
                    if (jobAlertScheduler.pendingAlerts.isEmpty()) {
                        if (!(alertsWereEmpty)) {
                            JobWindowController jobWindowController = ((MobileService) jobAlertScheduler.service).sessionState;
                            jobWindowController.closeIfActivity(JobAlertActivity.class);
                            jobWindowController.lastIntent = null;
                        }
                    } else {
						// Example: due jobs 5 and 9 give jobIDs {5, 9}, which are passed as the
						// JobIDList extra.
						long[] jobIDs = new long[jobAlertScheduler.pendingAlerts.size()];
                        int index = 0;
                        for (Long jobID : (ArrayList<Long>) jobAlertScheduler.pendingAlerts) {
                            jobIDs[index++] = jobID;
                        }
						((MobileService) jobAlertScheduler.service).networkWatcher.playSound("sound/job_alert.wav", null);
						JobWindowController jobWindowController = ((MobileService) jobAlertScheduler.service).sessionState;
                        SoundQueue soundQueue = jobWindowController.stateLock;
						// The intent is replaced while the controller's lock is held. The screen
						// is started only if it is not already showing; otherwise only lastIntent
						// gets the new id list.
						soundQueue.acquire();
						jobWindowController.lastIntent = new Intent(jobWindowController.service.getApplicationContext(), JobAlertActivity.class).putExtra("JobIDList", jobIDs);
                        if (!(jobWindowController.windowShowing)) {
                            jobWindowController.windowShowing = true;
                            jobWindowController.startActivitySafely(jobWindowController.lastIntent);
                        }
                        soundQueue.release();
                    }
                }
            }
        }
    }

}
