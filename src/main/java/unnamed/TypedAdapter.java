/*
 * Adapts one object to many callback and service interfaces, with kind choosing the branch and
 * delegate holding the object acted on. Camera frames become ImageData: apply with kind 3 sends
 * YUV frames through processYuv and JPEG frames through processJpeg. processJpeg trims the bytes
 * when a nested holder carries a metadata quirk, and findJpegEnd gives an end offset for large
 * images. Screen work runs in steps: execute or prepareLaunch do the blocking part, onPrepared
 * acts on a success flag, and for kind 8 execute posts this adapter to the main thread so run
 * closes the screen. Other members send parcels to a bound maps service, feed a GMAC engine,
 * decode Reed-Solomon words over a Galois field, wrap an HTTPS connection and log profile install
 * results.
 */
package unnamed;

import android.content.ClipDescription;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.camera.view.PreviewView;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.dynamic.IObjectWrapper;

import de.sellanix.Taris.BaseLibrary.Activity.PhotoActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobPoolActivity;
import de.sellanix.Taris.DriverLibrary.Activity.PrintActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobAlertActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobCancelActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

/**
 * One adapter class serving many roles: kind selects the branch in the multi-role methods, and
 * delegate holds the object that branch casts to, so a kind must always be paired with a type of the
 * class that branch expects.
 */
public final class TypedAdapter implements RemoteTask, Runnable, FutureResolver, ContextActionCallback, ValueConsumer, SurfaceListener, ValueSink,
        DigestEngine, ErrorObserver, InstallResultListener, InstanceSource, Applier, ResultCallback, Provider {
    /**
     * Branch selector read by apply, prepareLaunch, onPrepared, run and execute. The fixed-role
     * constructors set 2, 5, 6 or 15, and the other values come from callers.
     */
    public final int kind;
    /**
     * Every method casts this before use, so a kind paired with the wrong delegate type fails with
     * a ClassCastException when a method runs, not at construction.
     */
    public final Object delegate;

    /**
     * Stores both values without checks; the caller must supply the delegate type that the chosen
     * kind's branches cast to.
     */
    public TypedAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 2 wraps the proxy used by addMarker, applyCameraUpdate, moveCamera, getMapType, the
     * traffic methods and the two listener setters.
     */
    public TypedAdapter(ServiceBinderProxy delegate) {
        this.kind = 2;
        new HashMap<>();
        new HashMap<>();
        CommonUtils.checkNotNull(delegate);
        this.delegate = delegate;
    }

    /**
     * Any kind other than 12 stores a nested kind-12 adapter that holds the quirk, because
     * processJpeg reads this.delegate as that nested adapter and then reads the quirk from it.
     */
    public TypedAdapter(Quirks registry, int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                // A null result is allowed: processJpeg then copies the plane bytes without
                // trimming.
                this.delegate = (IncorrectJpegMetadataQuirk) registry.find(IncorrectJpegMetadataQuirk.class);
                return;
            default:
                // For example, new TypedAdapter(registry, 3) gives kind 3 with a kind-12 adapter
                // as its delegate, which is the shape that apply and processJpeg cast to.
                this.delegate = new TypedAdapter(registry, 12);
                return;
        }
    }

    public TypedAdapter(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 5;
        // From API 25 on the ContentUriProvider wraps the platform's InputContentInfo; older
        // releases keep the three values only.
        this.delegate = new ContentUriProvider(uri, clipDescription, uri2);
    }

    /**
     * Kind 6 holds the large-JPEG quirk from the shared registry; findJpegEnd treats a null
     * delegate as the quirk being absent.
     */
    public TypedAdapter() {
        this.kind = 6;
        this.delegate = (LargeJpegImageQuirk) ServiceInitializer.sharedInstance.get(LargeJpegImageQuirk.class);
    }

    /**
     * The connect timeout comes from connectTimeout, while the read timeout is fixed at 20000 ms.
     */
    public TypedAdapter(String url, int connectTimeout) throws IOException {
        // Kind 15 wraps the connection used by getHeaders and setHeader. openConnection does not
        // connect yet, so headers can still be set, and a non-HTTPS URL fails the cast below.
        this.kind = 15;
        this.delegate = (HttpsURLConnection) new URL(url).openConnection();
        ((URLConnection)this.delegate).setUseCaches(false);
        ((URLConnection)this.delegate).setDoOutput(true);
        ((URLConnection)this.delegate).setDoInput(true);
        ((URLConnection)this.delegate).setConnectTimeout(connectTimeout);
        ((URLConnection)this.delegate).setReadTimeout(20000);
        try {
            ((HttpsURLConnection)this.delegate).setSSLSocketFactory(new TlsSocketFactory(false));
        } catch (KeyManagementException ignored) {
        } catch (NoSuchAlgorithmException ignored2) {
        }
    }

    /**
     * Encodes a YUV frame to JPEG, cropped to data.cropRect and rotated by data.rotationDegrees,
     * reads Exif back from the new bytes and returns ImageData sized to the crop. It does not
     * close the image; apply does that.
     */
    public static ImageData processYuv(ImageInput input) throws CaptureException {
        ImageData data = input.data;
        CameraImage image = (CameraImage) data.image;
        Rect cropRect = data.cropRect;
        byte[] jpegBytes;
        try {
            // An encoding failure becomes a CaptureException, which apply passes on after closing
            // the image.
            jpegBytes = ImageConversions.yuvToJpeg(image, cropRect, input.jpegQuality, data.rotationDegrees);
        } catch (EncodingException e) {
            throw new CaptureException("Failed to encode the image to JPEG.", e);
        }
        ExifData exif;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(jpegBytes);
            // The Exif comes from the freshly encoded bytes, not from data.exif.
            exif = new ExifData(new ExifWriter(stream));
        } catch (IOException e) {
            throw new CaptureException("Failed to extract Exif from YUV-generated JPEG", e);
        }
        // A crop from 100,50 to 740,530 gives a 640 by 480 size and a crop rect of 0,0,640,480,
        // because the output holds only the cropped pixels.
        Size size = new Size(cropRect.width(), cropRect.height());
        Rect rect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotationDegrees = data.rotationDegrees;
        Matrix transform = data.sensorToBufferTransform;
        Matrix matrix = new Matrix(transform);
        // The copied transform is shifted by the crop origin. With left 100 and top 50, a sensor
        // point that mapped to buffer (100, 50) now maps to (0, 0), and the input matrix is left
        // unchanged.
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        CaptureResultInfo captureResult = data.captureResult;
        // The output is always JPEG bytes, whatever the input
        // format.
        return new ImageData(jpegBytes, exif, ImageFormat.JPEG, size, rect, rotationDegrees, matrix, captureResult);
    }

    /**
     * Copies the first plane into a new array and returns it with the input's Exif, size, crop,
     * rotation and transform under the given format. When the nested holder carries the metadata
     * quirk, the bytes may start at a later SOI marker.
     */
    public ImageData processJpeg(ImageInput input, int format) {
        ImageData data = input.data;
        // The delegate must be a kind-12 TypedAdapter as built by the Quirks constructor; any
        // other delegate fails this cast.
        TypedAdapter quirkHolder = (TypedAdapter) this.delegate;
        CameraImage image = (CameraImage) data.image;
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) quirkHolder.delegate;
        int start = 0;
        byte[] bytes;
        if (quirk != null) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            int capacity = buffer.capacity();
            bytes = new byte[capacity];
            ((Buffer) buffer).rewind();
            buffer.get(bytes);
            // Both positions start at 2, just past the two-byte SOI marker that opens the data.
            int searchPos = 2;
            int markerPos = 2;
            // Walk the JPEG segments; without a start-of-scan marker the data is cut at the first SOI marker.
            while (true) {
                byte marker;
                // A segment starts with 0xFF (the signed byte -1) and needs four bytes: the
                // marker, the type and a two-byte big-endian length.
                if (markerPos + 4 <= capacity && (marker = bytes[markerPos]) == -1) {
                    // Every segment other than start-of-scan (0xFF 0xDA) is skipped. Reaching
                    // start-of-scan leaves start at 0, so the whole buffer is copied.
                    if (marker != -1 || bytes[markerPos + 1] != -38) {
                        // With length bytes 0x00 0x10 the length is 16, so the walk moves 18
                        // bytes: the length counts its own two bytes but not the two marker bytes.
                        markerPos += ((bytes[markerPos + 2] & 0xff) << 8 | bytes[markerPos + 3] & 0xff) + 2;
                        continue;
                    }
                } else {
                    while (true) {
                        int next = searchPos + 1;
                        // When no pair is found before the end, start becomes -1 and the full copy
                        // is kept untrimmed.
                        if (next > capacity) {
                            start = -1;
                            break;
                        }
                        // This matches 0xFF 0xD8 (SOI). The search starts at offset 2, so the
                        // leading SOI never matches.
                        if (bytes[searchPos] == -1 && bytes[next] == -40) {
                            start = searchPos;
                            break;
                        }
                        searchPos = next;
                    }
                    if (start == -1) {
                        break;
                    }
                }
                // Reached after start-of-scan (start 0) and after a later SOI. For example, an SOI
                // at offset 300 in a 5000-byte buffer whose limit equals its capacity leaves 4700
                // bytes.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit());
                break;
            }
        } else {
            // Without the quirk the whole plane is copied as it is.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            bytes = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            buffer.get(bytes);
        }
        ExifData exif = data.exif;
        // The input must already carry Exif; a null here throws NullPointerException instead of
        // building ImageData without it.
        Objects.requireNonNull(exif);
        Size size = data.size;
        Rect cropRect = data.cropRect;
        int rotationDegrees = data.rotationDegrees;
        Matrix transform = data.sensorToBufferTransform;
        CaptureResultInfo captureResult = data.captureResult;
        // Unlike processYuv, size, crop rect and transform pass through unchanged because the
        // bytes are not re-encoded.
        return new ImageData(bytes, exif, format, size, cropRect, rotationDegrees, transform, captureResult);
    }

    @Override
    public boolean prepareLaunch() throws RemoteException, IOException {
        PrintActivity printActivity;
        switch (this.kind) {
            case 10:
                JobOverviewActivity overviewActivity = (JobOverviewActivity) this.delegate;
                // Returns the boolean stored under prefkey_dirRideOrder, with
                // pkey_dirRideOrderDefault passed as the fallback.
                return overviewActivity.taxiContext.getBoolean(R.string.prefkey_dirRideOrder, R.string.pkey_dirRideOrderDefault);
            case 19:
                PhotoActivityCallback callback = (PhotoActivityCallback) this.delegate;
                PhotoActivity photoActivity = callback.activity;
                String absolutePath = photoActivity.outputFile.getAbsolutePath();
                ExifWriter exifWriter = new ExifWriter(absolutePath);
                // The Exif orientation becomes degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
                // and ROTATE_270 gives 270. Any other value, including a missing tag read as
                // NORMAL, leaves 0.
                int orientation = exifWriter.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                int rotation = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotation = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270;
                }
                // The file is decoded at full size and rotated into upright pixels before any
                // scaling.
                Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Larger images are scaled with their aspect kept. 2048x1536 (aspect 1.33) becomes
                // 1024x768, 1536x2048 (aspect 0.75) becomes 576x768, and a 1000x1000 square takes
                // the else branch and becomes 768x768.
                if (width > 1024 || height > 768) {
                    float aspect = ((float) width) / height;
                    if (aspect > 1.0f) {
                        width = 1024;
                        height = (int) (1024.0f / aspect);
                    } else {
                        width = (int) (768.0f * aspect);
                        height = 768;
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                // The JPEG at quality 100 overwrites the original file at the same path.
                FileOutputStream fileOutputStream = new FileOutputStream(absolutePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // Orientation is set to 1 because the rotation is now in the pixels; the old tag
                // would make viewers turn the image a second time.
                exifWriter.setAttribute("Orientation", String.valueOf(1));
                // GPS tags are added only when a service is bound and reports a location. A
                // failure there is logged and the photo is still saved.
                Object service = photoActivity.serviceBinder;
                if (service != null) {
                    try {
                        Location location = ((ILocationService) service).getLastLocation();
                        if (location != null) {
                            PhotoActivity.writeGpsExif(exifWriter, location);
                        }
                    } catch (Exception e) {
                        AppLog.warn(photoActivity.logTag, "saveLocationMetadata", e);
                    }
                }
                // The attributes are saved only after compress has rewritten the file, and true is
                // returned whenever no exception was thrown.
                exifWriter.saveAttributes();
                return true;
            default:
                printActivity = (PrintActivity) this.delegate;
                Object printService = printActivity.serviceBinder;
                if (printService != null) {
                    // The service's answer for currentStep.id becomes the result; with no bound
                    // service the method returns true without printing.
                    return ((ILocationService) printService).printJobReceipt(printActivity.currentStep.id);
                }
                return true;
        }
    }

    @Override
    public Object apply(Object o) {
        try {
            switch (this.kind) {
                case 3:
                    {
                        ImageInput input = (ImageInput) o;
                        ImageData data = input.data;
                        int format;
                        Throwable error;
                        // The format read sits in its own try so the image is still closed if the
                        // read fails.
                        try {
                            format = data.format;
                        } catch (Throwable e1) {
                            error = e1;
                            ((CameraImage) data.image).close();
                            throw error;
                        }
                        Object image = data.image;
                        ImageData result;
                        try {
                            // YUV_420_888 goes through JPEG encoding. JPEG
                            // and JPEG_R are copied as JPEG. Any other value is rejected.
                            if (format != ImageFormat.YUV_420_888) {
                                if (format != ImageFormat.JPEG && format != ImageFormat.JPEG_R) {
                                    throw new IllegalArgumentException("Unexpected format: " + format);
                                }
                                // JPEG_R keeps its own format value in the result, because
                                // processJpeg stores the format as given.
                                result = processJpeg(input, format);
                            } else {
                                result = processYuv(input);
                            }
                        } catch (Throwable e1) {
                            error = e1;
                            ((CameraImage) data.image).close();
                            throw error;
                        }
                        ((CameraImage) image).close();
                        return result;
                    }
                default:
                    {
                        // The delegate must be a HashMap keyed by the row id as a Long. It is
                        // filled in place and keeps the sets from earlier calls.
                        HashMap map = (HashMap) this.delegate;
                        Cursor cursor = (Cursor) o;
                        PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                        // Groups the (name, value) rows of the cursor by their id.
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            // An id not yet in the map gets a new set. For example, id 7 on three
                            // rows ends up with one set built from the pairs of all three rows.
                            Set set = (Set) map.get(id);
                            if (set == null) {
                                set = new HashSet<>();
                                map.put(id, set);
                            }
                            // Column 0 is the id, column 1 the name and column 2 the value.
                            set.add(new KeyValuePair(cursor.getString(1), cursor.getString(2)));
                        }
                        return null;
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as CaptureException pass through unwrapped and undeclared;
            // the throw keyword itself is never reached because sneakyThrow throws first.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Only codes 6, 7 and 8 carry a Throwable in data and are logged as errors. Unknown codes
        // are logged with an empty message.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.delegate).setResultCode(code);
    }

    @Override
    public Object attachCompleter(FutureCompleter futureCompleter) {
        CombinedFuture combinedFuture = (CombinedFuture) this.delegate;
        // The condition is false when a completer is already stored, and it is passed to the check
        // together with the message.
        Curve25519Utils.checkArgumentLogged("The result can only set once!", combinedFuture.completer == null);
        combinedFuture.completer = futureCompleter;
        return "ListFuture[" + this + "]";
    }

    /** The screen work of kinds 7, 8, 9, 11 and 22, run on the UI thread. */
    @Override
    public void run() {
        switch (this.kind) {
            case 7:
                JobAlertActivity alertActivity = (JobAlertActivity) this.delegate;
                // The item clicks and the restore button go through dispatchers built with this
                // adapter and kinds 4 and 14, so their handlers reach the alert activity through
                // delegate.
                alertActivity.listView.setOnItemClickListener(new ItemClickDispatcher(4, this));
                alertActivity.findViewById(R.id.buttonRestore).setOnClickListener(new ClickListener(14, this));
                return;
            case 8:
                JobCancelActivity cancelActivity = (JobCancelActivity) this.delegate;
                // Reached when execute posts this adapter after the cancel; the closing flag is
                // set before notifyFinished is called.
                cancelActivity.closing = true;
                cancelActivity.notifyFinished();
                return;
            case 9:
                JobFilesOverviewActivity filesActivity = (JobFilesOverviewActivity) this.delegate;
                // Closes the progress dialog of the files screen.
                filesActivity.lifecycleHelper.dismissDialog();
                return;
            default:
                JobPoolActivity poolActivity = (JobPoolActivity) this.delegate;
                ListPageFragment listPageFragment = poolActivity.jobsAdapter;
                // The next and previous buttons share one handler of kind 12 on the pool activity
                // and are told apart by the last argument, 0 or 1.
                CallbackDispatcher pageHandler = new CallbackDispatcher(12, poolActivity);
                listPageFragment.nextButton.setOnClickListener(new PageClickListener(listPageFragment, pageHandler, 0));
                listPageFragment.prevButton.setOnClickListener(new PageClickListener(listPageFragment, pageHandler, 1));
                // Loads the first page, index 0.
                poolActivity.requestPagedJobs(0);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        ((ValueConsumer) this.delegate).accept(obj);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequestInfo request) {
        // Called off the main thread, the request is posted to the main executor and this call
        // returns, so the view work below always runs on the main thread.
        if (!MainThreadUtils.isMainThread()) {
            MainThreadUtils.mainThreadExecutor(((PreviewView) this.delegate).getContext()).execute(new DispatchRunnable6(15, this, request));
            return;
        }
        LogUtil.debug("PreviewView", "Surface requested by Preview.");
        // The camera's info is stored on the view before any implementation is chosen.
        BoundCamera camera = request.camera;
        ((PreviewView) this.delegate).mCameraInfoInternal = camera.getInfo();
        SizeHolder sizeHolder = ((PreviewView) this.delegate).mPreviewViewMeteringPointFactory;
        Rect sensorRect = camera.getControl().getSensorRect();
        sizeHolder.getClass();
        new Rational(sensorRect.width(), sensorRect.height());
        // The sensor rect is written under the holder's lock, so code that locks the same holder
        // sees the whole rect.
        synchronized (sizeHolder) {
            sizeHolder.cropRect = sensorRect;
        }
        // Transform info for this request arrives on the main executor at a kind-13 task that
        // holds the camera and the request.
        request.setInfoListener(MainThreadUtils.mainThreadExecutor(((PreviewView) this.delegate).getContext()), new ContactJobTemplateTask(this, camera, request, 13));
        PreviewView previewView = (PreviewView) this.delegate;
        PreviewImplementation current = previewView.mImplementation;
        PreviewMode mode = previewView.mImplementationMode;
        // An existing SurfaceViewPreview is reused only when shouldUseTextureView returns false.
        // Otherwise a new implementation is built, a TextureViewPreview when it is true.
        if (!(current instanceof SurfaceViewPreview) || PreviewView.shouldUseTextureView(request, mode)) {
            PreviewView previewView2 = (PreviewView) this.delegate;
            boolean useTextureView = PreviewView.shouldUseTextureView(request, previewView2.mImplementationMode);
            PreviewView previewView3 = (PreviewView) this.delegate;
            TransformState transformState = previewView3.mPreviewTransform;
            PreviewImplementation implementation;
            if (useTextureView) {
                TextureViewPreview textureViewPreview = new TextureViewPreview(previewView3, transformState);
                implementation = textureViewPreview;
                // A new TextureViewPreview starts not ready, with an empty pending reference.
                textureViewPreview.ready = false;
                textureViewPreview.pendingReference = new AtomicReference<>();
            } else {
                implementation = new SurfaceViewPreview(previewView3, transformState);
            }
            previewView2.mImplementation = implementation;
        }
        PreviewView previewView4 = (PreviewView) this.delegate;
        // The stream-state observer is kept in mActiveStreamStateObserver and added to the
        // camera's state observable on the main executor.
        PermissionRequester observer = new PermissionRequester(camera.getInfo(), previewView4.mPreviewStreamStateLiveData, previewView4.mImplementation);
        ((PreviewView) this.delegate).mActiveStreamStateObserver.set(observer);
        camera.getStateObservable().addObserver(MainThreadUtils.mainThreadExecutor(((PreviewView) this.delegate).getContext()), observer);
        ((PreviewView) this.delegate).mImplementation.attach(request, new ContactJobTemplateTask(this, observer, camera, 14));
        PreviewView previewView5 = (PreviewView) this.delegate;
        // indexOfChild returns -1 when the flash view is not yet a child, so repeated requests add
        // it only once.
        if (previewView5.indexOfChild(previewView5.mScreenFlashView) == -1) {
            PreviewView previewView6 = (PreviewView) this.delegate;
            previewView6.addView(previewView6.mScreenFlashView);
        }
    }

    /**
     * Sends the marker options to the maps service as transaction 11 and wraps the binder it
     * returns. Returns null when no binder comes back, and a VariantMarker instead of a plain
     * MapMarker when markerType is 1.
     */
    public MapMarker addMarker(MarkerOptions markerSpec) {
        try {
            CommonUtils.checkNotNull(markerSpec, "MarkerOptions must not be null.");
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            Parcel parcel = proxy.obtainRequestParcel();
            ParcelHelper.writeParcelable(parcel, markerSpec);
            Parcel reply = proxy.transactForReply(parcel, 11);
            IBinder binder = reply.readStrongBinder();
            MarkerDelegate delegate;
            if (binder == null) {
                delegate = null;
            } else {
                // An in-process binder gives its own MarkerDelegate directly; a remote binder is
                // wrapped in a proxy with the same descriptor.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                if (local instanceof MarkerDelegate) {
                    delegate = (MarkerDelegate) local;
                } else {
                    delegate = new MarkerDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
                }
            }
            // The reply is recycled only after the binder has been read from it.
            reply.recycle();
            if (delegate != null) {
                if (markerSpec.markerType == 1) {
                    return new VariantMarker(delegate);
                }
                return new MapMarker(delegate);
            }
            return null;
        } catch (RemoteException e) {
            // RemoteErrors.raise receives the failure; if it returns, null is returned.
            RemoteErrors.raise(e);
            return null;
        }
    }

    @Override
    public int doFinal(byte[] bArr, int i) {
        try {
            return ((GmacEngine) this.delegate).doFinal(bArr, i);
        } catch (CipherTextException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /** Moves the map's camera at once by the update. */
    public void applyCameraUpdate(IObjectWrapper update) {
        // Transaction 4 carries only the update's binder; the reply is not read, only recycled.
        try {
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            Parcel parcel = proxy.obtainRequestParcel();
            parcel.writeStrongBinder(update.asBinder());
            proxy.transactForReply(parcel, 4).recycle();
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
        }
    }

    /**
     * Works like applyCameraUpdate, but takes the wrapper from a CameraMove and uses transaction
     * 5.
     */
    public void moveCamera(CameraMove move) {
        try {
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            ObjectWrapper wrapper = move.wrapper;
            Parcel parcel = proxy.obtainRequestParcel();
            ParcelHelper.writeStrongInterface(parcel, wrapper);
            proxy.transactForReply(parcel, 5).recycle();
            return;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return;
        }
    }

    // Reed-Solomon decoding: computes syndromes, runs the Euclidean algorithm and corrects the received words in place.
    public void decode(int[] received, int twoS) throws ErrorCorrectionException {
        // coefficients may become a trimmed copy, but corrections go into received itself, so
        // positions are counted from the end of the untrimmed array.
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.delegate;
        if (received.length != 0) {
            int length = received.length;
            int index = 0;
            // Leading zeros are stripped: 0,0,5,7 becomes 5,7 and an all-zero word becomes a
            // single 0. A word with no leading zero is used as it is.
            if (length > 1 && received[0] == 0) {
                int firstNonZero;
                for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {}
                if (firstNonZero == length) {
                    coefficients = new int[]{0};
                } else {
                    int count = length - firstNonZero;
                    coefficients = new int[count];
                    System.arraycopy(received, firstNonZero, coefficients, 0, count);
                }
            }
            // twoS is the number of check symbols; at most twoS/2 symbol errors can be corrected.
            int[] syndromes = new int[twoS];
            int noError = 1;
            for (int i = 0; i < twoS; i++) {
                // Syndrome i is the word evaluated at alpha to the power generatorBase+i, read
                // from expTable.
                int point = field.expTable[field.generatorBase + i];
                int eval;
                // At 0 the value is the constant term, which is the last coefficient.
                if (point == 0) {
                    eval = coefficients[coefficients.length - 1];
                } else if (point == 1) {
                    int count = coefficients.length;
                    eval = 0;
                    for (int j = 0; j < count; j++) {
                        int coefficient = coefficients[j];
                        GaloisField defaultField = GaloisField.DEFAULT_FIELD;
                        eval ^= coefficient;
                    }
                } else {
                    // Horner's rule from the highest coefficient: for 5,7 at point p the value is
                    // 5·p XOR 7.
                    eval = coefficients[0];
                    int count = coefficients.length;
                    for (int j = 1; j < count; j++) {
                        eval = field.multiply(point, eval) ^ coefficients[j];
                    }
                }
                // Syndromes are stored in reverse so the array follows the same
                // highest-degree-first order as TypedHolder2.
                syndromes[twoS - 1 - i] = eval;
                if (eval != 0) {
                    noError = 0;
                }
            }
            // If every syndrome is zero the word is a codeword, and the method returns with
            // received unchanged.
            if (noError == 0) {
                TypedHolder2 rLast = new TypedHolder2(field, syndromes);
                // The extended Euclidean algorithm starts from x^twoS and the syndrome polynomial,
                // with the higher degree placed in rLast.
                TypedHolder2 r = field.buildMonomial(twoS, 1);
                TypedHolder2 zero = field.zero;
                if (r.getDegree() >= rLast.getDegree()) {
                    TypedHolder2 swap = r;
                    r = rLast;
                    rLast = swap;
                }
                TypedHolder2 t = field.one;
                TypedHolder2 tLast = zero;
                // The loop runs until the remainder's degree drops below twoS/2. t then holds the
                // error locator up to a constant factor, and r holds the error evaluator.
                while (r.getDegree() >= twoS / 2) {
                    if (r.isZero()) {
                        throw new ErrorCorrectionException("r_{i-1} was zero");
                    }
                    // The inverse of r's leading coefficient scales each quotient term.
                    int dltInverse = field.inverse(r.coefficientAt(r.getDegree()));
                    TypedHolder2 q = zero;
                    int degreeDiff;
                    int scale;
                    // Long division of rLast by r: each pass cancels rLast's leading term and adds
                    // that term to q. With twoS 4, an rLast of degree 4 and an r of degree 3 give
                    // a first term of degree 1.
                    for (; rLast.getDegree() >= r.getDegree() && !rLast.isZero(); rLast = rLast.add(r.multiplyByMonomial(degreeDiff, scale))) {
                        degreeDiff = rLast.getDegree() - r.getDegree();
                        scale = field.multiply(rLast.coefficientAt(rLast.getDegree()), dltInverse);
                        q = q.add(field.buildMonomial(degreeDiff, scale));
                    }
                    // The recurrence is newT = q·t + tLast; here addition and subtraction are the
                    // same operation.
                    TypedHolder2 newT = q.multiply(t).add(tLast);
                    // If the remainder still has a degree of at least r's, Report.report is called
                    // and received is left as it was.
                    if (rLast.getDegree() >= r.getDegree()) {
                        Report.report("Division algorithm failed to reduce polynomial?");
                        return;
                    }
                    TypedHolder2 remainder = rLast;
                    rLast = r;
                    r = remainder;
                    tLast = t;
                    t = newT;
                }
                // Sigma must be nonzero at 0 so it can be scaled to sigma(0)=1; a zero means the
                // error pattern cannot be decoded.
                int sigmaTildeAtZero = t.coefficientAt(0);
                if (sigmaTildeAtZero == 0) {
                    throw new ErrorCorrectionException("sigmaTilde(0) was zero");
                }
                int inverse = field.inverse(sigmaTildeAtZero);
                // Both polynomials are divided by the same constant, giving a locator with
                // constant term 1 and the matching evaluator.
                TypedHolder2[] sigmaOmega = {t.multiply(inverse), r.multiply(inverse)};
                TypedHolder2 errorLocator = sigmaOmega[0];
                TypedHolder2 errorEvaluator = sigmaOmega[1];
                int numErrors = errorLocator.getDegree();
                int[] locations;
                // With one error the locator is 1 + X·x, so the coefficient of x is the error
                // location X itself.
                if (numErrors == 1) {
                    locations = new int[]{errorLocator.coefficientAt(1)};
                } else {
                    locations = new int[numErrors];
                    int found = 0;
                    // Chien search: each nonzero field element k that is a root of the locator
                    // gives the location inverse(k). The search stops once numErrors roots are
                    // found.
                    for (int k = 1; k < field.size && found < numErrors; k++) {
                        if (errorLocator.evaluateAt(k) == 0) {
                            locations[found] = field.inverse(k);
                            found++;
                        }
                    }
                    // Fewer roots than the degree means there are more errors than can be
                    // corrected.
                    if (found != numErrors) {
                        throw new ErrorCorrectionException("Error locator degree does not match number of roots");
                    }
                }
                int locationCount = locations.length;
                int[] magnitudes = new int[locationCount];
                for (int k = 0; k < locationCount; k++) {
                    // Forney's formula: magnitude k is the evaluator at Xk^-1 divided by the
                    // product, over the other locations, of 1 + Xm·Xk^-1.
                    int xiInverse = field.inverse(locations[k]);
                    int denominator = 1;
                    for (int m = 0; m < locationCount; m++) {
                        if (k != m) {
                            int term = field.multiply(locations[m], xiInverse);
                            // Flipping the low bit is XOR with 1, which gives 1 + term in this
                            // field: a term of 6 becomes 7 and a term of 7 becomes 6.
                            denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }
                    int magnitude = magnitudes[k] = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator));
                    // With a nonzero generator base the magnitude is also multiplied by Xk^-1.
                    if (field.generatorBase != 0) {
                        magnitudes[k] = field.multiply(magnitude, xiInverse);
                    }
                }
                while (index < locations.length) {
                    int last = received.length - 1;
                    int location = locations[index];
                    if (location != 0) {
                        // The log of a location is its power of alpha, counted back from the last
                        // element. In a 10-symbol word, a location of alpha^3 fixes index 6.
                        int position = last - field.logTable[location];
                        // A location beyond the word's length makes the index negative and stops
                        // decoding with an exception.
                        if (position < 0) {
                            throw new ErrorCorrectionException("Bad error location");
                        }
                        // XOR adds the magnitude, which in this field also removes the error.
                        received[position] ^= magnitudes[index];
                        index++;
                        continue;
                    }
                    // A zero location has no logarithm, so Report.reportError is called and the
                    // remaining locations are not applied.
                    Report.reportError();
                    return;
                }
                return;
            }
            return;
        }
        // An empty word reaches this point without any decoding.
        Report.reportError();
    }

    @Override
    public void onError(Throwable th) {
        // Errors from the observed source are only logged under this tag and are not passed on.
        LogUtil.error("ObserverToConsumerAdapter", "Unexpected error in Observable", th);
    }

    @Override
    public void onPrepared(boolean success) {
        PrintActivity printActivity;
        JobOverviewActivity overviewActivity;
        switch (this.kind) {
            case 10:
                overviewActivity = (JobOverviewActivity) this.delegate;
                ListView listView = overviewActivity.jobList;
                if (success) {
                    // The context menu is offered only on success; on failure it is removed from
                    // the list.
                    overviewActivity.registerForContextMenu(listView);
                    return;
                } else {
                    overviewActivity.unregisterForContextMenu(listView);
                    return;
                }
            case 19:
                PhotoActivityCallback callback = (PhotoActivityCallback) this.delegate;
                PhotoActivity baseActivity = callback.activity;
                baseActivity.lifecycleHelper.dismissDialog();
                if (!success) {
                    // When success is false, a toast is shown and no preview is loaded. The progress
                    // dialog is dismissed either way.
                    AppUtils.showToast(R.string.photoFailed);
                    return;
                }
                PhotoActivity photoActivity = callback.activity;
                String absolutePath = photoActivity.outputFile.getAbsolutePath();
                // The result container is swapped in for the capture container.
                photoActivity.findViewById(R.id.cont).setVisibility(View.VISIBLE);
                photoActivity.findViewById(R.id.cont1).setVisibility(View.GONE);
                ImageView imageView = (ImageView) photoActivity.findViewById(R.id.imageView);
                imageView.setImageDrawable(null);
                // The preview loads off the main thread, and the cleared drawable keeps an older
                // image from showing in the meantime.
                StringUtils.runInBackground(new PhotoPreviewTask(absolutePath, imageView), photoActivity.logTag, "loadPreview");
                return;
            default:
                printActivity = (PrintActivity) this.delegate;
                if (success) {
                    printActivity.finish();
                    return;
                } else {
                    // On failure the finishing flag is reset and the print screen stays open.
                    printActivity.finishing = false;
                    return;
                }
        }
    }

    @Override
    public AsyncResult applyAsync(Object obj) {
        // Calls the delegate's apply at once and wraps its result in an already completed future.
        // An exception from apply is thrown from this call and is not stored in the future.
        return TeaCipher.immediateFuture(((Applier) this.delegate).apply(obj));
    }

    @Override
    public String getAlgorithmName() {
        // The name is the wrapped cipher's name with -GMAC appended.
        return ((GmacEngine) this.delegate).cipher.getAlgorithmName() + "-GMAC";
    }

    /**
     * Flattens the response headers into one HeaderField per value, so a header with two values
     * gives two entries with the same name. The status line, which HttpURLConnection lists under a
     * null key, also becomes an entry. Reading the fields sends the request if it was not sent
     * yet, so any setHeader call must come before this.
     */
    public LinkedList getHeaders() {
        LinkedList linkedList = new LinkedList<>();
        Map<String, List<String>> headerFields = ((HttpsURLConnection)this.delegate).getHeaderFields();
        if (headerFields != null) {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                List<String> value = entry.getValue();
                if (value != null) {
                    for (int i = 0; i < value.size(); i++) {
                        String key = entry.getKey();
                        String str = value.get(i);
                        linkedList.add(new HeaderField(key, str));
                    }
                }
            }
        }
        return linkedList;
    }

    @Override
    public int getMacSize() {
        // 16 bytes, the same 128-bit tag size that init passes to the engine.
        return 16;
    }

    /**
     * Transaction 15 with an empty request returns the int from the reply, or 0 if raise returns
     * after a RemoteException.
     */
    public int getMapType() {
        try {
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            Parcel reply = proxy.transactForReply(proxy.obtainRequestParcel(), 15);
            int readInt = reply.readInt();
            reply.recycle();
            return readInt;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return 0;
        }
    }

    @Override
    public void init(CipherParams cipherParams) {
        if (cipherParams instanceof KeyWithIv) {
            KeyWithIv keyWithIv = (KeyWithIv) cipherParams;
            byte[] iv = keyWithIv.iv;
            IvParameter key = (IvParameter) keyWithIv.key;
            ((GmacEngine) this.delegate).init(true, new GcmParameters(key, 128, iv, null));
            return;
        }
        // Any other parameter type is reported through Report.logError, and the engine is not
        // initialized here.
        Report.logError("GMAC requires ParametersWithIV");
    }

    @Override
    public void onProfileCompressed() {
        // Only logs that the profile is compressed.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // Returns the offset just past the end-of-image marker when the quirk applies, else the full length.
    public int findJpegEnd(byte[] bArr) {
        // The end search runs only when the quirk is present and one of these holds: a listed
        // Samsung model (matched in upper case), a Vivo one, or data longer than 10,000,000 bytes.
        if (((LargeJpegImageQuirk) this.delegate) != null && (("Samsung".equalsIgnoreCase(Build.BRAND) && LargeJpegImageQuirk.SAMSUNG_DEVICE_MODELS.contains(Build.MODEL.toUpperCase(Locale.US))) || LargeJpegImageQuirk.isVivoProblematicDevice() || bArr.length > 10000000)) {
            // The segment walk starts at 2, after the leading SOI.
            int i = 2;
            int end;
            while (true) {
                search: {
                    if (i + 4 <= bArr.length) {
                        byte marker = bArr[i];
                        if (marker == -1) {
                            int pos = i + 2;
                            // The big-endian segment length is read before the segment type is
                            // checked.
                            int segmentLength = (bArr[pos] & 0xff) << 8 | bArr[i + 3] & 0xff;
                            // At start-of-scan (0xFF 0xDA) the walk switches to a byte scan for
                            // the end-of-image pair 0xFF 0xD9, starting at the length field. A
                            // pair at offset 9998 gives an end of 10000.
                            if (marker == -1 && bArr[i + 1] == -38) {
                                while (true) {
                                    end = pos + 2;
                                    if (end > bArr.length) {
                                        break search;
                                    }
                                    if (bArr[pos] == -1 && bArr[pos + 1] == -39) {
                                        break;
                                    }
                                    pos++;
                                }
                                break;
                            }
                            // Other segments are skipped by their length plus the two marker
                            // bytes.
                            i += segmentLength + 2;
                            continue;
                        }
                    }
                }
                end = -1;
                break;
            }
            // end is -1 when the walk meets a byte other than 0xFF, runs out of data before
            // start-of-scan, or scans to the end without finding the end pair; the full length is
            // returned in those cases.
            if (end != -1) {
                return end;
            }
            return bArr.length;
        }
        return bArr.length;
    }

    /**
     * Transaction 17; any nonzero int in the reply counts as true.
     */
    public boolean isTrafficEnabled() {
        try {
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            Parcel reply = proxy.transactForReply(proxy.obtainRequestParcel(), 17);
            boolean enabled = reply.readInt() != 0;
            reply.recycle();
            return enabled;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return false;
        }
    }

    @Override
    public Object get() {
        TimeSource timeSource = new TimeSource();
        ClockSource clockSource = new ClockSource(29, (byte) 0);
        SchemaManager schemaManager = (SchemaManager) ((SchemaManagerProvider) this.delegate).get();
        EventStoreConfig config = EventStoreConfig.DEFAULT;
        return new EventStore(timeSource, clockSource, config, schemaManager);
    }

    /**
     * The listener is sent to the service as a binder under transaction 96.
     */
    public void setMapEventListener(MapEventListener listener) {
        RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
        try {
            ListenerBinder listenerBinder = new ListenerBinder(listener);
            Parcel parcel = proxy.obtainRequestParcel();
            ParcelHelper.writeStrongInterface(parcel, listenerBinder);
            proxy.transactForReply(parcel, 96).recycle();
            return;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return;
        }
    }

    /**
     * Follows the same pattern as setMapEventListener, with transaction 30.
     */
    public void setMarkerEventListener(MarkerEventListener listener) {
        RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
        try {
            ListenerBinder listenerBinder = new ListenerBinder(listener);
            Parcel parcel = proxy.obtainRequestParcel();
            ParcelHelper.writeStrongInterface(parcel, listenerBinder);
            proxy.transactForReply(parcel, 30).recycle();
            return;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return;
        }
    }

    /**
     * Must run before the request is sent, because URLConnection rejects request properties once
     * it is connected.
     */
    public void setHeader(String name, String value) {
        ((HttpsURLConnection) this.delegate).setRequestProperty(name, value);
    }

    public void setTrafficEnabled(boolean enabled) {
        try {
            RemoteServiceProxy proxy = (ServiceBinderProxy) this.delegate;
            Parcel parcel = proxy.obtainRequestParcel();
            // The flag goes out as 1 or 0 under transaction 18.
            parcel.writeInt(enabled ? 1 : 0);
            proxy.transactForReply(parcel, 18).recycle();
            return;
        } catch (RemoteException e) {
            RemoteErrors.raise(e);
            return;
        }
    }

    @Override
    public void reset() {
        ((GmacEngine) this.delegate).reset(true);
    }

    /**
     * Takes the pending value if there is one and refreshes the holder only when it differs from
     * the current value. The pending slot is emptied either way.
     */
    public void applyPending() {
        PendingValueHolder holder = (PendingValueHolder) this.delegate;
        // Locking the reference object serializes this with any other code that locks the same
        // object.
        synchronized (holder.pendingValue) {
            Integer pending = (Integer) holder.pendingValue.getAndSet(null);
            if (pending != null) {
                // A pending 3 with a current 3 skips the refresh; a pending 4 with a current 3
                // triggers it.
                if (pending.intValue() != holder.currentValue()) {
                    holder.refresh();
                }
                return;
            }
        }
    }

    @Override
    public void update(byte b) {
        GmacEngine engine = (GmacEngine) this.delegate;
        engine.checkState();
        byte[] aadBlock = engine.aadBlock;
        int aadBlockPos = engine.aadBlockPos;
        aadBlock[aadBlockPos] = b;
        // A full 16-byte block is folded into the hash.
        if ((engine.aadBlockPos = aadBlockPos + 1) == 16) {
            byte[] aadHash = engine.aadHash;
            CommonUtils.xorInPlace(aadHash, aadBlock);
            engine.multiplier.multiplyH(aadHash);
            engine.aadBlockPos = 0;
            // aadLength grows only by whole folded blocks. For example, 20 bytes fed one at a time
            // fold one block (aadLength 16) and leave aadBlockPos at 4.
            engine.aadLength += 16L;
        }
    }

    @Override
    public void update(byte[] bArr, int i, int i1) {
        ((GmacEngine) this.delegate).processAad(i, i1, bArr);
    }

    @Override
    public void execute() throws RemoteException {
        TarisDatabaseHelper databaseHelper;
        int i = this.kind;
        if (i != 7) {
            if (i != 8) {
                if (i != 9) {
                    AppConfig.runAsync(new DeferredTask(12, this));
                    return;
                }
                JobFilesOverviewActivity filesActivity = (JobFilesOverviewActivity) this.delegate;
                Object service = filesActivity.serviceBinder;
                // With no bound service, nothing is requested.
                if (service != null) {
                    ((ILocationService) service).requestFilesByJob(filesActivity.position);
                }
                return;
            }
            JobCancelActivity cancelActivity = (JobCancelActivity) this.delegate;
            cancelActivity.performCancel();
            // The local record is deleted only after performCancel returns without throwing, and
            // the helper is closed right after.
            databaseHelper = new TarisDatabaseHelper(cancelActivity);
            databaseHelper.deleteRecord(cancelActivity.jobInfo);
            databaseHelper.close();
            // Then the window closes on the main thread (run).
            StringUtils.mainHandler.post(this);
            return;
        }
        JobAlertActivity alertActivity = (JobAlertActivity) this.delegate;
        // Reloads the alert list from the intent that launched the activity.
        alertActivity.loadJobs(alertActivity.launchIntent);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
