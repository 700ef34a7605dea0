/*
 * Connects a GPS NMEA parser and an AITP odometer channel to an OdometerCalibrator. Every odometer
 * response updates the pulse count since the previous response. Every parsed position first
 * updates GpsCounters, then either feeds the calibrator with that pulse delta and the GPS speed or
 * resets it. Init registers all listeners and Dispose unregisters them; the AitpManager is closed
 * only when this object created it. SimEnable replaces the real pulses and speed with fixed
 * values.
 */
package com.gardaria.protocols.Gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.events.OdometerResponseListener;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;
import com.gardaria.protocols.IDisposable;

import java.util.List;

import unnamed.LocationManagerHelper;

public class OdometerCalibratorManager implements IDisposable{

    Context _c;
    OdometerCalibrator _oc;
    GpsParser _gps;
    AitpManager _aitp;
    GpsCounters _gpsCnt;
    LocationManager _locMng;
    /**
     * True when the caller supplied the AitpManager, which Dispose then leaves open.
     */
    boolean _extern = false;
    private boolean _sim = false;

    int _lastPulses = 0;
    int _lastPulsesVal = 0;

    OdometerResponseListener _listOdo =
            new OdometerResponseListener()
            {
                @Override
                public void onOdometerResponse(Object o, OdometerResponse odometerResponse) {
                    // PulsesFromReset is a running total, so the difference gives the pulses since
                    // the previous response: totals of 5000 then 5040 give 40. The first response
                    // gives the whole total, because _lastPulses starts at 0.
                    _lastPulsesVal = (int)odometerResponse.getOdometerData().PulsesFromReset - _lastPulses;
                    _lastPulses = (int)odometerResponse.getOdometerData().PulsesFromReset;
                }
            };

    IGpsListener _listGps =
            new IGpsListener()
            {

                @Override
                public void SatellitesDataReceived(List<GpsParser.SatelliteData> satellitesData) {
                }

                @Override
                public void PositionDataReceived(GpsParser.RmcData rmcData, GpsParser.GsaData gsaData) {

                    // The counters are updated before the test, so the current fix already counts.
                    _gpsCnt.Update(gsaData.FixMode, rmcData.Speed_kmH);

                    // The calibrator is fed only while _fix3d is above 60; otherwise it is reset
                    // and any partial run is dropped. In simulation, 40 pulses at 20 per call with
                    // the defaults end after 76 calls: 1000*3040/1520 = 2000.
                    if (_gpsCnt._fix3d > 60) {
                        _oc.Next(_sim ? 40 : _lastPulsesVal, _sim ? 20 : rmcData.Speed_ms());
                    }
                    else
                    {
                        _oc.Reset();
                    }
                }
            };

    /**
     * Registered with GPS_PROVIDER in Init, but its callback does nothing; positions reach the
     * calibrator through the NMEA listener on _gps.
     */
    LocationListener _listLoc =
            new LocationListener() {
                @Override
                public void onLocationChanged(Location newLocation) {
                }

            };


    /**
     * Creates its own AitpManager and takes the system LocationManager; _extern stays false, so
     * Dispose closes the AitpManager.
     */
    public OdometerCalibratorManager(Context c) {
        _c = c;
        _oc = new OdometerCalibrator();
        _gps = new GpsParser();
        _aitp = new AitpManager(c);
        _gpsCnt = new GpsCounters();
        _locMng = (LocationManager) _c.getSystemService(Context.LOCATION_SERVICE);

        Init();
    }

    /**
     * Uses the caller's LocationManager and AitpManager. The GpsParser is created here and fed
     * with NMEA from locMng.
     */
    public OdometerCalibratorManager(Context c, LocationManager locMng, AitpManager aitp) {
        _extern = true;
        _c = c;
        _oc = new OdometerCalibrator();
        _gps = new GpsParser();
        _locMng = locMng;
        _aitp = aitp;

        Init();
    }

    /**
     * _locMng stays null, so Init registers no location or NMEA listener; positions come only from
     * whatever feeds the given parser.
     */
    public OdometerCalibratorManager(Context c, GpsParser gps, AitpManager aitp) {
        _extern = true;
        _c = c;
        _oc = new OdometerCalibrator();
        _gps = gps;
        _aitp = aitp;

        Init();
    }

    /**
     * Init always creates a new GpsCounters, replacing any object a constructor made, and then
     * registers the location, odometer and GPS listeners.
     */
    @SuppressLint("MissingPermission")
    private void Init() {
        _gpsCnt = new GpsCounters();

        if (_locMng != null) {
            _locMng.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, _listLoc);
            LocationManagerHelper.addNmeaListener(_locMng, _gps);
        }

        _aitp.OnOdometerResponseReceived.registerListener(_listOdo);
        _aitp.setOdometerTriggerParams(1, true);

        _gps.GpsListenerAdd(_listGps);
    }

    @Override
    public void Dispose()
    {
        // Removes the same listeners that Init registered; the location ones are removed only when
        // a LocationManager exists.
        _aitp.OnOdometerResponseReceived.unregisterListener(_listOdo);

        if (_locMng != null) {
            _locMng.removeUpdates(_listLoc);
            _locMng.removeNmeaListener(_gps);
        }

        _gps.GpsListenerRemove(_listGps);

        if (!_extern)
        {
            _aitp.close();
        }
    }

    public OdometerCalibrator OdometerCalibrator()
    {
        return _oc;
    }

    public GpsParser Gps() {
        return _gps;
    }

    public GpsCounters GpsCounters() {
        return _gpsCnt;
    }

    public AitpManager Aitp()
    {
        return _aitp;
    }

    /**
     * Takes effect from the next position update, since _listGps reads _sim on every call.
     */
    public void SimEnable(boolean v)
    {
        _sim = v;
    }

}
