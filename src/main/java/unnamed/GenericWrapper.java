/*
 * One class that serves several unrelated roles, chosen by the constructor. Depending on the role,
 * value holds a zoom range, an activity window, a window host, an RSA key, an application context,
 * a list of futures, a lock holder or a long array, and enabled is reused as a flag for that role.
 * Only toString reads kind; every other method casts value to the type its role expects, so
 * calling a method meant for another role throws ClassCastException. In camera use it reports zoom
 * limits, resets zoom and wraps capture callbacks so their futures can be combined or cancelled.
 * It also forwards menu and window callbacks, computes RSA block sizes and a checked CRT
 * exponentiation, and plays an alert sound.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.util.Range;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.google.common.util.concurrent.ListenableFuture;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class GenericWrapper implements ZoomControl, ContextActionCallback, MenuPresenter.Callback
{
    public static final int KIND_ZOOM = 0;
    /**
     * Role tag. Only toString reads it, and there 7 selects the description of the flag word.
     */
    public final int kind;
    public Object value;
    /**
     * Its meaning depends on the role: zoom override support, permission to launch, a re-entry
     * guard while closing menus, the RSA block-length choice, or whether capture requests are
     * monitored.
     */
    public boolean enabled;
    
    public GenericWrapper(final CameraInfoWrapper info) {
        this.kind = 0;
        boolean supportsOverride = false;
        this.enabled = false;
        // The zoom ratio range stored here is what getMinZoomRatio and getMaxZoomRatio read back.
        this.value = (Range)info.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        // The settings-overrides key exists only from API 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            final CameraCharacteristics.Key key = CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES;
            final int[] overrides = (int[])info.characteristics.get(key);
            if (overrides != null) {
                for (final int override : overrides) {
                    if (override == CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM) {
                        supportsOverride = true;
                        break;
                    }
                }
            }
        }
        // enabled ends up true only when the device lists the zoom settings override. It stays
        // false below API 34 or when the overrides array is absent.
        this.enabled = supportsOverride;
    }
    
    @Override
    public float getMinZoomRatio() {
        return (Float)((Range)this.value).getLower();
    }
    
    @Override
    public void resetZoom(final ImageCaptureUseCase imageCaptureUseCase) {
        // Zoom always returns to 1.0. The override value 1 (CONTROL_SETTINGS_OVERRIDE_ZOOM) is set
        // only where it is supported, and the API level is checked again so the API 34 key is
        // never used on older releases.
        imageCaptureUseCase.setCaptureOption(CaptureRequest.CONTROL_ZOOM_RATIO, 1.0f);
        if (this.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            imageCaptureUseCase.setCaptureOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1);
        }
    }
    
    @Override
    public boolean prepareLaunch() {
        final ActivityWindow activityWindow = (ActivityWindow)this.value;
        // The change task is posted whether or not the launch goes ahead.
        AppConfig.post(new ChangeTask(7, this));
        // When disabled, the window drops its listeners, is marked finished and notified, and the
        // launch is refused by returning false.
        if (!this.enabled) {
            activityWindow.unbindListeners();
            activityWindow.finished = true;
            activityWindow.notifyFinished();
            return false;
        }
        return true;
    }
    
    @Override
    public void onCaptureResult(final TotalCaptureResult totalCaptureResult) {
    }
    
    @Override
    public void onCloseMenu(final MenuBuilder menu, final boolean closeAll) {
        final WindowHost windowHost = (WindowHost)this.value;
        // enabled serves as a re-entry guard: any nested call made while this one runs, for
        // instance from the callbacks below, returns at once.
        if (this.enabled) {
            return;
        }
        this.enabled = true;
        final ActionMenuView menuView = windowHost.toolbarWrapper.toolbar.menuView;
        if (menuView != null) {
            // Hides the overflow menu and dismisses any open submenu popup before telling the
            // window callback that the panel closed.
            final OverflowMenu presenter = menuView.H;
            if (presenter != null) {
                presenter.hideOverflow();
                final PopupHelper popup = presenter.subMenuPopup;
                if (popup != null && popup.isShowing()) {
                    popup.popup.dismiss();
                }
            }
        }
        windowHost.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        this.enabled = false;
    }
    
    public CameraCaptureSession.CaptureCallback wrapCallback(final CameraCaptureSession.CaptureCallback captureCallback) {
        // When monitoring is off, the caller's callback is returned unchanged.
        if (this.enabled) {
            final RequestListener listener = new RequestListener(3);
            final CameraFuture completion = (CameraFuture)listener.completion;
            ((List)this.value).add(completion);
            final StringBuilder sb = new StringBuilder("RequestListener ");
            sb.append(listener);
            sb.append(" monitoring ");
            sb.append(this);
            Log.d("RequestMonitor", sb.toString());
            final MultiTask2 task = new MultiTask2(this, listener, completion, 16);
            final Executor executor = AppUtils.directExecutor();
            completion.inner.addListener(task, executor);
            final List callbacks = Arrays.asList(new CameraCaptureSession.CaptureCallback[] { listener, captureCallback });
            // The monitoring listener and the caller's callback both receive capture events
            // through one composite callback.
            return new CompositeCaptureCallback(callbacks);
        }
        return captureCallback;
    }
    
    @Override
    public void onReset() {
    }
    
    public int getKeyByteLength() {
        // Bytes needed to hold the modulus, rounded up: a 2048-bit modulus gives (2048+7)/8 = 256,
        // and a 2047-bit modulus also gives 256.
        final int modulusBytes = (((RsaKeyParameters)this.value).modulus.bitLength() + 7) / 8;
        int byteLength;
        // With enabled set, the result is one byte shorter (255 in the 2048-bit example), so any
        // value of that length is smaller than the modulus; otherwise it is the full 256.
        if (this.enabled) {
            byteLength = modulusBytes - 1;
        }
        else {
            byteLength = modulusBytes;
        }
        return byteLength;
    }
    
    public int getKeyByteLengthTrimmed() {
        final int modulusBytes = (((RsaKeyParameters)this.value).modulus.bitLength() + 7) / 8;
        int byteLength;
        // The mirror of getKeyByteLength: with enabled set it gives the full 256 for a 2048-bit
        // modulus, otherwise 255.
        if (this.enabled) {
            byteLength = modulusBytes;
        }
        else {
            byteLength = modulusBytes - 1;
        }
        return byteLength;
    }
    
    @Override
    public boolean onOpenSubMenu(final MenuBuilder menu) {
        ((WindowHost)this.value).windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        return true;
    }
    
    public ListenableFuture buildFutureList() {
        final List list = (List)this.value;
        // With no pending futures, the shared empty future is returned instead of combining
        // nothing.
        if (list.isEmpty()) {
            return ImmediateFuture.EMPTY;
        }
        // The list is copied first, so futures added later are not part of this combination.
        final ArrayList snapshot = new ArrayList(list);
        final CombinedFuture combinedFuture = new CombinedFuture(new ArrayList(snapshot), false, AppUtils.directExecutor());
        final Report mapper = new Report(29);
        final Executor executor = AppUtils.directExecutor();
        // The combined result is transformed by the mapper on the completing thread and wrapped
        // before it is returned.
        return FutureWrapper.wrap(TeaCipher.transform(combinedFuture, new TypedAdapter(0, mapper), executor));
    }
    
    public void playAlert() {
        final MediaPlayer mpMediaPlayer = new MediaPlayer();
        // Plays on the music stream, the same stream the CaptureActivity constructor assigns to
        // the volume keys.
        mpMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mpMediaPlayer.setOnCompletionListener(new MediaCompletionListener());
        mpMediaPlayer.setOnErrorListener(new MediaErrorListener());
        try {
            final AssetFileDescriptor openRawResourceFd = ((Context)this.value).getResources().openRawResourceFd(R.raw.alert_sound);
            try {
                mpMediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            }
            finally {
                // The descriptor is closed as soon as the data source has been set, even when
                // setting it fails.
                openRawResourceFd.close();
            }
            // Low volume. prepare is synchronous, so start runs only once the sound is loaded.
            mpMediaPlayer.setVolume(0.1f, 0.1f);
            mpMediaPlayer.prepare();
            mpMediaPlayer.start();
        }
        catch (final IOException ex) {
            Log.w("p5", ex);
            mpMediaPlayer.release();
        }
    }
    
    public BigInteger decryptWithCrt(final BigInteger input) {
        final RsaKeyParameters key = (RsaKeyParameters)this.value;
        // The CRT path is used only for CRT keys that carry a public exponent. Any other key falls
        // back to one modPow with the key's own exponent.
        if (key instanceof RsaCrtKeyParameters) {
            final RsaCrtKeyParameters crtKey = (RsaCrtKeyParameters)key;
            final BigInteger publicExponent = crtKey.publicExponent;
            if (publicExponent != null) {
                final BigInteger primeP = crtKey.primeP;
                final BigInteger primeQ = crtKey.primeQ;
                final BigInteger exponentP = crtKey.exponentP;
                final BigInteger exponentQ = crtKey.exponentQ;
                final BigInteger coefficient = crtKey.crtCoefficient;
                // Each half is exponentiated modulo one prime with its reduced exponent. Then
                // result = ((partP - partQ) * coefficient mod p) * q + partQ recombines the halves
                // into the value modulo the full modulus.
                final BigInteger remainderP = input.remainder(primeP);
                final BigInteger remainderQ = input.remainder(primeQ);
                final BigInteger partP = remainderP.modPow(exponentP, primeP);
                final BigInteger partQ = remainderQ.modPow(exponentQ, primeQ);
                final BigInteger result = partP.subtract(partQ).multiply(coefficient).mod(primeP).multiply(primeQ).add(partQ);
                // Verify the CRT result against the public exponent.
                if (result.modPow(publicExponent, crtKey.modulus).equals(input)) {
                    return result;
                }
                MultiTypeFactory.throwIllegalState("RSA engine faulty decryption/signing detected");
                return null;
            }
        }
        return input.modPow(key.exponent, key.modulus);
    }
    
    public void setEnabledFlag(final boolean enabled) {
        // Only a change of value has any effect; calling again with the current value does
        // nothing.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            if (!enabled) {
                synchronized (((LockHolder)this.value).lock) {
                    return;
                }
            }
        }
    }
    
    public void cancelAll() {
        // Cancels from a copy, so the futures themselves stay in the stored list. Each one is
        // cancelled with interruption, and a null entry throws NullPointerException.
        final LinkedList linkedList = new LinkedList((List)this.value);
        while (!linkedList.isEmpty()) {
            final ListenableFuture future = (ListenableFuture)linkedList.poll();
            Objects.requireNonNull(future);
            future.cancel(true);
        }
    }
    
    @Override
    public float getMaxZoomRatio() {
        return (Float)((Range)this.value).getUpper();
    }
    
    @Override
    public String toString() {
        switch (this.kind) {
            // Example: a second word of 0xC500000000000000 gives (0xC5 & 0x3F) = 5 and sets both
            // top bits, producing "5 first: true, final: true".
            case 7:
                // Describes the flag bits stored in the second word.
                return new StringBuilder().append((int)(((long[])this.value)[1] >>> 56 & 0x3FL)).append(" first: ")
                        .append((((long[])this.value)[1] & 0x4000000000000000L) != 0L).append(", final: ")
                        .append((0x8000000000000000L & ((long[])this.value)[1]) != 0L).toString();
            default:
                return super.toString();
        }
    }
    
    @Override
    public void onPrepared(final boolean changed) {
        final ActivityWindow activityWindow = (ActivityWindow)this.value;
        // Only a changed state refreshes the window and its state text.
        if (changed) {
            activityWindow.refresh();
            activityWindow.refreshStateText();
        }
    }
    
    /**
     * General form for roles whose value is supplied directly; enabled starts false.
     */
    public GenericWrapper(final int kind, final Object value) {
        this.kind = kind;
        this.value = value;
    }
    
    /**
     * RSA role: value is the key, and enabled chooses between the two block lengths.
     */
    public GenericWrapper(final AsymmetricKey key, final boolean enabled) {
        this.kind = 3;
        this.enabled = enabled;
        this.value = key;
    }
    
    /**
     * Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys control the stream that playAlert
     * uses. value keeps the application context rather than the activity.
     */
    public GenericWrapper(final CaptureActivity activity) {
        this.kind = 2;
        this.enabled = true;
        activity.setVolumeControlStream(3);
        this.value = activity.getApplicationContext();
    }
    
    /**
     * value starts null and enabled starts false until they are set.
     */
    public GenericWrapper(final int kind) {
        this.kind = kind;
    }
    
    public GenericWrapper(final boolean enabled) {
        this.kind = 6;
        // A synchronized list, so wrapCallback can add futures while buildFutureList and cancelAll
        // take copies. enabled switches request monitoring on.
        this.value = Collections.synchronizedList(new ArrayList<>());
        this.enabled = enabled;
    }
    
    public GenericWrapper(final Options options) {
        this.kind = 4;
        // value is a new LockHolder, the object whose lock setEnabledFlag enters.
        this.enabled = false;
        this.value = new LockHolder();
    }
}
