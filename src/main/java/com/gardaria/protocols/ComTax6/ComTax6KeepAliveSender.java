/*
 * Periodically sends the device a keep-alive through the manager's control channel, carrying a
 * timeout value. It uses a TimerEx whose period is the keep-alive interval in seconds times 1000.
 * Enable stores the interval, timeout and flags, then starts or restarts the timer only when
 * EnableCheck holds and disables otherwise. The sender also listens to the data source's
 * connection status, starting the timer on connect and stopping it on disconnect, and each tick
 * sends only while the protocol channel is open.
 */
package com.gardaria.protocols.ComTax6;

import com.gardaria.protocols.ComTax6.CTRL.KeepAliveFlags;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.IProtocolConnectionStatusHandler;
import com.gardaria.protocols.Utils.TimerEx;

class ComTax6KeepAliveSender
        implements IDisposable, IProtocolConnectionStatusHandler, TimerEx.ITimerExTick {
    private ComTax6Manager _ct6m;
    private TimerEx _tmr;
    /**
     * Both values are in seconds; the timer period is _keepAliveTimer * 1000 ms.
     */
    private int _keepAliveTimeout;
    private int _keepAliveTimer;
    private ComTax6Manager _mng;
    private KeepAliveFlags _keepAliveFlags;

    public ComTax6KeepAliveSender(ComTax6Manager ctm) {
        _ct6m = ctm;
        _ct6m._ds.ConnectionStatusChangedListenerAdd(this);
        _keepAliveFlags = new KeepAliveFlags();
        _tmr = new TimerEx();
        _tmr.TickListenerAdd(this);
    }

    /**
     * Disable
     */
    public void Disable() {
        _tmr.Disable();
        _keepAliveTimer = 0;
        _keepAliveTimeout = 0;
        // After stopping the timer, sends the device a keep-alive with timeout 0.
        _ct6m._chControl.SendKeepAlive(0, _keepAliveFlags);
    }

    /* --- Dispose ---------------------------------------------- */

    @Override
    public void Dispose() {
        _tmr.Dispose();
    }

    /* --- Enable ----------------------------------------------- */

    public void Enable(int keepAliveTimer, int keepAliveTimeout, KeepAliveFlags flags) {
        _keepAliveTimer = keepAliveTimer;
        _keepAliveTimeout = keepAliveTimeout;
        // Flags are copied by mask into this sender's own object rather than keeping the caller's;
        // null means no flags.
        _keepAliveFlags.MaskSet(flags == null ? 0 : flags.MaskGet());
        // Example: interval 5 and timeout 15 pass, so the timer ticks every 5000 ms and sends
        // timeout 15; interval 10 and timeout 10 fail, so keep-alive is disabled.
        if (EnableCheck()) {
            if (_tmr.IsEnabled()) _tmr.Restart();
            else _tmr.Enable(null, 1000L, _keepAliveTimer * 1000);
        } else {
            Disable();
        }
    }

    public boolean EnableCheck() {
        return _keepAliveTimer > 0 && _keepAliveTimeout > 0 && _keepAliveTimeout > _keepAliveTimer;
    }

    @Override
    public void OnConnectionStatusChanged(Object sender, boolean connected) {
        // Reconnection restarts the timer with the stored settings. Disconnection only stops it
        // and sends nothing to the device.
        if (connected && EnableCheck()) {
            _tmr.Enable(null, 2000L, _keepAliveTimer * 1000);
        } else {
            _tmr.Disable();
        }
    }

    @Override
    public void OnTimerTick(Object sender) {
        // Ticks send nothing while the protocol channel is closed or the stored settings fail
        // EnableCheck.
        if (_ct6m._ds.ProtocolComChannelIsOpen() && EnableCheck()) {
            _ct6m._chControl.SendKeepAlive(_keepAliveTimeout, _keepAliveFlags);
        }
    }
}
