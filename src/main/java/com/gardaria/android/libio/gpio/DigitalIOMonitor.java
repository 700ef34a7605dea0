package com.gardaria.android.libio.gpio;

/**
 * Polls a DigitalIO on a background thread and calls the listener on every status change. A failed
 * read counts as a null status, so a change to or from null is also reported.
 */
class DigitalIOMonitor {
    private DigitalIO _digital;
    private DigitalIOStatusChangeListener _callback;
    private DigitalStatus _lastStatus;

    private boolean _running = false;
    private final Object _startSync = new Object();

    // Public constructor
    public DigitalIOMonitor(DigitalIO digital, DigitalIOStatusChangeListener callback) {
        this._digital = digital;
        this._callback = callback;
    }

    public void start(int intervalMS) {
        synchronized (_startSync) {
            // Start a thread
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Read the initial status of the GPIO
                    try {
                        _lastStatus = _digital.get();
                    } catch (GPIOException e) {
                        _lastStatus = null;
                    }

                    // Monitor while _running is true
                    while (_running) {
                        // Read the status of the GPIO
                        DigitalStatus currentStatus = null;
                        try {
                            currentStatus = _digital.get();
                        } catch (GPIOException e) {
                            // A failed read is reported as a null status
                        }

                        // Whenever a change occurs
                        if (currentStatus != _lastStatus) {
                            // Call the callback routine passed in the constructor
                            if (_callback != null && _running) {
                                // The callback runs on the polling thread. It is skipped once
                                // stop() has cleared _running.
                                _callback.StatusChanged(_digital, currentStatus);
                            }
                        }

                        _lastStatus = currentStatus;

                        synchronized (_startSync) {
                            try {
                                // Waiting on _startSync instead of sleeping lets stop() wake the
                                // thread at once rather than after a full interval.
                                _startSync.wait(intervalMS);
                            } catch (InterruptedException e) {
                                // Nothing to do
                            }
                        }
                    }
                }
            });

            _running = true;
            thread.start();
        }
    }

    public void start() {
        // Default poll interval of 100 ms.
        this.start(100);
    }

    public void stop() {
        synchronized (_startSync) {
            _running = false;
            _startSync.notify();
        }
    }
}
