/*
 * One object type serves several unrelated roles, picked by the constructor and kept in mode, and
 * the fields payload, target and flag change meaning with the role. In the ImageReader role (mode
 * 0), target is a lock object that guards every reader call, and flag is true while no image
 * listener is installed. In the ECNR role, init stores the key in payload, the random source in
 * target and the direction in flag, and generateSignature and verifySignature check that direction
 * first. Other roles hold a service and its shutdown receiver, a printer dialog with a Bluetooth
 * device, a screen activity whose values are posted back for view updates, a listener
 * registration, or a locked task queue that drainQueue empties.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.media.ImageReader;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PrinterListDialog;
import de.sellanix.Taris.WorkflowLibrary.Activity.PickUpSignActivity;
import de.sellanix.TarisMobile2.MobileService;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class MultiModeHandler implements ImageReaderHandle, DsaSigner, RemoteOperation, ContextActionCallback, UiCallback, ListenerHolderRegistration {
    /**
     * Final, so the role set by the constructor never changes. The other fields are cast to the
     * role's types without checks, so a method meant for another role throws ClassCastException.
     */
    public final int mode;
    public Object payload;
    public boolean flag;
    public Object target;

    /**
     * Mode 6 registers a receiver for shutdown and reboot broadcasts and sets flag so that release
     * unregisters it. Any other mode only keeps the service and leaves target null.
     */
    public MultiModeHandler(MobileService mobileService, int i) {
        this.mode = i;
        switch (i) {
            case 6:
                this.payload = mobileService;
                ShutdownReceiver receiver = new ShutdownReceiver(this, mobileService);
                this.target = receiver;
                this.flag = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
                intentFilter.addAction("android.intent.action.REBOOT");
                mobileService.registerReceiver(receiver, intentFilter);
                return;
            default:
                this.payload = mobileService;
                this.flag = true;
                this.target = null;
                return;
        }
    }

    /**
     * Mode 9 gets a fresh lock object, which enqueue and drainQueue synchronize on. Other modes
     * leave every field at its default, so a method that locks on target would throw
     * NullPointerException.
     */
    public MultiModeHandler(int mode) {
        this.mode = mode;
        switch (mode) {
            case 9:
                this.target = new Object();
                return;
            default:
                return;
        }
    }

    /**
     * Mode 1 keeps the characteristics and builds a compat holder from them. flag records whether
     * the camera lists the ten-bit dynamic range capability, and a null capability array leaves it
     * false.
     */
    public MultiModeHandler(CameraInfoWrapper cameraCharacteristics) {
        this.mode = 1;
        boolean tenBitSupported = false;
        this.payload = cameraCharacteristics;
        this.target = CompatHolder.fromCameraCharacteristics(cameraCharacteristics);
        int[] capabilities = (int[]) cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (int capability : capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT) {
                    tenBitSupported = true;
                    break;
                }
            }
        }
        this.flag = tenBitSupported;
    }

    /**
     * Mode 0 wraps the reader with a private lock object. flag starts true because no image
     * listener is set yet.
     */
    public MultiModeHandler(ImageReader imageReader) {
        this.mode = 0;
        this.target = new Object();
        this.flag = true;
        this.payload = imageReader;
    }

    /**
     * Mode 5 holds the dialog and the chosen device, which refreshPrinterName and showPrompt read.
     */
    public MultiModeHandler(PrinterListDialog printerListDialog, BluetoothDevice bluetoothDevice) {
        this.mode = 5;
        this.target = printerListDialog;
        this.payload = bluetoothDevice;
    }

    /**
     * The caller picks the mode. updateViews, execute and postAction treat 4 as the pick-up sign
     * screen and any other value as the start screen.
     */
    public MultiModeHandler(BaseTitledActivity baseTitledActivity, int mode) {
        this.mode = mode;
        this.target = baseTitledActivity;
    }

    /**
     * Mode 8 starts with flag true. cancelPending clears it, and accept passes its current value
     * to unregisterListener.
     */
    public MultiModeHandler(ListenerApi listenerApi, ListenerRegistration listenerHolder) {
        this.mode = 8;
        this.target = listenerApi;
        this.flag = true;
        this.payload = listenerHolder;
    }

    /**
     * Matches a possibly partial range against a fully specified constraint. The range encoding
     * must be 2, 0 or equal to the constraint's, and its bit depth must be 0 or equal. For
     * example, encoding 0 with depth 10 against encoding 3 with depth 10 passes, while depth 8
     * against depth 10 fails.
     */
    public static boolean isRangeSupported(DefaultValues range, DefaultValues constraint) {
        boolean isFullySpecified = constraint.isFullySpecified();
        int constraintEncoding = constraint.encoding;
        Curve25519Utils.checkState(isFullySpecified);
        int rangeEncoding = range.encoding;
        int bitDepth;
        // An encoding of 2 never resolves to a candidate with encoding 1.
        if (rangeEncoding != 2 || constraintEncoding != 1) {
            return (rangeEncoding == 2 || rangeEncoding == 0 || rangeEncoding == constraintEncoding) && ((bitDepth = range.bitDepth) == 0 || bitDepth == constraint.bitDepth);
        }
        return false;
    }

    /**
     * The candidate must be a member of the constraint set before compatibility is tested, so a
     * compatible candidate outside the set still gives false, with a warning.
     */
    public static boolean isCandidateAllowed(DefaultValues dynamicRange, DefaultValues candidateDynamicRange, HashSet hashSet) {
        if (!hashSet.contains(candidateDynamicRange)) {
            LogUtil.warn("DynamicRangeResolver", "Candidate Dynamic range is not within constraints.\nDynamic range to resolve:\n  " + dynamicRange + "\nCandidate dynamic range:\n  " + candidateDynamicRange);
            return false;
        } else if (isRangeSupported(dynamicRange, candidateDynamicRange)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks candidates in the set's insertion order and returns the first one, other than encoding
     * 1, that is in constraints and matches. It returns null when the range to resolve has
     * encoding 1 or when no candidate qualifies. Each candidate must be non-null and fully
     * specified.
     */
    public static DefaultValues findFirstCompatibleRange(DefaultValues dynamicRangeToResolve, LinkedHashSet<DefaultValues> candidateRanges, HashSet<DefaultValues> constraints) {
        DefaultValues fullySpecifiedCandidate;
        if (dynamicRangeToResolve.encoding == 1) {
            return null;
        }
        Iterator<DefaultValues> it = candidateRanges.iterator();
        while (it.hasNext()) {
            fullySpecifiedCandidate = it.next();
            Curve25519Utils.checkNotNull(fullySpecifiedCandidate, "Fully specified DynamicRange cannot be null.");
            int i = fullySpecifiedCandidate.encoding;
            Curve25519Utils.checkState(fullySpecifiedCandidate.isFullySpecified());
            if (i != 1 && isCandidateAllowed(dynamicRangeToResolve, fullySpecifiedCandidate, constraints)) {
                return fullySpecifiedCandidate;
            }
        }
        return null;
    }

    /**
     * Narrows constraints in place to the values also allowed for the candidate, as reported by
     * the provider in compatHolder.target. An empty provider set leaves constraints unchanged, and
     * an empty intersection throws.
     */
    public static void updateConstraints(HashSet<DefaultValues> constraints, DefaultValues fullySpecifiedCandidate, CompatHolder compatHolder) {
        Curve25519Utils.checkState(!constraints.isEmpty());
        Set<DefaultValues> c = ((RangeConstraintProvider) compatHolder.target).getConstraints(fullySpecifiedCandidate);
        if (!c.isEmpty()) {
            // The copy is taken before retainAll so the error message can still list the original
            // constraints after the set has been emptied.
            HashSet hashSet = new HashSet(constraints);
            constraints.retainAll(c);
            if (constraints.isEmpty()) {
                MultiTypeFactory.throwIllegalArgumentWith5("Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  ", fullySpecifiedCandidate, "\nConstraints:\n  ", TextUtils.join("\n  ", c), "\nExisting constraints:\n  ", TextUtils.join("\n  ", hashSet));
            }
        }
    }

    @Override
    public void updateViews() {
        int i = this.mode;
        switch (i) {
            // Mode 4 acts only when flag is set, and otherwise leaves the views untouched.
            case 4:
                PickUpSignActivity pickUpSignActivity = (PickUpSignActivity) this.target;
                if (this.flag) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) pickUpSignActivity.findViewById(R.id.PickUpSign_Layout);
                    ConstraintSet constraints = new ConstraintSet();
                    constraints.clone(constraintLayout);
                    // Sides 3 and 4 are ConstraintSet.TOP and BOTTOM, so the input text's top is
                    // placed below the anchor's bottom.
                    constraints.connect(R.id.inputText, 3, R.id.instructionAnchor, 4);
                    if (pickUpSignActivity.signBitmap == null) {
                        // Side 6 is ConstraintSet.START. The info text is pinned to the layout
                        // start only when there is no bitmap. With a bitmap it keeps its current
                        // start and the image is shown.
                        constraints.connect(R.id.PickUpSign_Info, 6, R.id.PickUpSign_Layout, 6);
                        constraints.applyTo(constraintLayout);
                        constraintLayout.setConstraintSet(null);
                        constraintLayout.requestLayout();
                    } else {
                        constraints.applyTo(constraintLayout);
                        constraintLayout.setConstraintSet(null);
                        constraintLayout.requestLayout();
                        ImageView imageView = (ImageView) pickUpSignActivity.findViewById(R.id.PickUpSign_Image);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(pickUpSignActivity.signBitmap);
                    }
                    // The info text is shown only for a non-empty payload string. Otherwise it
                    // keeps its current visibility.
                    if (!StringUtils.isNullOrEmpty((String) this.payload)) {
                        TextView textView = (TextView) pickUpSignActivity.findViewById(R.id.PickUpSign_Info);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText((String) this.payload);
                        return;
                    }
                    return;
                }
                return;
            default:
                StartscreenActivity startscreenActivity = (StartscreenActivity) this.target;
                startscreenActivity.usernameField.setText((String) this.payload);
                // The remember box is checked exactly when a stored name exists, so an empty value
                // leaves the field blank and the box cleared.
                startscreenActivity.rememberCheckBox.setChecked(!StringUtils.isNullOrEmpty((String) this.payload));
                // flag holds the camera check made in execute. The QR button is revealed only
                // then, and only if the layout contains it.
                if (this.flag) {
                    StartscreenActivity startscreenActivity2 = (StartscreenActivity) this.target;
                    View findViewById = startscreenActivity2.findViewById(R.id.qrLoginButton);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.VISIBLE);
                        findViewById.setOnClickListener(new ClickListener(28, this));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean refreshPrinterName() throws RemoteException {
        PrinterListDialog printerListDialog = (PrinterListDialog) this.target;
        String name = ((BluetoothDevice) this.payload).getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return false;
        }
        printerListDialog.taxiContext.putString(R.string.prefkey_printerPort, name);
        this.flag = printerListDialog.getIntent().getBooleanExtra("showPrintTest", true);
        Object locationService = printerListDialog.serviceBinder;
        if (locationService != null && ((ILocationService) locationService).isTaximeterReady()) {
            ((ILocationService) printerListDialog.serviceBinder).initPrintManager();
        }
        return true;
    }

    @Override
    public void accept(Object client, Object completion) {
        RemoteClient remoteClient = (RemoteClient) client;
        TaskCompletionHelper taskCompletionHelper = (TaskCompletionHelper) completion;
        boolean flag;
        ListenerToken key;
        // The key and flag are read, and the registration cleared, in one locked step. The remote
        // call then runs outside the lock. A second call finds a null key and completes with false
        // without calling the client.
        synchronized (this) {
            key = (ListenerToken) ((ListenerRegistration) this.payload).listenerKey;
            flag = this.flag;
            ListenerRegistration listenerHolder = (ListenerRegistration) this.payload;
            listenerHolder.listener = null;
            listenerHolder.listenerKey = null;
        }
        if (key == null) {
            taskCompletionHelper.setResult(Boolean.FALSE);
        } else {
            remoteClient.unregisterListener(key, flag, taskCompletionHelper);
        }
    }

    @Override
    public int getHeight() {
        int height;
        // Every reader access in mode 0 takes this lock, so size reads do not interleave with
        // close or with listener changes.
        synchronized (this.target) {
            height = ((ImageReader) this.payload).getHeight();
        }
        return height;
    }

    @Override
    public int getWidth() {
        int width;
        synchronized (this.target) {
            width = ((ImageReader) this.payload).getWidth();
        }
        return width;
    }

    @Override
    public void close() {
        synchronized (this.target) {
            ((ImageReader) this.payload).close();
        }
    }

    @Override
    public ImageHandle acquireLatestImage() {
        synchronized (this.target) {
            Image image = null;
            try {
                image = ((ImageReader) this.payload).acquireLatestImage();
            } catch (RuntimeException e) {
                // Only this runtime failure, matched by its exact message text, is turned into a
                // null result as if no image were ready. Any other RuntimeException propagates.
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                ImageWrapper imageWrapper = new ImageWrapper(image);
                return imageWrapper;
            }
            return null;
        }
    }

    // Nyberg-Rueppel signature: r = (x(kG) + e) mod n, s = (k - r * d) mod n.
    @Override
    public BigInteger[] generateSignature(byte[] message) {
        // Signing needs init(true, ...). Without it the call throws an illegal-state error.
        if (this.flag) {
            BigInteger order = getOrder();
            // The message is read as an unsigned big-endian integer and must be below the group
            // order n. A value at or above n is refused, not reduced.
            BigInteger e = new BigInteger(1, message);
            ECDomainParams privateKey = (ECDomainParams) this.payload;
            if (e.compareTo(order) < 0) {
                MultiRoleHandler keyPair;
                BigInteger mod;
                // Each pass draws a fresh ephemeral key, and the loop repeats while r comes out
                // zero.
                do {
                    CurveParameters curve = privateKey.curve;
                    SecureRandom random = (SecureRandom) this.target;
                    curve.order.bitLength();
                    // A null random source falls back to the registry's source.
                    if (random == null) {
                        random = SecurityRegistry.getSecureRandom();
                    } else {
                    }
                    ConstraintChecker.checkCurve(curve.ecCurve);
                    ((SecurityConstraints) SecurityRegistry.constraints.get()).getClass();
                    BigInteger curveOrder = curve.order;
                    int bitLength = curveOrder.bitLength();
                    // k must lie in [1, n-1] and have at least a quarter of n's bit length as
                    // non-zero NAF digits. For a 256-bit order that is 64 digits.
                    int minWeight = bitLength >>> 2;
                    BigInteger k;
                    do {
                        k = IntegerUtils.randomBits(bitLength, random);
                    } while (k.compareTo(BigInteger.ONE) < 0 || k.compareTo(curveOrder) >= 0 || Curve25519Utils.countNafNonZeros(k) < minWeight);
                    CurvePoint point = new PointMultiplier(0).multiply(curve.basePoint, k);
                    // The ephemeral pair keeps the point kG in target and the scalar k in extra.
                    // Only the point's x coordinate and k are used afterwards.
                    keyPair = new MultiRoleHandler(3, new PublicKeyParams(point, curve), new ECDomainParams(k, curve));
                    CurvePoint publicPoint = ((PublicKeyParams) keyPair.target).publicKey;
                    publicPoint.checkNormalized();
                    mod = publicPoint.x.toBigInteger().add(e).mod(order);
                } while (mod.equals(BigInteger.ZERO));
                BigInteger scalar = privateKey.scalar;
                // d comes from payload. BigInteger.mod never returns a negative value, so s always
                // lies in [0, n-1].
                return new BigInteger[]{mod, ((ECDomainParams) keyPair.extra).scalar.subtract(mod.multiply(scalar)).mod(order)};
            } else {
                TaximeterHubAdapter.throwParseError("input too large for ECNR key");
                return null;
            }
        } else {
            MultiTypeFactory.throwIllegalState("not initialised for signing");
            return null;
        }
    }

    @Override
    public BigInteger getOrder() {
        // Reads the order from whichever key init stored, so it works only after init.
        return ((EcKeyParams) this.payload).curve.order;
    }

    @Override
    public Surface getSurface() {
        Surface surface;
        synchronized (this.target) {
            surface = ((ImageReader) this.payload).getSurface();
        }
        return surface;
    }

    @Override
    public int getImageFormat() {
        int imageFormat;
        synchronized (this.target) {
            imageFormat = ((ImageReader) this.payload).getImageFormat();
        }
        return imageFormat;
    }

    @Override
    public boolean verifySignature(BigInteger r, BigInteger s, byte[] message) {
        // Verification needs init(false, ...), which leaves flag false.
        if (!this.flag) {
            PublicKeyParams publicKeyParams = (PublicKeyParams) this.payload;
            CurveParameters curve = publicKeyParams.curve;
            BigInteger n = curve.order;
            int bitLength = n.bitLength();
            BigInteger e = new BigInteger(1, message);
            // Unlike signing, the limit here is bit length. A message as long as n but above it is
            // accepted, and it is compared after reduction mod n.
            if (e.bitLength() <= bitLength) {
                BigInteger order = curve.order;
                BigInteger recovered = null;
                // r outside [1, n-1] or s outside [0, n-1] leaves recovered null, so the method
                // returns false.
                if (r.compareTo(BigInteger.ONE) >= 0 && r.compareTo(order) < 0 && s.compareTo(BigInteger.ZERO) >= 0 && s.compareTo(order) < 0) {
                    // Computes sG + rQ. For a valid signature s + r·d equals k mod n, so the point
                    // is kG, and r minus its x coordinate mod n gives back e.
                    CurvePoint point = LogUtil.multiplyAndAdd(curve.basePoint, s, publicKeyParams.publicKey, r).normalize();
                    if (!point.isInfinity()) {
                        point.checkNormalized();
                        recovered = r.subtract(point.x.toBigInteger()).mod(order);
                    }
                }
                return recovered != null && recovered.equals(e.mod(n));
            }
            TaximeterHubAdapter.throwParseError("input too large for ECNR key.");
            return false;
        } else {
            MultiTypeFactory.throwIllegalState("not initialised for verifying");
            return false;
        }
    }

    @Override
    public void init(boolean forSigning, CipherParameters cipherParameters) {
        // true selects signing with a private scalar and a random source, and false selects
        // verifying with a public key.
        this.flag = forSigning;
        if (forSigning) {
            // Randomized parameters supply their own random source and wrap the key. Other
            // parameters use the registry's source.
            if (cipherParameters instanceof RandomizedParams) {
                RandomizedParams randomizedParams = (RandomizedParams) cipherParameters;
                this.target = randomizedParams.random;
                cipherParameters = randomizedParams.parameters;
            } else {
                this.target = SecurityRegistry.getSecureRandom();
            }
            // A key type that does not match the direction throws ClassCastException.
            this.payload = (ECDomainParams) cipherParameters;
        } else {
            this.payload = (PublicKeyParams) cipherParameters;
        }
        AppUtils.createProperties("ECNR", (EcKeyParams) this.payload, forSigning);
        SecurityRegistry.checkConstraints();
    }

    @Override
    public void clearListener() {
        synchronized (this.target) {
            // flag is set under the same lock as the reader change, so it always agrees with
            // whether a listener is installed.
            this.flag = true;
            ((ImageReader) this.payload).setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public synchronized void setCallback(ListenerRegistration listenerHolder) {
        // Replacing the holder clears the old one's listener and key. Setting the same holder
        // again changes nothing.
        if (((ListenerRegistration) this.payload) != listenerHolder) {
            ListenerRegistration listenerHolder2 = (ListenerRegistration) this.payload;
            listenerHolder2.listener = null;
            listenerHolder2.listenerKey = null;
            this.payload = listenerHolder;
        }
    }

    @Override
    public void setListener(ImageReadyListener listener, Executor executor) {
        synchronized (this.target) {
            this.flag = false;
            // The reader reports on the main handler, and the wrapper is given the caller's
            // executor and listener.
            ImageAvailableListener imageAvailableListener = new ImageAvailableListener(this, executor, listener);
            ((ImageReader) this.payload).setOnImageAvailableListener(imageAvailableListener, FileCopy.mainHandler());
        }
    }

    @Override
    public int getMaxImages() {
        int maxImages;
        synchronized (this.target) {
            maxImages = ((ImageReader) this.payload).getMaxImages();
        }
        return maxImages;
    }

    @Override
    public ImageHandle acquireNextImage() {
        synchronized (this.target) {
            Image image = null;
            try {
                image = ((ImageReader) this.payload).acquireNextImage();
            } catch (RuntimeException e) {
                if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                    throw e;
                }
            }
            if (image != null) {
                ImageWrapper imageWrapper = new ImageWrapper(image);
                return imageWrapper;
            }
            return null;
        }
    }

    /**
     * Unregisters the mode 6 receiver at most once. flag is cleared first, so a failed unregister
     * is only logged and never retried.
     */
    public void release() {
        if (this.flag) {
            this.flag = false;
            try {
                ((MobileService) this.payload).unregisterReceiver((ShutdownReceiver) this.target);
            } catch (Exception e) {
                AppLog.logError("ShutdownManager", "release", e);
            }
        }
    }

    /** The Einsteiger alarm (mode 3): drops its pending countdown (timer 4). */
    public void stop() {
        ((MobileService) this.payload).database.cancelTimer(4, 0L);
    }

    /**
     * Shows progress, stores the request time in target, and sends a job request with GPS detail.
     * A null or empty code sends the plain request. A non-empty code is nested under an
     * identification child node.
     */
    public void createJob(String identificationCode) {
        MobileService mobileService = (MobileService) this.payload;
        mobileService.apiHelper.showProgress(R.string.progress_creating_job, true, null);
        this.target = new Date();
        if (StringUtils.isNullOrEmpty(identificationCode)) {
            TaximeterServerSync session = mobileService.serverConnection.session;
            EventSource node = new EventSource("NewJob", 2);
            session.addGpsDetail(node);
            session.sendMessageAndWait(node, true);
        } else {
            TaximeterServerSync session = mobileService.serverConnection.session;
            EventSource node = new EventSource("NewJobWithContact", 3);
            session.addGpsDetail(node);
            EventSource identification = new EventSource("IdentificationCode", 1);
            identification.addString("Data", identificationCode);
            node.addChild(identification);
            session.sendMessageAndWait(node, true);
        }
    }

    /**
     * Returns true at once when flag is already set. Otherwise it needs cancelTimer(4, 0) to
     * succeed, and then sets flag so later calls skip the cancel. A failed cancel leaves flag
     * false and returns false.
     */
    public boolean ensureRegistered() {
        if (!this.flag) {
            if (!((MobileService) this.payload).database.cancelTimer(4, 0L)) {
                return false;
            }
        }
        this.flag = true;
        return true;
    }

    public void enqueue(TaskResultListener pluginAction2) {
        // The deque is created on first use under the lock, since the mode 9 constructor leaves it
        // null.
        synchronized (this.target) {
            if (((ArrayDeque) this.payload) == null) {
                this.payload = new ArrayDeque();
            }
            ((ArrayDeque) this.payload).add(pluginAction2);
        }
    }

    /**
     * Delivers result to queued listeners in FIFO order, removing each one. flag marks a drain in
     * progress, so a call made while one runs, or before anything was enqueued, returns at once.
     * Listeners enqueued during a drain are served by the running loop. Each listener runs outside
     * the lock, and flag is cleared only when poll finds the queue empty.
     */
    public void drainQueue(TaskResult result) {
        synchronized (this.target) {
            if (((ArrayDeque) this.payload) != null) {
                if (!this.flag) {
                    this.flag = true;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        while (true) {
            TaskResultListener pluginAction2;
            synchronized (this.target) {
                pluginAction2 = (TaskResultListener) ((ArrayDeque) this.payload).poll();
                if (pluginAction2 == null) {
                    this.flag = false;
                    return;
                }
            }
            pluginAction2.onResult(result);
        }
    }

    /**
     * Mode 4, posted by the pick-up sign screen, loads the sign and shows it; mode 7, run by the
     * login screen, shows the name the last login kept ("Remember me") and offers the QR code login
     * on a device that reports a camera, as the app's other camera features are offered.
     */
    @Override
    public void execute() throws RemoteException, java.io.IOException, InterruptedException {
        if (mode == 4) {
            // In mode 4 the dispatcher and the view update run directly on the calling thread,
            // whereas postAction posts the dispatcher instead.
            new TaskDispatcher2(17, this).run();
            updateViews();
            return;
        }
        if (mode == 7) {
            // payload and flag are filled before posting, because the start-screen branch of
            // updateViews reads both.
            this.payload = ((StartscreenActivity) this.target).taxiContext.getString(R.string.prefkey_lastLogin, R.string.pkey_lastLoginDefault);
            this.flag = ((StartscreenActivity) this.target).getPackageManager().hasSystemFeature("android.hardware.camera.any");
            postAction();
            return;
        }
        // Any other mode uses the interface's default.
        ContextActionCallback.super.execute();
    }

    @Override
    public boolean prepareLaunch() throws RemoteException {
        // In mode 5, preparation is the name refresh. Its result picks the prompt in showPrompt: a
        // confirm dialog for a named device, a toast otherwise.
        return refreshPrinterName();
    }

    @Override
    public void onPrepared(boolean ready) {
        showPrompt(ready);
    }

    @Override
    public void showPrompt(boolean ready) {
        if (ready) {
            PrinterListDialog printerListDialog = (PrinterListDialog) this.target;
            printerListDialog.loadingDialogManager.showConfirm(R.string.PrinterList_UseQuestion, new PromptAction(this, 0), new ApiRequestFactory(3, printerListDialog));
            return;
        }
        AppUtils.showToast(R.string.PrinterList_NoName);
    }

    @Override
    public synchronized ListenerRegistration getCallbackHolder() {
        return (ListenerRegistration) this.payload;
    }

    @Override
    public void cancelPending() {
        ListenerToken key;
        synchronized (this) {
            // After flag is cleared, a later accept passes false to unregisterListener. Unlike
            // accept, this call leaves the registration's listener and key in place.
            this.flag = false;
            key = (ListenerToken) ((ListenerRegistration) this.payload).listenerKey;
        }
        // With no key there is nothing registered, so no unregister call is made.
        if (key != null) {
            ((ListenerApi) this.target).unregister(key, 2441);
        }
    }

    @Override
    public void postAction() {
        // Mode 4 posts the task dispatcher. Every other mode posts a deferred action that carries
        // this instance.
        int i = this.mode;
        switch (i) {
            case 4:
                AppConfig.post(new TaskDispatcher2(17, this));
                return;
            default:
                AppConfig.post(new DeferredAction(this, 0));
                return;
        }
    }
}
