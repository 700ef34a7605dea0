package de.sellanix.Taris.BaseLibrary.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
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

import de.sellanix.TarisMobile2.StartProgram;
import standin.logservice.LogService;

/** The periodic log upload the service schedules, against the log-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogWebserviceWorkerTest {
    LogService logService;
    Application app;

    @Before
    public void setUp() throws Exception {
        logService = new LogService(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logServiceUrl", logService.url())
                .putString("customerNumber", "C-17").commit();
        StartProgram.start(new StringBuilder());
    }

    @After
    public void tearDown() {
        logService.close();
    }

    /** Runs the worker as WorkManager runs it. */
    ListenableWorker.Result runWorker() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new LogWebserviceWorker(app, params).doWork();
    }

    File logFile(String name, String text) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void eachLogFileReachesTheLogServiceAndIsThenDeleted() throws Exception {
        File first = logFile("2026-12-16_log.txt", "started <ok>");
        File second = logFile("2026-12-17_log.txt", "stopped");
        File other = logFile("trips.txt", "not a log");
        assertEquals(ListenableWorker.Result.success(), runWorker());
        List<Map<String, String>> logs = logService.logs();
        assertEquals(2, logs.size());
        assertEquals("started <ok>", logs.get(0).get("text"));
        assertEquals("stopped", logs.get(1).get("text"));
        assertEquals("C-17", logs.get(0).get("customer"));
        assertTrue(!first.exists() && !second.exists() && other.exists());
    }

    @Test
    public void aRefusedUploadKeepsTheFileForTheNextRun() throws Exception {
        File file = logFile("2026-12-17_log.txt", "stopped");
        logService.setRefusing(true);
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertTrue(file.exists());
        logService.setRefusing(false);
        runWorker();
        assertEquals(1, logService.logs().size());
        assertTrue(!file.exists());
    }
}
