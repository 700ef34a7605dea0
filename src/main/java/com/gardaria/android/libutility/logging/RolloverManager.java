package com.gardaria.android.libutility.logging;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Deletes the oldest matching log files once a file-count or total-size limit is passed.
 */
public class RolloverManager {

    private DateFormat _fileNameFormat;
    private Integer _maxFiles;
    private File _logPath;
    private Long _maxSizeBytes;

    /**
     * A null limit disables that check.
     */
    public RolloverManager(File logPath, DateFormat fileNameFormat, Integer maxFiles, Long maxSizeBytes) {
        _maxFiles = maxFiles;
        _maxSizeBytes = maxSizeBytes;
        _logPath = logPath;
        _fileNameFormat = fileNameFormat;
    }

    /**
     * Gets the files whose names match the given format, sorted by
     * the date parsed from their names.
     *
     * @return Returns the list of files in a sorted way using
     * the rules and format given.
     */
    private File[] getFiles(File logPath, final DateFormat fileNameFormat) {
        // Get all the files matching the format
        File[] sortedLogFiles = logPath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // parse accepts a name whose beginning matches the format; trailing text is
                // ignored.
                try {
                    // Attempt to parse the file name based on the
                    // given date format
                    fileNameFormat.parse(pathname.getName());
                    return true;
                } catch (ParseException e) {
                    return false;
                }
            }
        });

        // Sort by the date parsed from the file name
        Arrays.sort(sortedLogFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                int comparisonResult = 0;
                try {
                    Date lhsParsedDate = fileNameFormat.parse(lhs.getName());
                    Date rhsParsedDate = fileNameFormat.parse(rhs.getName());
                    // Ascending, so the oldest file comes first; Arrays.sort on objects is stable,
                    // so equal dates keep listing order.
                    comparisonResult = lhsParsedDate.compareTo(rhsParsedDate);
                } catch (Exception e) {
                    // Names that fail to parse compare as equal.
                    comparisonResult = 0;
                }

                return comparisonResult;
            }
        });

        return sortedLogFiles;
    }

    /**
     * The directory must exist and be listable; listFiles returns null otherwise.
     */
    public void rolloverFiles() {
        // Get the files in a sorted manner
        File[] sortedLogFiles = getFiles(_logPath, _fileNameFormat);

        int filesTraversed = 0;
        long fileSizes = 0;

        /*
         * Traverse the files starting from the end. Files that don't
         * fit into the requirements are deleted
         */
        for (int i = sortedLogFiles.length - 1; i >= 0; --i) {
            // Increment the items traversed and the file sizes to help
            // to determine if we need to delete the file
            filesTraversed++;
            // Counts from the newest file. Deleted files still add to the total, so once it passes
            // the limit every older file goes too; e.g. sizes 30, 15, 10 MiB against 50 MiB delete
            // the third.
            fileSizes += sortedLogFiles[i].length();

            // Delete the file if it doesn't fit into the requirements
            if ((_maxFiles != null && filesTraversed > _maxFiles) ||
                    (_maxSizeBytes != null && fileSizes > _maxSizeBytes))
                sortedLogFiles[i].delete();
        }
    }
}
