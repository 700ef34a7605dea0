/*
 * Collects static helpers of two kinds: Edwards-curve signature arithmetic over ten-limb field
 * elements, and Android, RecyclerView, text, theme, coroutine, argument-check and
 * fare/payment-workflow helpers. On the curve side, generatePublicKey and signWithSeed hash a
 * 32-byte secret, clamp it and multiply the fixed base through computeFieldElem. verifySignature
 * decodes R with recoverPoint, splits the challenge into two half-size scalars and runs a joint
 * wNAF ladder built from addAffine, addAffinePrecomputed and doublePoint. Both paths call
 * initTables first; it builds precompTableA, precompTableB and combTable once under precompLock,
 * and no other method here writes them. reduceWide, reduce32, subtractModulus and subtractMod do
 * separate 8-word arithmetic modulo the value in modulusWords, while the fare helpers read
 * AppConfig preferences and the data store to pick the next workflow step, start FareActivity or
 * SelectFareActivity, and write changes back to the job.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.common.util.concurrent.ListenableFuture;

import de.sellanix.Taris.DriverLibrary.Activity.FareActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectFareActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Curve25519Utils {
    /**
     * Binder proxy that fromBitmap casts to BitmapDescriptorFactoryImpl. Nothing in this class
     * assigns it, so it stays null until set from outside, and until then fromBitmap fails its
     * null check.
     */
    public static DescriptorFactoryService bitmapDescriptorFactory;
    public static final ValueHolder RESUME_TOKEN = new ValueHolder("RESUME_TOKEN", 5);
    /**
     * Little-endian 32-bit words of 2^255 − 19: the low word −19 is 2^32 − 19, the middle words
     * are all ones and the top word is 2^31 − 1. verifySignature compares R's encoded y against
     * it.
     */
    public static final int[] orderLimbs = {-19, -1, -1, -1, -1, -1, -1, Integer.MAX_VALUE};
    public static final int[] packedWords = {1886001095, 1339575613, 1980447930, 258412557, -95215574, -959694548,
            2013120334, 2047061138};
    public static final int[] complementWords = {-1886001114, -1339575614, -1980447931, -258412558, 95215573,
            959694547, -2013120335, 100422509};
    /**
     * Ten-limb field elements that only initTables reads. BASE_X and BASE_Y start the first table
     * of odd multiples and also seed the comb accumulator; SECOND_BASE_X and SECOND_BASE_Y start
     * the second table.
     */
    public static final int[] BASE_X = {52811034, 25909283, 8072341, 50637101, 13785486, 30858332, 20483199, 20966410,
            43936626, 4379245};
    public static final int[] BASE_Y = {40265304, 26843545, 6710886, 53687091, 13421772, 40265318, 26843545, 6710886,
            53687091, 13421772};
    public static final int[] SECOND_BASE_X = {12052516, 1174424, 4087752, 38672185, 20040971, 21899680, 55468344,
            20105554, 66708015, 9981791};
    public static final int[] SECOND_BASE_Y = {66430571, 45040722, 4842939, 15895846, 18981244, 46308410, 4697481,
            8903007, 53646190, 12474675};
    /**
     * Constant of the curve-equation checks: multiplied into x²·y² in generatePublicKey and
     * signWithSeed, and into y² when recoverPoint solves for x. curveD2 plays the same part
     * against the t product in addPoints and precomputeTable, and tableCoefficient against x·y
     * when initTables builds the affine tables.
     */
    public static final int[] curveD = {56195235, 47411844, 25868126, 40503822, 57364, 58321048, 30416477, 31930572,
            57760639, 10749657};
    public static final int[] curveD2 = {45281625, 27714825, 18181821, 13898781, 114729, 49533232, 60832955, 30306712,
            48412415, 4722099};
    public static final int[] tableCoefficient = {23454386, 55429651, 2809210, 27797563, 229458, 31957600, 54557047,
            27058993, 29715967, 9444199};
    /**
     * Guards the one-time build in initTables. combTable is assigned last, after precompTableA and
     * precompTableB, so a non-null combTable means all three are filled; all three stay null until
     * the first initTables call.
     */
    public static final Object precompLock = new Object();
    public static TripleIntBuffers[] precompTableA = null;
    public static TripleIntBuffers[] precompTableB = null;
    public static int[] combTable = null;
    public static final Object syncLock = new Object();
    /**
     * Little-endian words of the 256-bit modulus used by reduce32, subtractModulus and
     * subtractMod. Its top word is all ones, which reduce32 uses as a quick first test before the
     * full comparison.
     */
    public static final int[] modulusWords = {-1, -1, -1, 0, 0, 0, 1, -1};
    public static final int[] correctionDigits = {1, 0, 0, -2, -1, -1, -2, 1, -2, 1, -2, 1, 1, -2, 2, -2};
    /**
     * Ascending bit-length thresholds for computeWindowWidth, whose loop stops at the first
     * threshold above the value and so depends on this order.
     */
    public static final int[] wnafPowers = {13, 41, 121, 337, 897, 2305};
    /**
     * Shared zero-length results. toWnafNaf returns EMPTY_BYTES for a zero scalar, so every caller
     * gets the same instance.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int[] EMPTY_INTS = new int[0];
    public static final EcPoint[] EMPTY_POINTS = new EcPoint[0];

    /**
     * Works only when the list holds both "0" and "1". A request for facing 1 yields "1" if camera
     * "0" reports LENS_FACING 1, and a request for facing 0 yields "0" if camera "1" reports
     * LENS_FACING 0. Every other combination, including a null facing, returns null.
     * CameraException from the enumerator passes through.
     */
    public static String findCameraIdByFacing(CameraEnumerator enumerator, Integer facing, List list) throws CameraException {
        if (facing == null) return null;
        if (!list.contains("0") || !list.contains("1")) return null;
        if (facing.intValue() == 1) {
            if (((Integer) enumerator.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING)).intValue() == 1) {
                return "1";
            }
        } else if (facing.intValue() == 0) {
            if (((Integer) enumerator.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING)).intValue() == 0) {
                return "0";
            }
        }
        return null;
    }

    // Without an explicit id the first back-facing camera is chosen, falling back to camera 0.
    public static int findCameraIndex(int requestedId) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w("st1", "No cameras!");
            return -1;
        }
        // An explicit id is returned only when it is below the camera count; otherwise −1.
        boolean explicitRequest = requestedId >= 0;
        int index = requestedId;
        // The scan stops at the first back-facing camera. When no camera faces back, it leaves
        // index at numberOfCameras, and the checks below turn that into 0. Example: three cameras
        // with the back one at index 2 give 2.
        if (!explicitRequest) {
            for (index = 0; index < numberOfCameras; index++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(index, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }
        if (index < numberOfCameras) {
            return index;
        }
        if (explicitRequest) {
            return -1;
        }
        return 0;
    }

    /**
     * Copies id and generation into a new Callback. The bare getClass() call discards its result;
     * its only effect is that a null workSpec throws NullPointerException here.
     */
    public static Callback copyState(WorkItem workSpec) {
        workSpec.getClass();
        return new Callback(workSpec.id, workSpec.generation);
    }

    /**
     * Returns 0 when there are no children, no items or a missing edge child. Without reverse, the
     * result is the number of adapter positions from startChild to endChild inclusive: positions 4
     * and 9 give 6. With reverse, it is the pixel distance from startChild's decorated start to
     * endChild's decorated end, capped at the helper's total space.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean reverse) {
        if ((layoutManager.getChildCount() == 0) || (state.getItemCount() == 0) || startChild == null || endChild == null) {
            return 0;
        }
        if (!reverse) {
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        int i = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
        int i2 = orientation.getTotalSpace();
        return Math.min(i2, i);
    }

    /**
     * Replaces each z with 1/(2·z) using a single modular inversion for the whole array. zs keeps
     * the running products z0·…·zi. The full product is doubled and inverted once, and the
     * backward loop peels off one factor per step. For index i, prefix(i−1) times the current
     * inverse gives 1/(2·zi), and multiplying the inverse by zi leaves 1/(2·prefix(i−1)) for the
     * next step. The array needs at least one point.
     */
    public static void normalizePoints(ProjectivePoint[] points) {
        int nrPoints = points.length;
        int[] zs = new int[nrPoints * 10];
        int[] t = new int[10];
        FieldMath.copy(0, 0, points[0].z, t);
        FieldMath.copy(0, 0, t, zs);
        int i = 0;
        while (true) {
            int next = i + 1;
            if (next >= nrPoints) {
                break;
            }
            FieldMath.mul(t, points[next].z, t);
            FieldMath.copy(0, next * 10, t, zs);
            i = next;
        }
        // Doubling the product here is what puts the factor 2 into every resulting 1/(2·z).
        FieldMath.add(t, t, t);
        int[] u = new int[10];
        int[] nsz = new int[8];
        // The inversion works on 8 packed 32-bit words. The product is normalized, packed in two
        // halves, inverted modulo FieldMath.PRIME_WORDS and unpacked again, and limb 9 is then cut
        // to its low 24 bits.
        FieldMath.copy(0, 0, t, u);
        FieldMath.normalize(u);
        FieldMath.encodeWords(0, 0, u, nsz);
        FieldMath.encodeWords(5, 4, u, nsz);
        NumberTools.modInverse(FieldMath.PRIME_WORDS, nsz, nsz);
        FieldMath.decodeWords(0, 0, nsz, t);
        FieldMath.decodeWords(4, 5, nsz, t);
        t[9] &= 16777215;
        int[] tp1 = new int[10];
        int prev;
        // Walks from the last point down to index 1; index 0 takes whatever inverse remains after
        // the loop.
        for (; i > 0; i = prev) {
            prev = i - 1;
            FieldMath.copy(prev * 10, 0, zs, tp1);
            FieldMath.mul(tp1, t, tp1);
            FieldMath.mul(t, points[i].z, t);
            FieldMath.copy(0, 0, tp1, points[i].z);
        }
        FieldMath.copy(0, 0, t, points[0].z);
    }

    /**
     * Multiplies value by 58728449 and keeps the low 32 bits as a signed int, subtracts that times
     * 8380417, and keeps the high 32 bits. Because 58728449 · 8380417 ≡ 1 (mod 2^32), the
     * subtraction clears the low word exactly, so the result is congruent to value · 2^−32 modulo
     * 8380417.
     */
    public static int reduceMod(long value) {
        return (int) (value - (int) (58728449L * value) * 8380417L >>> 32);
    }

    /**
     * The descriptor value check through TokenChecks runs before the holder is constructed.
     */
    public static ValueHolder createKeyedToken(String name, TokenSource source) {
        TokenChecks.validate(source.descriptor.value);
        return new ValueHolder(name, source);
    }

    public abstract short mapShort(short value);

    public abstract short combineShorts(short a, short b);

    /**
     * Counts the nonzero digits of the value's non-adjacent form: the bits where 3k and k differ
     * mark those digits. Example: k = 7 gives 3k = 21 (10101), and 10101 xor 00111 = 10010 has two
     * set bits, matching 7 = 8 − 1. Zero returns 0 before any shifting.
     */
    public static int countNafNonZeros(BigInteger value) {
        if (value.signum() == 0) {
            return 0;
        }
        BigInteger m = value.shiftLeft(1).add(value);
        return m.xor(value).bitCount();
    }

    /**
     * True only when the data store's SettingPayment value is positive and either the job has no
     * payment yet (id 0) or the forcePaymentSelection preference is on. That preference is read
     * only when a payment is already set.
     */
    public static boolean requiresPaymentSelection(JobRecord job, AppConfig config) {
        return AppConfig.getDataStore().getSettingValue("SettingPayment") > 0 && (job.jobDetailRecord.payment.id == 0L || config.getBoolean(R.string.prefkey_forcePaymentSelection, R.string.pkey_forcePaymentSelectionDefault));
    }

    /**
     * Gives the same result as requiresPaymentSelection and adds no checks of its own.
     */
    public static boolean hasSettingPayment(JobRecord job, AppConfig config) {
        return requiresPaymentSelection(job, config);
    }

    /**
     * Little-endian 3-byte read: bytes 01 02 03 give 0x030201. Each byte is masked so it cannot
     * sign-extend, and offset + 2 must lie inside the array.
     */
    public static int readInt24(int offset, byte[] bs) {
        return bs[offset] & 0xff | (bs[offset + 1] & 0xff) << 8 | (bs[offset + 2] & 0xff) << 16;
    }

    /**
     * Hands the outcome stored in source to target: a throwable becomes a Failure wrapper,
     * otherwise the successful value is passed on. With undispatched set, target must be a
     * ContinuationDelegate. Its thread-context element is installed before resuming and restored
     * afterwards, on both the normal and the exceptional path. The restore is skipped only when
     * updateUndispatchedCompletion returned a handle whose clearThreadContext() is false.
     */
    public static final void resumeWith(SuspendContinuation source, ResultConsumer target, boolean undispatched) {
        Object state = SuspendContinuation.STATE.get(source);
        Throwable t = source.getExceptionalResult(state);
        Object result = t != null ? new Failure(t) : source.getSuccessfulResult(state);
        if (undispatched) {
            target.getClass();
            ContinuationDelegate delegate = (ContinuationDelegate) target;
            ResumableContinuation continuation = delegate.continuation;
            Object countArray = delegate.countOrElement;
            ChainableOperator countContext = continuation.getContext();
            // When oldCount equals NO_THREAD_ELEMENTS, no completion handle is created, and the
            // restore below still runs with that marker.
            Object oldCount = ClassNames.updateThreadContext(countContext, countArray);
            ContinuationHandle newState = oldCount != ClassNames.NO_THREAD_ELEMENTS ? ClassNames.updateUndispatchedCompletion(continuation, countContext, oldCount) : null;
            try {
                continuation.resumeWith(result);
            } catch (Throwable td) {
                if ((newState == null) || (newState.clearThreadContext())) {
                    ClassNames.restoreThreadContext(countContext, oldCount);
                }
                throw td;
            }
            if ((newState == null) || (newState.clearThreadContext())) {
                ClassNames.restoreThreadContext(countContext, oldCount);
            }
        } else {
            target.resumeWith(result);
        }
    }

    /**
     * Returns step 10 when any of these holds, else 12: the card-fare preference, the
     * custom-invoice printer preference, the taximeter preference together with its Bluetooth-off
     * preference, a required payment selection, or partial fares enabled with a payment of type 2.
     * Conditions are checked left to right and stop at the first true one, so the data store is
     * read only when all the preferences before it are off.
     */
    public static int getPaymentStep(JobRecord job, AppConfig config) {
        if (config.getBoolean(R.string.prefkey_cardFare, R.string.pkey_cardFareDefault) || (config.getBoolean(R.string.prefkey_printerCustomInvoice, R.string.pkey_printerCustomInvoiceOnDefault)) || (config.getBoolean(R.string.prefkey_taximeter, R.string.pkey_taximeterDefault) && config.getBoolean(R.string.prefkey_taximeterBluetoothOff, R.string.pkey_taximeterBluetoothOffDefault)) || (requiresPaymentSelection(job, config) || AppContext.instance.partialFareSetting.isEnabled() && job.jobDetailRecord.getPayment().type == 2)) {
            return 10;
        }
        return 12;
    }

    /**
     * Values 1 to 15, and the three values 31, 47 and 63, come back unchanged; anything else,
     * including 0, negatives and 16, becomes 0.
     */
    public static int normalizeTokenValue(int value) {
        if (value == 31 || value == 47 || value == 63) return value;
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            default:
                return 0;
        }
    }

    /**
     * On API 28 and later, the view's own metrics parameters are used as they are. Below that, the
     * paint is copied into a new TextPaint. Break strategy and hyphenation frequency come from the
     * view on API 23 and later and stay 0 below it.
     */
    public static TextLayoutInfo buildLayoutCompat(AppCompatTextView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new TextLayoutInfo(view.getTextMetricsParams());
        }
        TextPaint textPaint = new TextPaint(view.getPaint());
        int breakStrategy = 0;
        int hyphenationFrequency = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = 1;
            hyphenationFrequency = 1;
        }
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = view.getBreakStrategy();
            hyphenationFrequency = view.getHyphenationFrequency();
        }
        // A password transformation forces left-to-right, ahead of any text-direction setting.
        if (view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (view.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            byte directionality = Character.getDirectionality(android.icu.text.DecimalFormatSymbols.getInstance(view.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            textDir = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ? TextDirectionHeuristics.LTR
                    : TextDirectionHeuristics.RTL;
        } else {
            boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Other values follow the layout direction.
            switch (view.getTextDirection()) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                // FIRST_STRONG_LTR keeps the FIRSTSTRONG_LTR value set before the branch.
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (rtl) textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
            }
        }
        return new TextLayoutInfo(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    /**
     * Counts the leading thresholds that value reaches, adds 2, and clamps the result to [2, max].
     * With wnafPowers and value 200, thresholds 13, 41 and 121 are reached but 337 is not, so
     * index 3 gives width 5; value 10 reaches none and gives 2.
     */
    public static int computeWindowWidth(int value, int max, int[] thresholds) {
        int index = 0;
        for (; index < thresholds.length && value >= thresholds[index]; ++index) ;
        return Math.max(2, Math.min(max, index + 2));
    }

    /**
     * A handler found under JobKey.KEY consumes the exception, and nothing else runs. Without a
     * handler, the exception goes to WordMath.handleUncaught. If the handler itself throws a
     * different throwable, that throwable is wrapped in a RuntimeException carrying the original
     * as suppressed, and the wrapper is passed on. The same throwable rethrown by the handler is
     * passed on unwrapped.
     */
    public static final void handleCoroutineException(ChainableOperator context, Throwable exception) {
        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) context.resolveWith(JobKey.KEY);
            if (handler != null) {
                handler.handleException(exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                FieldMath.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            WordMath.handleUncaught(context, exception);
            return;
        }
        WordMath.handleUncaught(context, exception);
    }

    /**
     * Writes a 64-byte signature R || S into signature for ph[0..phLen). ctx supplies the 32-byte
     * secret seed, and seedPrefix the 32 bytes hashed right after R for k. Only phflag 0 is
     * handled; other values go to Report.argumentError.
     */
    public static void signWithSeed(byte[] ctx, byte[] seedPrefix, byte phflag, byte[] ph, int phLen, byte[] signature) {
        if (phflag == 0) {
            Digest512 digest = new Digest512();
            byte[] hash = new byte[64];
            // The seed's 64-byte hash is used twice: its first 32 bytes, clamped, become the
            // secret scalar h, and its last 32 bytes go with the message into the nonce hash.
            digest.update(ctx, 0, 32);
            digest.doFinal(hash, 0);
            byte[] h = new byte[32];
            clampScalar(hash, h);
            digest.update(hash, 32, 32);
            // The upper half of hash has already been fed to the digest before doFinal overwrites
            // the buffer here.
            digest.update(ph, 0, phLen);
            digest.doFinal(hash, 0);
            // The 64-byte digest is reduced to a 32-byte scalar, and nonce times the fixed base
            // becomes R in projective form.
            byte[] nonce = LogUtil.reduce(hash);
            byte[] encodedR = new byte[32];
            ProtocolDecoder point = new ProtocolDecoder();
            computeFieldElem(nonce, point);
            int[] x = new int[10];
            int[] y = new int[10];
            // Projective to affine: y first holds 1/z, and x = x/z and y = y/z are then formed
            // from it.
            FieldMath.inv((int[]) point.z, y);
            FieldMath.mul(y, (int[]) point.x, x);
            FieldMath.mul(y, (int[]) point.y, y);
            FieldMath.normalize(x);
            FieldMath.normalize(y);
            int[] r = new int[10];
            int[] t4 = new int[10];
            int[] t5 = new int[10];
            // r = 1 + d·x²·y² + x² − y², which is zero exactly when −x² + y² = 1 + d·x²·y². A zero
            // y² also fails the check.
            FieldMath.sqr(x, t4);
            FieldMath.sqr(y, t5);
            FieldMath.mul(t4, t5, r);
            FieldMath.sub(t4, t5, t4);
            FieldMath.mul(r, curveD, r);
            r[0]++;
            FieldMath.add(r, t4, r);
            FieldMath.normalize(r);
            FieldMath.normalize(t5);
            // nonzero only when the computed point lies on the curve
            int onCurve = FieldMath.isZero(r) & ~FieldMath.isZero(t5);
            // y is written as 32 little-endian bytes in two halves, and the parity of x goes into
            // bit 7 of byte 31.
            FieldMath.encodeHalf(0, 0, encodedR, y);
            FieldMath.encodeHalf(5, 16, encodedR, y);
            byte last = encodedR[31];
            encodedR[31] = (byte) ((x[0] & 1) << 7 | last);
            if (onCurve != 0) {
                digest.update(encodedR, 0, 32);
                digest.update(seedPrefix, 0, 32);
                digest.update(ph, 0, phLen);
                digest.doFinal(hash, 0);
                // k is the hash of R, seedPrefix and the message, reduced. mulAdd combines k and h
                // into s, which starts out holding the nonce, and the 16-word result is reduced
                // back to 32 bytes.
                byte[] k = LogUtil.reduce(hash);
                int[] s = new int[16];
                LogUtil.decode(nonce, s);
                int[] stemp = new int[8];
                LogUtil.decode(k, stemp);
                int[] tp3 = new int[8];
                LogUtil.decode(h, tp3);
                WordMath.mulAdd(stemp, tp3, s);
                byte[] wide = new byte[64];
                writeInts(16, wide, s);
                byte[] reduced = LogUtil.reduce(wide);
                // The signature is written only on this path: R in bytes 0–31 and S in bytes
                // 32–63.
                System.arraycopy(encodedR, 0, signature, 0, 32);
                System.arraycopy(reduced, 0, signature, 32, 32);
                return;
            }
            // Reached only when the computed R fails the curve check; signature is left untouched.
            TaximeterHubAdapter.unsupported();
            return;
        }
        Report.argumentError("ctx");
    }

    /**
     * Checks a 64-byte signature R || S over message[0..messageLength) against publicPoint. Only
     * flags 0 is handled; any other value goes to Report.argumentError and yields false. False is
     * also returned when R's y is not below 2^255 − 19, S is not below LogUtil.ORDER, R does not
     * decompress, or the final sum is not the neutral point.
     */
    public static boolean verifySignature(byte[] signature, PublicPoint publicPoint, byte flags, byte[] message, int messageLength) {
        int[] order = LogUtil.ORDER;
        if (flags == 0) {
            byte[] encodedR = new byte[32];
            System.arraycopy(signature, 0, encodedR, 0, 32);
            byte[] encodedS = new byte[32];
            System.arraycopy(signature, 32, encodedS, 0, 32);
            // Quick range test on R's top word with the sign bit removed. Any top word below 2^31
            // − 1 is already under the bound, so only a top word of 2^31 − 1 needs the full 8-word
            // comparison.
            int topWord = readInt32(28, encodedR) & 0x7fffffff;
            int[] prime = orderLimbs;
            boolean rInRange;
            if (topWord < prime[7]) {
                rInRange = true;
            } else {
                int[] rWords = new int[8];
                readInts(8, encodedR, rWords);
                rWords[7] = 0x7fffffff & rWords[7];
                rInRange = !WordMath.gte(rWords, prime);
            }
            if (rInRange) {
                int[] s = new int[8];
                LogUtil.decode(encodedS, s);
                // S must be below the group order; an S at or above it returns false.
                if (!WordMath.gte(s, order)) {
                    MultiRoleHolder pointR = new MultiRoleHolder(14);
                    // With xs set, recoverPoint yields −R. pointA then receives −A by negating the
                    // public key's x and copying its y.
                    if (recoverPoint(encodedR, true, pointR)) {
                        MultiRoleHolder pointA = new MultiRoleHolder(14);
                        FieldMath.negate(publicPoint.coords, (int[]) pointA.primary);
                        FieldMath.copy(10, 0, publicPoint.coords, (int[]) pointA.secondary);
                        byte[] encodedA = new byte[32];
                        encodePoint(publicPoint, encodedA, 0);
                        Digest512 digest = new Digest512();
                        byte[] hash = new byte[64];
                        digest.update(encodedR, 0, 32);
                        digest.update(encodedA, 0, 32);
                        digest.update(message, 0, messageLength);
                        digest.doFinal(hash, 0);
                        // k is the challenge: the hash of R, A and the message, reduced to 32
                        // bytes.
                        byte[] k = LogUtil.reduce(hash);
                        int[] kWords = new int[8];
                        LogUtil.decode(k, kWords);
                        int[] v0 = new int[4];
                        int[] v1 = new int[4];
                        // split k into two half-size scalars by lattice reduction
                        int[] nu = new int[16];
                        System.arraycopy(LogUtil.ORDER_SQUARED, 0, nu, 0, 16);
                        // Rows (u0, u1) = (order, 0) and (r0, r1) = (k, 1) both satisfy first ≡
                        // second·k modulo the order. nu, nv and p hold their squared lengths and
                        // dot product: order², k² + 1 and order·k. Adding or subtracting shifted
                        // rows keeps that congruence, so the final v0 and v1 satisfy v0 ≡ v1·k.
                        int[] nv = new int[16];
                        WordMath.square(kWords, nv);
                        nv[0]++;
                        int[] p = new int[16];
                        WordMath.multiply(order, kWords, p);
                        int[] t = new int[16];
                        int[] u0 = new int[4];
                        System.arraycopy(order, 0, u0, 0, 4);
                        int[] u1 = new int[4];
                        int[] r0 = new int[4];
                        System.arraycopy(kWords, 0, r0, 0, 4);
                        int[] r1 = new int[4];
                        r1[0] = 1;
                        // The loop ends once the shorter row's squared length fits in 254 bits, so
                        // v0 and v1 are below 2^127 in size. If that has not happened after 1016
                        // rounds, the method ends at TaximeterHubAdapter.unsupported.
                        int bitsNv = WordMath.getBitLengthPositive(nv, 15);
                        int iterations = 1016;
                        int last = 15;
                        boolean reduced;
                        while (true) {
                            if (bitsNv <= 254) {
                                System.arraycopy(r0, 0, v0, 0, 4);
                                System.arraycopy(r1, 0, v1, 0, 4);
                                reduced = true;
                                break;
                            }
                            iterations--;
                            if (iterations < 0) {
                                reduced = false;
                                break;
                            }
                            // shift aligns the shorter row with the dot product's magnitude and is
                            // floored at 0. The sign of p decides whether that row is added to or
                            // subtracted from the longer one.
                            int diff = WordMath.getBitLength(p, last) - bitsNv;
                            int shift = diff & ~(diff >> 31);
                            if (p[last] < 0) {
                                WordMath.addShiftedNP(last, shift, nu, nv, p, t);
                                WordMath.addShiftedUV(3, shift, u0, u1, r0, r1);
                            } else {
                                WordMath.subShiftedNP(last, shift, nu, nv, p, t);
                                WordMath.subShiftedUV(3, shift, u0, u1, r0, r1);
                            }
                            boolean nuLessThanNv = false;
                            // Unsigned word comparison of nu and nv from the top. Adding
                            // Integer.MIN_VALUE flips the sign bit, so signed < orders the words
                            // as unsigned values.
                            for (int idx = last; idx >= 0; idx--) {
                                int a = nu[idx] + Integer.MIN_VALUE;
                                int b = nv[idx] + Integer.MIN_VALUE;
                                if (a < b) {
                                    nuLessThanNv = true;
                                    break;
                                }
                                if (a > b) {
                                    break;
                                }
                            }
                            // When the changed row has become the shorter one, the rows swap, so
                            // (r0, r1) and nv always describe the shorter row. bitsNv is read from
                            // nu just before the swap makes it nv.
                            if (nuLessThanNv) {
                                last = bitsNv >>> 5;
                                bitsNv = WordMath.getBitLengthPositive(nu, last);
                                int[] tmp = nu;
                                nu = nv;
                                nv = tmp;
                                tmp = r0;
                                r0 = u0;
                                u0 = tmp;
                                tmp = r1;
                                r1 = u1;
                                u1 = tmp;
                            }
                        }
                        if (reduced) {
                            // product = s * v1, with v1 treated as signed
                            int[] product = new int[12];
                            long w0 = s[0] & 0xffffffffL;
                            long w1 = s[1] & 0xffffffffL;
                            long w2 = s[2] & 0xffffffffL;
                            long w3 = s[3] & 0xffffffffL;
                            long w4 = s[4] & 0xffffffffL;
                            long w5 = s[5] & 0xffffffffL;
                            long w6 = s[6] & 0xffffffffL;
                            long w7 = s[7] & 0xffffffffL;
                            // Schoolbook product of the 8-word s and the 4-word v1. The first row
                            // writes words 0–8, and each later row adds into words row to row + 8.
                            long factor = v1[0] & 0xffffffffL;
                            long c = factor * w0;
                            product[0] = (int) c;
                            c = factor * w1 + (c >>> 32);
                            product[1] = (int) c;
                            c = factor * w2 + (c >>> 32);
                            product[2] = (int) c;
                            c = factor * w3 + (c >>> 32);
                            product[3] = (int) c;
                            c = factor * w4 + (c >>> 32);
                            product[4] = (int) c;
                            c = factor * w5 + (c >>> 32);
                            product[5] = (int) c;
                            c = factor * w6 + (c >>> 32);
                            product[6] = (int) c;
                            c = factor * w7 + (c >>> 32);
                            product[7] = (int) c;
                            product[8] = (int) (c >>> 32);
                            for (int row = 1; row < 4; row++) {
                                long rowFactor = v1[row] & 0xffffffffL;
                                long cc = rowFactor * w0 + (product[row] & 0xffffffffL);
                                product[row] = (int) cc;
                                cc = rowFactor * w1 + (product[row + 1] & 0xffffffffL) + (cc >>> 32);
                                product[row + 1] = (int) cc;
                                cc = rowFactor * w2 + (product[row + 2] & 0xffffffffL) + (cc >>> 32);
                                product[row + 2] = (int) cc;
                                cc = rowFactor * w3 + (product[row + 3] & 0xffffffffL) + (cc >>> 32);
                                product[row + 3] = (int) cc;
                                cc = rowFactor * w4 + (product[row + 4] & 0xffffffffL) + (cc >>> 32);
                                product[row + 4] = (int) cc;
                                cc = rowFactor * w5 + (product[row + 5] & 0xffffffffL) + (cc >>> 32);
                                product[row + 5] = (int) cc;
                                cc = rowFactor * w6 + (product[row + 6] & 0xffffffffL) + (cc >>> 32);
                                product[row + 6] = (int) cc;
                                cc = rowFactor * w7 + (product[row + 7] & 0xffffffffL) + (cc >>> 32);
                                product[row + 7] = (int) cc;
                                product[row + 8] = (int) (cc >>> 32);
                            }
                            // A negative top word means v1 stands for v1 − 2^128, so s·2^128 is
                            // taken off words 4–11.
                            if (v1[3] < 0) {
                                WordMath.addAt(0, 4, 0, order, product);
                                long cc = (product[4] & 0xffffffffL) - (s[0] & 0xffffffffL);
                                product[4] = (int) cc;
                                cc = (product[5] & 0xffffffffL) - (s[1] & 0xffffffffL) + (cc >> 32);
                                product[5] = (int) cc;
                                cc = (product[6] & 0xffffffffL) - (s[2] & 0xffffffffL) + (cc >> 32);
                                product[6] = (int) cc;
                                cc = (product[7] & 0xffffffffL) - (s[3] & 0xffffffffL) + (cc >> 32);
                                product[7] = (int) cc;
                                cc = (product[8] & 0xffffffffL) - (s[4] & 0xffffffffL) + (cc >> 32);
                                product[8] = (int) cc;
                                cc = (product[9] & 0xffffffffL) - (s[5] & 0xffffffffL) + (cc >> 32);
                                product[9] = (int) cc;
                                cc = (product[10] & 0xffffffffL) - (s[6] & 0xffffffffL) + (cc >> 32);
                                product[10] = (int) cc;
                                product[11] = (int) ((product[11] & 0xffffffffL) - (s[7] & 0xffffffffL) + (cc >> 32));
                            }
                            // reduce the 12-word product in 28-bit limbs back to 8 words
                            byte[] wideBytes = new byte[48];
                            writeInts(12, wideBytes, product);
                            // Each 7-byte step gives two 28-bit limbs: a 4-byte read whose top 4
                            // bits belong to the next limb, and a 3-byte read shifted left by 4.
                            // Those top bits reach the next limb through the >> 28 carries below.
                            long x00 = readInt32(0, wideBytes) & 0xffffffffL;
                            long x01 = readInt24(4, wideBytes) << 4 & 0xffffffffL;
                            long x02 = readInt32(7, wideBytes) & 0xffffffffL;
                            long x03 = readInt24(11, wideBytes) << 4 & 0xffffffffL;
                            long x04 = readInt32(14, wideBytes) & 0xffffffffL;
                            long x05 = readInt24(18, wideBytes) << 4 & 0xffffffffL;
                            long x06 = readInt32(21, wideBytes) & 0xffffffffL;
                            long x07 = readInt24(25, wideBytes) << 4 & 0xffffffffL;
                            long x08 = readInt32(28, wideBytes) & 0xffffffffL;
                            long x09 = readInt24(32, wideBytes) << 4;
                            long x10 = readInt32(35, wideBytes);
                            long x11 = readInt24(39, wideBytes) << 4;
                            long x12 = readInt32(42, wideBytes);
                            int byte46 = wideBytes[46] & 0xff;
                            long x13 = (((wideBytes[47] & 0xff) << 8 | byte46) << 4 & 0xffffffffL) + ((x12 & 0xffffffffL) >> 28);
                            long x12r = (x12 & 0xfffffffL) + ((x11 & 0xffffffffL) >> 28);
                            // Limbs 12 and 13 are folded first into limbs 7 and 8. Limbs 9 to 13
                            // are then folded into limbs 0 to 6. Each fold multiplies by the
                            // constant limbs −50998291, 19280294, 127719000, −6428113 and 5343 and
                            // carries the excess upward with >> 28.
                            long x07r = x07 - x13 * -6428113L - x12r * 5343L;
                            long x11r = (x11 & 0xfffffffL) + ((x10 & 0xffffffffL) >> 28);
                            long x10r = (x10 & 0xfffffffL) + ((x09 & 0xffffffffL) >> 28);
                            long x08r = x08 - x13 * 5343L + (x07r >> 28);
                            long x08m = x08r & 0xfffffffL;
                            // top is bit 27 of limb 8. It is added into limb 9 before the main
                            // fold and subtracted again when adjust is formed.
                            long top = x08m >>> 27;
                            long x09r = (x09 & 0xfffffffL) + (x08r >> 28) + top;
                            long r00 = x00 - x09r * -50998291L;
                            long r01 = x01 - x10r * -50998291L - x09r * 19280294L + (r00 >> 28);
                            long r02 = x02 - x11r * -50998291L - x10r * 19280294L - x09r * 127719000L + (r01 >> 28);
                            long r03 = x03 - x12r * -50998291L - x11r * 19280294L - x10r * 127719000L - x09r * -6428113L
                                    + (r02 >> 28);
                            long r04 = x04 - x13 * -50998291L - x12r * 19280294L - x11r * 127719000L - x10r * -6428113L
                                    - x09r * 5343L + (r03 >> 28);
                            long r05 = x05 - x13 * 19280294L - x12r * 127719000L - x11r * -6428113L - x10r * 5343L
                                    + (r04 >> 28);
                            long r06 = x06 - x13 * 127719000L - x12r * -6428113L - x11r * 5343L + (r05 >> 28);
                            long r07 = (x07r & 0xfffffffL) + (r06 >> 28);
                            long r08 = x08m + (r07 >> 28);
                            long r08m = r08 & 0xfffffffL;
                            long adjust = (r08 >> 28) - top;
                            // adjust & mask is zero when adjust is 0. Otherwise, the masked
                            // constants correct limbs 0 to 4, and the carries ripple up to limb 8.
                            long s00 = (r00 & 0xfffffffL) + (adjust & ~0x30a2c12L);
                            long s01 = (r01 & 0xfffffffL) + (adjust & 0x12631a6L) + (s00 >> 28);
                            long s02 = (r02 & 0xfffffffL) + (adjust & 0x79cd658L) + (s01 >> 28);
                            long s03 = (r03 & 0xfffffffL) + (adjust & ~0x6215d0L) + (s02 >> 28);
                            long s04 = (r04 & 0xfffffffL) + (adjust & 0x14dfL) + (s03 >> 28);
                            long s05 = (r05 & 0xfffffffL) + (s04 >> 28);
                            long s06 = (r06 & 0xfffffffL) + (s05 >> 28);
                            long s07 = (r07 & 0xfffffffL) + (s06 >> 28);
                            byte[] reducedBytes = new byte[64];
                            // Limb pairs are packed back as 56-bit little-endian groups at byte
                            // offsets 0, 7, 14 and 21, with limb 8 plus the last carry as 4 bytes
                            // at offset 28. That gives 32 bytes; the rest of the 64-byte buffer
                            // stays zero.
                            writeInt56(s00 & 0xfffffffL | (s01 & 0xfffffffL) << 28, reducedBytes, 0);
                            writeInt56((s03 & 0xfffffffL) << 28 | s02 & 0xfffffffL, reducedBytes, 7);
                            writeInt56(s04 & 0xfffffffL | (s05 & 0xfffffffL) << 28, reducedBytes, 14);
                            writeInt56(s06 & 0xfffffffL | (s07 & 0xfffffffL) << 28, reducedBytes, 21);
                            writeInt32((int) (r08m + (s07 >> 28)), 28, reducedBytes);
                            // s now holds s·v1 reduced modulo the order and serves as the
                            // base-point scalar.
                            LogUtil.decode(reducedBytes, s);
                            ProtocolDecoder acc = new ProtocolDecoder();
                            // Builds the fixed-base tables on first use; precompTableA and
                            // precompTableB are read below.
                            initTables();
                            byte[] wnafS = new byte[256];
                            int next = 128;
                            byte[] wnaf0 = new byte[128];
                            byte[] wnaf1 = new byte[128];
                            // s is recoded with width 6 into 256 digit slots. Slot bit + 128 is
                            // added at the same loop step as slot bit, but from precompTableB
                            // instead of precompTableA. v0 and v1 use width 4 with the four-entry
                            // tables for −A and −R.
                            FileCopy.computeWnaf(6, wnafS, s);
                            FileCopy.computeWnaf(4, wnaf0, v0);
                            FileCopy.computeWnaf(4, wnaf1, v1);
                            ProjectivePoint[] tableA = new ProjectivePoint[4];
                            ProjectivePoint[] tableR = new ProjectivePoint[4];
                            TypedHolder2 scratch = new TypedHolder2(15);
                            precomputeTable(pointA, tableA, scratch);
                            precomputeTable(pointR, tableR, scratch);
                            // The accumulator starts at the neutral point: x 0, y 1, z 1, and u·v
                            // = 0 for the t coordinate.
                            int[] accX = (int[]) acc.x;
                            for (int i = 0; i < 10; i++) {
                                accX[i] = 0;
                            }
                            FieldMath.one((int[]) acc.y);
                            FieldMath.one((int[]) acc.z);
                            int[] accU = (int[]) acc.u;
                            for (int i = 0; i < 10; i++) {
                                accU[i] = 0;
                            }
                            FieldMath.one((int[]) acc.v);
                            // skip leading positions where all digit arrays are zero
                            int bit;
                            while (true) {
                                bit = next - 1;
                                if (bit < 0) {
                                    break;
                                }
                                if ((wnafS[bit + 128] | wnafS[bit] | wnaf0[bit] | wnaf1[bit]) != 0) {
                                    break;
                                }
                                next = bit;
                            }
                            for (; bit >= 0; bit--) {
                                // An odd digit d picks entry (|d| − 1) / 2: d >> 1 ^ d >> 31 gives
                                // 2 for both 5 and −5. A negative digit adds the negated entry.
                                byte digit = wnafS[bit];
                                if (digit != 0) {
                                    addAffinePrecomputed(digit < 0, precompTableA[digit >> 1 ^ digit >> 31], acc, scratch);
                                }
                                digit = wnafS[bit + 128];
                                if (digit != 0) {
                                    addAffinePrecomputed(digit < 0, precompTableB[digit >> 1 ^ digit >> 31], acc, scratch);
                                }
                                digit = wnaf0[bit];
                                if (digit != 0) {
                                    addAffine(digit < 0, tableA[digit >> 1 ^ digit >> 31], acc, scratch);
                                }
                                digit = wnaf1[bit];
                                if (digit != 0) {
                                    addAffine(digit < 0, tableR[digit >> 1 ^ digit >> 31], acc, scratch);
                                }
                                // The sum S = [s·v1]B + [v0](−A) + [v1](−R) is doubled after every
                                // step, including bit 0. That last doubling and the two below
                                // leave 8·S in the accumulator.
                                doublePoint(acc);
                            }
                            doublePoint(acc);
                            doublePoint(acc);
                            FieldMath.normalize((int[]) acc.x);
                            int[] accY = (int[]) acc.y;
                            FieldMath.normalize(accY);
                            int[] accZ = (int[]) acc.z;
                            FieldMath.normalize(accZ);
                            // The result is neutral when x is 0 and y equals z with y nonzero;
                            // diff ORs together the limb differences of y and z.
                            if (FieldMath.isZero((int[]) acc.x) != 0 && FieldMath.isZero(accY) == 0) {
                                int diff = 0;
                                for (int i = 0; i < 10; i++) {
                                    diff |= accY[i] ^ accZ[i];
                                }
                                // ((diff & 1) | (diff >>> 1)) − 1 is negative only for diff 0,
                                // because for any other diff the OR is at least 1 and below 2^31.
                                // diff 0 gives −1 >> 31 = −1; diff 4 gives 2 − 1 = 1, which shifts
                                // to 0.
                                if ((((diff & 1) | (diff >>> 1)) - 1) >> 31 != 0) {
                                    return true;
                                }
                            }
                            return false;
                        }
                        TaximeterHubAdapter.unsupported();
                        return false;
                    }
                }
            }
            return false;
        }
        Report.argumentError("ctx");
        return false;
    }

    /**
     * Forms the 16-word product in wide, which the caller supplies as scratch, and reduceWide then
     * folds it into z modulo modulusWords.
     */
    public static void multiplyModOrder(int[] x, int[] y, int[] z, int[] wide) {
        WordMath.multiply(x, y, wide);
        reduceWide(wide, z);
    }

    /**
     * Adds two extended-coordinate points using (y − x), (y + x), 2d·t and 2·z products, and
     * writes r's x, y, z and t. r may be the same object as p, because p's x and y are read before
     * r's are written, and p's t and z before r's. r must not be q, whose x and y are read after
     * r's have been overwritten. scratch.first and scratch.second are overwritten.
     */
    public static void addPoints(ProjectivePoint p, ProjectivePoint q, ProjectivePoint r, TypedHolder2 scratch) {
        int[] a2 = r.x;
        int[] b2 = r.y;

        int[] A = (int[]) scratch.first;
        int[] B = (int[]) scratch.second;
        FieldMath.addAndSub(p.y, p.x, b2, a2);

        FieldMath.addAndSub(q.y, q.x, B, A);

        FieldMath.mul(a2, A, a2);

        FieldMath.mul(b2, B, b2);

        FieldMath.mul(p.t, q.t, A);

        FieldMath.mul(A, curveD2, A);

        int[] pz = p.z;
        FieldMath.add(pz, pz, B);

        FieldMath.mul(B, q.z, B);

        FieldMath.addAndSub(b2, a2, b2, a2);

        FieldMath.addAndSub(B, A, B, A);

        FieldMath.mul(a2, b2, r.t);

        FieldMath.mul(A, B, r.z);

        FieldMath.mul(a2, A, a2);
        FieldMath.mul(b2, B, b2);
    }

    /**
     * Adds a cached entry from precomputeTable to the accumulator, whose t is held as the product
     * u·v. The entry's x, y, z and t fields carry y − x, y + x, 2d·t and 2·z, so no extra constant
     * multiply is needed. With negate set, the two difference products swap partners and the d
     * term changes sign, which adds the negated entry.
     */
    public static void addAffine(boolean negate, ProjectivePoint p, ProtocolDecoder acc, TypedHolder2 scratch) {
        int[] a2 = (int[]) acc.x;
        int[] b2 = (int[]) acc.y;
        int[] c = (int[]) scratch.first;
        int[] d = (int[]) acc.z;
        int[] B = (int[]) acc.u;
        int[] A = (int[]) acc.v;
        int[] t = a2;
        int[] t2 = b2;
        if (negate) {
            int[] t3 = t;
            t = t2;
            t2 = t3;
        }

        FieldMath.addAndSub(b2, a2, b2, a2);

        FieldMath.mul(t, p.x, t);

        FieldMath.mul(t2, p.y, t2);

        FieldMath.mul(B, A, c);

        FieldMath.mul(c, p.z, c);

        FieldMath.mul(d, p.t, d);

        FieldMath.addAndSub(b2, a2, A, B);

        FieldMath.addAndSub(d, c, t2, t);

        FieldMath.mul(a2, b2, d);
        FieldMath.mul(a2, B, a2);

        FieldMath.mul(b2, A, b2);
    }

    /**
     * The same addition as addAffine, for entries of precompTableA and precompTableB. These
     * entries have no z: primary, secondary and tertiary are y − x, y + x and the scaled x·y, so
     * acc.z enters the sum without a multiply.
     */
    public static void addAffinePrecomputed(boolean negate, TripleIntBuffers q, ProtocolDecoder acc, TypedHolder2 scratch) {
        int[] a2 = (int[]) acc.x;
        int[] d = (int[]) acc.z;
        int[] b2 = (int[]) acc.y;
        int[] A = (int[]) scratch.first;
        int[] B = (int[]) acc.u;
        int[] c = (int[]) acc.v;
        int[] t = a2;
        int[] t2 = b2;
        if (negate) {
            int[] t3 = t;
            t = t2;
            t2 = t3;
        }

        FieldMath.addAndSub(b2, a2, b2, a2);

        FieldMath.mul(t, q.primary, t);

        FieldMath.mul(t2, q.secondary, t2);

        FieldMath.mul(B, c, A);

        FieldMath.mul(A, q.tertiary, A);

        FieldMath.addAndSub(b2, a2, c, B);

        FieldMath.addAndSub(d, A, t2, t);

        FieldMath.mul(a2, b2, d);
        FieldMath.mul(a2, B, a2);

        FieldMath.mul(b2, c, b2);
    }

    /**
     * Turns the accumulator into a ProjectivePoint by copying x, y and z and forming t from the
     * split factors u and v.
     */
    public static void copyToPoint(ProtocolDecoder acc, ProjectivePoint p) {
        FieldMath.copy(0, 0, (int[]) acc.x, p.x);
        FieldMath.copy(0, 0, (int[]) acc.y, p.y);
        FieldMath.copy(0, 0, (int[]) acc.z, p.z);
        FieldMath.mul((int[]) acc.u, (int[]) acc.v, p.t);
    }

    /**
     * Doubles the accumulator in place, squaring x + y into u. The result leaves t split as u·v,
     * the form the addition routines expect. The hand-written carry step below normalizes c + b2
     * before it is multiplied.
     */
    public static void doublePoint(ProtocolDecoder acc) {
        int[] a2 = (int[]) acc.x;
        int[] b2 = (int[]) acc.y;
        int[] c = (int[]) acc.z;
        int[] A = (int[]) acc.u;
        int[] d = (int[]) acc.v;
        FieldMath.add(a2, b2, A);

        FieldMath.sqr(a2, a2);

        FieldMath.sqr(b2, b2);

        FieldMath.sqr(c, c);

        FieldMath.add(c, c, c);

        FieldMath.addAndSub(a2, b2, d, b2);

        FieldMath.sqr(A, A);

        FieldMath.sub(d, A, A);

        FieldMath.add(c, b2, a2);

        int x0 = a2[0];
        int x1 = a2[1];
        int x2 = a2[2];
        int x3 = a2[3];
        int x4 = a2[4];
        int x5 = a2[5];
        int x6 = a2[6];
        int x7 = a2[7];
        int x8 = a2[8];
        int x9 = a2[9];

        // carry propagation over the 26/25-bit limbs
        x2 += x1 >> 26;
        x4 += x3 >> 26;
        x7 += x6 >> 26;
        x9 += x8 >> 26;
        x3 &= 67108863;
        x3 += x2 >> 25;
        x5 += x4 >> 25;
        x8 &= 67108863;
        x8 += x7 >> 25;
        // Limbs 0, 1, 3, 5, 6 and 8 keep 26 bits and limbs 2, 4, 7 and 9 keep 25, 256 bits in all.
        // The carry out of limb 9 stands for 2^256 and re-enters limb 0 multiplied by 38, which is
        // 2^256 modulo 2^255 − 19.
        x0 += 38 * (x9 >> 25);
        x1 &= 67108863;
        x1 += x0 >> 26;
        x6 &= 67108863;
        x6 += x5 >> 26;
        a2[0] = x0 & 67108863;
        a2[1] = x1 & 67108863;
        a2[2] = (x2 & 33554431) + (x1 >> 26);
        a2[3] = x3 & 67108863;
        a2[4] = (x4 & 33554431) + (x3 >> 26);
        a2[5] = x5 & 67108863;
        a2[6] = x6 & 67108863;
        a2[7] = (x7 & 33554431) + (x6 >> 26);
        a2[8] = x8 & 67108863;
        a2[9] = (x9 & 33554431) + (x8 >> 26);
        FieldMath.mul(a2, b2, c);
        FieldMath.mul(a2, A, a2);

        FieldMath.mul(b2, d, b2);
    }

    /**
     * Fills four table slots with P, 3P, 5P and 7P in the cached form that addAffine reads: y − x,
     * y + x, 2d·t and 2·z. P is built from point's affine x and y with z = 1. Each next entry is
     * the previous point plus 2P, and addPoints writes back into pImp, which its first argument
     * allows.
     */
    public static void precomputeTable(MultiRoleHolder point, ProjectivePoint[] table, TypedHolder2 scratch) {
        ProjectivePoint pImp = new ProjectivePoint();
        int[] px = (int[]) point.primary;
        int i = 0;
        FieldMath.copy(0, 0, px, pImp.x);
        int[] py = (int[]) point.secondary;
        FieldMath.copy(0, 0, py, pImp.y);
        FieldMath.one(pImp.z);
        FieldMath.mul(px, py, pImp.t);

        ProjectivePoint pImp2 = new ProjectivePoint();
        addPoints(pImp, pImp, pImp2, scratch);

        while (true) {
            ProjectivePoint entry = new ProjectivePoint(0);
            int[] ymx = entry.x = new int[10];
            int[] ypx = entry.y = new int[10];
            int[] xyd = entry.z = new int[10];
            int[] z2 = entry.t = new int[10];
            table[i] = entry;
            FieldMath.addAndSub(pImp.y, pImp.x, ypx, ymx);
            FieldMath.mul(pImp.t, curveD2, xyd);
            int[] pz = pImp.z;
            FieldMath.add(pz, pz, z2);
            if (++i == 4) {
                return;
            }
            addPoints(pImp, pImp2, pImp, scratch);
        }
    }

    /**
     * Decodes a 32-byte encoding into point.primary (x) and point.secondary (y). Returns false when no x satisfies the
     * curve equation, or when the sign bit is set but x is zero. With xs true the returned x has
     * the parity opposite to the sign bit, which gives the negated point.
     */
    public static boolean recoverPoint(byte[] y, boolean xs, MultiRoleHolder point) {
        // The top bit of byte 31 is the sign of x. Masking limb 9 to 24 bits drops that bit from
        // y, which uses the low 255 bits.
        int sign = (y[31] & 128) >>> 7;
        int[] py = (int[]) point.secondary;
        FieldMath.decodeHalf(0, 0, y, py);
        FieldMath.decodeHalf(16, 5, y, py);
        py[9] &= 16777215;
        int[] u = new int[10];
        int[] v = new int[10];
        // x² = u / v, with u = y² − 1 and v = d·y² + 1.
        FieldMath.sqr(py, u);
        FieldMath.mul(curveD, u, v);
        u[0] -= 1;
        v[0] += 1;

        int[] px = (int[]) point.primary;
        int[] a2 = new int[10];
        int[] a3 = new int[10];
        // a2 = u·v³ and a3 = u·v⁷. The squaring chain below raises a3 to a fixed power and then
        // multiplies by a2, giving the square-root candidate t2.
        FieldMath.mul(u, v, a2);
        FieldMath.sqr(v, a3);
        FieldMath.mul(a2, a3, a2);
        FieldMath.sqr(a3, a3);
        FieldMath.mul(a3, a2, a3);

        int[] b2 = new int[10];
        int[] t2 = new int[10];
        FieldMath.sqr(a3, b2);
        FieldMath.mul(a3, b2, b2);
        int[] b4 = new int[10];
        FieldMath.sqr(b2, b4);
        FieldMath.mul(a3, b4, b4);
        FieldMath.sqrRepeated(2, b4, b4);
        FieldMath.mul(b2, b4, b4);
        int[] b5 = new int[10];
        FieldMath.sqrRepeated(5, b4, b5);
        FieldMath.mul(b4, b5, b5);
        int[] b6 = new int[10];
        FieldMath.sqrRepeated(5, b5, b6);
        FieldMath.mul(b4, b6, b6);
        FieldMath.sqrRepeated(10, b6, b4);
        FieldMath.mul(b5, b4, b4);
        FieldMath.sqrRepeated(25, b4, b5);
        FieldMath.mul(b4, b5, b5);
        FieldMath.sqrRepeated(25, b5, b6);
        FieldMath.mul(b4, b6, b6);
        FieldMath.sqrRepeated(50, b6, b4);
        FieldMath.mul(b5, b4, b4);
        FieldMath.sqrRepeated(125, b4, b5);
        FieldMath.mul(b4, b5, b5);
        FieldMath.sqrRepeated(2, b5, b4);
        FieldMath.mul(b4, a3, t2);
        FieldMath.mul(t2, a2, t2);

        int[] check = new int[10];
        // If v·t2² equals u, t2 is a root; if it equals −u, t2 times √−1 is a root. Any other
        // value means no x fits this y, and false is returned.
        FieldMath.sqr(t2, check);
        FieldMath.mul(check, v, check);
        FieldMath.sub(check, u, b2);
        FieldMath.normalize(b2);
        if (0 != FieldMath.isZero(b2)) {
            FieldMath.copy(0, 0, t2, px);
        } else {
            FieldMath.add(check, u, b2);
            FieldMath.normalize(b2);
            if (0 == FieldMath.isZero(b2)) {
                return false;
            }
            FieldMath.mul(t2, FieldMath.SQRT_MINUS_ONE, px);
        }
        FieldMath.normalize(px);
        // An x of 0 has no odd negative, so a set sign bit is rejected.
        if (sign == 1 && 0 != FieldMath.isZero(px)) {
            return false;
        }
        // x is negated when its parity differs from the sign bit, or matches it when xs is set.
        // Example: sign 1, an even x and xs false flip x to the odd root.
        if (xs ^ (sign != (px[0] & 1))) {
            FieldMath.negate(px, px);
            FieldMath.normalize(px);
        }
        return true;
    }

    /**
     * Returns the value at once when the future is already done, rethrowing an
     * ExecutionException's cause, or an ExceptionWrapper when there is no cause. Otherwise it
     * suspends: a listener on DirectExecutor resumes the continuation when the future completes,
     * and a cancellation handler built around the future is registered on the continuation. Any
     * throwable leaves through sneakyThrow, so checked exceptions propagate undeclared.
     */
    public static final Object awaitFuture(ListenableFuture future, AbstractLambda completion) {
        try {
            try {
                if (false) {
                    throw (ExecutionException) null;
                }
                if (future.isDone()) return FutureResults.getDone(future);
            } catch (ExecutionException ex) {
                Throwable cause = ex.getCause();
                if (cause != null) {
                    throw cause;
                }
                ExceptionWrapper wrapper = new ExceptionWrapper();
                ActionDispatcher2.sanitizeStackTrace(wrapper, ActionDispatcher2.class.getName());
                throw wrapper;
            }
            SuspendContinuation continuation = new SuspendContinuation(1, FileCopy.intercepted(completion));
            future.addListener(new FutureCallbackRunnable(future, continuation, 1), DirectExecutor.INSTANCE);

            CameraCallbackHolder cancelHandler = new CameraCallbackHolder(0, future);
            continuation.invokeOnCancellation(new CancelHandlerAdapter(1, cancelHandler));

            return continuation.getResult();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads length little-endian words, word i from bytes 4i to 4i + 3, so buffer must hold
     * 4·length bytes.
     */
    public static void readInts(int length, byte[] buffer, int[] resultBuf) {
        for (int i = 0; i < length; ++i) {
            resultBuf[i] = readInt32(i * 4, buffer);
        }
    }

    // Attribute ids are not fixed in this build (aapt gives attrs no public ids here), so the
    // library's R names them.
    public static final int[] themeAttrs = {android.R.attr.theme, com.google.android.material.R.attr.theme};
    public static final int[] themeStyleAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    /**
     * Passes an empty styleable, so only the overlay and the theme attributes are applied.
     */
    public static Context wrapThemeContext(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        return createThemedContext(context, attrs, defStyleAttr, defStyleRes,
                new int[0]);
    }

    /**
     * Reads materialThemeOverlay first. With no overlay (id 0), or a context that already carries
     * it, context is returned as is. Otherwise a ContextThemeWrapper is built, and styles are
     * applied to it in order: each nonzero style from styleable, then android:theme from attrs, or
     * the library's theme attribute when android:theme is absent. Each TypedArray is recycled
     * right after its ids are read.
     */
    public static Context createThemedContext(Context context, AttributeSet attrs,
                                              int defStyleAttr, int defStyleRes, int[] styleable) {
        final TypedArray a = context.obtainStyledAttributes(attrs, themeStyleAttrs,
                defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        // a context already wrapped with this theme is returned unchanged
        boolean alreadyThemed = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeId;

        if (themeId != 0 && !alreadyThemed) {
            final ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);

            int length = styleable.length;
            int[] styleIds = new int[length];
            if (styleable.length > 0) {
                final TypedArray styled = context.obtainStyledAttributes(attrs, styleable,
                        defStyleAttr, defStyleRes);
                for (int i = 0; i < styleable.length; i++) {
                    styleIds[i] = styled.getResourceId(i, 0);
                }
                styled.recycle();
            }

            // applyStyle with force true overrides earlier values, so the theme attributes applied
            // after this loop win over the styleable styles.
            for (int i = 0; i < length; i++) {
                int styleResId = styleIds[i];
                if (styleResId != 0) {
                    themedContext.getTheme().applyStyle(styleResId, true);
                }
            }
            final TypedArray themed = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = themed.getResourceId(0, 0);

            final int appTheme = themed.getResourceId(1, 0);
            themed.recycle();

            if (themeResId == 0) {
                themeResId = appTheme;
            }
            if (themeResId != 0) {
                themedContext.getTheme().applyStyle(themeResId, true);
            }

            return themedContext;
        }
        return context;
    }

    /**
     * bitmapDescriptorFactory must be set first. The bitmap is sent as transaction 6, and the
     * reply parcel is recycled once the binder is read. A RemoteException goes to
     * SneakyThrower.rethrowUnchecked; null is returned only if that call returns.
     */
    public static MapBitmapDescriptor fromBitmap(Bitmap b) {

        WordMath.checkNotNull(b, "image must not be null");
        try {
            DescriptorFactoryService bitmapDescriptorFactory1 = bitmapDescriptorFactory;
            WordMath.checkNotNull(bitmapDescriptorFactory1, "IBitmapDescriptorFactory is not initialized");
            // The interface is cast to BitmapDescriptorFactoryImpl, so any other implementation
            // fails here with ClassCastException.
            RemoteServiceProxy bImp = (BitmapDescriptorFactoryImpl) bitmapDescriptorFactory1;
            Parcel stuff = bImp.obtainRequestParcel();
            ParcelHelper.writeParcelable(stuff, b);
            Parcel bImp2 = bImp.transactForReply(stuff, 6);
            IObjectWrapper vj = IObjectWrapper.Stub.asInterface(bImp2.readStrongBinder());
            bImp2.recycle();
            return new MapBitmapDescriptor(vj, 0);
        } catch (RemoteException e) {
            SneakyThrower.rethrowUnchecked(e);
            return null;
        }
    }

    public static Method reflectMethod;
    public static boolean reflectMethodResolved;

    /**
     * Converts every argument to text first and writes the strings back into args, so the caller's
     * array is changed. Each %s takes the next argument in order, and leftover arguments are
     * appended in square brackets: "a %s b" with 1, 2, 3 gives "a 1 b [2, 3]". Placeholders beyond
     * the argument count stay as literal %s.
     */
    public static String lenientFormat(String template, Object... args) {
        for (int index = 0; index < args.length; index++) {
            Object o = args[index];
            String text;
            if (o == null) {
                text = "null";
            } else {
                try {
                    text = o.toString();
                } catch (Exception e) {
                    String objectToString = o.getClass().getName();
                    String hashCode = Integer.toHexString(System.identityHashCode(o));
                    String className = new StringBuilder(objectToString.length() + 1 + hashCode.length())
                            .append(objectToString).append("@").append(hashCode).toString();
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for ".concat(className), e);
                    String eClass = e.getClass().getName();
                    text = new StringBuilder(eClass.length() + className.length() + 8 + 1)
                            .append("<").append(className).append(" threw ")
                            .append(eClass).append(">").toString();
                }
            }
            args[index] = text;
        }
        // Capacity guess of 16 characters per argument; the builder grows if the guess is
        // exceeded.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Plain int sum: overflow wraps, and an empty array gives 0.
     */
    public static int sumInts(int[] values) {
        int result = 0;
        for (int value : values) {
            result += value;
        }
        return result;
    }

    /**
     * A CallbackWrapper is unwrapped only on API 26 and later; otherwise the callback is returned
     * as given.
     */
    public static ActionMode.Callback unwrapActionCallback(ActionMode.Callback callback) {
        if ((callback instanceof CallbackWrapper) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ((CallbackWrapper) callback).wrapped;
        }
        return callback;
    }

    /**
     * Wraps only on API 26 and 27, and only a non-null callback that is not already a
     * CallbackWrapper, so repeated calls do not nest wrappers.
     */
    public static ActionMode.Callback wrapActionCallback(
            ActionMode.Callback callback, TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                && !(callback instanceof CallbackWrapper) && callback != null) {
            return new CallbackWrapper(callback, textView);
        }
        return callback;
    }

    /**
     * A false expression goes to Report.stateError with no message; true does nothing.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            Report.stateError();
        }
    }

    /** As checkState(boolean), with the message saying what went wrong. */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Adds 0.5 away from zero, and the cast truncates toward zero: 2.5 gives 3, −2.5 gives −3, 2.4
     * gives 2.
     */
    public static int roundHalfAway(float f) {
        return (int) (f + (f < 0f ? -0.5f : 0.5f));
    }

    /**
     * Report.argumentError receives str as its message when expression is false.
     */
    public static void checkArgument(String str, boolean expression) {
        if (!expression) {
            Report.argumentError(str);
        }
    }

    /**
     * Only a null obj reaches Checks.reportNull, with str describing it.
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            String stg = str;
            Checks.reportNull(stg);
        }
    }

    /**
     * API 23 and later use the one-argument call; earlier versions also need the context.
     */
    public static void setTextAppearanceCompat(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
            return;
        }
        textView.setTextAppearance(textView.getContext(), resId);
    }

    /**
     * A negative value goes to Report.stateError. Bottom padding becomes bottom − descent (fm.bottom
     * with font padding), applied only when bottom exceeds that metric: bottom 20 with descent 5
     * gives padding 15.
     */
    public static void setLastBaselineToBottomHeight(TextView view, int bottom) {
        if (!(bottom >= 0)) {
            Report.stateError();
        } else {
            Paint.FontMetricsInt fm = view.getPaint().getFontMetricsInt();
            int fontMetricsInt;
            if (view.getIncludeFontPadding()) fontMetricsInt = fm.bottom;
            else fontMetricsInt = fm.descent;
            if (bottom > Math.abs(fontMetricsInt)) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                        view.getPaddingRight(), bottom - fontMetricsInt);
            }
        }
    }

    /**
     * API 28 and later delegate to the platform. Earlier, the top padding becomes baseline + top
     * metric (fm.top with font padding, otherwise fm.ascent); that metric is negative, so baseline
     * 20 with a top of −15 gives padding 5. Padding changes only when baseline exceeds the
     * metric's size, and a negative baseline goes to Report.stateError.
     */
    public static void setFirstBaselineToTopHeight(TextView view, int baseline) {
        if (baseline >= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view.setFirstBaselineToTopHeight(baseline);
                return;
            }
            Paint.FontMetricsInt fm = view.getPaint().getFontMetricsInt();
            int fontMetricsTop;
            if (view.getIncludeFontPadding()) fontMetricsTop = fm.top;
            else fontMetricsTop = fm.ascent;
            if (baseline > Math.abs(fontMetricsTop)) {
                view.setPadding(view.getPaddingLeft(), baseline + fontMetricsTop,
                        view.getPaddingRight(), view.getPaddingBottom());
            }
            return;
        } else {
            Report.stateError();
            return;
        }
    }

    /**
     * The extra spacing is the gap between the wanted height and the font's line height: 24 with a
     * font height of 19 adds 5. A negative value goes to Report.stateError.
     */
    public static void setLineHeightCompat(TextView view, int lineHeight) {
        if (lineHeight >= 0) {
            int currentFmHeight = view.getPaint().getFontMetricsInt(null);
            if (lineHeight != currentFmHeight) {
                view.setLineSpacing(lineHeight - currentFmHeight, 1.f);
            }
        } else {
            Report.stateError();
        }
    }

    /**
     * Applies the chosen fare, payment and deposit to job, appending each change to changeLog,
     * works out the VAT amount from the fare, then saves the job entry, job and fareData.
     */
    public static void updateJobLocation(ILocationService service, JobRecord job) {
        JobDetail fareData = job.jobDetailRecord;
        int fareSource = fareData.selectedFare;
        // selectedFare 0 logs a change toward taximeterFare and 2 a change toward customFare, each
        // only when it differs from the current fare. Other sources add no log line.
        if (fareSource == 0) {
            if (fareData.fare != fareData.taximeterFare) {
                job.changeLog = job.changeLog + "Fahrpreis\u00e4nderung: " + StringUtils.formatDecimal(2, fareData.fare)
                        + " -> " + StringUtils.formatDecimal(2, fareData.taximeterFare) + " (Taxameter)\n";
            }
        } else if (fareSource == 2 && fareData.fare != fareData.customFare) {
            job.changeLog = job.changeLog + "Fahrpreis\u00e4nderung: " + StringUtils.formatDecimal(2, fareData.fare)
                    + " -> " + StringUtils.formatDecimal(2, fareData.customFare) + " (Manuelle Eingabe)\n";
        }
        // fare is then replaced by the value getFareFor(false) picks, whatever the source.
        fareData.fare = fareData.getFareFor(false);
        // The VAT the fare holds at the job's rate: 23.80 at 19 % holds 3.80.
        if (job.vatValue > 0.0) {
            job.vatAmount = Math.round(fareData.fare * job.vatValue / (100.0 + job.vatValue) * 100.0) / 100.0;
        }
        DataStore store = AppConfig.getDataStore();
        TaxiMessage selected = fareData.selectedPayment;
        // A selected payment with id above 0 replaces the stored one. The old payment record is
        // deleted from the store even when its name matches; only a name change adds a log line.
        // The selection id is cleared afterwards.
        if (selected.id > 0L) {
            TaxiMessage current = fareData.payment;
            if (current.id > 0L) {
                if (!current.name.equals(selected.name)) {
                    StringBuilder builder = new StringBuilder().append(job.changeLog).append("Zahlungsart\u00e4nderung: ")
                            .append(current.name).append(" -> ");
                    job.changeLog = StringConcat.appendAll(selected.name, "\n", builder);
                }
                store.delete(current);
            }
            fareData.payment = selected;
            fareData.paymentId = selected.id;
            if (fareData.selectedPayment.id == selected.id) {
                fareData.selectedPaymentId = 0L;
            }
        }
        TaxiMessage selectedDeposit = fareData.selectedPartialFarePayment;
        // The deposit payment is swapped the same way, but only while partial fares are enabled.
        if (AppContext.instance.partialFareSetting.isEnabled() && selectedDeposit.id > 0L) {
            TaxiMessage currentDeposit = fareData.partialFarePayment;
            if (currentDeposit.id > 0L) {
                if (!currentDeposit.name.equals(selectedDeposit.name)) {
                    StringBuilder builder = new StringBuilder().append(job.changeLog)
                            .append("Zahlungsart\u00e4nderung f\u00fcr die Anzahlung: ").append(currentDeposit.name)
                            .append(" -> ");
                    job.changeLog = StringConcat.appendAll(selectedDeposit.name, "\n", builder);
                }
                store.delete(currentDeposit);
            }
            fareData.partialFarePayment = selectedDeposit;
            fareData.partialFarePaymentId = selectedDeposit.id;
            if (fareData.selectedPartialFarePayment.id == selectedDeposit.id) {
                fareData.selectedPartialFarePaymentId = 0L;
            }
        }
        double oldDeposit = fareData.partialFare;
        double newDeposit = fareData.getEditedOrPartialFare();
        // A deposit of −1 or below counts as unset and leaves partialFare alone.
        if (newDeposit > -1.0 && oldDeposit != newDeposit) {
            job.changeLog = job.changeLog + "Anzahlungs\u00e4nderung: " + StringUtils.formatDecimal(2, oldDeposit) + " -> "
                    + StringUtils.formatDecimal(2, newDeposit) + "\n";
            fareData.partialFare = newDeposit;
        }
        // Only the first matching job entry is updated, and only if one exists. Its price follows
        // the fare unless the fare source is the taximeter or the entry has status 3. Status 3
        // entries instead take the receipt text and put the fare into their detail record.
        ArrayList list = store.query(" WHERE JobID = " + job.id);
        if (!list.isEmpty()) {
            JobEntry entry = (JobEntry) list.get(0);
            if (fareData.selectedFare != 0 && entry.status != 3) {
                entry.price = fareData.fare;
            }
            entry.receiptData = job.receiptData;
            if (entry.status == 3) {
                entry.receiptText = job.receiptText;
                JobEntryDetail detail = entry.detail;
                detail.price = fareData.fare;
                store.save(detail);
            }
            store.save(entry);
            try {
                // A failure to notify the service is logged and does not stop the saves below.
                service.notifyJobChanged(entry.id);
            } catch (Exception e) {
                AppLog.error("JobFinishingManager", "applySelectedFareAndPayment (1)", e);
            }
        }
        // The receipt text is rebuilt from the fare totals, and the job and then fareData are
        // saved last.
        job.receiptText = ReceiptBuilder.build(fareData.getTotals(), job.receiptData);
        store.save(job);
        store.save(fareData);
    }

    // Returns the next step, or -1 when a fare activity was started.
    public static int resolveStartStep(JobRecord job, int nextStep, Context context, AppConfig config, ILocationService service) {
        JobDetail fareData = job.jobDetailRecord;
        boolean manualFareEnabled = config.getBoolean(R.string.prefkey_cardFare, R.string.pkey_cardFareDefault);
        int chosenSource = 0;
        try {
            // An unrestricted service with a taximeter fare settles the choice: source 0 is saved
            // and nextStep is returned without starting any activity. An exception from the
            // service is logged, and the option counting below runs instead.
            if (!service.isRestricted() && fareData.taximeterFare > -1.0) {
                fareData.selectedFare = 0;
                AppConfig.getDataStore().save(fareData);
                return nextStep;
            }
        } catch (Exception e) {
            AppLog.error("JobFinishingManager", "showFareStep", e);
        }
        int source;
        int options;
        // options counts the available fare sources: the manual-fare preference, a positive stored
        // fare and a taximeter fare, with source set by whichever of the first two was seen last.
        // Example: manual fare on and a fare of 12.50 without a taximeter fare give 2 options, so
        // SelectFareActivity opens.
        if (manualFareEnabled) {
            source = 2;
            options = 1;
        } else {
            source = -1;
            options = 0;
        }
        if (fareData.fare > 0.0) {
            options++;
            source = 1;
        }
        // chosenSource stays 0 when a taximeter fare exists and otherwise takes source. A single
        // option therefore saves 0 for the taximeter, 1 for a stored fare or 2 for manual entry.
        if (fareData.taximeterFare > -1.0) {
            options++;
        } else {
            chosenSource = source;
        }
        if (options > 1) {
            startFareActivity(context, job, SelectFareActivity.class, nextStep, null);
        } else {
            if (options == 1) {
                fareData.selectedFare = chosenSource;
                AppConfig.getDataStore().save(fareData);
            }
            // With manual fare off, nextStep is returned. With it on, FareActivity opens, even
            // after a single source has been saved.
            if (!manualFareEnabled) {
                return nextStep;
            }
            AppContext.instance.getClass();
            startFareActivity(context, job, FareActivity.class, nextStep, null);
        }
        return -1;
    }

    public static int showFareStep(JobRecord job, int nextStep, Context context, AppConfig config, ILocationService service) {
        return resolveStartStep(job, nextStep, context, config, service);
    }

    /**
     * NextStep and JobDetailID travel as extras. extras is added after them, so any keys of the
     * same name in it replace those values.
     */
    public static void startFareActivity(Context context, JobRecord job, Class clazz, int nextStep, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("NextStep", nextStep);
        intent.putExtra("JobDetailID", job.id);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the number of items outside the visible range on one side: with countFromEnd, the
     * items after the larger of the two positions; otherwise, the items before the smaller one.
     * Example: 50 items with children at positions 10 and 14 give 10, or 35 counted from the end.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean reverse, boolean countFromEnd) {

        if ((layoutManager.getChildCount() == 0) || (state.getItemCount() == 0) || startChild == null || endChild == null) {
            return 0;
        }
        int minIndex = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxIndex = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int itemsBefore = countFromEnd ? Math.max(0, state.getItemCount() - maxIndex - 1) : Math.max(0, minIndex);
        if (!reverse) {
            return itemsBefore;
        }
        // With reverse, the item count is turned into pixels: the average item size over the
        // visible span times the items before, plus how far startChild sits above the start
        // padding. Children covering 300 px for 3 positions give 100 px each, so 10 items before
        // with startChild at −40 and padding 0 give 1040.
        float itemSpan = (float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1);
        return Math.round(itemsBefore * itemSpan + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    /**
     * Without reverse, the range is the item count. With reverse, it is the average visible item
     * size times the item count, truncated to int: 300 px over 3 positions with 20 items gives
     * 2000.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean reverse) {

        if ((layoutManager.getChildCount() == 0) || (state.getItemCount() == 0) || startChild == null || endChild == null) {
            return 0;
        }
        if (!reverse) {
            return state.getItemCount();
        }
        return (int) (((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
                / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                * state.getItemCount());
    }

    /**
     * Copies in 4096-byte chunks until read returns a negative count; a read of 0 bytes just loops
     * again. The stream is left open.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int numRead = inputStream.read(buffer, 0, buffer.length);
            if (numRead < 0) {
                return output.toByteArray();
            }
            output.write(buffer, 0, numRead);
        }
    }

    /**
     * Returns fewer than len bytes only when the stream ends first, and offset + len must lie
     * inside b. The stream is not closed.
     */
    public static int readFully(InputStream inputStream, byte[] b, int offset, int len)
            throws IOException {
        int read = 0;
        while (read < len) {
            int count = inputStream.read(b, offset + read, len - read);
            if (count < 0) {
                break;
            }
            read += count;
        }
        return read;
    }

    /**
     * A false expression passes str to MultiTypeFactory.reportFailure.
     */
    public static void checkArgumentLogged(String str, boolean expression) {
        if (!expression) {
            String msg = str;
            MultiTypeFactory.reportFailure(msg);
        }
    }

    /**
     * Bounds are inclusive. Value 11 with min 0 and max 10 throws "name is out of range of [0, 10]
     * (too high)"; value −1 gives the same text ending in "(too low)".
     */
    public static void checkRange(int value, int min, int max, String name) {
        if (value < min) {
            String char0 = name;
            Locale enUS = Locale.US;
            int limit = min;
            int limit2 = max;
            String msg0 = char0 + " is out of range of [" + limit + ", " + limit2 + "]";
            throw new IllegalArgumentException(msg0 + " (too low)");
        }
        if (value > max) {
            String char1 = name;
            Locale enUS = Locale.US;
            int limit = min;
            int limit2 = max;
            String msg0 = char1 + " is out of range of [" + limit + ", " + limit2 + "]";
            throw new IllegalArgumentException(msg0 + " (too high)");
        }
    }

    // Fixed-base scalar multiplication using the comb table.
    public static void computeFieldElem(byte[] ctx, ProtocolDecoder acc) {
        int[] v = (int[]) acc.v;
        int[] u = (int[]) acc.u;
        int[] z = (int[]) acc.z;
        int[] y = (int[]) acc.y;
        int[] x = (int[]) acc.x;

        initTables();

        int[] kn = new int[8];
        LogUtil.decode(ctx, kn);
        // An even scalar gets the group order added so that it becomes odd: mask is all ones only
        // when the low bit of kn[0] is 0.
        int low = ~kn[0];
        int[] order = LogUtil.ORDER;
        long mask = -(low & 1) & 0xffffffffL;
        long carry = 0L;
        for (int i = 0; i < 8; i++) {
            long sum = (kn[i] & 0xffffffffL) + (order[i] & mask) + carry;
            kn[i] = (int) sum;
            carry = sum >>> 32;
        }
        // Shifts the odd value right by one bit and sets bit 255. Each 4-bit window is then read
        // with bit 3 as the sign and, after XOR with that sign, bits 0–2 selecting one of 8 table
        // entries.
        int index = 8;
        int previous = 1;
        while (--index >= 0) {
            int word = kn[index];
            kn[index] = previous << 31 | word >>> 1;
            previous = word;
        }
        // The permuteBits steps rearrange the bits of each word so that the nibble at shift s in
        // word block is the window read for that comb block and step.
        for (int i = 0; i < 8; i++) {
            kn[i] = FieldMath.permuteBits(FieldMath.permuteBits(FieldMath.permuteBits(FieldMath.permuteBits(kn[i], 11141290, 7), 52428, 14), 15728880, 4), 65280, 8);
        }
        int[] ymx = new int[10];
        int[] ypx = new int[10];
        int[] xyd = new int[10];
        int[] t = new int[10];
        // Starts from the neutral point, with t split as u·v = 0.
        for (int i = 0; i < 10; i++) {
            x[i] = 0;
        }
        FieldMath.one(y);
        FieldMath.one(z);
        for (int i = 0; i < 10; i++) {
            u[i] = 0;
        }
        FieldMath.one(v);
        int shift = 28;
        int sign = 0;
        while (true) {
            int block = 0;
            while (block < 8) {
                // Example: w = 1010 in binary has sign 1, and abs = (1010 xor 1111) & 111 = 5; w =
                // 0011 has sign 0 and abs 3.
                int w = kn[block] >>> shift;
                int digitSign = w >>> 3 & 1;
                int offset = block * 240;
                int abs = (w ^ -digitSign) & 7;
                // All 8 entries of the block's 240-int slice are visited. cond is −1 only when i
                // equals abs, so conditionalMove copies only that entry's y − x, y + x and
                // x·y·tableCoefficient limbs.
                for (int i = 0; i < 8; i++) {
                    int cond = (i ^ abs) - 1 >> 31;
                    FieldMath.conditionalMove(cond, offset, combTable, ymx);
                    FieldMath.conditionalMove(cond, offset + 10, combTable, ypx);
                    FieldMath.conditionalMove(cond, offset + 20, combTable, xyd);
                    offset += 30;
                }
                // Instead of negating the entry, the accumulator's x and u are negated whenever
                // the digit's sign differs from the previous one. Adding to −acc and negating
                // again later is the same as subtracting. The final conditionalNegate after the
                // last window undoes the last sign.
                int flip = sign ^ digitSign;
                FieldMath.conditionalNegate(x, flip);
                FieldMath.conditionalNegate(u, flip);
                FieldMath.addAndSub(y, x, y, x);
                FieldMath.mul(x, ymx, x);
                FieldMath.mul(y, ypx, y);
                FieldMath.mul(u, v, t);
                FieldMath.mul(t, xyd, t);
                FieldMath.addAndSub(y, x, v, u);
                FieldMath.addAndSub(z, t, y, x);
                FieldMath.mul(x, y, z);
                FieldMath.mul(x, u, x);
                FieldMath.mul(y, v, y);
                block++;
                sign = digitSign;
            }
            // Eight window positions, from shift 28 down to 0 in steps of 4, with one doubling
            // between consecutive positions: seven doublings in all.
            shift -= 4;
            if (shift < 0) {
                FieldMath.conditionalNegate(x, sign);
                FieldMath.conditionalNegate(u, sign);
                return;
            }
            doublePoint(acc);
        }
    }

    /**
     * Width 2 gives the plain NAF; widths 3–8 give a width-w NAF. Digit i has weight 2^i. Zero
     * gives EMPTY_BYTES. A width outside [2, 8] goes to Report.argumentError, and null is returned
     * only if that call returns.
     */
    public static byte[] toWnafNaf(int width, BigInteger k) {
        if (width == 2) {
            if (k.signum() != 0) {
                BigInteger threeK = k.shiftLeft(1).add(k);
                int bitLength = threeK.bitLength();
                int digits = bitLength - 1;
                byte[] naf = new byte[digits];
                // A set bit i in 3k xor k marks a nonzero digit at position i − 1, which is
                // negative when bit i of k is set. The following position is skipped because NAF
                // digits are never adjacent. Example: k = 7 gives [−1, 0, 0, 1], that is −1 + 8.
                BigInteger diff = threeK.xor(k);
                for (int i = 1; i < digits; i++) {
                    if (diff.testBit(i)) {
                        naf[i - 1] = (byte) (k.testBit(i) ? -1 : 1);
                        i++;
                    }
                }
                // The top position is set to 1 directly, outside the loop.
                naf[bitLength - 2] = 1;
                return naf;
            }
        } else {
            if (width < 2 || width > 8) {
                Report.argumentError("'width' must be in the range [2, 8]");
                return null;
            }
            if (k.signum() != 0) {
                byte[] wnaf = new byte[k.bitLength() + 1];
                // Each digit takes the next width bits plus any borrow. A digit with its top bit
                // set becomes negative and borrows 1 into the following bits. Example: k = 7 with
                // width 3: the low window 7 becomes −1 with a borrow, then the borrow alone gives
                // 1 three positions higher, so the result is [−1, 0, 0, 1].
                int pow2 = 1 << width, mask = pow2 - 1, sign = pow2 >>> 1;

                int length = 0, pos = 0;
                boolean borrow = false;
                while (pos <= k.bitLength()) {
                    if (k.testBit(pos) == borrow) {
                        ++pos;
                        continue;
                    }

                    // k itself is shifted, so later testBit and intValue calls see bits relative
                    // to the current digit, and the loop bound shrinks with it.
                    k = k.shiftRight(pos);

                    int word = k.intValue() & mask;
                    if (borrow) {
                        ++word;
                    }

                    borrow = (word & sign) != 0;

                    if (borrow) {
                        word -= pow2;
                    }

                    // Zeros between digits are left in place by advancing length. After the first
                    // digit, pos counts from the end of the previous window, hence pos − 1.
                    length += (length > 0) ? pos - 1 : pos;
                    wnaf[length++] = (byte) word;
                    pos = width;
                }

                // Reduce the WNAF array to its actual length
                if (wnaf.length > length) {
                    byte[] tP = new byte[length];
                    System.arraycopy(wnaf, 0, tP, 0, length);
                    return tP;
                }

                return wnaf;
            }
        }
        return EMPTY_BYTES;
    }

    /**
     * Stores or reuses the curve's precomputation under the key "bc_wnaf", with
     * WnafPrecomputeCallback deciding how to fill it from point, curve and width.
     */
    public static WnafPrecompInfo precomputeWnaf(EcPoint point, int width) {
        EcCurve curve = point.curve;
        return (WnafPrecompInfo) curve.precompute(point, "bc_wnaf", new WnafPrecomputeCallback(width, point, curve));
    }

    /**
     * The window width is computeWindowWidth over the order's bit length, plus 3, capped at 16;
     * without an order, the field size plus one is used. A 256-bit order reaches 13, 41 and 121,
     * giving 5 and so width 8. A point without a curve is left untouched.
     */
    public static void configureWnaf(EcPoint point) {
        EcCurve curve = point.curve;
        if (curve == null) {
            return;
        }
        BigInteger order = curve.order;
        int width = Math.min(16, computeWindowWidth(order == null ? curve.getFieldSize() + 1 : order.bitLength(), 16, wnafPowers) + 3);
        curve.precompute(point, "bc_wnaf", new WnafConfigCallback(width, 5));
    }

    public static void initTables() {
        synchronized (precompLock) {
            // Only the first caller inside the lock builds the tables; later calls find combTable
            // set and skip the build.
            if (combTable == null) {
                ProjectivePoint[] points = new ProjectivePoint[96];
                TypedHolder2 scratch = new TypedHolder2(15);
                int[] bx = new int[10];
                int[] by = new int[10];
                FieldMath.copy(0, 0, BASE_X, bx);
                FieldMath.copy(0, 0, BASE_Y, by);
                ProjectivePoint base = new ProjectivePoint();
                points[0] = base;
                FieldMath.copy(0, 0, bx, base.x);
                FieldMath.copy(0, 0, by, base.y);
                FieldMath.one(base.z);
                FieldMath.mul(bx, by, base.t);
                ProjectivePoint baseTwice = new ProjectivePoint();
                ProjectivePoint first = points[0];
                addPoints(first, first, baseTwice, scratch);
                // Slots 0–15 hold B, 3B, …, 31B for the first base, each slot adding 2B to the
                // previous one. Slots 16–31 do the same for the second base.
                for (int i = 1; i < 16; i++) {
                    int index = 0 + i;
                    addPoints(points[index - 1], baseTwice, points[index] = new ProjectivePoint(), scratch);
                }
                int[] sx = new int[10];
                int[] sy = new int[10];
                FieldMath.copy(0, 0, SECOND_BASE_X, sx);
                FieldMath.copy(0, 0, SECOND_BASE_Y, sy);
                ProjectivePoint secondBase = new ProjectivePoint();
                points[16] = secondBase;
                FieldMath.copy(0, 0, sx, secondBase.x);
                FieldMath.copy(0, 0, sy, secondBase.y);
                FieldMath.one(secondBase.z);
                FieldMath.mul(sx, sy, secondBase.t);
                ProjectivePoint secondTwice = new ProjectivePoint();
                ProjectivePoint second = points[16];
                addPoints(second, second, secondTwice, scratch);
                for (int i = 1; i < 16; i++) {
                    int index = 16 + i;
                    addPoints(points[index - 1], secondTwice, points[index] = new ProjectivePoint(), scratch);
                }
                ProtocolDecoder acc = new ProtocolDecoder();
                FieldMath.copy(0, 0, BASE_X, (int[]) acc.x);
                FieldMath.copy(0, 0, BASE_Y, (int[]) acc.y);
                FieldMath.one((int[]) acc.z);
                FieldMath.copy(0, 0, (int[]) acc.x, (int[]) acc.u);
                FieldMath.copy(0, 0, (int[]) acc.y, (int[]) acc.v);
                ProjectivePoint[] doubles = new ProjectivePoint[4];
                for (int i = 0; i < 4; i++) {
                    doubles[i] = new ProjectivePoint();
                }
                ProjectivePoint tmp = new ProjectivePoint();
                // Slots 32–95 hold eight comb blocks of eight entries each. In each block four
                // teeth are summed, each tooth eight doublings past the previous one, and doubles
                // keeps the first doubling taken after each tooth.
                int index = 32;
                for (int block = 0; block < 8; block++) {
                    int nextIndex = index + 1;
                    ProjectivePoint sum = new ProjectivePoint();
                    points[index] = sum;
                    for (int tooth = 0; tooth < 4; tooth++) {
                        if (tooth == 0) {
                            copyToPoint(acc, sum);
                        } else {
                            copyToPoint(acc, tmp);
                            addPoints(sum, tmp, sum, scratch);
                        }
                        doublePoint(acc);
                        copyToPoint(acc, doubles[tooth]);
                        // block + tooth reaches 10 only at the last tooth of the last block, where
                        // no tooth follows the seven extra doublings.
                        if (block + tooth != 10) {
                            for (int k = 1; k < 8; k++) {
                                doublePoint(acc);
                            }
                        }
                    }
                    // The block's first entry is the negated tooth sum. Each later entry adds one
                    // saved doubling to an earlier entry: one entry with doubles[0], two with
                    // doubles[1] and four with doubles[2], eight in all.
                    FieldMath.negate(sum.x, sum.x);
                    FieldMath.negate(sum.t, sum.t);
                    index = nextIndex;
                    for (int tooth = 0; tooth < 3; tooth++) {
                        int size = 1 << tooth;
                        int j = 0;
                        while (j < size) {
                            ProjectivePoint entry = points[index] = new ProjectivePoint();
                            addPoints(points[index - size], doubles[tooth], entry, scratch);
                            j++;
                            index++;
                        }
                    }
                }
                // One batch inversion turns every z into 1/(2·z). Multiplying x and y by it below
                // yields half the affine coordinates, from which the table entries are built.
                normalizePoints(points);
                // Each affine entry stores y − x, y + x and x·y·tableCoefficient, normalized, in
                // the fields addAffinePrecomputed reads.
                precompTableA = new TripleIntBuffers[16];
                for (int i = 0; i < 16; i++) {
                    ProjectivePoint p = points[i];
                    TripleIntBuffers entry = new TripleIntBuffers(0);
                    precompTableA[i] = entry;
                    FieldMath.mul(p.x, p.z, p.x);
                    FieldMath.mul(p.y, p.z, p.y);
                    FieldMath.addAndSub(p.y, p.x, entry.secondary, entry.primary);
                    FieldMath.mul(p.x, p.y, entry.tertiary);
                    FieldMath.mul(entry.tertiary, tableCoefficient, entry.tertiary);
                    FieldMath.normalize(entry.primary);
                    FieldMath.normalize(entry.secondary);
                    FieldMath.normalize(entry.tertiary);
                }
                precompTableB = new TripleIntBuffers[16];
                for (int i = 0; i < 16; i++) {
                    ProjectivePoint p = points[16 + i];
                    TripleIntBuffers entry = new TripleIntBuffers(0);
                    precompTableB[i] = entry;
                    FieldMath.mul(p.x, p.z, p.x);
                    FieldMath.mul(p.y, p.z, p.y);
                    FieldMath.addAndSub(p.y, p.x, entry.secondary, entry.primary);
                    FieldMath.mul(p.x, p.y, entry.tertiary);
                    FieldMath.mul(entry.tertiary, tableCoefficient, entry.tertiary);
                    FieldMath.normalize(entry.primary);
                    FieldMath.normalize(entry.secondary);
                    FieldMath.normalize(entry.tertiary);
                }
                // combTable packs the 64 comb entries as 30 ints each: y − x, y + x and
                // x·y·tableCoefficient at offsets 0, 10 and 20. 8 blocks × 8 entries × 30 = 1920,
                // so block b starts at 240·b, where computeFieldElem reads it.
                combTable = new int[1920];
                int[] ymx = new int[10];
                int[] ypx = new int[10];
                int[] xyd = new int[10];
                int offset = 0;
                for (int i = 32; i < 96; i++) {
                    ProjectivePoint p = points[i];
                    FieldMath.mul(p.x, p.z, p.x);
                    FieldMath.mul(p.y, p.z, p.y);
                    FieldMath.addAndSub(p.y, p.x, ypx, ymx);
                    FieldMath.mul(p.x, p.y, xyd);
                    FieldMath.mul(xyd, tableCoefficient, xyd);
                    FieldMath.normalize(ymx);
                    FieldMath.normalize(ypx);
                    FieldMath.normalize(xyd);
                    FieldMath.copy(0, offset, ymx, combTable);
                    FieldMath.copy(0, offset + 10, ypx, combTable);
                    FieldMath.copy(0, offset + 20, xyd, combTable);
                    offset += 30;
                }
                return;
            }
        }
    }

    /**
     * Copies the first 32 hash bytes, clears the low 3 bits, clears bit 255 and sets bit 254. A
     * first byte of 0xFF becomes 0xF8; a last byte of 0x00 becomes 0x40, and 0xFF becomes 0x7F.
     */
    public static void clampScalar(byte[] hash, byte[] scalar) {
        System.arraycopy(hash, 0, scalar, 0, 32);
        scalar[0] &= 0xf8;
        scalar[31] &= 0x7f;
        scalar[31] |= 0x40;
    }

    // Subtracts the modulus in place (adds its complement modulo 2^256).
    public static void subtractModulus(int[] z) {
        // Adding the complement means +1 at word 0, −1 at word 3, −1 at word 6 and +1 at word 7.
        // Words 1, 2, 4 and 5 change only when a carry or borrow reaches them. The carry out of
        // word 7 is dropped, which gives the wrap modulo 2^256.
        long cc = (z[0] & 0xffffffffL) + 1L;
        z[0] = (int) cc;
        cc >>= 32;
        if (cc != 0L) {
            cc += z[1] & 0xffffffffL;
            z[1] = (int) cc;
            cc >>= 32;
            cc += z[2] & 0xffffffffL;
            z[2] = (int) cc;
            cc >>= 32;
        }
        cc += (z[3] & 0xffffffffL) - 1L;
        z[3] = (int) cc;
        cc >>= 32;
        if (cc != 0L) {
            cc += z[4] & 0xffffffffL;
            z[4] = (int) cc;
            cc >>= 32;
            cc += z[5] & 0xffffffffL;
            z[5] = (int) cc;
            cc >>= 32;
        }
        cc += (z[6] & 0xffffffffL) - 1L;
        z[6] = (int) cc;
        cc >>= 32;
        z[7] = (int) ((0xffffffffL & z[7]) + 1L + cc);
    }

    // Reduces a 16-word product to 8 words modulo the field prime.
    public static void reduceWide(int[] xx, int[] z) {
        long xx08 = xx[8] & 0xffffffffL;
        long xx09 = xx[9] & 0xffffffffL;
        long xx10 = xx[10] & 0xffffffffL;
        long xx11 = xx[11] & 0xffffffffL;
        long xx12 = xx[12] & 0xffffffffL;
        long xx13 = xx[13] & 0xffffffffL;
        long xx14 = xx[14] & 0xffffffffL;
        long xx15 = xx[15] & 0xffffffffL;
        // Words 8–15 are folded into the low half through the sums t0–t7. xx08 enters lowered by
        // 6, and the carry out of word 7 is passed to reduce32 raised by 6.
        long t0 = xx08 - 6L;
        long t1 = xx09 + xx10;
        long t2 = xx10 + xx11 - xx15;
        long t3 = xx11 + xx12;
        long t4 = xx12 + xx13;
        long t5 = xx13 + xx14;
        long t6 = xx14 + xx15;
        long t7 = t5 - (t0 + xx09);
        long cc = (xx[0] & 0xffffffffL) - t3 - t7;
        z[0] = (int) cc;
        cc = (xx[1] & 0xffffffffL) + t1 - t4 - t6 + (cc >> 32);
        z[1] = (int) cc;
        cc = (xx[2] & 0xffffffffL) + t2 - t5 + (cc >> 32);
        z[2] = (int) cc;
        cc = (xx[3] & 0xffffffffL) + (t3 << 1) + t7 - t6 + (cc >> 32);
        z[3] = (int) cc;
        cc = (xx[4] & 0xffffffffL) + (t4 << 1) + xx14 - t1 + (cc >> 32);
        z[4] = (int) cc;
        cc = (xx[5] & 0xffffffffL) + (t5 << 1) - t2 + (cc >> 32);
        z[5] = (int) cc;
        cc = (xx[6] & 0xffffffffL) + (t6 << 1) + t7 + (cc >> 32);
        z[6] = (int) cc;
        cc = (xx[7] & 0xffffffffL) + (xx15 << 1) + t0 - t2 - t4 + (cc >> 32);
        z[7] = (int) cc;
        reduce32(z, (int) ((cc >> 32) + 6L));
    }

    /**
     * Adds x·2^256 in reduced form: x at word 0, −x at words 3 and 6, and +x at word 7. One
     * subtraction of the modulus follows when a carry remains or z is at least the modulus. A z[7]
     * other than all ones rules out the second case without a full compare.
     */
    public static void reduce32(int[] z, int x) {
        long cc;
        if (x != 0) {
            long xx = x & 0xffffffffL;
            cc = (z[0] & 0xffffffffL) + xx;
            z[0] = (int) cc;
            cc >>= 32;
            if (cc != 0L) {
                cc += z[1] & 0xffffffffL;
                z[1] = (int) cc;
                cc >>= 32;
                cc += z[2] & 0xffffffffL;
                z[2] = (int) cc;
                cc >>= 32;
            }
            cc += (z[3] & 0xffffffffL) - xx;
            z[3] = (int) cc;
            cc >>= 32;
            if (cc != 0L) {
                cc += z[4] & 0xffffffffL;
                z[4] = (int) cc;
                cc >>= 32;
                cc += z[5] & 0xffffffffL;
                z[5] = (int) cc;
                cc >>= 32;
            }
            cc += (z[6] & 0xffffffffL) - xx;
            z[6] = (int) cc;
            cc >>= 32;
            cc += (0xffffffffL & z[7]) + xx;
            z[7] = (int) cc;
            cc >>= 32;
        } else {
            cc = 0L;
        }
        if (cc == 0L && (z[7] != -1 || !WordMath.gte(z, modulusWords))) {
            return;
        }
        subtractModulus(z);
    }

    /**
     * Squares n times, reducing after each squaring; an n of 0 or less still squares once. wide is
     * 16-word scratch.
     */
    public static void squareRepeated(int n, int[] x, int[] z, int[] wide) {
        WordMath.square(x, wide);
        while (true) {
            reduceWide(wide, z);
            if (--n <= 0) {
                return;
            }
            WordMath.square(z, wide);
        }
    }

    public static void copyFiveLongs(int offset, long[] src, long[] dst) {
        dst[offset] = src[0];
        dst[offset + 1] = src[1];
        dst[offset + 2] = src[2];
        dst[offset + 3] = src[3];
        dst[offset + 4] = src[4];
    }

    // z = x - y, adding the modulus back when the subtraction borrows.
    public static void subtractMod(int[] x, int[] y, int[] z) {
        if (WordMath.subtract(x, y, z) != 0) {
            // On a borrow, the modulus is added back as word changes of −1 at word 0, +1 at words
            // 3 and 6, and −1 at word 7. Carries reach words 1–2 and 4–5 only when needed.
            long cc = (z[0] & 0xffffffffL) - 1L;
            z[0] = (int) cc;
            cc >>= 32;
            if (cc != 0L) {
                cc += z[1] & 0xffffffffL;
                z[1] = (int) cc;
                cc >>= 32;
                cc += z[2] & 0xffffffffL;
                z[2] = (int) cc;
                cc >>= 32;
            }
            cc += (z[3] & 0xffffffffL) + 1L;
            z[3] = (int) cc;
            cc >>= 32;
            if (cc != 0L) {
                cc += z[4] & 0xffffffffL;
                z[4] = (int) cc;
                cc >>= 32;
                cc += z[5] & 0xffffffffL;
                z[5] = (int) cc;
                cc >>= 32;
            }
            cc += (z[6] & 0xffffffffL) + 1L;
            z[6] = (int) cc;
            cc >>= 32;
            z[7] = (int) ((0xffffffffL & z[7]) - 1L + cc);
        }
    }

    /**
     * Little-endian: bytes 01 02 03 80 give 0x80030201, which is negative as an int because the
     * top byte keeps its sign.
     */
    public static int readInt32(int offset, byte[] bs) {
        int low = bs[offset] & 0xff | (bs[offset + 1] & 0xff) << 8 | (bs[offset + 2] & 0xff) << 16;
        return bs[offset + 3] << 24 | low;
    }

    public static void writeInt32(int value, int offset, byte[] bs) {
        bs[offset] = (byte) value;
        bs[offset + 1] = (byte) (value >>> 8);
        bs[offset + 2] = (byte) (value >>> 16);
        bs[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Writes count words little-endian from offset 0, so bs needs 4·count bytes.
     */
    public static void writeInts(int count, byte[] bs, int[] values) {
        for (int i = 0; i < count; i++) {
            writeInt32(values[i], i * 4, bs);
        }
    }

    /**
     * Writes the low 56 bits of value as 7 little-endian bytes; bits 56–63 are dropped.
     */
    public static void writeInt56(long value, byte[] bs, int offset) {
        writeInt32((int) value, offset, bs);
        int high = (int) (value >>> 32);
        bs[offset + 4] = (byte) high;
        bs[offset + 5] = (byte) (high >>> 8);
        bs[offset + 6] = (byte) (high >>> 16);
    }

    /**
     * Writes y (limbs 10–19 of coords) as 32 little-endian bytes and sets bit 7 of the last byte
     * from the parity of limb 0 of x.
     */
    public static void encodePoint(PublicPoint point, byte[] bs, int offset) {
        int[] coords = point.coords;
        FieldMath.encodeHalf(10, offset, bs, coords);
        FieldMath.encodeHalf(15, offset + 16, bs, coords);
        int last = offset + 31;
        byte b = bs[last];
        bs[last] = (byte) ((point.coords[0] & 1) << 7 | b);
    }

    /**
     * Hashes the 32-byte secret, clamps the first half and multiplies the fixed base by it. The
     * result is converted to affine and checked against the curve equation, as in signWithSeed.
     * The returned point holds x in limbs 0–9 and y in limbs 10–19 of coords. A point that fails
     * the check ends at TaximeterHubAdapter.unsupported, and null is returned only if that call
     * returns.
     */
    public static PublicPoint generatePublicKey(byte[] secretKey) {
        Digest512 digest = new Digest512();
        byte[] hash = new byte[64];
        digest.update(secretKey, 0, 32);
        digest.doFinal(hash, 0);
        byte[] scalar = new byte[32];
        clampScalar(hash, scalar);
        ProtocolDecoder point = new ProtocolDecoder();
        computeFieldElem(scalar, point);
        int[] x = new int[10];
        int[] y = new int[10];
        FieldMath.inv((int[]) point.z, y);
        FieldMath.mul(y, (int[]) point.x, x);
        FieldMath.mul(y, (int[]) point.y, y);
        FieldMath.normalize(x);
        FieldMath.normalize(y);
        int[] t = new int[10];
        int[] u = new int[10];
        int[] v = new int[10];
        FieldMath.sqr(x, u);
        FieldMath.sqr(y, v);
        FieldMath.mul(u, v, t);
        FieldMath.sub(u, v, u);
        FieldMath.mul(t, curveD, t);
        t[0]++;
        FieldMath.add(t, u, t);
        FieldMath.normalize(t);
        FieldMath.normalize(v);
        if ((FieldMath.isZero(t) & ~FieldMath.isZero(v)) != 0) {
            int[] coords = new int[20];
            FieldMath.copy(0, 0, x, coords);
            FieldMath.copy(0, 10, y, coords);
            return new PublicPoint(coords);
        }
        TaximeterHubAdapter.unsupported();
        return null;
    }

    /**
     * Throws thrown unchanged. The cast to T is unchecked and erased, so a checked exception
     * passes through callers that do not declare it. The method never returns normally; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
