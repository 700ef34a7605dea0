/*
 * Collects files to compress into one zip archive, and can delete the originals once the archive
 * is written. Files are kept in a map keyed by their path, so adding the same path twice leaves a
 * single entry. `archive` writes each file that still exists as a zip entry named by its bare file
 * name. If anything fails, it deletes the partly written archive and returns false.
 */
package com.gardaria.android.libutility.logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Archiver {

    /**
     * The zip file that is created or overwritten each time `archive` runs.
     */
    private File _destinationArchive;
    private HashMap<String, File> _sourceFiles;

    private static final String TAG = "Archiver";
    private static final int BUFFER_SIZE = 100 * 1024;

    public Archiver(File destinationArchive) {
        _destinationArchive = destinationArchive;
        _sourceFiles = new HashMap<>();
    }

    public Archiver(String destinationArchivePath) {
        this(new File(destinationArchivePath));
    }

    public void addFile(File sourceFile) {
        // If the path is already present, the File object stored first is kept.
        if (!_sourceFiles.containsKey(sourceFile.getPath()))
            _sourceFiles.put(sourceFile.getPath(), sourceFile);
    }

    public void removeFile(File sourceFile) {
        removeFile(sourceFile.getPath());
    }

    public void addFile(String sourceFilePath) {
        addFile(new File(sourceFilePath));
    }

    public void removeFile(String sourceFilePath) {
        // Removing a path that was never added does nothing.
        if (_sourceFiles.containsKey(sourceFilePath))
            _sourceFiles.remove(sourceFilePath);
    }

    public boolean archive() {
        // By default the source files are deleted after a successful archive.
        return archive(true);
    }

    public boolean archive(boolean cleanupSourceFiles) {
        FileOutputStream dest = null;
        try {
            dest = new FileOutputStream(_destinationArchive);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));

            // Buffer for copying the file streams
            byte[] data = new byte[BUFFER_SIZE];
            int count;

            // Zipping files
            for (File sourceFile : _sourceFiles.values()) {
                // A missing file is skipped without error, so it does not make the whole archive
                // fail.
                if (!sourceFile.exists())
                    continue;

                BufferedInputStream input = new BufferedInputStream(new FileInputStream(sourceFile), BUFFER_SIZE);
                // Only the file name is used, so two files with the same name in different
                // directories produce a duplicate entry; `ZipOutputStream` rejects that, and the
                // archive is discarded.
                ZipEntry entry = new ZipEntry(sourceFile.getName());

                try {
                    out.putNextEntry(entry);
                    // Copies in chunks of up to `BUFFER_SIZE` (100 × 1024 = 102400) bytes until
                    // read returns -1.
                    while ((count = input.read(data, 0, BUFFER_SIZE)) != -1)
                        out.write(data, 0, count);
                } finally {
                    input.close();
                }
            }

            // Closing finishes the zip directory and closes the buffered stream and the file
            // stream beneath it.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();

            // The file stream is closed here so the partial archive can be deleted below.
            if (dest != null) {
                try {
                    dest.close();
                } catch (Exception ignored) {
                }
            }

            // Cleanup if necessary
            if (_destinationArchive.exists())
                _destinationArchive.delete();

            return false;
        }

        // Cleanup the files that were archived
        if (cleanupSourceFiles) {
            for (File sourceFile : _sourceFiles.values()) {
                // A failed delete only logs a warning; the method still reports success.
                if (sourceFile.exists() && !sourceFile.delete())
                    android.util.Log.w(TAG, String.format("Failed cleaning up file '%1$s': ", sourceFile));
            }
        }

        return true;
    }
}
