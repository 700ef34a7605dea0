package com.gardaria.android.libio.gpio;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libplatforms.GpioManagerFactory;
import com.gardaria.android.libplatforms.GpioManagerInterface;
import com.gardaria.android.libplatforms.Platforms;

/**
 * Wraps one digital pin through the platform GPIO manager. Every read and write requires open()
 * first. The open flag is checked under _openSyncLock, but the manager call itself runs after the
 * lock is released.
 */
public class DigitalIO {
    private static final String TAG = DigitalIO.class.getSimpleName();
    /**
     * Only this pin has its reads and writes logged at debug level.
     */
    private static final Digitals DEBUG_MONITOR = Digitals.DG_OUT_M16RESET;
    private final Object _openSyncLock = new Object();

    private GpioManagerInterface _manager = null;       /** GPIO manager, implementor for the target platform */
    private Digitals _digital = null;                   /** The digital pin this class instance interfaces */
    private boolean _isOpen = false;                    /** Whether the pin is open and available for use */
    private Boolean _isOutputLastState = null;          /** Whether the pin is output, as read last */
    private Boolean _isActiveLowLastState = null;       /** Whether the pin is active low, as read last */

    /**
     * The constructor creates the actual manager based on the target platform and selects the specified digital pin
     */
    public DigitalIO(Context context, Digitals digital) {
        // Fails fast, so no manager is ever created for a pin the current platform lacks.
        if (!digital.isAvailable()) {
            throw new IllegalArgumentException("GPIO " + digital.toString() + " is not available on the current platform " + Platforms.current().toString());
        }

        _manager = getManager(context, digital);
        _digital = digital;
    }

    /**
     * Get the correct GPIO manager instance for the current platform and the specified digital
     */
    private static GpioManagerInterface getManager(Context context, Digitals digital) {
        return GpioManagerFactory.get(context, digital.getID());
    }

    /**
     * Close the digital pin and clear the cached states
     */
    public void close() {
        synchronized (_openSyncLock) {
            if (!_isOpen) {
                return;
            }

            // The manager is closed first, then the cached direction and active-low values are
            // dropped. This forces the next open() to query them again.
            _manager.closeGpio();

            _isOpen = false;
            _isOutputLastState = null;
            _isActiveLowLastState = null;
        }
    }

    /**
     * Read and return the status of the digital line
     * @throws GPIOException
     */
    public DigitalStatus get() throws GPIOException {
        synchronized (_openSyncLock) {
            if (!this._isOpen) {
                throw new GPIOException("GPIO '" + this._digital.toString() + "' is not open");
            }
        }

        // Read the value from the GPIO line
        int digitalValue = _manager.readGpio();

        // Developer debug output
        if (_digital == DEBUG_MONITOR) {
            Log.d(TAG, DEBUG_MONITOR.toString() + " is " + Integer.toString(digitalValue));
        }

        // The manager reports a failed read as -1. Zero is Low, and any other value, for example
        // 2, counts as High.
        if (digitalValue == -1) {
            throw new GPIOException("Failed reading value from GPIO '" + _digital.toString() + "': value cannot be read");
        } else if (digitalValue == 0) {
            return DigitalStatus.Low;
        } else {
            return DigitalStatus.High;
        }
    }

    /**
     * Get the defined digital pin, as it was specified in the constructor
     */
    public Digitals getDigital() {
        return _digital;
    }

    /**
     * Queries whether the GPIO line is active low
     */
    public boolean isActiveLow() throws GPIOException {
        return isActiveLow(false);
    }

    /**
     * Queries whether the GPIO line is active low
     * @param requery Whether to force a new query to the system, ignoring the cached value
     */
    public boolean isActiveLow(boolean requery) throws GPIOException {
        // The cached value is reused until close() clears it or requery is true. The open check
        // only applies when a new query is made.
        if (_isActiveLowLastState == null || requery) {
            synchronized (_openSyncLock) {
                if (!this._isOpen) {
                    throw new GPIOException("GPIO '" + this._digital.toString() + "' is not open");
                }
            }

            int activeLow = _manager.getActiveLow();

            // A negative value means the query failed. Zero means active high, and any positive
            // value means active low.
            if (activeLow < 0) {
                throw new GPIOException("Unable to determine whether GPIO '" + this._digital.toString() + "' is active Low");
            }

            _isActiveLowLastState = activeLow > 0;
        }

        return _isActiveLowLastState;
    }

    /**
     * Whether the digital is open
     */
    public boolean isOpen() {
        return this._isOpen;
    }

    /**
     * Queries whether the GPIO line is output
     */
    public boolean isOutput() throws GPIOException {
        return isOutput(false);
	}

    /**
     * Queries whether a GPIO line is configured as output
     * @param requery Whether to force a new query to the system, ignoring the cached value
     */
    public boolean isOutput(boolean requery) throws GPIOException {
        // If nothing was cached or we're interested in a re-query, then query the direction
        if (_isOutputLastState == null || requery) {
            synchronized (_openSyncLock) {
                if (!_isOpen) {
                    throw new GPIOException("GPIO '" + _digital.toString() + "' is not open");
                }
            }

            String direction = _manager.getDirGpio();

            // The direction may arrive with a trailing newline, so both forms are accepted.
            // "error" and anything else both throw.
            switch (direction){
                case "in":
                case "in\n":
                    _isOutputLastState = false;
                    break;
                case "out":
                case "out\n":
                    _isOutputLastState = true;
                    break;
                case "error":
                    throw new GPIOException("Unable to get the direction of GPIO '" + _digital.toString() + "'");
                default:
                    throw new GPIOException("Received unexpected value while getting the direction of GPIO '" + _digital.toString() + "': " + direction);
            }
        }

        return _isOutputLastState;
    }

    /**
     * Open the digital pin and set its direction
     */
    public void open() {
        try {
            synchronized (_openSyncLock) {
                if (this._isOpen) {
                    return;
                }

                // A negative return means the open failed. The flag is set only after success,
                // because isOutput(true) below refuses to run on a closed pin.
                int ret = _manager.openGpio();
                if (ret < 0)
                    throw new GPIOException("Unable to open GPIO '" + _digital.toString());

                this._isOpen = true;

                // Check the direction
                if (this.isOutput(true) != this._digital.isOutput()) {
                    // Not what we want, let's change it
                    _manager.setDirGpio(this._digital.isOutput() ? "out" : "in");

                    // Check again the direction
                    if (this.isOutput(true) != this._digital.isOutput()) {
                        // close() takes _openSyncLock again while it is held, which Java's
                        // reentrant monitors allow. The pin is left closed before the failure is
                        // raised.
                        this.close();
                        throw new GPIOException("Could not set GPIO '" + this._digital.toString() + " as " + (this._digital.isOutput() ? "output" : "input"));
                    }
                }
            }
        } catch (Throwable thrown) {
            // Passes the original exception through unchanged, so callers still receive a
            // GPIOException although open() declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Set the new digital for an output GPIO line
     * @param digital The status to write
     */
    public void set(DigitalStatus digital) throws GPIOException {
        synchronized (_openSyncLock) {
            if (!_isOpen) {
                throw new GPIOException("GPIO '" + _digital.toString() + "' is not open");
            }
        }

        // Write (set) the selected digital
        _manager.writeGpio(digital == DigitalStatus.High ? 1 : 0);

        // Developer debug output
        if (_digital == DEBUG_MONITOR) {
            Log.d(TAG, DEBUG_MONITOR.toString() + " set to " + Integer.toString(digital == DigitalStatus.High ? 1 : 0));
        }

        // Read what we set
        DigitalStatus checkStatus = this.get();

        // If it didn't work
        if (checkStatus != digital) {
            // Reached when the read-back differs, for example when High was written as 1 but the
            // pin still reads 0. A read failure throws from get() instead.
            throw new GPIOException("Failed setting GPIO '" + _digital.toString() + "': digital cannot be written");
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable propagates as is. The RuntimeException return
        // type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
