/*
 * Serves as one adapter for many unrelated callback and wrapper roles, chosen by the integer kind
 * and backed by a single untyped target object. Each constructor fixes kind and sets target,
 * either by looking it up for a given kind or by wrapping the argument. Each interface method
 * casts target to the one type it needs, so a method only works on an instance whose target has
 * that type; any other target fails with a ClassCastException. The roles cover content info,
 * camera zoom and dynamic range, public-key parsing and key-pair generation, cascading-menu hover
 * timing, drawer closing, capture-session failure, response delivery and a semaphore handoff
 * between threads.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.ContentInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.EinsteigerActivity;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class CompatHolder implements MapFunction, FutureCallback<Void>, ZoomControl, ContentInfoWrapper, ContentInfoBuilder,
        InstanceSource, MenuItemHoverListener, RemoteTask, KeyGenerator, ValueObserver,
        Applier, FutureResolver, Parser, ConfigProvider {

    /**
     * Set once by every constructor; parse, prepare, execute and toString switch on it to decide
     * how target is read.
     */
    public final int kind;
    /**
     * Its type depends on kind; init replaces it after construction.
     */
    public Object target;

    /**
     * The flag is ignored, and target stays null until init or direct assignment sets it.
     */
    public CompatHolder(int kind, boolean b) {
        this.kind = kind;
    }

    /**
     * Any kind not listed, for example 0, gets a handler for the main looper; kind 28 explicitly
     * leaves target null.
     */
    public CompatHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = (SmallDisplaySizeQuirk) RegistryInit.registry.find(SmallDisplaySizeQuirk.class);
                return;
            case 20:
                this.target = GaloisField.DEFAULT;
                return;
            case 21:
                this.target = new SoundQueue(0);
                return;
            case 23:
                this.target = (ExtraSupportedSurfaceCombinationsQuirk) RegistryInit.registry.find(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 28:
                this.target = null;
                return;
            default:
                this.target = LogUtil.handlerFor(Looper.getMainLooper());
                return;
        }
    }

    public CompatHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // case 4
    public CompatHolder(ClipData clip, int source) {
        this.kind = 4;
        // The builder stored here is what setLinkUri, setFlags, setExtras and build later cast
        // target back to.
        this.target = MediaRecorderFactory.newBuilder(clip, source);
    }

    // case 5
    public CompatHolder(ContentInfo compat) {
        this.kind = 5;
        // Calling getClass throws NullPointerException on a null argument before anything is
        // stored.
        compat.getClass();
        this.target = (ContentInfo) compat;
    }

    // case 18
    public CompatHolder(EditText editText) {
        this.kind = 18;
        this.target = new MultiModeHandler2(editText, 14);
    }

    // case 19
    public CompatHolder(TextView textView) {
        this.kind = 19;
        this.target = new SkippingEmojiHelper(textView);
    }

    // case 22
    public CompatHolder(Handler handler) {
        this.kind = 22;
        this.target = new HandlerExecutor(handler, 2);
    }

    // case 26
    public CompatHolder(Quirks configProvider) {
        this.kind = 26;
        this.target = (CaptureSessionOnClosedNotCalledQuirk) configProvider.find(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    @Override
    public KeyValueStore getDelegate() {
        // visit forwards through this cast, so it needs a KeyValueStore target.
        return (KeyValueStore) this.target;
    }

    @Override
    public void visit(PropertyVisitor visitor) {
        getDelegate().visit(visitor);
    }

    public boolean awaitSemaphore(long j) {
        // Returns false if no permit turns up within j milliseconds, instead of blocking forever
        // as acquire does.
        return ((SoundQueue) this.target).tryAcquire(j, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCaptureResult(TotalCaptureResult result) {
    }

    /**
     * Below API 33, or when the characteristics report no profiles, no holder is built and the
     * shared DEFAULT_SPEC is returned; otherwise a kind-15 holder wraps the profiles.
     */
    public static CompatHolder fromCameraCharacteristics(CameraInfoWrapper characteristics) {
        int sdkInt = Build.VERSION.SDK_INT;
        CompatHolder holder = null;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                Curve25519Utils.checkArgumentLogged("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdkInt >= Build.VERSION_CODES.TIRAMISU);
                holder = new CompatHolder(15, new DynamicRangeProfilesHolder(dynamicRangeProfiles));
            }
        }
        if (holder == null) {
            return DynamicRangeSupport.DEFAULT_SPEC;
        }
        return holder;
    }

    @Override
    public void onReset() {
    }

    @Override
    public ContentInfoCompat build() {
        // Builds the platform ContentInfo from the stored builder and converts it to the compat
        // type.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    @Override
    public boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        // Returns false without closing when the drawer is not open or is locked open.
        if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            return false;
        }
        drawerLayout.closeDrawer(view, true);
        return true;
    }

    @Override
    public float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public void resetZoom(ImageCaptureUseCase useCase) {
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public float getMaxZoomRatio() {
        // A missing value or one below 1.0 is clamped to 1.0, so the maximum never falls below
        // getMinZoomRatio().
        Float maxZoom = (Float) ((CameraInfoWrapper) this.target).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null || maxZoom < 1.0f) {
            return 1.0f;
        }
        return maxZoom;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public Object get() {
        // Builds a new client from the factory's context on each call, so callers never share one
        // instance.
        return new ContextClient(((ContextFactory) this.target).context, new ClientOptions(), new HttpStack(29, (byte) 0), 11);
    }

    @Override
    public Object getValue(PropertyKey key) {
        // This and the other key-based methods hand this object to the BaseEquality helpers, which
        // read it through getDelegate and visit.
        return BaseEquality.getValue(this, key);
    }

    @Override
    public FlaggedBase parse(ByteArrayInputStream inputStream) throws IOException {
        // Kind 8 reads a Diffie-Hellman value as fixed-width bytes; every other kind reads an
        // encoded elliptic-curve point.
        switch (this.kind) {
            case 8: { // parsePublicKey
                DhParameters params = (DhParameters) this.target;
                // Rounds the bit length up to whole bytes: a 2048-bit modulus gives (2048+7)/8 =
                // 256, and so does a 2047-bit one.
                int length = (params.modulus.bitLength() + 7) / 8;
                byte[] bytes = new byte[length];
                // A short read means the stream ended early, which is reported as EOFException and
                // not as a smaller key.
                if (Curve25519Utils.readFully(inputStream, bytes, 0, length) != length) {
                    throw new EOFException();
                }
                // Signum 1 keeps the value positive even when the first byte has its top bit set.
                return new PublicKeyValue(new BigInteger(1, bytes), params);
            }
            default: { // parsePublicKey
                CurveParameters params = (CurveParameters) this.target;
                // The first byte is the point-encoding tag; -1 means the stream was already empty.
                int encoding = inputStream.read();
                if (encoding < 0) {
                    throw new EOFException();
                }
                PointPublicKey key = null;
                if (encoding != 0) {
                    boolean compressed;
                    // Tags 2 and 3 take the one-coordinate length and tags 4, 6 and 7 the
                    // two-coordinate length; any other nonzero tag goes to throwIO with the tag in
                    // hexadecimal.
                    if (encoding != 2 && encoding != 3) {
                        if (encoding != 4 && encoding != 6 && encoding != 7) {
                            MultiTypeFactory.throwIO(Integer.toString(encoding, 16), "Sender's public key has invalid point encoding 0x");
                            return key;
                        }
                        compressed = false;
                    } else {
                        compressed = true;
                    }
                    Curve curve = params.curve;
                    int fieldSize = curve.fieldSize();
                    // compressed points carry one coordinate, the others both
                    int encodedLength = (compressed ? fieldSize : fieldSize * 2) + 1;
                    byte[] encoded = new byte[encodedLength];
                    // The tag is put back in front so decodePoint gets the complete encoding, and
                    // only the rest is read from the stream.
                    encoded[0] = (byte) encoding;
                    int remaining = encodedLength - 1;
                    if (Curve25519Utils.readFully(inputStream, encoded, 1, remaining) != remaining) {
                        throw new EOFException();
                    }
                    key = new PointPublicKey(curve.decodePoint(encoded), params);
                } else {
                    // Tag 0 goes to ErrorHelper.fail instead of being decoded.
                    ErrorHelper.fail("Sender's public key invalid.");
                }
                return key;
            }
        }
    }

    public void notifyObservers() {
        // Checking active and sending happen under the notifier's own lock, so no message goes out
        // once another holder of that lock has cleared active.
        synchronized (((MessageNotifier) this.target).lock) {
            MessageNotifier notifier = (MessageNotifier) this.target;
            if (notifier.active) {
                Handler handler = notifier.handler;
                handler.obtainMessage(R.id.notifierMessage).sendToTarget();
            }
        }
    }

    @Override
    public void onSuccess(Void result) {
    }

    @Override
    public void onFailure(Throwable th) {
        // The opener is stopped first in every state; the error is logged and the session released
        // only in the states at indices 3, 5 and 6, and never for a cancellation.
        synchronized (((SessionController) this.target).lock) {
            ((SessionController) this.target).sessionOpener.stop();
            switch (CommandCodeMapper.indexOf(((SessionController) this.target).state)) {
                case 3:
                case 5:
                case 6:
                    if (!(th instanceof CancellationException)) {
                        LogUtil.logError("CaptureSession", "Opening session with fail ".concat(CommandCodeMapper.nameOf(((SessionController) this.target).state)), th);
                        ((SessionController) this.target).release();
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public GeneratedKeyPair createKeyPair() {
        // Uses the generator that init stored, so init has to run before this.
        RandomKeyGenerator generator = (RandomKeyGenerator) this.target;
        DhParameters params = generator.param;
        BigInteger exponent = PrimeGenerator.generateCandidate(params, (SecureRandom) generator.random);
        // The public value is base^exponent mod modulus: for base 2, exponent 5 and modulus 23, 32
        // mod 23 gives 9.
        BigInteger publicValue = params.base.modPow(exponent, params.modulus);
        return new GeneratedKeyPair(3, new PublicKeyValue(publicValue, params), new PrivateKeyValue(exponent, params));
    }

    @Override
    public void init(KeyGenParameters builder) {
        RandomKeyGenerator generator = (RandomKeyGenerator) builder;
        this.target = generator;
        // The modulus is checked once, here, so createKeyPair does not check it again.
        ViewUtils.checkModulus(generator.param.modulus);
        ((SecurityLog) SecurityRegistry.current.get()).getClass();
    }

    @Override
    public void onItemHoverExit(MenuBuilder builder, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(builder);
    }

    @Override
    public Object attachCompleter(FutureCompleter futureCompleter) {
        ChainableFuture future = (ChainableFuture) this.target;
        // A second call fails this check because completer is already set; the returned string
        // only labels the chain.
        Curve25519Utils.checkArgumentLogged("The result can only set once!", future.completer == null);
        future.completer = futureCompleter;
        StringBuilder sb = new StringBuilder();
        sb.append("FutureChain[");
        sb.append(future);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Kind 3 starts the activity's lifecycle helper; every other kind treats target as the other
     * activity and installs a click listener that refers back to this holder.
     */
    public void prepare() {
        switch (this.kind) {
            case 3: // CoDriverOverviewActivity
                ((CoDriverOverviewActivity) this.target).lifecycleHelper.start();
                return;
            default: // EinsteigerActivity
                ((EinsteigerActivity) this.target).actionButton.setOnClickListener(new ClickListener(12, this));
                return;
        }
    }

    @Override
    public void execute() throws RemoteException {
        switch (this.kind) {
            case 3: { // CoDriverOverviewActivity
                // When no service is bound the request is skipped, but prepare still runs.
                Object serviceBinder = ((CoDriverOverviewActivity) this.target).serviceBinder;
                if (serviceBinder != null) {
                    ((ILocationService) serviceBinder).requestCoDriver();
                }
                prepare();
                return;
            }
            default: { // EinsteigerActivity
                EinsteigerActivity activity = (EinsteigerActivity) this.target;
                // The preference is read again on each call, so a change is picked up before
                // prepare runs.
                activity.einsteigerEnabled = activity.taxiContext.getBoolean(R.string.prefkey_einsteiger, R.string.pkey_einsteigerDefault);
                prepare();
                return;
            }
        }
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuBuilder, MenuItem item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token clears every pending callback on the handler, including an opening
        // scheduled for another menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();
        int indexByMenu = -1;
        // Menus are matched by identity on each entry's second element; indexByMenu stays -1 when
        // the hovered menu is not shown.
        for (int index = 0; index < size; index++) {
            if (menuBuilder == ((Triple) shownMenus.get(index)).second) {
                indexByMenu = index;
                break;
            }
        }
        if (indexByMenu != -1) {
            int i = indexByMenu + 1;
            Triple triple = null;
            // The following entry is passed on when there is one, and null when the hovered menu
            // is the last one shown.
            if (i < shownMenus.size()) {
                triple = (Triple) shownMenus.get(i);
            }
            // Runs 200 ms later, using menuBuilder as the token so that onItemHoverExit for this
            // menu can cancel it first.
            handler.postAtTime(new SubMenuOpener(this, triple, item, menuBuilder), menuBuilder, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public Set keys() {
        return BaseEquality.keys(this);
    }

    @Override
    public Object apply(Object value) {
        // The argument is ignored; every call returns the stored target.
        return (ResultHolder) this.target;
    }

    @Override
    public boolean containsKey(PropertyKey key) {
        return BaseEquality.containsKey(this, key);
    }

    @Override
    public Object put(PropertyKey key, Object value) {
        return BaseEquality.put(this, key, value);
    }

    @Override
    public PropertyEntry getEntry(PropertyKey key) {
        return BaseEquality.getEntry(this, key);
    }

    @Override
    public Set getValues(PropertyKey key) {
        return BaseEquality.getValues(this, key);
    }

    @Override
    public Object setEntry(PropertyKey key, PropertyEntry priority) {
        return BaseEquality.setEntry(this, key, priority);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        // This setter and the next two only change the stored builder; the result appears once
        // build is called.
        MediaRecorderFactory.setLinkUri((ContentInfo.Builder) this.target, linkUri);
    }

    @Override
    public void setFlags(int i) {
        MediaRecorderFactory.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void setExtras(Bundle bundle) {
        MediaRecorderFactory.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    public void postResponse(HttpRequest request, DeliveryResult result, Runnable task) {
        // The request is marked delivered before the handoff, and the runnable then runs on the
        // handler that backs the executor.
        request.markDelivered();
        request.addMarker("post-response");
        ((HandlerExecutor) this.target).execute(new DeliveryRunnable(request, result, task, 2));
    }

    @Override
    public void onChanged(Object obj) {
        LifecycleOwner owner = (LifecycleOwner) obj;
        androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) this.target;
        // Nothing happens without an owner or when the fragment shows no dialog.
        if (owner != null && fragment.getShowsDialog()) {
            View requireView = fragment.requireView();
            // A view without a parent becomes the dialog's content when a dialog exists; a view
            // that already has a parent throws instead.
            if (requireView.getParent() == null) {
                if (fragment.getDialog() != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("DialogFragment ");
                        sb.append(this);
                        sb.append(" setting the content view on ");
                        sb.append(fragment.getDialog());
                        Log.d("FragmentManager", sb.toString());
                    }
                    fragment.getDialog().setContentView(requireView);
                    return;
                }
            } else {
                MultiTypeFactory.throwIllegalState("DialogFragment can not be attached to a container view");
            }
        }
    }

    public boolean tryReleaseSemaphore() {
        SoundQueue queue = (SoundQueue) this.target;
        // A permit is released only when a thread is already waiting, so no unused permits pile up
        // for later acquires.
        if (!((Semaphore) queue.semaphore).hasQueuedThreads()) {
            return false;
        }
        queue.release();
        return true;
    }

    /** Frees the permit, waking the thread that waits in waitForRelease. */
    public void release() {
        ((SoundQueue) this.target).release();
    }

    /** The dialog a thread waits on was answered: the waiting thread goes on. */
    public void dismiss() {
        // Same effect as release.
        release();
    }

    /** Waits, as long as it takes, until release is called. */
    public void waitForRelease() {
        ((SoundQueue) this.target).acquire();
    }

    public void waitForResult() {
        // Blocks with no timeout, like waitForRelease.
        waitForRelease();
    }

    /** Kind 21, the print queue: waits (at most a minute) until the print job just started is over. */
    public void releaseSemaphore() {
        // The boolean result is dropped, so after 60000 ms the caller goes on whether or not the
        // job has finished.
        awaitSemaphore(60000L);
    }

    @Override
    public String toString() {
        // Only kind 5 holds a ContentInfo; other kinds use Object's default text.
        if (this.kind == 5) {
            StringBuilder sb = new StringBuilder("ContentInfoCompat{");
            sb.append((ContentInfo) this.target);
            sb.append("}");
            return sb.toString();
        }
        return super.toString();
    }

}
