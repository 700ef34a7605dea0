/*
 * Groups unrelated small services behind one type, and the kind field chooses the behavior
 * wherever a method switches on it. Kind 4 reads and writes signatures as two fixed-width halves,
 * other kinds use a DER sequence, and kind 18 makes apply return its input unchanged. Static
 * helpers match a package's single signing certificate against known entries and keep a
 * process-wide instance that initialize sets. Other methods create workers by class name, bind and
 * unbind services, log install results, add and strip byte padding, and build scheduler settings;
 * several interface methods return fixed values.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CaptureResult;
import android.media.CamcorderProfile;
import android.media.ImageReader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProcessingUtil;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.R;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class CompatibilityHelper implements SignatureCodec, CaptureResultView, CamcorderProfileSource, ImageOperation, ObjectProvider, Camera2InteropExtender, BlockPadding, InstallResultCallback, Preference.SummaryProvider {
	/**
	 * Fixed for each object: the no-argument constructor uses 1 and initialize uses 0. Only 4 and
	 * 18 change behavior in the switches here, and every other value takes the default branches.
	 */
	public final int kind;
	public static CompatibilityHelper instance;
	public static CompatibilityHelper defaultInstance;
	/**
	 * Of these shared constants, only PLAIN_ENCODING (kind 4) takes the fixed-width signature
	 * path; the rest fall to the default branches.
	 */
	public static final CompatibilityHelper STANDARD_ENCODING = new CompatibilityHelper(2);
	public static final CompatibilityHelper PROFILE_CALLBACK = new CompatibilityHelper(3);
	public static final CompatibilityHelper PLAIN_ENCODING = new CompatibilityHelper(4);
	public static final CompatibilityHelper BITMAP_CONVERTER = new CompatibilityHelper(5);
	public static final CompatibilityHelper WORK_SCHEDULE_CONFIG = new CompatibilityHelper(6);

	public CompatibilityHelper() {
		this.kind = 1;
		new ConcurrentHashMap();
	}

	public CompatibilityHelper(int kind) {
		this.kind = kind;
	}

	public static void initialize(@NonNull Context ctx) {
		ArgChecks.checkNotNull(ctx);
		// The null test runs under the class lock, so concurrent first calls set up colors and
		// create the instance once; later calls return without effect.
		synchronized (CompatibilityHelper.class) {
			if (instance == null) {
				ColorConstants.setup(ctx);
				CompatibilityHelper created = new CompatibilityHelper(0);
				ctx.getApplicationContext();
				instance = created;
			}
		}
	}


	public static final Object LOCK = new Object();
	public static volatile CompatibilityHelper volatileInstance;

	public static final ColorEntry findMatchingSignature(@NonNull PackageInfo pkgInfo, @NonNull ColorEntry... knownColors) {
		Signature[] sigs = pkgInfo.signatures;
		if (sigs != null) {
			// Any signature count other than exactly one, including zero, logs the warning and
			// gives no match. A null array gives no match without a warning.
			if (sigs.length != 1) {
				Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
				return null;
			} else {
				SignatureHolder candidate = new SignatureHolder(pkgInfo.signatures[0].toByteArray());
				// Candidates are tried in order and the first equal one is returned, so duplicates
				// in knownColors resolve to the earliest.
				for (int i = 0; i < knownColors.length; i++) {
					if (knownColors[i].equals(candidate)) {
						return knownColors[i];
					}
				}
			}
		}
		return null;
	}

	public static final boolean isTrustedPackage(@Nullable PackageInfo pkgInfo) {
		// Check against all known signatures unless this is a Play package without system flags
		boolean matchAll = true;
		if (pkgInfo != null) {
			if (!"com.android.vending".equals(pkgInfo.packageName) && !"com.google.android.gms".equals(pkgInfo.packageName)) {
				matchAll = true;
			} else {
				ApplicationInfo applicationInfo = pkgInfo.applicationInfo;
				// For these two package names, full matching needs some bit of mask 129 set in the
				// application flags. A null applicationInfo, or no such bit, narrows the check to
				// defaults[0] alone.
				matchAll = applicationInfo != null && (applicationInfo.flags & 129) != 0;
			}

		}
		// True only when pkgInfo and its signatures are non-null and the chosen check finds an
		// entry.
		return (pkgInfo == null || pkgInfo.signatures == null || (matchAll ? findMatchingSignature(pkgInfo, SupportedColors.defaults) : findMatchingSignature(pkgInfo,
				SupportedColors.defaults[0])) == null) ? false : true;
	}


	// Signature decoding: plain encoding for kind 4, DER otherwise
	@Override
	public BigInteger[] decodeSignature(BigInteger order, byte[] signature) {
		switch (this.kind) {
			case 4: {
				// With n as the length derived from order, the input must be exactly 2n bytes: r
				// is bytes 0 to n-1 and s is bytes n to 2n-1, each read as unsigned. For n = 32, a
				// 64-byte input splits 32/32, and a 63-byte input is reported as the wrong length.
				int byteLength = IntegerUtils.byteLength(order);
				if (signature.length == byteLength * 2) {
					BigInteger r = new BigInteger(1, ByteUtils.copyRange(0, byteLength, signature));
					if (r.signum() >= 0 && r.compareTo(order) < 0) {
						BigInteger s = new BigInteger(1, ByteUtils.copyRange(byteLength, byteLength + byteLength, signature));
						if (s.signum() >= 0 && s.compareTo(order) < 0) {
							return new BigInteger[]{r, s};
						}
					}

					// Reached when r or s is not below order.
					Report.reportError("Value out of range");
					return null;
				}

				Report.reportError("Encoding has incorrect length");
				return null;
			}
			default: {
				// The input must parse as a sequence whose elements are INTEGERs, or the casts
				// fail. A null order skips the upper-bound checks.
				Asn1Sequence sequence = (Asn1Sequence) Asn1Primitive.fromBytes(signature);

				if (sequence.size() == 2) {
					BigInteger r = ((Asn1Integer) sequence.getObjectAt(0)).getValue();
					if (r.signum() < 0 || order != null && r.compareTo(order) >= 0) {
						Report.reportError("Value out of range");
						return null;
					}
					BigInteger s = ((Asn1Integer) sequence.getObjectAt(1)).getValue();
					if (s.signum() < 0 || order != null && s.compareTo(order) >= 0) {
						Report.reportError("Value out of range");
						return null;
					}
					// Reject encodings that do not re-encode to the same bytes
					if (Arrays.equals(this.encodeSignature(order, r, s), signature)) {
						BigInteger[] decoded = new BigInteger[2];
						decoded[0] = r;
						decoded[1] = s;

						return decoded;
					}
				}

				// Reached when the sequence does not hold exactly two elements or its re-encoding
				// differs from the input.
				Report.reportError("Malformed signature");
				return null;
			}
		}
	}

	// Converts a captured image into a postview bitmap
	@Override
	public Object apply(Object x) throws AbortException {
		switch (this.kind) {
			// Kind 18 passes its input through. Every other kind treats the input as a
			// CapturedPacket and returns a rotated Bitmap.
			case 18: {
				return x;
			}
			default: {
				CapturedPacket ii        = (CapturedPacket) x;
				Bitmap     postview;
				ImageHolder imageHolder = null; // PostviewImageReader
				try {
					if (ii.format == ImageFormat.YUV_420_888) {
						CameraImage imageProxy = (CameraImage) ii.image;
						// Swap width and height if the image will be rotated by 90 or 270 degrees.
						boolean shouldFlipXY         = ii.rotation % 180 != 0;
						// A reader that holds one image, sized to the rotated output, receives the
						// converted frame.
						ImageReader  touchImageReader = ImageReader.newInstance(shouldFlipXY ? imageProxy.getHeight() : imageProxy.getWidth(),
								shouldFlipXY ? imageProxy.getWidth() : imageProxy.getHeight(), 1, 2);

						imageHolder = new ImageHolder(new MultiModeHandler(touchImageReader));
						// The RGB buffer needs four bytes per pixel, so 640 x 480 gives 1,228,800
						// bytes; the conversion also applies the rotation.
						CameraImage rgbImageProxy = ImageProcessingUtil.convertYUVToRGB(imageProxy, imageHolder,
								ByteBuffer.allocateDirect(imageProxy.getWidth() * imageProxy.getHeight() * 4),
								ii.rotation);

						// The source is closed before the null check, so it is released whether or
						// not the conversion succeeded.
						imageProxy.close();

						if (rgbImageProxy == null) {
							throw new AbortException("Can't covert YUV to RGB", null);
						}
						postview = ViewUtils.toBitmap(rgbImageProxy);
						rgbImageProxy.close();
					} else if (ii.format == ImageFormat.JPEG) {
						CameraImage imageProxy = (CameraImage) ii.image;

						// JPEG input is decoded as it is, so the rotation is applied afterwards by
						// redrawing the bitmap through a rotation matrix.
						postview = ViewUtils.toBitmap(imageProxy);
						imageProxy.close();
						Matrix postProcessMatrix = new Matrix();
						postProcessMatrix.postRotate(ii.rotation);
						postview = Bitmap.createBitmap(postview, 0, 0, postview.getWidth(), postview.getHeight(), postProcessMatrix, true);
					} else {
						// This exception is not an UnsupportedOperationException, so it leaves the
						// method without being wrapped.
						throw new IllegalArgumentException("Invalid postview image format : " + ii.format);
					}
					return postview;
				} catch (UnsupportedOperationException e) {
					// Only UnsupportedOperationException is wrapped, and the message names the
					// source format.
					throw new AbortException("Can't convert " + (ii.format == ImageFormat.YUV_420_888 ? "YUV" : "JPEG") + " to bitmap", e);
				} finally {
					// Runs on every exit, including throws. The JPEG path never creates a holder,
					// so nothing is closed there.
					if (imageHolder != null) {
						imageHolder.close();
					}
				}
			}
		}
	}


	@Override public void attachCallback(@NonNull ImageBuilder builder) {
		DimensionType.applyTo(this, builder);
	}


	@NonNull
	@Override
	public TagBundle getFormat() {
		return TagBundle.EMPTY;
	}

	@Override
	public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
		return CamcorderProfile.get(cameraId, quality);
	}

	@Override
	public long getDefaultTimeout() {
		return -1L;
	}

	@Override
	public void logCompressedProfile() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	@Override
	public CharSequence provideSummary(Preference pref) {
		ListPreference lp = (ListPreference) pref;
		CharSequence[] entries = lp.getEntries();
		int index = lp.findIndexOfValue(lp.getValue());
		CharSequence entry = index >= 0 && entries != null ? entries[index] : null;
		// A value with no match (index -1), null entries or empty entry text all fall back to the
		// not_set string.
		if (TextUtils.isEmpty(entry)) {
			return lp.getContext().getString(R.string.not_set);
		}
		CharSequence summary;
		index = lp.findIndexOfValue(lp.getValue());
		if (index >= 0 && entries != null) {
			summary = entries[index];
		} else {
			summary = null;
		}
		return summary;
	}

	@Nullable
	@Override
	public Object get() {
		// Builds three priority entries: DEFAULT with 30000 and 86400000 and HIGHEST with 1000 and
		// 86400000, both with an empty flag set, and VERY_LOW with 86400000 twice plus the
		// unmetered-network and device-idle constraints.
		SchedulerConfigBuilder builder = new SchedulerConfigBuilder();

		HashMap configs = new HashMap();
		Set priorities = Collections.EMPTY_SET;
		if (priorities == null) {
			Checks.reportNull("Null flags");
			return null;
		}

		PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, priorities);
		configs.put(EventPriority.DEFAULT, defaultConfig);
		if (priorities == null) {
			Checks.reportNull("Null flags");
			return null;
		}

		PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, priorities);
		configs.put(EventPriority.HIGHEST, highestConfig);
		if (priorities == null) {
			Checks.reportNull("Null flags");
			return null;
		}

		Set constraints = Collections.unmodifiableSet(new HashSet(Arrays.asList(new JobConstraint[]{JobConstraint.NETWORK_UNMETERED, JobConstraint.DEVICE_IDLE})));
		if (constraints == null) {
			Checks.reportNull("Null flags");
			return null;
		}

		PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, constraints);
		configs.put(EventPriority.VERY_LOW, veryLowConfig);

		// Settings are returned only if these three entries cover as many keys as EventPriority
		// has values; otherwise throwIllegalState is called.
		if (configs.keySet().size() >= EventPriority.values().length) {
			new HashMap();
			return new SchedulingSettings(builder, configs);
		} else {

			MultiTypeFactory.throwIllegalState("Not all priorities have been configured");
		}
		return null;
	}

	@Override
	public ResultType getResultType() {
		return ResultType.UNKNOWN;
	}

	@Override
	public void onResult(int code, Object payload) {
		String name;
		switch (code) {
			case 1:
				name = "RESULT_INSTALL_SUCCESS";
				break;
			case 2:
				name = "RESULT_ALREADY_INSTALLED";
				break;
			case 3:
				name = "RESULT_UNSUPPORTED_ART_VERSION";
				break;
			case 4:
				name = "RESULT_NOT_WRITABLE";
				break;
			case 5:
				name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;
			case 6:
				name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;
			case 7:
				name = "RESULT_IO_EXCEPTION";
				break;
			case 8:
				name = "RESULT_PARSE_EXCEPTION";
				break;
			case 9:
			default:
				// Code 9 and any unlisted code log an empty message.
				name = "";
				break;
			case 10:
				name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;
			case 11:
				name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;
		}
		// Only codes 6, 7 and 8 are logged as errors, with payload cast to Throwable, so for those
		// codes payload must be a Throwable or null.
		if (code == 6 || code == 7 || code == 8) {
			Log.e("ProfileInstaller", name, (Throwable) payload);
		} else {
			Log.d("ProfileInstaller", name);
		}
	}

	@Override public int getVersion() {
		return 1;
	}


	@Override // pad
	public int pad(int paddedLength, byte[] paddedBlock) {
		// The pad byte equals the number of bytes added. For example, a 16-byte block with
		// paddedLength 13 gets 3 written at indices 13, 14 and 15 and returns 3; a paddedLength
		// equal to the block length writes nothing and returns 0.
		byte paddingValue = (byte) (paddedBlock.length - paddedLength);
		while (paddedLength < paddedBlock.length) {
			paddedBlock[paddedLength] = paddingValue;
			paddedLength++;
		}

		return paddingValue;
	}

	@Override
	public PaddingType getPaddingType() {
		return PaddingType.UNKNOWN;
	}

	@Override // unpad
	public int unpad(byte[] block) throws CryptoException {
		byte lastByte     = block[block.length - 1];
		int paddingValue  = lastByte & 0xFF;
		int padStart      = block.length - paddingValue;
		// The mask goes negative if the count is zero (count - 1 < 0) or larger than the block
		// (padStart < 0), which forces the failure branch.
		int countMask     = (paddingValue - 1 | padStart) >> 31;

		// Constant-time check that every padding byte equals the pad count
		for (int i = 0; i < block.length; i++) {
			// For i below padStart, the shifted term is -1 and its complement clears the test;
			// from padStart on, every byte must equal the last byte. For example, 16 bytes ending
			// 03 03 03 give padStart 13, so only indices 13 to 15 count.
			countMask |= ((block[i] ^ lastByte) & ~((i - padStart) >> 31));
		}

		// A clean block returns the count; otherwise corruption is reported and 0 is returned.
		if (countMask == 0) {
			return paddingValue;
		}
		Report.reportCorruption("pad block corrupted");
		return 0;
	}


	@Override
	public boolean hasProfile(int cameraId, int quality) {
		return CamcorderProfile.hasProfile(cameraId, quality);
	}

	@Override public CaptureResult getCaptureResult() {
		return null;
	}

	// Signature encoding: plain encoding for kind 4, DER otherwise
	@Override
	public byte[] encodeSignature(BigInteger order, BigInteger r, BigInteger s) {
		switch (this.kind) {
			case 4: {
				// The output is 2n bytes, with r right-aligned in the first half and s in the
				// second, each zero-filled on the left.
				int byteLen = IntegerUtils.byteLength(order);
				byte[] sig  = new byte[byteLen * 2];

				if (r.signum() < 0 || r.compareTo(order) >= 0) {
					Report.reportError("Value out of range");
					return null;
				}

				byte[] rBytes = r.toByteArray();
				// toByteArray can add a leading sign byte, which max skips. With n = 32, 33 bytes
				// give max 1 and 32 bytes copied, while 30 bytes give max 0, two zero bytes, then
				// the 30 bytes at offset 2.
				int    max    = Math.max(0, rBytes.length - byteLen);
				int    length = rBytes.length - max;

				Arrays.fill(sig, 0, byteLen - length, (byte) 0);
				System.arraycopy(rBytes, max, sig, byteLen - length, length);

				if (s.signum() < 0 || s.compareTo(order) >= 0) {
					Report.reportError("Value out of range");
					return null;
				}

				// s follows the same alignment, shifted by n into the second half.
				max = Math.max(0, s.toByteArray().length - byteLen);
				length = s.toByteArray().length - max;
				Arrays.fill(sig, byteLen, byteLen + (byteLen - length), (byte) 0);
				System.arraycopy(s.toByteArray(), max, sig, byteLen + (byteLen - length), length);

				return sig;
			}
			default: {
				// Writes a DER sequence of two INTEGERs, and a null order skips the upper-bound
				// checks. decodeSignature compares its input to this output to reject
				// non-canonical forms.
				Asn1Vector vector = new Asn1Vector(0, (byte) 0);

				if (r.signum() < 0 || order != null && r.compareTo(order) >= 0) {
					Report.reportError("Value out of range");
					return null;
				}

				vector.appendElement(new Asn1Integer(r));

				if (s.signum() >= 0 && (order == null || s.compareTo(order) < 0)) {
					vector.appendElement(new Asn1Integer(s));
					BerSequence sequence = new BerSequence(vector, 0);
					sequence.encodedLength = -1;

					return sequence.getEncoded("DER");
				} else {
					Report.reportError("Value out of range");
					return null;
				}
			}
		}
	}

	@Override
	public Kind getKind() {
		return Kind.UNKNOWN;
	}

	@Override public void setRandom(SecureRandom secureRandom) {

	}

	public ListenableWorker createWorker(Context appContext,
									 String workerClassName,
									 WorkerParameters workerParameters)
			throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		// Each getClass call throws NullPointerException on a null argument before any class is
		// loaded.
		appContext.getClass();
		workerClassName.getClass();
		workerParameters.getClass();

		Class<? extends ListenableWorker> workerClazz;
		try {
			// The class must subclass ListenableWorker; load and cast failures are logged under
			// the worker factory tag and rethrown unchanged.
			workerClazz = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
			workerClazz.getClass();
		} catch (Throwable throwable) {
			WorkLogger.get().error(WorkerFactoryLog.TAG, "Invalid class: " . concat(workerClassName), throwable);
			throw throwable;
		}
		ListenableWorker worker;
		try {
			// Needs a constructor taking (Context, WorkerParameters); failures are logged and
			// rethrown.
			worker = workerClazz.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(appContext, workerParameters);
			worker.getClass();
		} catch (Throwable th) {
			WorkLogger.get().error(WorkerFactoryLog.TAG, "Could not instantiate " . concat(workerClassName), th);
			throw th;
		}
		// A worker that reports it has already been used is refused, so each call must produce a
		// fresh instance.
		if (!worker.isUsed()) {
			return worker;
		} else {
			UnsupportedOperations.throwIllegalStateDetail(
					"WorkerFactory (",
					getClass().getName(),
					") returned an instance of a ListenableWorker (",
					workerClassName,
					") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.");
			return null;
		}
	}

	public boolean isBlank(@Nullable CharSequence charSequence){
		return false;
	}


	/**
	 * Those three exception types are swallowed, so a failing unbind returns normally.
	 */
	public void unbindSafely(@NonNull Context context, @NonNull ServiceConnection serviceConnection) {
		try {
			context.unbindService(serviceConnection);
		} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {

		}
	}


	public boolean bindServiceTracked(@NonNull Context context, String action ,@NonNull Intent intent, @NonNull ServiceConnection serviceConnection, Executor exec) {

		ComponentName component = intent.getComponent();
		// Only intents with an explicit component are checked. A stopped package refuses the bind
		// and returns false, while a package the manager cannot find falls through to the bind.
		if (component != null) {
			String packageName = component.getPackageName();
			"com.google.android.gms".equals(packageName);
			try {
				ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
				if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
					Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
					return false;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Unknown package: bind as usual
			}
		}
		if (exec == null) {
			exec = null;
		}
		boolean success;
		// The executor overload is used from API 29 (Q) onward when an executor is given;
		// otherwise the plain overload runs with the same flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exec != null) {
			success = context.bindService(intent, 4225, exec, serviceConnection);
		} else {
			success = context.bindService(intent, serviceConnection, 4225);
		}
		return success;
	}
}
