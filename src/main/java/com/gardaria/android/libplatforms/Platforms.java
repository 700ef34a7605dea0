package com.gardaria.android.libplatforms;

import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.util.Log;

@SuppressWarnings("Unused")
public enum Platforms {
	SC20("SC20"),
	SC600("SC600"),
	SC200("SC200"),
	SC680("SC680");

	private static final String TAG = Platforms.class.getSimpleName();

	/**
	 * Set once during class initialisation. _forced, when not null, takes its place in current().
	 */
	private static final Platforms _current;
	private final String _libraryName;
	private static Platforms _forced;

	static {
		// Detection runs once, on first use of the enum. If both detection paths throw, class
		// initialisation fails and the enum cannot be used.
		Platforms p = detectPlatform();
		Log.i(TAG, "Platform detected: " + p.toString() + " (" + info().getProductName() + ")");
		_current = p;
		_forced = null; // default to using actual platform
	}

	Platforms(String libraryName) {
		_libraryName = libraryName;
	}

	/**
	 * A forced platform wins over the detected one until force(null) is called.
	 */
	public static Platforms current() {
		if (_forced != null) {
			return _forced;
		}
		return _current;
	}

	public static boolean is(Platforms plat) {
		return current() == plat;
	}

	public static boolean isProduct(ProductFamily fam) {
		return info().deviceFamily == fam;
	}

	public static boolean isAitp(AitpType aitp) {
		return info().aitp == aitp;
	}

	public static boolean isSOC(SocType soc) {
		return info().socType == soc;
	}

	public static boolean hasFeature(Features feat) {
		return info().hasFeature(feat);
	}

	public static HardwareDescriptor info() {
		// TODO: Maybe move out of this component?
		return HardwareDescriptor.current();
	}

	/**
	 * The board is tried first. The OS version is only a fallback for unknown hardware.
	 */
	private static Platforms detectPlatform() {
		try {
			return detectByBoard();
		} catch (UnsupportedPlatformException e) {
			/**
			 * No known board ID was found, so this is probably not one of the supported devices.
			 * The code below will try to detect the right platform lib using the Android OS version
			 * instead.
			 */
			Log.e(TAG, e.toString());
			return detectByOSVersion();
		}
	}

	private static Platforms detectByBoard() {
		HardwareDescriptor hw = HardwareDescriptor.current();
		switch (hw.socType) {
			case SC600:
				return SC600;
			case SC200:
				return SC200;
			case SC680:
				return SC680;
			case SC20:
				return SC20;
			default:
				throw new UnsupportedPlatformException("Unsupported hardware '" + hw.boardCode + "'");
		}
	}

	/**
	 * API 28-30 maps to SC600, 31 to SC200, 24-25 to SC20 and 34 to SC680. Any other level throws.
	 */
	private static Platforms detectByOSVersion() {
		switch (VERSION.SDK_INT) {
			case VERSION_CODES.P: // API level 28
			case VERSION_CODES.Q: // API level 29
			case VERSION_CODES.R: // API level 30
				return SC600;
			case VERSION_CODES.S: // API level 31
				return SC200;
			case VERSION_CODES.N: // API level 24
			case VERSION_CODES.N_MR1: // API level 25
				return SC20;
			case VERSION_CODES.UPSIDE_DOWN_CAKE: // API level 34
				return SC680;
			default:
				throw new UnsupportedPlatformException("Unsupported OS version '" + VERSION.SDK_INT + "'");
		}
	}

	/**
	 * This only changes current() and therefore later factory lookups. info() and hw() still read
	 * the real hardware descriptor.
	 */
	public static void force(Platforms plt) {
		_forced = plt;
	}

	public String getLibName() {
		return _libraryName;
	}

	public HardwareDescriptor hw() {
		return HardwareDescriptor.current();
	}
}
