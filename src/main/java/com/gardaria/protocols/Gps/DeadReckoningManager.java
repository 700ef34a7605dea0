/*
 * Estimates position while GPS is lost by applying odometer distance along a heading integrated
 * from the gyroscope. Sensor callbacks fill 200-slot rings of accelerometer, gyroscope and heading
 * samples. While a fix holds, GPS sentences from the parser re-anchor the heading and are passed
 * straight to listeners. Once a first fix has been seen and the fix is then lost, each GPS
 * sentence and each odometer response splits the odometer distance into sub-steps, applies them to
 * the DeadReckoning model with past heading samples, and fires the timestamped positions. The
 * heading ring is also the lock that the sensor, GPS and odometer paths share.
 */
package com.gardaria.protocols.Gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.gardaria.android.libcomtax2.aitp.AitpManager;
import com.gardaria.android.libcomtax2.aitp.events.OdometerResponseListener;
import com.gardaria.android.libcomtax2.aitp.messages.OdometerResponse;
import com.gardaria.android.libcomtax2.aitp.objects.OdometerData;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Inertial.ArrayContainer3D;
import com.gardaria.protocols.Utils.IGenericArrayInizializer;
import com.gardaria.protocols.Utils.RoundList;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.NmeaListenerHelper;

/** 
 Dead Reckoning engine
*/

class DeadReckoningManager implements IDisposable
{
	public static final String TAG = "DRMNG";
	/**
	 * Sensor period in microseconds: 20 ms, or 50 Hz. The 0.02 s integration step in the gyro
	 * handler assumes this rate.
	 */
	public static final int SAMP_RATE = 20000;
	/**
	 * One second of heading samples at 50 Hz. The number of sub-steps is SAMPS /
	 * SubSamp(distance).
	 */
	public static final int SAMPS = 50;
	private List<IDeadReckoningListener> _evList = new ArrayList<DeadReckoningManager.IDeadReckoningListener>();
	DeadReckoning _dr;
	LocationManager _lm;
	GpsParser _gps;
	boolean _noFix = false;
	double _heading = 0.0;
	boolean _reverse = false;
	RoundList<ArrayContainer3D> _sampg;
	RoundList<ArrayContainer3D> _sampa;
	RoundList<Double> _samph;
	long _ticks;
	long _cnt;
	TimerEx _tmrSamps;
	double _sampsFreq = 50;
	private Sensor _acc;
	private Sensor _gyro;
	boolean _firstFix = false;
	AitpManager _aitp;
	OdometerData _odo;
	private boolean _hiRes = false;
	List<IGpsPosition> _outPos = new ArrayList<IGpsPosition>(11);
	/**
	 * Holds the model's reference tick count when dead reckoning starts, and -1 while GPS fixes
	 * are passed through; DeadReckoningTime reads it.
	 */
	long _drTime = -1;
	Context _c;
	boolean _autoCal = true;
	boolean _autoCalSave = true;
	OdometerCalibratorManager _odoCal;
	/**
	 * Pulses per km from the calibrator. It stays 0 until one arrives, so MetersFromReset is used
	 * until then.
	 */
	int _odoConst = 0;
	
	public interface IDeadReckoningListener
	{
		void OnPositionEvaluated(Object sender, IGpsPosition position);
	}
	
	SensorEventListener _listSensor = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy) { }
		
		public void onSensorChanged(SensorEvent e)
		{
			if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				// The axes are stored in reverse order and negated, so the stored Z is minus the
				// sensor's first value.
				_sampa.Next().Set(-1 * e.values[2], -1 * e.values[1], -1 * e.values[0]);
			} // ACC
			else if (e.sensor.getType() == Sensor.TYPE_GYROSCOPE)
			{
				_sampg.Next().Set(-1 * e.values[2], -1 * e.values[1], -1 * e.values[0]);
				// Integrates yaw rate into degrees over a fixed 0.02 s step; 180/π converts
				// radians. For example, Z = 0.5 rad/s lowers the heading by about 0.573°.
				_heading = _heading - _sampg.Current().Z() * 57.29577951308232 * 0.02;
				// The GPS and odometer callbacks reset and read this ring under the same lock.
				synchronized (_samph)
				{
					_samph.Next(_samph.Current() - _sampg.Current().Z() * 57.29577951308232 * 0.02);
				}
				// Only gyro samples are counted; the timer turns this count into SamplesRate.
				_cnt = _cnt + 1;
			} // GYRO
		} // OnSensorChanged
	}; // _listSensor
	
	/**
	 * Fixes are ignored here; the request made in the constructor only keeps the GPS provider
	 * running.
	 */
	LocationListener _locList = new LocationListener()
	{
		public void onLocationChanged(Location loc)
		{
		}
	};
	
	IGpsListener _gpsList = new IGpsListener()
	{
		List<IGpsPosition> _outPos1 = new ArrayList<IGpsPosition>();
		
		public void PositionDataReceived(GpsParser.RmcData ev, GpsParser.GsaData e)
		{
			if (!_firstFix)
			{
				if (ev.IsFixing)
				{
					_firstFix = true;
					Log.i(TAG, "First fix received, DeadReckoning class activated");
				}
			} // if (!_firstFix)
			
			// Re-anchoring to the GPS course discards the gyro drift accumulated so far.
			if (ev.IsFixing && !_noFix)
			{
				_heading = ev.Direction_deg;
				synchronized (_samph)
				{
					_samph.CurrentSet(ev.Direction_deg);
				} // synchronized (_samph)
			} // if (ev.IsFixing && !_noFix)
			// Setting IsFixing to false before the model sees it lets the dead reckoning branch
			// run against real GPS data.
			if (_noFix)
				ev.IsFixing = false;
			// Force no fix.
			
			_dr.GpsDataSet(ev);
			
			// Needs odometer data, which only onOdometerResponse stores.
			if (!_dr._fix && _dr._first && _firstFix && _odo != null)
			{
				Log.i(TAG, "Fix Lost, Dead reckoning start evaluating... ");
				Log.i(TAG, "Dr Position: " + _dr._pos);
				_drTime = _dr._pos._ticks;
				
				_outPos1.clear();
				
				synchronized (_samph)
				{
					double sd;
					double dist;
					if (_autoCal && _odoConst > 500 && _odoConst < 200000)
					{
						// Converts pulses to meters. For example, 12000 pulses at 6000 pulses/km
						// gives 2000 m.
						sd = _odo.PulsesFromReset * 1000.0 / _odoConst;
						dist = sd + _simDist;
					} // if auto calibration
					else
					{
						sd = _odo.MetersFromReset;
						dist = sd + _simDist;
					} // else
					
					long ticks = _odo.Ticks();
					
					long ticksRef = _dr._pos._ticks;
					Date dateref = _dr.Position()._date;
					// Milliseconds from the reference position to the odometer reading. The loop
					// spreads distance only over this part of a one-second window.
					long tickdiff = ticks - ticksRef;
					
					int ss = SubSamp(dist);
					int np = SAMPS / ss;
					double step = dist / np;
					// Example with dist 20, np 5, step 4, tickdiff 300. Steps i = 0 to 2 are
					// skipped. Step i = 3 is partial: 20×0.3−4 = 2 m at the model heading, dated
					// +100 ms. Step i = 4 is a full 4 m step. That totals 6 m, which is 20×0.3.
					for (int i = 0; i < np; i++)
					{
						int k1 = (np - i) * 1000 / np;
						if (k1 > tickdiff)
						{
							int k = (np - i - 1) * 1000;
							if (k / np > tickdiff)
							{
								continue; // skip
							} // if skip
							// partial step covering the last fraction of elapsed time
							dist = dist * tickdiff / 1000.0 - (np - i - 1) * step;
							_dr.OdoDataSet(dist, _dr._pos._heading, _reverse);
							long dd = tickdiff - k / np;
							_dr._pos._date = Utilities.DateTimeAddMilliseconds(dateref, dd);
							_dr._pos._ticks = dd + ticksRef;
						} // if
						else
						{
							// Heading sample offsets run from SAMPS down to ss, for example 50,
							// 40, 30, 20, 10 when np is 5, so older headings go with earlier
							// steps.
							_dr.OdoDataSet(step, _samph.GetElement((np - i) * ss), _reverse);
							long dd = (i + 1) * 1000 / np;
							_dr._pos._date = Utilities.DateTimeAddMilliseconds(dateref, dd);
							_dr._pos._ticks = ticks - (1000 - dd);
						} // else
						// Unless high resolution is on, only the final sub-step is emitted.
						if (_hiRes || i == np - 1)
						{
							_outPos1.add(_dr._pos.Copy());
						} // if (_hiRes || i == np - 1)
					} // for (int i = 0; i < np; i++)
				} // synchronized (_samph)
				
				for (int i = 0; i < _outPos1.size(); i++)
					Log.i(TAG, "Dr Position: " + _outPos1.get(i).toString() + (i == _outPos1.size() - 1 ? _dr._dist : ""));
				DeadReckoningFire(this, _outPos1);
			} // if (!_dr._fix && _dr._first && _firstFix)
			else if (ev.IsFixing)
				// DR not started we send gps fix unflagged
			{
				_drTime = -1;
				DeadReckoningFire(this, ev);
				Log.d(TAG, "Dr Position: " + ev.toString());
			} // else if (ev.IsFixing)
		}
		
		public void SatellitesDataReceived(List<GpsParser.SatelliteData> satellites)
		{
		} // SatellitesDataReceived
	}; // _gpsList
	
	private double _simDist = 0.0;
	
	public void SimulateNoFix(boolean state)
	{
		_noFix = state;
		Log.i(TAG, "No Fix simulation: " + (state ? "ENABLED" : "DISABLED"));
	} // SimulateNoFix
	
	OdometerResponseListener _odoList = new OdometerResponseListener()
	{
		public void onOdometerResponse(Object sender, OdometerResponse response)
		{
			// Odometer responses are ignored until a first GPS fix anchors the model.
			if (!_firstFix) return;
			_outPos.clear();
			
			synchronized (_samph) // lock stuff
			{
				// _odo is stored before the fix check, so the GPS path has the latest reading even
				// while fixing.
				_odo = response.getOdometerData();
				if (_dr._fix) // gps ok
					return;
				
				long tikmain = response.getOdometerData().Ticks();
				final long tikref = _dr._pos._ticks;
				final Date drdate = _dr.Position()._date;
				
				double sd;
				if (_autoCal && _odoConst > 500 && _odoConst < 200000)
				{
					sd = ((double)response.getOdometerData().PulsesFromReset * 1000.0) / (double)_odoConst;
					sd += _simDist;
				} // if auto calibration
				else
				{
					sd = response.getOdometerData().MetersFromReset;
					sd += _simDist;
				} // else
				
				int ss = SubSamp(sd);
				int np = SAMPS / ss;
				// sd becomes the per-step distance. For example, 8 m gives ss 25 and np 2, so two
				// 4 m steps using heading offsets 50 and 25.
				sd /= np;
				for (int i = 0; i < np; i++)
				{
					_dr.OdoDataSet(sd, _samph.GetElement((np - i) * ss), _reverse);
					long delta = tikmain - tikref;
					// Timestamps are spread linearly: delta 1000 with np 2 gives +500 and +1000
					// ms. A delta of zero or less leaves the date and ticks unchanged.
					if (delta > 0)
					{
						long dd = delta * (long)(i + 1) / (long)np;
						_dr._pos._date = Utilities.DateTimeAddMilliseconds(drdate, dd);
						_dr._pos._ticks = tikref + dd;
					} // if (delta > 0)
					if (_hiRes || i == np - 1)
						_outPos.add(_dr._pos.Copy());
				} // for (int i = 0; i < np; i++)
			} // synchronized (_samph) // lock stuff
			
			if (!_dr._fix)
			{
				for (int i = 0; i < _outPos.size(); i++)
					Log.i(TAG, "Dr Position " + _outPos.get(i).toString() + (i == _outPos.size() - 1 ? _dr._dist : ""));
				
				if (_evList.size() > 0)
					DeadReckoningFire(this, _outPos);
			} // if (!_dr._fix)
		} // onOdometerResponse
	}; // OdometerResponseListener
	
	/**
	 * Larger distances get more sub-steps: up to 5 m gives 1 step, up to 10 m gives 2, up to 25 m
	 * gives 5, and above that 10.
	 */
	private int SubSamp(double sd)
	{
		if (sd <= 5.0)
			return 50;
		else if (sd <= 10.0)
			return 25;
		else if (sd <= 25.0)
			return 10;
		else
			return 5;
	} // SubSamp
	
	/**
	 Constructor
	 @param aitpmng AitpManager to use (should be opened outside this class)
	 @throws SecurityException permission exception
	*/
	@SuppressLint ("MissingPermission")
	public DeadReckoningManager(final Context context, final AitpManager aitpmng)
	{
		_lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Minimum time and distance of 0 ask for every update. The NMEA listener then feeds
		// sentences to the new parser.
		_lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, _locList);
		_gps = new GpsParser();
		NmeaListenerHelper.addNmeaListener(_lm, _gps);
		
		Init(context, aitpmng, _gps);
	} // DeadReckoningManager
	
	/**
	 @param context Context
	 @param aitpmng AitpManager to use (should be opened outside this class)
	 @param gpsmng gps parser
	*/
	public DeadReckoningManager(final Context context, final AitpManager aitpmng, final GpsParser gpsmng)
	{
		// No LocationManager is used here, so _lm stays null and the caller must feed the parser.
		Init(context, aitpmng, gpsmng);
	} // DeadReckoningManager
	
	private void Init(final Context context, final AitpManager aitpmng, final GpsParser gpsmng)
	{
		_c = context;
		aitpmng.OnOdometerResponseReceived.registerListener(_odoList);
		_aitp = aitpmng;
		
		_sampg = new RoundList<ArrayContainer3D>(200, ArrayContainer3D.InitializerGet());
		_sampa = new RoundList<ArrayContainer3D>(200, ArrayContainer3D.InitializerGet());
		// Heading slots start at 0.0, so heading reads before any gyro sample return 0.
		_samph = new RoundList<Double>(200, new IGenericArrayInizializer<Double>()
		{
			public Double[] GetArray(int size)
			{
				Double[] l = new Double[size];
				for (int i = 0; i < size; i++)
					l[i] = 0.0;
				return l;
			}
		});
		
		_dr = new DeadReckoning();
		_gps = gpsmng;
		
		_gps.GpsListenerAdd(_gpsList);
		_sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (_sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
		{
			_acc = _sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			_sm.registerListener(_listSensor, _acc, SAMP_RATE);
		}
		
		if (_sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null)
		{
			_gyro = _sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			_sm.registerListener(_listSensor, _gyro, SAMP_RATE);
		}
		
		_tmrSamps = new TimerEx();
		_tmrSamps.TickListenerAdd(sender1 ->
		{
			final long ticks = Utilities.GetTickCount();
			// The first tick only records a timestamp. Later ticks give gyro samples per second,
			// for example 250 samples over 5000 ms gives 50.
			if (_ticks != 0)
				_sampsFreq = _cnt * 1000.0 / (ticks - _ticks);
			_cnt = 0;
			_ticks = ticks;
		});
		_tmrSamps.Enable(null, 2000, 5000);
		
		_odoCal = new OdometerCalibratorManager(_c, _gps, _aitp);
		_odoCal.OdometerCalibrator().OdometerCalibratorListenerAdd((sender, odoPlsPerKm) ->
		{
			// The bounds here are inclusive. A constant of exactly 500 or 200000 is stored, but
			// the use sites test strictly and fall back to MetersFromReset.
			if (odoPlsPerKm >= 500 && odoPlsPerKm <= 200000)
			{
				_odoConst = odoPlsPerKm;
				if (_autoCalSave)
					_aitp.setWheelCodePulsesPerKm(odoPlsPerKm);
			} // if (odoPlsPerKm >= 500 && odoPlsPerKm <= 200000)
		});
	} // Init
	
	SensorManager _sm;
	
	public void Dispose()
	{
		Log.i(TAG, "Disposing... ");
		// Listeners are detached in roughly the reverse order of Init, and the NMEA and location
		// ones only when this instance created them.
		_aitp.OnOdometerResponseReceived.unregisterListener(_odoList);
		if (_lm != null)
		{
			_lm.removeNmeaListener(_gps);
			_lm.removeUpdates(_locList);
		}
		_gps.GpsListenerRemove(_gpsList);
		
		_sm.unregisterListener(_listSensor, _acc);
		_sm.unregisterListener(_listSensor, _gyro);
		
		_odoCal.Dispose();
	} // Dispose
	
	/**
	 * An exception from one listener ends that listener's remaining positions, but the other
	 * listeners still receive all of theirs.
	 */
	private void DeadReckoningFire(Object sender, List<IGpsPosition> p)
	{
		if (_evList.size() > 0)
		{
			for (IDeadReckoningListener i : _evList)
			{
				try
				{
					for (int k = 0; k < p.size(); k++)
						i.OnPositionEvaluated(sender, p.get(k));
				} // try
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} // for (IDeadReckoningListener i : _evList)
		} // if (_evList.size() > 0)
	} // DeadReckoningFire
	
	private void DeadReckoningFire(Object sender, IGpsPosition p)
	{
		for (IDeadReckoningListener i : _evList)
		{
			try
			{
				i.OnPositionEvaluated(sender, p);
			} // try
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} // for (IDeadReckoningListener i : _evList)
	} // DeadReckoningFire
	
	public void DeadReckoningListenerAdd(IDeadReckoningListener i)
	{
		_evList.add(i);
	}
	
	public void DeadReckoningListenerRemove(IDeadReckoningListener i)
	{
		_evList.remove(i);
	}
	
	public void ReverseSet(boolean val)
	{
		_reverse = val;
	}
	
	public RoundList<ArrayContainer3D> SampsAcc()
	{
		return _sampa;
	}
	
	public RoundList<ArrayContainer3D> SampsGyro()
	{
		return _sampg;
	}
	
	public GpsPosition Position()
	{
		return _dr.Position();
	} // Position
	
	public GpsParser Gps()
	{
		return _gps;
	}
	
	public double SamplesRate()
	{
		return _sampsFreq;
	}
	
	public long DeadReckoningTime()
	{
		// Returns elapsed milliseconds since the dead reckoning reference, or 0 while GPS fixes
		// are being passed through.
		if (_drTime <= 0)
			return 0;
		else
			return Utilities.GetTickCount() - _drTime;
	} // DeadReckoningTime
	
	public void HighResolutionOutputEnable(boolean state)
	{
		_hiRes = state;
	} // HighResolutionOutputEnable
	
	public void OdometerAutocalibrationEnable(boolean active, boolean autoSave)
	{
		_autoCal = active;
		_autoCalSave = autoSave;
	}
	
	public double DeadReckoningDistance()
	{
		return _dr._dist;
	} // DeadReckoningDistance
	
	/**
	 Simulate position offset for experimental purpouses. This will add extra distance to odometric reading.
	 @param active true to enable, false to disable
	 @param distanceM distance in meters
	*/
	public void SimEnable(boolean active, double distanceM)
	{
		// The offset is added to every odometer distance in both the GPS and odometer paths.
		_simDist = active ? distanceM : 0.0;
	} // SimEnable
	
	public OdometerCalibratorManager OdometerCalibratorMng()
	{
		return _odoCal;
	}
} // DeadReckoningManager
