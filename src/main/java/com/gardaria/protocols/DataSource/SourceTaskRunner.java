/*
 * Runnable that runs a protocol-start callback on a stored target: kind 0 treats the target as an
 * AOADataSource.AnonymousClass3, and any other kind treats it as a
 * SerialPortUsbDataSource.AnonymousClass2.
 */
package com.gardaria.protocols.DataSource;

public final class SourceTaskRunner implements Runnable {
    public final int kind;

    public final Object target;

    public SourceTaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which captured callback is run on the target
        switch (kind) {
            case 0:
                ((AOADataSource.AnonymousClass3) target).RunProtocolStart();
                break;
            // Every kind other than 0 lands here, so the target must be the serial-port type or
            // the cast throws ClassCastException.
            default:
                ((SerialPortUsbDataSource.AnonymousClass2) target).invokeProtocolStart();
                break;
        }
    }
}
