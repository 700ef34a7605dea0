/*
 * Static helpers for copying files and directory trees, reading and writing whole files as bytes,
 * lines or text, editing path strings, and writing timestamped exception logs. Text methods
 * without a charset argument use the platform default charset. The text and try-variants funnel
 * into readAllBytes and writeAllBytes, and the try-variants turn any exception into a logged
 * false. copyRecursive walks directories and hands each file to copyFile, which moves the data
 * with FileChannel.transferTo.
 */
package com.gardaria.android.libutility.io;

import android.text.TextUtils;

import com.gardaria.android.libutility.logging.Log;
import com.gardaria.android.libutility.mutable.MutableString;
import com.gardaria.protocols.Utils.ByteAccumulatorResizable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.Report;
import unnamed.MessageFormatter;
import unnamed.MultiTypeFactory;
import unnamed.StringFormatterTypeProvider;

public class FileUtils {
    private static final int FILE_COPY_BUFFER_SIZE = 4096;
    /**
     * Shared formatter producing yyyyMMdd_HHmmss stamps for getLogFileName; the fixed locale keeps
     * the output independent of device settings.
     */
    private static SimpleDateFormat _timestampFormatter;
    public static final String TAG;
    static {
        TAG = "FileUtils";
        _timestampFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    }

    /**
     * Each transferTo call asks for at most 67,076,096 bytes (64 MiB minus 32 KiB). A call may
     * move fewer bytes than asked, so the position advances by the returned count until it reaches
     * the size read before the loop.
     */
    private static void fileChannelTransferCopy(FileInputStream inStream, FileOutputStream outStream) throws IOException {
        try(FileChannel inChannel = inStream.getChannel()) {
            try(FileChannel outChannel = outStream.getChannel()) {
                long fragment = 64 * 1024 * 1024 - 32 * 1024;

                long size = inChannel.size();
                for(long position = 0; position < size; ) {
                    position += inChannel.transferTo(position, fragment, outChannel);
                }
            }
        }
    }

    /**
     * Copies 4096-byte blocks until read reports end of stream; each block is written with the
     * count actually read, so a short final block is not padded.
     */
    private static void fileStreamCopy(FileInputStream inStream, FileOutputStream outStream) throws IOException {
        byte[] buffer = new byte[FILE_COPY_BUFFER_SIZE];
        int rcount = 0;
        while((rcount = inStream.read(buffer, 0, FILE_COPY_BUFFER_SIZE)) > 0) {
            outStream.write(buffer, 0, rcount);
        }
    }

    /**
     * Rewrites the entire file: reads and decodes all bytes, appends text, then encodes and writes
     * the result. A missing file reads as empty, so it is created holding only text.
     */
    public static void appendText(File file, String text) throws IOException {
        writeAllText(file, new String(readAllBytes(file)) + text);
    }


    /**
     * Splits on the separator so that only the last segment changes, then rejoins. With '/',
     * ("dir/a.tar.gz", "zip") gives "dir/a.tar.zip". A leading separator survives because split
     * yields an empty first element.
     */
    public static String changeExtension(String path, String to) {
        String[] splitPath = path.split(Pattern.quote(File.separator));

        // The extension may be passed with or without its dot; "zip" becomes ".zip".
        if(!to.startsWith(".")) {
            to = String.format(".%s", to);
        }

        if(splitPath.length > 0) {
            if(splitPath[splitPath.length - 1].lastIndexOf('.') > -1) {
                splitPath[splitPath.length - 1] = splitPath[splitPath.length - 1].substring(0, splitPath[splitPath.length - 1].lastIndexOf('.')).concat(to);
            } else {
                splitPath[splitPath.length - 1] = StringFormatterTypeProvider.concat(splitPath[splitPath.length - 1], to, new StringBuilder());
            }
        }
        return TextUtils.join(File.separator, splitPath);
    }

    /**
     * Prefixes each nonempty part with a separator unless it already starts with one, and drops
     * one trailing separator; with '/', ("a", "b/", null, "c") gives "/a/b/c". No arguments give
     * null, and all-empty parts give "".
     */
    public static String combinePath(String... args) {
        if(args == null || args.length <= 0) return null;
        StringBuilder combined = new StringBuilder();

        for(String str : args) {
            if(str == null || str.isEmpty()) continue;
            if(!str.startsWith(File.separator)) {
                combined.append(File.separator);
            }
            if(str.endsWith(File.separator)) {
                combined.append(str.substring(0, str.length() - 1));
            } else {
                combined.append(str);
            }
        }

        return combined.toString();
    }

    public static void copyFile(File src, File dst) throws IOException {
        // For a directory or a missing source, Report.fail is called and nothing is copied.
        if(src.isDirectory() || dst.isDirectory()) {
            Report.fail("Source and destination must be a file");
            return;
        }

        if(!src.exists()) {
            Report.fail(MessageFormatter.concat("Source file '",src.getAbsolutePath(),"' does not exist"));
            return;
        }

        // Creates missing parent directories first; a name without a parent gets null here and
        // skips this step.
        File dstFolder = dst.getParentFile();
        if(dstFolder != null && !dstFolder.exists()) {
            if(!dstFolder.mkdirs()) {
                MultiTypeFactory.throwIO(dstFolder.getAbsolutePath(), "Failed to create directories ");
                return;
            }
        }

        try(FileInputStream inStream = new FileInputStream(src); FileOutputStream outStream = new FileOutputStream(dst)) {
            fileChannelTransferCopy(inStream, outStream);
        }
    }

    /**
     * Null or empty paths return without copying or reporting anything.
     */
    public static void copyFile(String srcPath, String dstPath) throws IOException {
        if(srcPath == null || srcPath.isEmpty() || dstPath == null || dstPath.isEmpty()) return;

        copyFile(new File(srcPath), new File(dstPath));
    }

    /**
     * A directory is created at dstFile if needed, then each child is copied under the same name,
     * recursing into subdirectories; a plain file goes straight to copyFile. A missing source or
     * null argument copies nothing, and same-named files already in the destination are
     * overwritten.
     */
    public static void copyRecursive(File srcFile, File dstFile) throws IOException {
        if(srcFile == null || dstFile == null) return;

        if(srcFile.exists()) {
            if(srcFile.isDirectory()) {
                if(!dstFile.exists()) {
                    if(!dstFile.mkdirs()) {
                        MultiTypeFactory.throwIO(dstFile.getAbsolutePath(), "Failed to create directories ");
                        return;
                    }
                }
                // listFiles returns null when the directory cannot be listed; the destination
                // directory is then left empty.
                File[] scrSubFiles = srcFile.listFiles();
                if(scrSubFiles != null) {
                    for(File file : scrSubFiles) {
                        File fCpy = new File(dstFile, file.getName());
                        if(file.isDirectory()) {
                            copyRecursive(file, fCpy);
                        } else {
                            copyFile(file, fCpy);
                        }
                    }
                }
            } else {
                copyFile(srcFile, dstFile);
            }
        }
    }

    /**
     * Example with '/': ("/a/", "/b") copies /a/x to /b/x, while ("/a", "/b") with an existing
     * directory /b copies into /b/a.
     */
    public static void copyRecursive(String srcPath, String dstPath) throws IOException {
        if(srcPath == null || srcPath.isEmpty() || dstPath == null || dstPath.isEmpty()) return;

        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);

        if(srcFile.exists()) {
            if(srcPath.endsWith(File.separator)) {
                // Path with file separator means that we're dealing with folders only. Thus, copy all files/folders witing this folder.
                File[] scrSubFiles = srcFile.listFiles();
                if(scrSubFiles != null) {
                    for(File subFile : scrSubFiles) {
                        File fCpy = new File(dstFile, subFile.getName());
                        copyRecursive(subFile, fCpy);
                    }
                }
            } else {
                // Path without file separator means that we're probably dealing with a file. BUT, the destination is a folder.
                // In this case, append the source's name to the destination folder, copying the source to the destination's location.
                if(dstFile.exists() && !dstFile.isFile()) {
                    dstFile = new File(dstPath, srcFile.getName());
                }
                copyRecursive(srcFile, dstFile);
            }
        }
    }

    /**
     * Returns the extension as typed, for example, "file.foo" will return ".foo". If there is no extension, "" is returned,
     * if the path is {@code null}, {@code null} is returned.
     *
     * @param path The path.
     * @return The extension or {@code null}
     */
    public static String getDottedExtension(String path) {
        if(path == null)
            return null;

        int index = path.lastIndexOf(".");
        // The dot must come after the last separator, so "dir.v2/file" gives "" rather than
        // ".v2/file".
        if(index >= 0 && index > path.lastIndexOf(File.separator)) {
            return path.substring(index);
        }
        return "";
    }

    /**
     * Returns the extension without the dot, for example, "file.foo" will return "foo". If there is no extension, "" is returned,
     * if the file is {@code null}, {@code null} is returned.
     *
     * @param file The file.
     * @return The extension or {@code null}
     */
    public static String getExtension(File file) {
        if(file == null)
            return null;
        String name = file.getName();
        String delimiter = ".";
        if(!name.contains(delimiter)) {
            return "";
        }

        // Limit -1 keeps trailing empty tokens, so "name." gives "" instead of "name"; "a.b.c"
        // gives "c".
        String[] tokens = name.split(Pattern.quote(delimiter), -1);
        return tokens[tokens.length - 1];
    }

    public static String getExtension(String path) {
        if(path == null)
            return null;

        return getExtension(new File(path));
    }

    /**
     * nameTemplate is a format string whose %s receives the current local time as yyyyMMdd_HHmmss;
     * "exception_%s.txt" gives "exception_", that stamp and ".txt".
     */
    public static String getLogFileName(String nameTemplate) {
        Date now = new Date();
        String name = String.format(nameTemplate, _timestampFormatter.format(now));
        return name;
    }

    /**
     * Writes the message, a newline and the stack trace to a new timestamped file under dir.
     * tryWriteAllText turns a failed write into a log entry instead of an exception. A null
     * message is appended as the text "null".
     */
    public static void logException(String dir, Exception ex) {
        StringWriter sw = new StringWriter();
        sw.append(ex.getMessage());
        sw.append('\n');
        ex.printStackTrace(new PrintWriter(sw));
        String errorMessage = sw.toString();
        tryWriteAllText(new File(dir, getLogFileName("exception_%s.txt")), errorMessage);
    }

    /**
     * Sizes the array from file.length() before reading, so a missing file yields an empty array.
     */
    public static byte[] readAllBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        readAllBytes(file, bytes);
        return bytes;
    }

    /**
     * destinationBuffer must hold at least file.length() bytes. The loop reads until that many
     * bytes are in place, when a zero-length request returns 0, or until read returns -1 at end of
     * stream. A missing file leaves the buffer unchanged.
     */
    public static void readAllBytes(File file, byte[] destinationBuffer)throws IOException{
        if(!file.exists()) return;
        try(FileInputStream inputStream = new FileInputStream(file)) {
            int offset = 0;
            int readed;
            while((readed = inputStream.read(destinationBuffer, offset, (int) file.length() - offset)) > 0) {
                offset += readed;
            }
        }
    }

    public static byte[] readAllBytes(String path) throws IOException {
        if(path == null || path.isEmpty()) return null;

        return readAllBytes(new File(path));
    }

    public static String[] readAllLines(File file, Charset encoding) throws IOException {
        // Returns an empty array rather than null if the file doesn't exist.
        if(!file.exists()) return new String[] {};
        return readAllLines(new FileInputStream(file), encoding);
    }

    /**
     * readLine drops \n, \r and \r\n terminators; closing the reader at the end also closes
     * inStream.
     */
    public static String[] readAllLines(InputStream inStream, Charset encoding) throws IOException {
        ArrayList<String> lines;
        try(BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream, encoding))) {
            String temp;
            lines = new ArrayList<>();
            while((temp = bufferedReader.readLine()) != null) {
                lines.add(temp);
            }
        }
        String[] results = new String[lines.size()];
        lines.toArray(results);
        return results;
    }

    public static String readAllStream(InputStream inStream, Charset encoding) throws IOException {
        byte[] result = readAllStream(inStream);
        if(result == null || result.length == 0) return "";

        return new String(result, encoding);
    }

    /**
     * Reads the stream to its end and closes it.
     * @param inStream The stream to read.
     * @return The data read.
     */
    public static byte[] readAllStream(InputStream inStream) throws IOException {
        // Reads 1024-byte chunks into the accumulator until read returns -1 or 0; the finally
        // block closes the stream whether the read succeeds or fails.
        ByteAccumulatorResizable byteAccumulator = new ByteAccumulatorResizable(4096);

        byte[] bytes = new byte[1024];
        int count;
        try {
            while((count = inStream.read(bytes, 0, 1024)) > 0) {
                byteAccumulator.Add(bytes, 0, count);
            }
        } finally {
            inStream.close();
        }
        return byteAccumulator.GetData();
    }

    public static String readAllText(String path) throws IOException {
        return readAllText(new File(path));
    }

    public static String readAllText(File file) throws IOException {
        return new String(readAllBytes(file));
    }

    /**
     * regex and replacement follow String.replaceAll, so "$1" in replacement inserts group 1, and
     * a literal '$' or '\' needs escaping. The whole file is read, changed and rewritten.
     */
    public static void replaceInFile(File file, String regex, String replacement) throws IOException {
        String content = new String(readAllBytes(file));

        content = content.replaceAll(regex, replacement);
        writeAllText(file, content);
    }

    /**
     * Catches every Exception, including one from a buffer shorter than the file, logs it and
     * returns false.
     */
    public static boolean tryReadAllBytes(File file, byte[] destinationBuffer) {
        try {
            readAllBytes(file, destinationBuffer);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        return true;
    }

    public static boolean tryReadAllBytes(String path, byte[] destinationBuffer) {
        return tryReadAllBytes(new File(path), destinationBuffer);
    }

    public static boolean tryReadAllText(String path, MutableString destination) {
        return tryReadAllText(new File(path), destination);
    }

    /**
     * The buffer is sized from file.length() once; destination is set only when the read succeeds,
     * and a missing file sets it to "".
     */
    public static boolean tryReadAllText(File file, MutableString destination) {
        byte[] fileBuffer = new byte[(int) file.length()];

        if(!tryReadAllBytes(file, fileBuffer)) return false;

        destination.set(new String(fileBuffer));
        return true;
    }

    /**
     * Try to write all bytes to a file. If the write process fails for any reason, return false. If successful, return true.
     */
    public static boolean tryWriteAllBytes(File file, byte[] buffer) {
        try {
            writeAllBytes(file, buffer);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;
    }

    public static boolean tryWriteAllBytes(String path, byte[] buffer) {
        return tryWriteAllBytes(new File(path), buffer);
    }

    /**
     * Encodes with the platform default charset before writing.
     */
    public static boolean tryWriteAllText(File file, String  text) {
        return tryWriteAllBytes(file, text.getBytes());
    }

    public static boolean tryWriteAllText(String path, String text) {
        return tryWriteAllText(new File(path), text);
    }

    public static void writeAllBytes(File destinationFile, byte[] data) throws IOException {
        File parentFolder = destinationFile.getParentFile();
        // mkdirs returns false both on failure and when the folder already exists, so isDirectory
        // decides; if the folder is still absent, the method returns without writing or throwing.
        if(parentFolder != null && !parentFolder.mkdirs() &&
           !parentFolder.isDirectory()) return;

        // FileOutputStream truncates an existing file, so data replaces the whole content.
        try(FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
            fileOutputStream.write(data);
            fileOutputStream.flush();
        }
    }

    public static void writeAllBytes(String path, byte[] data) throws IOException {
        writeAllBytes(new File(path), data);
    }

    public static void writeAllText(String path, String text) throws IOException {
        writeAllText(new File(path), text);
    }

    public static void writeAllText(File file, String text) throws IOException {
        writeAllBytes(file, text.getBytes());
    }
}
