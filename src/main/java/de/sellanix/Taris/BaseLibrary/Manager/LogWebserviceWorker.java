/*
 * Runs as a WorkManager job that sends the app's log files one by one. It builds one SOAP request,
 * one transport and one AddLog record with device, customer, app and version fields. It reuses
 * them for every file, and sendLog only swaps in the text. Each file is read, sent, then cut back
 * to what was appended meanwhile or deleted. An error on one file is logged and the loop moves on.
 */
package de.sellanix.Taris.BaseLibrary.Manager;

import android.content.Context;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.TarisMobile2.Application.DriverApplication;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppContext;
import unnamed.DerInputStream;
import unnamed.FileComparator;
import unnamed.FileCopy;
import unnamed.AppLog;
import unnamed.LogFileFilter;
import unnamed.NamedRecord;
import unnamed.SoapRequest;
import unnamed.PropertyInfo;

/**
 * Uploads each matching log file from the files dir as an AddLog SOAP call and, after its upload
 * succeeded, deletes what was sent.
 */
public class LogWebserviceWorker extends Worker {
    public final String logTag = "LogWebservice";

    public LogWebserviceWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        try {
            Context context = getApplicationContext();
            DriverApplication app = AppContext.application;
            File[] files = app.getFilesDir().listFiles(new LogFileFilter());
            // listFiles returns null when the directory cannot be read; both that and an empty
            // result end the job with success and nothing sent.
            if (files != null && files.length != 0) {
                SoapRequest request = new SoapRequest();
                request.soap12 = true;

                DerInputStream transport = new DerInputStream(5, (byte) 0);
                transport.timeout = 20000;
                transport.headers = new HashMap<>();
                transport.url = app.settings.getString(R.string.prefkey_logServiceUrl, R.string.pkey_logServiceUrlDefault);
                transport.timeout = 30000;

                NamedRecord logMessage = new NamedRecord("http://microsoft.com/webservices/", "AddLog");
                logMessage.addProperty(Build.MANUFACTURER + " " + Build.MODEL, "computerName");
                logMessage.addProperty(app.settings.getString(R.string.prefkey_customerNumber, R.string.pkey_customerNumberDefault), "customer");
                logMessage.addProperty(context.getString(R.string.app_codeName) + "Android", "applicationName");
                logMessage.addProperty(app.versionName, "applicationVersion");
                logMessage.addProperty("LOG_SERVICE_PASSWORD", "password");

                String text;

                Arrays.sort(files, new FileComparator(2));
                for (File file : files) {
                    try {
                        String filePath = file.getAbsolutePath();
                        File logFile = new File(filePath);
                        // Read and cut under the log's lock (AppLog.history): a line the log
                        // appends during the upload stays in the file for the next run.
                        synchronized (AppLog.history) {
                            text = FileCopy.readAll(new FileInputStream(logFile), logFile.length());
                        }
                        // Nothing on disk changes unless the send succeeded, so a failed file is
                        // tried again on the next run.
                        if (sendLog(logMessage, request, transport, text)) {
                            synchronized (AppLog.history) {
                                String now = FileCopy.readAll(new FileInputStream(logFile), logFile.length());
                                // Only the sent part is dropped: if 1200 characters went out and
                                // the file now holds 1350, the last 150 are written back;
                                // otherwise the file is deleted.
                                if (now.length() > text.length()) {
                                    Files.write(logFile.toPath(), now.substring(text.length()).getBytes(StandardCharsets.UTF_8));
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    } catch (Exception ex2) {
                        // The failure is logged and the remaining files are still tried.
                        AppLog.error(logTag, "sendLogs (2)", ex2);
                    }
                }
            }
            // Success whenever setup did not throw, even if some files failed.
            return Result.success();
        } catch (Exception ex1) {
            AppLog.error(logTag, "sendLogs (1)", ex1);
            // Only errors outside the per-file loop reach here, such as reading settings or
            // listing files.
            return Result.failure();
        }
    }

    /**
     * Puts the text into the record and sends it. Returns true when send did not throw, and false
     * on any exception, which is swallowed.
     */
    public static boolean sendLog(NamedRecord logMessage, SoapRequest request, DerInputStream transport, String text) {
        Vector properties = logMessage.properties;
        Integer textPropIndex = null;
        // Looks for an existing text property so that repeated calls reuse it rather than adding
        // another.
        for (int i = 0; i < properties.size(); i++) {
            if ("text".equals(((PropertyInfo)properties.elementAt(i)).name)) {
                textPropIndex = i;
                break;
            }
        }

        if (textPropIndex != null) {
            Object textProperty = properties.elementAt(5);
            if (textProperty instanceof PropertyInfo) {
                ((PropertyInfo) textProperty).value = text;
            }
        }
        else {
            logMessage.addProperty(text, "text");
        }
        // The same record goes out for every file; only its text value differs.
        request.request = logMessage;

        try {
            transport.send(request);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
