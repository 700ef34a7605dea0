/*
 * Receives text messages over UDP, parses them and raises events for people counts, alarms and
 * media transfers. The bytes of each datagram go one at a time into a StringWithCrcParser, which
 * calls the _nmeaRx listener once per complete message. The listener splits the text on ',' and
 * '*', chooses a branch by the first field, builds an AlarmReport, PeopleCounterReport or
 * MediaSaved, and passes it to every registered IMdvrEventHandler. Media arrives as numbered
 * Base64 packets that are reassembled in an accumulator and can be written as image files into the
 * folder given at construction.
 */
package com.gardaria.protocols.Mdvr;

import android.util.Base64;
import android.util.Log;

import com.gardaria.android.libutility.io.FileUtils;
import com.gardaria.protocols.GenericProtocols.StringWithCrcParser;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.Net.UdpListener;
import com.gardaria.protocols.Utils.ByteAccumulatorResizable;
import com.gardaria.protocols.Utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionType;
import unnamed.MessageFormatter;

public class MdvrManager implements IDisposable {

	/**
	 * The message listener fills these fields directly. AlarmType maps the raw code through
	 * AlarmEnum.Value, so codes not in the enum read as Unknown.
	 */
	public class AlarmReport extends MdvrGeoData {
		int _alarm;

		String _guid;

		boolean _start;

		public int AlarmCode() {
			return _alarm;
		}
		
		public AlarmEnum AlarmType() {
			AlarmEnum ret;
			
			ret = AlarmEnum.Value(_alarm);
			
			return ret;
		}

		/**
		 * End is the negation of Start, so every report is exactly one of the two.
		 */
		public boolean End() {
			return !_start;
		}

		public String GUID() {
			return _guid;
		}

		public boolean Start() {
			return _start;
		}

		@Override
		public String toString() {
			String ret;
			ret = "" + _alarm 
					+ "-" + AlarmType() 
					+ " " + _guid 
					+ " " + (_start ? "START" : "END") 
					+ " " + _lat 
					+ " - " + _lon;
			return ret;
		}
	}

	public class DoorData {
		int _num;

		int _in;

		int _out;

		public int In() {
			return _in;
		}

		public int Number() {
			return _num;
		}

		public int Out() {
			return _out;
		}

		@Override
		public String toString() {
			String ret;

			ret = "" + _num + "_" + _in + "_" + _out;

			return ret;
		}

		/**
		 * Parses three space-separated fields: door number, in count and out count. Missing or
		 * non-numeric fields stay 0, so "2 5 3" gives door 2 with 5 in and 3 out, while "2" leaves
		 * both counts at 0.
		 */
		public DoorData(String parms) {
			String[] pars = Utilities.StringSplit(parms, ' ');

			if (pars.length > 0)
				_num = Utilities.TryParseInt(pars[0], 0);

			if (pars.length > 1)
				_in = Utilities.TryParseInt(pars[1], 0);

			if (pars.length > 2)
				_out = Utilities.TryParseInt(pars[2], 0);
		}
	}

	public class MediaSaved {
		byte[] _data;

		String _path;

		int _type;

		String _guid;

		public byte[] Data() {
			return _data;
		}

		public String GUID() {
			return _guid;
		}

		public String Path() {
			return _path;
		}

		public int Type() {
			return _type;
		}

		@Override
		public String toString() {
			String ret;
			ret = "" + _guid + " " + Utilities.StringPrint(_path, "no path");

			if (_data != null)
				ret += MessageFormatter.Format(_data.length, " B", new StringBuilder(" "));

			return ret;
		}
	}

	public class PeopleCounterReport extends MdvrGeoData {

		DoorData[] _doors;

		public DoorData[] Doors() {
			return _doors;
		}

		/**
		 * Sums the in counts over all doors and gives 0 when no doors are set; doors with 5 and 3
		 * in give 8.
		 */
		public int TotalIn() {
			int ret;
			ret = 0;

			if (_doors != null)
				for (int i = 0; i < _doors.length; i++)
					ret += _doors[i]._in;

			return ret;
		}

		public int TotalOut() {
			int ret;
			ret = 0;

			if (_doors != null)
				for (int i = 0; i < _doors.length; i++)
					ret += _doors[i]._out;

			return ret;
		}

		@Override
		public String toString() {
			String ret;
			ret = _lat + " - " + _lon + " " + Utilities.ArrayPrint("|", _doors);
			return ret;
		}
	}

	public abstract class MdvrGeoData {
		double _lat;

		double _lon;

		public double Latitude() {
			return _lat;
		}

		public double Longitude() {
			return _lon;
		}

		/**
		 * Hemisphere letters flip the sign: "W" makes the longitude negative and "S" makes the
		 * latitude negative, and unparseable numbers become NaN. For ("W","9.19","N","45.46") the
		 * result is lon -9.19 and lat 45.46.
		 */
		public void SetGeoData(String lonPt, String lonStr, String latPt, String latStr) {
			/// Longitude
			_lon = Utilities.TryParseDouble(lonStr, Double.NaN);

			if (lonPt.equals("W"))
				_lon *= -1;

			/// Latitude
			_lat = Utilities.TryParseDouble(latStr, Double.NaN);

			if (latPt.equals("S"))
				_lat *= -1;
		}
	}

	public interface IMdvrEventHandler {

		void OnMediaSaved(Object sender, MediaSaved data);

		void OnPeopleCounterReportReceived(Object sender, PeopleCounterReport data);

		void OnAlarmReportReceived(Object sender, AlarmReport data);
	}

	private final String START_ALARM_EVENT = "$ETALR";

	private final String START_MEDIA = "$MEDIA";

	private final String START_PEOPLE_CNT = "$PHCNT";

	private final String TAG = "MDVRMNG";

	private List<IMdvrEventHandler> _evList;

	StringWithCrcParser.IStringWithCRCMessageListener _nmeaRx;

	StringWithCrcParser _parser;

	private String _path;

	private UdpListener.IUdpDataReceivedListener _udpRx;

	private UdpListener _udpList;

	/**
	 * Handlers are called in the order they were registered. An exception from one handler is
	 * printed and the remaining handlers still run, as in the other two fire methods.
	 */
	private void OnAlarmReportFire(Object sender, AlarmReport data) {
		for (IMdvrEventHandler evl : _evList) {
			try {
				evl.OnAlarmReportReceived(sender, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void OnMediaSavedFire(Object sender, MediaSaved data) {
		for (IMdvrEventHandler evl : _evList) {
			try {
				evl.OnMediaSaved(sender, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void OnPeopleCounterReportFire(Object sender, PeopleCounterReport data) {
		for (IMdvrEventHandler evl : _evList) {
			try {
				evl.OnPeopleCounterReportReceived(sender, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void Dispose() {
		_udpList.Dispose();
	}

	/**
	 * Handlers are kept in a plain list, so adding the same handler twice makes it run twice, and
	 * remove drops only its first occurrence.
	 */
	public void MdvrEventHandlerAdd(IMdvrEventHandler handler) {
		_evList.add(handler);
	}

	public void MdvrEventHandlerRemove(IMdvrEventHandler handler) {
		_evList.remove(handler);
	}

	public MdvrManager(int port) 
	{
		this(port, null);
	}
	
	public MdvrManager(int port, String medioFolderPath) 
	{
		_evList = new ArrayList<IMdvrEventHandler>();

		// One listener instance keeps the media reassembly state across messages: the GUID, the
		// accumulated bytes, and the last and total packet numbers.
		_nmeaRx = new StringWithCrcParser.IStringWithCRCMessageListener() {

			ByteAccumulatorResizable _acc;

			String _guid = "";

			int _packLast;

			int _packTot;

			{
				_acc = new ByteAccumulatorResizable(2097152);
			}

			// After this, every packet other than number 1 fails the empty-_guid check and is
			// dropped.
			private void Reset() {
				_guid = "";
				_acc.Reset();
				_packLast = -1;
				_packTot = -1;
			}

			@Override
			public void OnMessageReceived(Object sender, StringWithCrcParser.StringWithCRCDataReceivedEventArgs args) {
				String[] pars;
				pars = Utilities.StringSplit(args.toString(), ',', '*');

				if (pars[0].equals(START_PEOPLE_CNT)) {
					/// PEOPLE COUNTER
					PeopleCounterReport pc;
					pc = new PeopleCounterReport();
					pc.SetGeoData(pars[1], pars[2], pars[3], pars[4]);
					int cnt;
					// One field past the doors is not read as a door. With eight fields, cnt is 2
					// and pars[5] and pars[6] are parsed.
					cnt = pars.length - 6; // pars[0] is the identifier, pars[1 to 4] are Long & Lat coord, the
											// doors start at pars[5]
					pc._doors = new DoorData[cnt];

					for (int i = 0; i < pc._doors.length; i++) {
						DoorData dd;
						dd = new DoorData(pars[i + 5]);
						pc._doors[i] = dd;
					}

					OnPeopleCounterReportFire(this, pc);
				} else if (pars[0].equals(START_ALARM_EVENT)) {
					/// ALARM
					AlarmReport a;
					a = new AlarmReport();
					a.SetGeoData(pars[1], pars[2], pars[3], pars[4]);
					a._guid = pars[5];
					a._alarm = Utilities.TryParseInt(pars[6], AlarmEnum.Unknown.Value());
					// Only a value of exactly 1 means start; anything else, including an
					// unparseable field, produces an END report.
					a._start = Utilities.TryParseInt(pars[7], AlarmEnum.Unknown.Value()) == 1;
					OnAlarmReportFire(this, a);
				} else if (pars[0].equals(START_MEDIA)) {
					/// MEDIA
					/// 1 to 3) $MEDIA identifier, MEDIA GUID, MEDIA Type
					/// 4 to 6) Num of packs, Num of current, Media in base 64
					final int PARAM_NUM_DATA_TYPE = 2;
					final int PARAM_NUM_PACK_NUM = 4;
					final int PARAM_NUM_PACK_TOT = 3;
					final int PARAM_NUM_DATA = 5;
					final int PARAM_NUM_GUID = 1;

					String guid;
					guid = pars[PARAM_NUM_GUID];

					int mediaType;
					mediaType = Utilities.TryParseInt(pars[PARAM_NUM_DATA_TYPE], -1);

					int packNum;
					packNum = Utilities.TryParseInt(pars[PARAM_NUM_PACK_NUM], -1);

					int packTot;
					packTot = Utilities.TryParseInt(pars[PARAM_NUM_PACK_TOT], -1);

					Log.i(TAG, "RX Media " + guid + " " + packNum + "/" + packTot);

					String errMsg = "";

					// Packet 1 always starts a new transfer and discards any unfinished one.
					if (packNum == 1) {
						Reset();
						_guid = guid;
					} else if (_packLast >= 0) {
						/// Check for right pack number and right GUID
						if (_packLast != packNum - 1 || !_guid.equals(guid)) {
							// An out-of-order packet, or a packet with another GUID, clears the
							// state. Its data and all later packets are then ignored until a new
							// packet 1 arrives.
							errMsg = "Wrong packet number or GUID";
							Reset();
							Log.w(TAG, errMsg);
						}
					}

					// For a three-packet transfer with GUID g, packet 1 resets state and stores g,
					// and packets 2 and 3 pass the check against _packLast values 1 and 2. Packet
					// 3 equals packTot, so the transfer completes. Before the first Reset, _guid
					// is empty, so nothing is accepted until a packet 1 arrives.
					if (!Utilities.StringIsNullOrEmpty(_guid) && Utilities.StringIsNullOrEmpty(errMsg)) {
						_packTot = packTot;
						_packLast = packNum;

						String data;
						data = pars[PARAM_NUM_DATA];

						byte[] baData;
						// Each packet carries its own Base64 chunk, which is decoded separately
						// and appended in arrival order.
						baData = Base64.decode(data, Base64.DEFAULT);
						
						_acc.Add(baData);

						if (packNum == packTot) {
							Log.i(TAG, "Media File Rx Complete");

							MediaSaved ms = new MediaSaved();
							// The state is not cleared when a transfer completes; the next packet
							// 1 clears it.
							ms._data = _acc.GetData();
							ms._path = "";
							ms._type = mediaType;
							ms._guid = _guid;

							/// Save new media into a file
							if (!Utilities.StringIsNullOrEmpty(_path) && mediaType == 1) {
								// Only media type 1 is written, and only when a folder path was
								// given. Its name is built from the GUID with a .jpg extension.
								// Other types are delivered in memory with an empty path.
								File dir;
								dir = new File(_path);	// mediaFolderPath

								if (!dir.exists())
									dir.mkdirs();

								File file;
								file = new File(_path, DimensionType.BuildFileName(_guid, ".jpg", new StringBuilder()));

								// An existing file with the same name is deleted first, so a
								// repeated GUID replaces the earlier image.
								if (file.exists())
									file.delete();

								try {
									FileUtils.writeAllBytes(file, ms._data);
									ms._path = file.getAbsolutePath();
								} catch (IOException e) {
									// If writing fails, the path stays empty, but the event below
									// still fires with the data.
									e.printStackTrace();
								}
							}

							/// Fire event for new media received
							OnMediaSavedFire(this, ms);
						}
					}
				} else {
					/// ERROR message unknown
					Log.w(TAG, "Unknown message received " + args.toString(), null);
				}
			}
		};

		// Every received byte is fed to the parser, which calls _nmeaRx once for each complete
		// message.
		_udpRx = new UdpListener.IUdpDataReceivedListener() {

			@Override
			public void OnUdpDataReceived(Object sender, UdpListener.UdpRxData data) {
				for (int i = 0; i < data.Data().length; i++)
					_parser.NewByteReceived(data.Data()[i]);
			}
		};

		_udpList = new UdpListener(port);
		_udpList.UdpDataReceivedListenerAdd(_udpRx);

		_parser = new StringWithCrcParser(_nmeaRx, false, new byte[] {(byte)'$' }, null, (byte)'*', true, true);
		
		// A null or empty folder path turns off saving media to disk.
		_path = medioFolderPath;
	}

	public void Start() {
		_udpList.Start();
	}

	public void Stop() {
		_udpList.Stop();
	}
}
