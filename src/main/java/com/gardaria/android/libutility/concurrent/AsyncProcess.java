package com.gardaria.android.libutility.concurrent;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeoutException;

import unnamed.ExceptionHelper;

/**
 * Represents a system level command executed in a background thread
 */
public class AsyncProcess extends Thread {

    /**
     * System level command to execute
     */
    private final String mCommand;

    /**
     * Event for waiting on the system level command to finish
     */
    private final ManualResetEvent mExitEvent = new ManualResetEvent(false);

    /**
     * The exit code of the system level command
     */
    private int mExitCode;

    /**
     * The exception that occurred while running the process, if any
     */
    private Exception mException;

    /**
     * Private so every instance is created through start and is already running.
     */
    private AsyncProcess(String command) {

        mCommand = command;
    }

    /**
     * Creates a new system level command in a background thread
     * @param command system level command to execute
     * @return an handle to the executed process
     */
    public static AsyncProcess start(String command) {

        AsyncProcess process = new AsyncProcess(command);
        // The thread starts before the handle is returned, so the command may already have
        // finished by then.
        process.start();
        return process;
    }

    /**
     * The exit code of the system level command
     * @return the exit code
     */
    public int exitCode() {

        // Stays 0 until the command exits, and remains 0 if it was interrupted or failed to start.
        return mExitCode;
    }

    /**
     * Indicates if the background system level command is running or has exited
     * @return true if the command is running
     */
    public boolean isRunning() {

        return !mExitEvent.get();
    }

    @Override
    public void run() {

        Process process = null;

        try {

            // Runtime.exec splits the string on whitespace; quotes and shell syntax are not
            // interpreted.
            process = Runtime.getRuntime().exec(this.mCommand);
            drainInBackground(process.getInputStream());
            drainInBackground(process.getErrorStream());
            mExitCode = process.waitFor();

        } catch (InterruptedException ex) {

            // Exit.
            process.destroy();

        } catch (Exception ex) {

            // Kept so waitFor and waitForExitCode can rethrow it on the caller's thread.
            mException = ex;
            ex.printStackTrace();

        } finally {

            if (process != null) {
                closeQuietly(process.getOutputStream());
                closeQuietly(process.getInputStream());
                closeQuietly(process.getErrorStream());
            }
        }

        // Signaled on every path, including failure and interruption, so isRunning turns false and
        // waiters resume.
        mExitEvent.set();
    }

    private static void drainInBackground(final InputStream in) {

        Thread drainer = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                try {
                    while (in.read(buffer) != -1) {
                        // Discard.
                    }
                } catch (IOException ignored) {
                    // Stream closed.
                }
            }
        };
        drainer.setDaemon(true);
        drainer.start();
    }

    private static void closeQuietly(Closeable closeable) {

        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing to do.
        }
    }

    /**
     * Waits for a pre-determined time for the sub process to finish, or for a signaled process
     * error if an error occurs while running the sub process.
     * @param millis the number of milliseconds to wait for the sub process to finish executing
     * @return true if the sub process exits before the wait time expires
     */
    public boolean waitFor(int millis) {

        try {

            // A recorded error takes precedence over the wait result, even when the wait timed
            // out.
            boolean result = mExitEvent.waitOne(millis);

            if (mException != null)
                throw new RuntimeException(mException);

            return result;

        } catch (InterruptedException e) {
            // Interrupts the background thread, which ends its wait on the child and signals exit
            // with exit code 0.
            this.interrupt();
            Thread.currentThread().interrupt();
        }

        return false;
    }

    /**
     * Waits for a pre-determined time for the sub process to finish, or for a signaled process
     * error if an error occurs while running the sub process.
     * @param millis the number of milliseconds to wait for the sub process to finish executing
     * @return the exit code of the process
     * @throws TimeoutException if the process does not exit before the wait time expires
     */
    public int waitForExitCode(int millis) throws TimeoutException {

        boolean exited = waitFor(millis);

        if (mException != null) {
            ExceptionHelper.rethrow(mException);
            return 0;
        }

        // A timeout is reported only when no error was recorded.
        if (!exited)
            throw new TimeoutException("Process did not exit before the timeout");

        return exitCode();
    }
}
