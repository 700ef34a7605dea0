package com.gardaria.android.libutility.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.gardaria.android.libutility.io.DelayedBufferWriter;
import com.gardaria.android.libutility.io.FileUtils;
import com.gardaria.android.libutility.pkg.PackageUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Writes the debugging log to ASCII file. The
 * implementation tries to minimize Disk I/O if possible.
 */
public class BufferedDiskLogger extends Logger {

    private static final String TAG = BufferedDiskLogger.class.getSimpleName();
    private static final String FORMAT_DEFAULT = "%timestamp% [%level%] %message%" + System.lineSeparator();

    /**
     * <p>Message formatters.
     * These are used to parse format of logging,
     * so replace the tokens with actual data</p>
     *
     * <p>The first argument, %1s will be automatically replaced
     * by the timestamp.</p>
     */
    private static final HashMap<String, String> _formatterMap = new HashMap<>();

    static {
        // Timestamp
        _formatterMap.put("%timestamp%", "%1s");

        // Logging level
        _formatterMap.put("%level%", "%2s");

        // Message
        _formatterMap.put("%message%", "%3s");

        // Is main thread
        _formatterMap.put("%ismainthread%", "%4b");

        // Thread ID
        _formatterMap.put("%threadid%", "%5d");

        // Thread name
        _formatterMap.put("%threadname%", "%6s");
    }

    /**
     * Both start false; when both are false the post-close thread does nothing.
     */
    private boolean _archive = false;
    private boolean _autoRollover;
    private boolean _inMemoryBuffering;
    private long _maximumBufferSize;
    private BufferedWriter _logWriter;
    private Integer _autoFlushInterval;
    private DateFormat _fileNameFormat;
    /**
     * Formatted file-name pattern of the open file. Empty disables the day-split check, which
     * newFile relies on so that footer and header writes cannot re-enter newFile.
     */
    private String _dateTimeSplit = "";
    private File _logFile;
    private Context _context;
    private String _logDirectory;
    private String _logMessageFormat;

    /**
     * Initializes a new instance of the {@link BufferedDiskLogger}.
     * This is the only constructor that allows changing path and
     * format.
     *
     * @param context             Context of the application.
     * @param name                Tag of the debugging log.
     * @param inMemoryBuffering   Specifies if we will buffer the data in memory instead
     *                            of storing the data directly on the disk.
     * @param autoFlushInterval   Specifies the automatic flush interval of the memory buffer.
     * @param maximumBufferSize   Maximum size of the memory buffer.
     * @param logDirectoryPath    Path for storing the log files. NOTE: The name of the
     *                            file conforms to a combination of the specified name in
     *                            the {@code name} and the date.
     * @param customMessageFormat Specifies a custom format of storing the log data. (%timestamp%: Timestamp,
     *                            %level%: level, %message%: message, %ismainthread%: Is main thread,
     *                            %threadid%: Thread ID, %threadname%: Thread name)
     */
    public BufferedDiskLogger(
            Context context,
            String name,
            boolean inMemoryBuffering,
            Integer autoFlushInterval,
            Long maximumBufferSize,
            String logDirectoryPath,
            String customMessageFormat) {
        super(name);

        // Initialize the properties
        _logDirectory = logDirectoryPath;
        // The format is parsed once here; a null format throws.
        _logMessageFormat = parseFormat(customMessageFormat);
        _inMemoryBuffering = inMemoryBuffering;
        _autoFlushInterval = autoFlushInterval;
        // Unboxed, so a null buffer size throws.
        _maximumBufferSize = maximumBufferSize;
        _context = context;
        // Formatting a date yields a format string with the date fixed and two placeholders;
        // newFile then fills in name and index, e.g. name "net", index 3 gives
        // "net_<date>-03.txt". The date granularity is one day, so files split daily.
        _fileNameFormat = new SimpleDateFormat("'%1$s_'yyyy-MM-dd'-%2$02d.txt'", Locale.ENGLISH);

        // Create a new log file and header
        newFile(null);
    }

    /**
     * Initializes a new instance of the {@link BufferedDiskLogger} with
     * default parameters.
     *
     * @param context           Context of the application.
     * @param logTag            Tag of the debugging log.
     * @param maximumBufferSize Maximum size of the memory buffer.
     */
    public BufferedDiskLogger(
            Context context,
            String logTag,
            boolean inMemoryBuffering,
            Integer autoFlushInterval,
            Long maximumBufferSize) {
        this(
                context,
                logTag,
                inMemoryBuffering,
                autoFlushInterval,
                maximumBufferSize,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Gardaria/Logs/",
                FORMAT_DEFAULT);
    }

    /**
     * Initializes a new instance of the {@link BufferedDiskLogger} with
     * default format.
     *
     * @param context          Context of the application.
     * @param logTag           Tag of the debugging log.
     * @param maxBufferSize    Maximum size of the memory buffer.
     * @param logDirectoryPath Path for storing the log files. NOTE: The name of the
     *                         file conforms to a combination of the specified name in
     *                         the {@code logTag} and the date.
     */
    public BufferedDiskLogger(
            Context context,
            String logTag,
            boolean inMemoryBuffering,
            Integer autoFlushInterval,
            Long maxBufferSize,
            String logDirectoryPath) {
        this(
                context,
                logTag,
                inMemoryBuffering,
                autoFlushInterval,
                maxBufferSize,
                logDirectoryPath,
                FORMAT_DEFAULT);
    }

    /**
     * Initializes a new instance of the {@link BufferedDiskLogger} with
     * minimum requirements for path and format.
     *
     * @param context Context of the application.
     * @param logTag  Tag of the debugging log.
     */
    public BufferedDiskLogger(
            Context context,
            String logTag) {
        // Defaults: in-memory buffering, flush interval 10 * 60 * 1000 = 600000 and buffer size
        // 500 * 1024 = 512000.
        this(context, logTag, true, 10 * 60 * 1000, 500l * 1024);
    }

    /**
     * Zips the log to a file with the same base name and a .zip extension; the Archiver then
     * deletes the original log. The media-scanner broadcast asks the system to index the new file.
     */
    private void archive(File sourceFile) {
        try {
            // Generate a new file name for the zip. Create archive
            File archiveSourceFile = new File(FileUtils.changeExtension(sourceFile.getPath(), "zip"));

            Archiver archiver = new Archiver(archiveSourceFile);
            archiver.addFile(sourceFile);
            archiver.archive();

            // Notify of the new file
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(archiveSourceFile));
            _context.sendBroadcast(intent);
        } catch (Exception e) {
            android.util.Log.e(TAG, "Log file archiver failed: " + e.getMessage());
        }
    }

    /**
     * Checks if a new file should be splitted based on the date/time.
     *
     * @param currentDate Specifies the current date.
     */
    private synchronized void checkDateTimeSplit(Date currentDate) {
        // Check if a new file should be created, then create a new file
        // if this is enabled
        if (!_dateTimeSplit.isEmpty() && !_dateTimeSplit.equals(_fileNameFormat.format(currentDate)))
            newFile(LogEndingReason.DateTimeSplit);
    }

    /**
     * Closes the writer and executes post actions (save data if necessary, archivation, cleanup).
     *
     * @param endingReason Specifies the ending of the log.
     */
    private synchronized void close(LogEndingReason endingReason) {
        // Null means no file is open (first call, or the directory could not be created), so there
        // is no footer to write.
        if (_logWriter != null) {
            try {
                // Print the footer and close the log
                printFooter(endingReason);
                try {
                    _logWriter.flush();
                } finally {
                    _logWriter.close();
                }

                // Do any post closing activities on a separate thread, since compression
                // and rollover may be slow
                performPostCloseActivities(endingReason == LogEndingReason.ShutdownDetected, _logFile, _fileNameFormat);

                // Cleared only if closing succeeded; after an IOException the old writer and file
                // stay referenced.
                _logWriter = null;
                _logFile = null;
            } catch (IOException e) {
                android.util.Log.e(_name, String.format("Error closing logger %1s: %2s", _name, e.getMessage()));
            }
        }
    }

    /**
     * Generates a new file for the log and writes a header. This functions
     * prepares the file name by iterating the pattern, checking
     * if the file exists, and moves on to the next entry.
     */
    private synchronized void newFile(LogEndingReason endingReason) {
        // Disable the date/time split check while the footer of the previous file is written
        _dateTimeSplit = "";

        // Close the previous file
        close(endingReason);

        // Get the date and the initial file index
        Date currentDate = new Date();

        // Generate a new log file name, and do not conflict with
        // existing files in the log directory
        try {
            _logFile = null;
            int fileIndex = 0;
            // The index is pre-incremented, so numbering starts at 1; if -01 and -02 exist, -03 is
            // used. Indexes above 99 simply get three digits.
            while (_logFile == null || _logFile.exists())
                _logFile = new File(_logDirectory, String.format(_fileNameFormat.format(currentDate), _name, ++fileIndex));

            // Check for the directory; the writer is only created if it exists
            if (_logFile.getParentFile().exists() || _logFile.getParentFile().mkdirs()) {
                // Initialize the writer
                if (_inMemoryBuffering)
                    _logWriter = new DelayedBufferWriter(new FileWriter(_logFile, true), _autoFlushInterval, _maximumBufferSize);
                else
                    _logWriter = new BufferedWriter(new FileWriter(_logFile, true), (int) _maximumBufferSize);
            }

            // Update the date/time stamp
            _dateTimeSplit = _fileNameFormat.format(currentDate);

            // Update the header of the file
            printHeader();
        } catch (IOException e) {
            android.util.Log.e(_name, String.format("Error creating new log file '%1s': %2s", _logFile.getName(), e.getMessage()));
        }
    }

    /**
     * Parses the format for the logging messages.
     *
     * @param format Specifies the format for the logging message.
     * @return Returns a valid format string.
     */
    private String parseFormat(String format) {
        // The whole format is lowercased, so tokens match in any case but literal text is
        // lowercased too. Any other '%' stays and is read by String.format. Example: "%timestamp%
        // [%level%] %message%" becomes "%1s [%2s] %3s" plus line separator.
        String formatResult = format.toLowerCase();
        for (String oldStr : _formatterMap.keySet())
            formatResult = formatResult.replace(oldStr, _formatterMap.get(oldStr));

        // Always end the formatting with the system line separator,
        // otherwise the file may not be human readable
        return !formatResult.endsWith(System.lineSeparator())
                ? formatResult + System.lineSeparator()
                : formatResult;
    }

    /*
     * Perform post-action activities on a thread with individual priority,
     * so this can be performed on closing the logger, or on a shutdown.
     */
    private void performPostCloseActivities(boolean hasShutdown, final File logFile, final DateFormat storageDateFormat) {
        // Runs on its own thread so archiving and rollover do not block the caller.
        Thread actions = new Thread(new Runnable() {
            @Override
            public void run() {
                // Archive if we have enabled this
                if (_archive)
                    archive(logFile);

                // Do rollover
                if (_autoRollover)
                    rolloverLogFiles(new File(_logDirectory), storageDateFormat);
            }
        });
        // On shutdown the work gets top priority so it can finish; otherwise it yields to the app.
        actions.setPriority(hasShutdown ? Thread.MAX_PRIORITY : Thread.MIN_PRIORITY);
        actions.start();
    }

    /**
     * Prints the footer of the log.
     */
    private void printFooter(LogEndingReason endingReason) {
        // The footer ends with an "#E:" marker and UTC timestamp, matching the "#B:" marker
        // written by the header.
        rawLine("");
        rawLine("#Ending reason: " + endingReason.toString());
        rawLine("");
        rawLine(String.format("#E:%1$s", getFormattedTimestamp()));
        rawLine("");
    }

    /**
     * Prints the header of the log.
     */
    private void printHeader() {
        // Print the header
        rawLine(String.format("#B:%1$s", getFormattedTimestamp()));
        rawLine("");
        rawLine("! " + _name);
        // Uses GMT, matching the UTC timestamps on each line.
        rawLine(String.format("! Start time: %1$s", new Date().toGMTString()));
        rawLine("! Timestamps at the beginning of each log line are in UTC.");
        rawLine("! ");
        rawLine("! ==============================================================================================================");
        rawLine("!  MODULE                                                               | VERSION         | CREATION UTC TIME");
        rawLine("! ==============================================================================================================");

        // Print the APK (Higher level AndroidManifest.xml package)
        try {
            PackageInfo pkgInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            // The app itself has no date; Formatter prints "null" for every date field of a null
            // argument.
            printPackageInfo(pkgInfo.packageName, pkgInfo.versionName, null);
        } catch (PackageManager.NameNotFoundException e) {
            // Ignore this part
        }

        // Iterate through the packages and get all the embedded module versions
        com.gardaria.android.libutility.pkg.PackageInfo[] pkgs = PackageUtilities.getPackagesInfo(_context.getPackageCodePath());
        for (com.gardaria.android.libutility.pkg.PackageInfo pkg : pkgs)
            printPackageInfo(pkg.getName(), pkg.getVersion().toString(), pkg.getDate());

        rawLine("");
    }

    private void printPackageInfo(String name, String version, Date date) {
        // Name and version are padded to 69 and 16 characters to line up under the header columns.
        rawLine(String.format("!  %1$-69s| %2$-16s| %3$tY-%3$tm-%3$td %3$tH:%3$tM:%3$tS", name, version, date));
    }

    /**
     * Writes the current stream. While buffered this could be avoided.
     *
     * @param contents Contents of the stream.
     * @return Bytes written.
     */
    private synchronized int rawWriteInternal(Date currentDate, String contents) {
        // Returns characters written, not bytes; 0 on failure, where the text goes to logcat at
        // info level whatever its original level.
        int bytesWritten = 0;

        try {
            // Check for resetting of the date/time split.
            checkDateTimeSplit(currentDate);

            // The log file could not be opened
            if (_logWriter == null)
                throw new IOException("Log writer is not available.");

            // Write and flush the written stream
            _logWriter.write(contents);
            _logWriter.flush();

            // Increase the bytes written
            bytesWritten += contents.length();
        } catch (IOException e) {
            // The log cannot be written, re-route the contents
            // and return 0
            android.util.Log.i(_name, contents);
            bytesWritten = 0;
        }

        return bytesWritten;
    }

    /**
     * Performs the rollover on the files given the folder path and
     * date format. Also configured limits are taken into account.
     *
     * @param logDirectory    Folder path for the log files to be processed.
     * @param storageDateTime Specifies a date format that is used
     *                        to store.
     */
    private void rolloverLogFiles(File logDirectory, DateFormat storageDateTime) {
        // Fixed limits: 31 files and 50 * 1024 * 1024 = 52428800 bytes in total.
        final long DEFAULT_MAX_LOG_FILE_SIZE = 50l * 1024 * 1024;
        final int DEFAULT_MAX_LOGS = 31;

        RolloverManager rolloverManager;
        // Files are matched and ordered with the same DateFormat that named them.
        rolloverManager = new RolloverManager(logDirectory, storageDateTime, DEFAULT_MAX_LOGS, DEFAULT_MAX_LOG_FILE_SIZE);
        rolloverManager.rolloverFiles();
    }

    /**
     * Writes a message to the log by parsing all the noted arguments.
     *
     * @param level   Logging level to dump the message.
     * @param message Message to be printed.
     */
    private int writeFormattedLog(String level, String message) throws IOException {
        // Without a writer the message is dropped and 0 returned; nothing goes to logcat.
        if (_logWriter != null) {
            Date currentDate = new Date();
            String rawMessage = String.format(
                    _logMessageFormat,
                    getFormattedTimestamp(currentDate),
                    level,
                    message,
                    isMainThread(),
                    getThreadID(),
                    getThreadName());

            // Write the formatted log
            return rawWriteInternal(currentDate, rawMessage);
        }

        return 0;
    }

    /**
     * Level methods return the characters written, or 0 when the message could not be written to
     * the file.
     */
    @Override
    public int d(String message) {
        try {
            return writeFormattedLog("DBG", message);
        } catch (IOException e) {
            android.util.Log.d(_name, message);
        }

        return 0;
    }

    @Override
    public int e(String message) {
        try {
            return writeFormattedLog("ERR", message);
        } catch (IOException e) {
            android.util.Log.e(_name, message);
        }

        return 0;
    }

    @Override
    public int i(String message) {
        try {
            return writeFormattedLog("INF", message);
        } catch (IOException e) {
            android.util.Log.i(_name, message);
        }

        return 0;
    }

    @Override
    public int raw(String contents) {
        return rawWriteInternal(new Date(), contents);
    }

    @Override
    public int rawLine(String contents) {
        Date currentDate = new Date();

        // Both halves share one date so the split check sees the same day and cannot put text and
        // line end in different files.
        return
                rawWriteInternal(currentDate, contents) +
                        rawWriteInternal(currentDate, System.lineSeparator());
    }

    /**
     * Same parsing rules as the constructor; applies to messages written after the call.
     */
    public void setFormat(String messageFormat) {
        _logMessageFormat = parseFormat(messageFormat);
    }

    @Override
    public int v(String message) {
        try {
            return writeFormattedLog("VER", message);
        } catch (IOException e) {
            android.util.Log.v(_name, message);
        }

        return 0;
    }

    @Override
    public int w(String message) {
        try {
            return writeFormattedLog("WRN", message);
        } catch (IOException e) {
            android.util.Log.w(_name, message);
        }

        return 0;
    }

    @Override
    public int wtf(String message) {
        try {
            return writeFormattedLog("WTF", message);
        } catch (IOException e) {
            android.util.Log.wtf(_name, message);
        }

        return 0;
    }

    @Override
    public void close() {
        // Afterwards, level messages return 0 unwritten; raw writes go to logcat unless a day
        // change reopens a file.
        close(LogEndingReason.LoggerClose);
    }
}
