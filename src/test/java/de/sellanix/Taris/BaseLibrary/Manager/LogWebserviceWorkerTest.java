package de.sellanix.Taris.BaseLibrary.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import standin.logservice.LogService;
import unnamed.ILocationService;

/** The periodic log upload the service schedules, against the log-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogWebserviceWorkerTest {
    LogService logService;
    DispatchServer server;
    Application app;
    StartProgram.Started started;

    @Before
    public void setUp() throws Exception {
        logService = new LogService(0);
        server = new DispatchServer(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logServiceUrl", logService.url())
                .putString("server", "127.0.0.1:" + server.port())
                .putString("customerNumber", "C-17").commit();
        // what the login asks of the device, as ServiceLoginTest grants it
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN",
                "android.permission.FOREGROUND_SERVICE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.READ_PHONE_NUMBERS",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_PHONE_STATE");
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        // the terminal is on its (metered) mobile network
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        started = StartProgram.start(new StringBuilder());
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        logService.close();
        server.close();
    }

    /** Runs the worker as WorkManager runs it. */
    ListenableWorker.Result runWorker() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new LogWebserviceWorker(app, params).doWork();
    }

    /** The network callback WorkManager registers while work waits for a network. */
    static ConnectivityManager.NetworkCallback workManagerCallback(ConnectivityManager cm) {
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            if (cb.getClass().getName().startsWith("androidx.work")) return cb;
        }
        return null;
    }

    File logFile(String name, String text) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void afterTheStartAndALoginWorkManagerRunsTheScheduledUploadOnAnUnmeteredNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(ShadowNetwork.newInstance(1));
        }
        ILocationService binder = (ILocationService) started.binder;
        Thread login = new Thread(() -> {
            try {
                binder.login("driver", "secret", false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        login.setDaemon(true);
        login.start();
        for (int i = 0; i < 200 && server.receivedNames().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(!server.receivedNames().isEmpty());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("MobileService send logs").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // the work waits for an unmetered network: Wi-Fi comes up
        logFile("2020-01-02_log.txt", "stopped");
        for (int i = 0; i < 100 && workManagerCallback(cm) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        workManagerCallback(cm).onCapabilitiesChanged(ShadowNetwork.newInstance(2), wifi);
        for (int i = 0; i < 200 && logService.logs().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("stopped", logService.logs().get(0).get("text"));
    }

    @Test
    public void eachLogFileReachesTheLogServiceAndIsThenDeleted() throws Exception {
        File first = logFile("2020-01-01_log.txt", "started <ok>");
        File second = logFile("2020-01-02_log.txt", "stopped");
        File other = logFile("trips.txt", "not a log");
        assertEquals(ListenableWorker.Result.success(), runWorker());
        // the files sort before the app's own log of today, which is sent too
        List<Map<String, String>> logs = logService.logs();
        assertTrue(logs.stream().noneMatch(log -> log.get("text").equals("not a log")));
        assertEquals("started <ok>", logs.get(0).get("text"));
        assertEquals("stopped", logs.get(1).get("text"));
        assertEquals("C-17", logs.get(0).get("customer"));
        assertTrue(!first.exists() && !second.exists() && other.exists());
    }

    @Test
    public void aRefusedUploadKeepsTheFileForTheNextRun() throws Exception {
        File file = logFile("2020-01-02_log.txt", "stopped");
        logService.setRefusing(true);
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertTrue(file.exists());
        logService.setRefusing(false);
        runWorker();
        assertEquals("stopped", logService.logs().get(0).get("text"));
        assertTrue(!file.exists());
    }

    @Test
    public void aLineTheLogWritesDuringAnUploadIsSentByTheNextOne() throws Exception {
        unnamed.AppLog.error("Test", "before", new Exception("one"));
        logService.hold();
        Thread upload = new Thread(this::runWorker);
        upload.start();
        for (int i = 0; i < 400 && logService.logs().isEmpty(); i++) {
            Thread.sleep(25);
        }
        unnamed.AppLog.error("Test", "during", new Exception("two"));
        logService.release();
        upload.join(30000);
        runWorker();
        List<Map<String, String>> logs = logService.logs();
        assertTrue(logs.get(0).get("text"), logs.get(0).get("text").contains("before"));
        String next = logs.get(logs.size() - 1).get("text");
        assertTrue(next, next.contains("during") && !next.contains("before"));
    }
}
