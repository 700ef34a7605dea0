/*
 * Packs many unrelated roles into one class: a Room work-tag query, an int position table with
 * span entries, an EditText emoji helper, an HTTP fetch with retries, background load-and-show
 * tasks for settings screens and activities, an elliptic-curve signer with comb precomputation, an
 * image-reader delegate, camera output-size filtering, capture-session creation, camera state
 * publishing and future callbacks. The constructor used and the int mode pick the role, and the
 * untyped slots primary and secondary hold that role's objects. Each method casts the slots to the
 * types its role expects. Some roles need a call order: runTask fills primary before
 * onTaskCompleted reads it, prepareLaunch fills primary before onPrepared uses it, and init sets
 * the key and random source before generateSignature or verifySignature. The image methods forward
 * to the wrapped reader, and wrapImage tags each image once.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.room.RoomSQLiteQuery;
import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import de.sellanix.Taris.DriverLibrary.Activity.CheckListActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobFilesOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectAreaActivity;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PaymentServiceSettingsFragment;
import de.sellanix.Taris.DriverLibrary.Fragment.Settings.PrinterSettingsFragment;
import de.sellanix.Taris.WorkflowLibrary.Activity.DirRideOrderActivity;
import de.sellanix.Taris.WorkflowLibrary.Fragment.Settings.LocationProviderSettingsFragment;

import android.os.RemoteException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * An instance serves only the role its constructor set up. Calling a method from another role
 * casts primary or secondary to the wrong type and throws ClassCastException, so callers must keep
 * each handler to its own group of methods.
 */
public class MultiModeHandler2 implements ContextActionCallback, BackgroundTask, FutureCallback, PrecomputeCallback, DsaSigner, InstanceProvider, ResultCallback, Provider, ImageReaderSource {
    /**
     * First slot. Depending on role it holds a work database, the int position table, an EditText,
     * an HTTP stack, a camera device, EC key parameters, a curve, a wrapped image reader, a loaded
     * result list or a prepared intent.
     */
    public Object primary;
    /**
     * Second slot, paired with primary. In the task roles it holds the owning screen, and in the
     * position-table role the list of span entries.
     */
    public Object secondary;
    /**
     * Chooses the branch in the switch-based methods. close, release, buildResult,
     * buildResultCopy, addCaptureCallback and getSensorOrientation have only a default branch, so
     * they act the same whatever the mode.
     */
    public int mode;

    /**
     * Stores only the mode and leaves both slots null. ensureCapacity can later allocate the int
     * table in primary, and init can later fill the key and random-source slots.
     */
    public MultiModeHandler2(int handlerType, boolean flag) {
        mode = handlerType;
    }

    /**
     * Returns the distinct tags for one work spec id, read from the WorkDatabase in primary. When
     * no rows match, the list is empty.
     */
    public ArrayList queryTags(String name) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        statement.bindString(1, name);
        final WorkDatabase database = (WorkDatabase_Impl) this.primary;
        // Room's guard runs before the blocking query is issued on this database.
        database.assertNotSuspendingTransaction();
        final Cursor query = database.query(statement);

        ArrayList<String> arr2;
        try {
            // The capacity is the cursor's row count, so the loop below adds rows without the list
            // having to grow.
            arr2 = new ArrayList<String>(query.getCount());
            while (query.moveToNext()) {
                arr2.add(query.getString(0));
            }
        } finally {
            // The cursor is closed and the acquired statement released even when reading a row
            // throws, so neither outlives this call.
            query.close();
            statement.release();
        }
        return arr2;
    }

    /**
     * Mode 18 gets two empty SparseIntArrays, which clearMarks uses. Every other mode stores empty
     * strings in both slots.
     */
    public MultiModeHandler2(int handlerType) {
        this.mode = handlerType;
        switch (handlerType) {
            case 18:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                break;
            default:
                primary = "";
                secondary = "";
        }
    }

    /**
     * Mode 22 delegate. Each ImageReaderSource method forwards to the reader in primary. secondary
     * starts null, so wrapImage uses the empty tag bundle until a tag provider is placed there.
     */
    public MultiModeHandler2(ImageReaderSource imageReader) {
        mode = 22;
        primary = imageReader;
    }

    /**
     * Mode 8 state publisher. The LiveData in secondary starts at PublicCameraState(5, null), the
     * same state publishState builds for ordinals 0 and 2, so an early transition to those states
     * publishes nothing new.
     */
    public MultiModeHandler2(StateTracker stateTracker) {
        mode = 8;
        primary = stateTracker;
        final StateLiveData stateLiveData = new StateLiveData();
        secondary = stateLiveData;
        stateLiveData.setValue(new PublicCameraState(5, null));
    }

    /**
     * Mode 11 row grid. It copies the range and allocates one cell slot per row, inclusive. For
     * example, minRow 3 and maxRow 7 give 5 slots, and toLocalIndex maps row 3 to index 0.
     */
    public MultiModeHandler2(final RangeSpec bounds) {
        this.mode = 11;
        this.primary = new RangeSpec(bounds);
        this.secondary = new GridCell[bounds.maxRow - bounds.minRow + 1];
    }

    public MultiModeHandler2(int handlerType, Object object0) {
        mode = handlerType;
        secondary = object0;
    }

    /**
     * Arguments keep their order here: object0 goes into primary and object1 into secondary.
     */
    public MultiModeHandler2(int handlerType, Object object0, Object object1) {
        mode = handlerType;
        primary = object0;
        secondary = object1;
    }

    /**
     * The slots are filled in reverse of the three-argument constructor: object0 goes into
     * secondary and object1 into primary.
     */
    public MultiModeHandler2(Object object0, Object object1, boolean flag, int handlerType) {
        mode = handlerType;
        secondary = object0;
        primary = object1;
    }

    /**
     * Mode 14 attaches a text watcher and a shared editable factory to the EditText. Any other
     * mode wraps the EditText in a CompatHolder. setEnabledState and onCreateInputConnection read
     * the mode-14 handler's watcher through that holder's target, so the two kinds are used
     * together.
     */
    public MultiModeHandler2(EditText editText, int handlerType) {
        mode = handlerType;
        switch (handlerType) {
            case 14:
                primary = editText;
                TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter(editText);
                secondary = textWatcherAdapter;
                // The watcher is kept in secondary so setEnabledState can later reach it and
                // change its enabled flag.
                editText.addTextChangedListener(textWatcherAdapter);
                // Double-checked creation. The unlocked test skips the lock once the shared
                // factory exists, and the second test under the lock stops two threads from each
                // creating one.
                if (EditableFactoryHolder.instance == null) {
                    Object object;
                    object = EditableFactoryHolder.LOCK;
                    synchronized (object) {
                        if (EditableFactoryHolder.instance == null) {
                            final EditableFactoryHolder instance = new EditableFactoryHolder();
                            try {
                                // With initialize set to false the class is loaded without running
                                // its static initializers. If the lookup fails, editableClass
                                // stays unset and the factory is still published.
                                EditableFactoryHolder.editableClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                        EditableFactoryHolder.class.getClassLoader());
                            } catch (Throwable ignored) {
                                // the watcher class is optional
                            }
                            EditableFactoryHolder.instance = instance;
                        }
                    }
                }
                // Every mode-14 EditText gets the same single factory instance.
                editText.setEditableFactory(EditableFactoryHolder.instance);
                break;
            default:
                primary = editText;
                secondary = new CompatHolder(editText);
        }
    }

    /**
     * Mode 0 database handler. primary keeps the database and secondary a SaveAction bound to the
     * same database.
     */
    public MultiModeHandler2(WorkDatabase_Impl workDatabase_Impl) {
        mode = 0;
        primary = workDatabase_Impl;
        secondary = new SaveAction(workDatabase_Impl, 6);
        new FetchDelegate(workDatabase_Impl, 20);
    }

    /**
     * Mode 7 session creator. A null camera fails here, at construction, rather than later in
     * createCaptureSession, which uses the device in primary and the handler in secondary.
     */
    public MultiModeHandler2(CameraDevice cameraDevice, HandlerHolder handlerHolder) {
        mode = 7;
        Objects.requireNonNull(cameraDevice);
        primary = cameraDevice;
        secondary = handlerHolder;
    }

    /**
     * Mode 23 size corrector. primary holds the extra-size quirk, or null when the registry has
     * none. secondary holds the selector carrying the camera id that excludeUnsupportedSizes
     * compares.
     */
    public MultiModeHandler2(String str) {
        this.mode = 23;
        this.primary = (ExtraSupportedOutputSizeQuirk) RegistryInit.quirks.find(ExtraSupportedOutputSizeQuirk.class);
        this.secondary = new QuirkSelector(str, 3);
    }

    /**
     * Mode 4 network. The HttpResponse in secondary is passed to every inputStreamToBytes call
     * made by performRequest.
     */
    public MultiModeHandler2(HttpStack httpStack) {
        this.mode = 4;
        final HttpResponse httpResponse = new HttpResponse();
        this.primary = httpStack;
        this.secondary = httpResponse;
    }

    public MultiModeHandler2(String[] array, BackingMap backingMap) {
        this.mode = 10;
        this.secondary = backingMap;
        this.mode = 10;
        // A null array fails at construction instead of at first use.
        Objects.requireNonNull(array);
        this.primary = array;
    }

    /**
     * Builds the surface list in the same order as the output configurations. Each element must be
     * a SurfaceOutputHolder, or the loop throws ClassCastException.
     */
    public static ArrayList getSurfaces(List outputConfigs) {
        ArrayList surfaces = new ArrayList<>(outputConfigs.size());
        for (SurfaceOutputHolder item : (List<SurfaceOutputHolder>) outputConfigs) {
            surfaces.add(item.impl.getSurface());
        }
        return surfaces;
    }

    /**
     * Counts the rows needed for the given number of items when at most {@code rowLimit} fit in a row.
     */
    public static int countRows(int itemCount, int rowLimit) {
        // Trace for 5 items with a limit of 2: the counter reaches 2 twice, giving rows 2 and
        // leaving inRow 1. Since 1 + 1 > 2 is false, 2 is returned. A limit of 1 returns
        // itemCount, and zero items with a limit of at least 1 return 0.
        int inRow = 0;
        int rows = 0;
        for (int i = 0; i < itemCount; i++) {
            if (++inRow == rowLimit) {
                rows++;
                inRow = 0;
            } else if (inRow > rowLimit) {
                rows++;
                inRow = 1;
            }
        }
        return inRow + 1 > rowLimit ? rows + 1 : rows;
    }

    /**
     * The emojiCompatEnabled attribute defaults to enabled when absent. The array is recycled before the value
     * is applied.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The attribute is read through the EditText's own context, using the AppCompatTextView
        // styleable and the caller's default style attribute.
        TypedArray array = ((EditText) primary).getContext().obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
        final int index = androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled;
        boolean enabled;
        try {
            enabled = array.hasValue(index) ? array.getBoolean(index, true) : true;
        } finally {
            array.recycle();
        }
        // setEnabledState reaches the watcher through the CompatHolder in secondary, so this
        // method works only on handlers built by the non-14 branch of the EditText constructor.
        setEnabledState(enabled);
    }

    /**
     * Opens a gap of count slots at position in the int table in primary and moves span entries at
     * or after position along with it. For example, position 1 and count 2 move old slots 1 onward
     * to 3 onward, set slots 1 and 2 to -1, and turn an entry at 1 into 3. Nothing happens when
     * the table is null or position is past its end.
     */
    public void offsetForAddition(int position, int count) {
        int[] data = (int[]) this.primary;
        if (data != null && position < data.length) {
            int end = position + count;
            // ensureCapacity may replace the array, so the table is read from primary again before
            // copying.
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            // The copy length ends at the array's end, so values pushed beyond the last slot are
            // dropped.
            System.arraycopy(grown, position, grown, end, grown.length - position - count);
            Arrays.fill((int[]) this.primary, position, end, -1);
            List entries = (ArrayList) this.secondary;
            if (entries != null) {
                // Entries before position keep their index. Only entries at or after it move by
                // count.
                for (int i = entries.size() - 1; i >= 0; i--) {
                    SpanEntry entry = (SpanEntry) ((ArrayList) this.secondary).get(i);
                    int entryPosition = entry.position;
                    if (entryPosition >= position) {
                        entry.position = entryPosition + count;
                    }
                }
            }
        }
    }

    /**
     * Removes count slots at position: the table shifts left, the freed tail slots become -1,
     * entries inside the removed range are deleted and later entries move back. For example,
     * position 2 and count 3 delete entries at 2, 3 and 4 and turn an entry at 7 into 4.
     */
    public void offsetForRemoval(int position, int count) {
        int[] data = (int[]) this.primary;
        if (data != null && position < data.length) {
            int end = position + count;
            // Growing to at least end keeps the source range of the copy inside the array.
            ensureCapacity(end);
            int[] grown = (int[]) this.primary;
            System.arraycopy(grown, end, grown, position, grown.length - position - count);
            int[] current = (int[]) this.primary;
            // The last count slots would otherwise keep stale copies of values already moved left.
            Arrays.fill(current, current.length - count, current.length, -1);
            List entries = (ArrayList) this.secondary;
            if (entries != null) {
                // Walking backward lets remove(i) run without shifting entries that have not yet
                // been visited.
                for (int i = entries.size() - 1; i >= 0; i--) {
                    SpanEntry entry = (SpanEntry) ((ArrayList) this.secondary).get(i);
                    int entryPosition = entry.position;
                    if (entryPosition >= position) {
                        if (entryPosition < end) {
                            ((ArrayList) this.secondary).remove(i);
                        } else {
                            entry.position = entryPosition - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the connection only when it is not already wrapped, so repeated calls never nest
     * wrappers. A null connection is returned as null. The wrapper is built on the EditText held
     * by the target handler of the CompatHolder in secondary.
     */
    public InputConnectionWrapper onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        final CompatHolder compatHolder = (CompatHolder) this.secondary;
        if (inputConnection != null) {
            final MultiModeHandler2 helper = (MultiModeHandler2) compatHolder.target;
            if (!(inputConnection instanceof InputConnectionWrapper)) {
                inputConnection = new InputConnectionWrapper((EditText) helper.primary, inputConnection, editorInfo);
            }
        }
        return (InputConnectionWrapper) inputConnection;
    }

    /**
     * Repeats the request until it succeeds or an error is thrown. Each failure is classified with
     * a tag and an error, then the request's retry policy counts the retry and grows the timeout.
     * Cached entries add conditional headers to every attempt.
     */
    public NetworkResponse performRequest(final HttpRequest networkRequest) throws RequestError {
        final long elapseTime = SystemClock.elapsedRealtime();
        while (true) {
            byte[] responseContents = null;
            HttpResponse httpResponse = null;
            IOException e;
            try {
                final CacheEntry cache = networkRequest.getCacheEntry();
                final Map headers;
                // Without a cache entry no conditional headers are sent.
                if (cache == null) {
                    headers = Collections.EMPTY_MAP;
                } else {
                    final HashMap mapBuilder = new HashMap<>();
                    final String etag = cache.etag;
                    if (etag != null) {
                        mapBuilder.put("If-None-Match", etag);
                    }
                    final long lastModified = cache.lastModified;
                    // The date header is sent only for a positive timestamp. It is formatted in
                    // GMT with the US locale, so day and month names stay English whatever the
                    // device locale.
                    if (lastModified > 0L) {
                        final DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        mapBuilder.put("If-Modified-Since", simpleDateFormat.format(new Date(lastModified)));
                    }
                    headers = mapBuilder;
                }
                httpResponse = ((HttpStack) primary).executeRequest(networkRequest, headers);

                final int statusCode = httpResponse.statusCode;
                final List responseHeaders = Collections.unmodifiableList((ArrayList) httpResponse.headers);
                // A 304 status returns the not-modified response built from the cache, without
                // reading a body.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime();
                    return ResponseParser.getNotModifiedResponse(networkRequest, responseHeaders);
                }
                final InputStream content = (InputStream) httpResponse.content;
                // A missing body counts as zero bytes, so the logged size and the returned
                // response get an empty array instead of null.
                if (content == null) {
                    responseContents = new byte[0];
                } else {
                    responseContents = ResponseParser.inputStreamToBytes(content, httpResponse.contentLength, (HttpResponse) secondary);
                }
                final long requestLifetime = SystemClock.elapsedRealtime() - elapseTime;
                // The response is logged when logging is enabled or the request took more than
                // 3000 ms, measured from the first attempt.
                if (VolleyLogger.enabled || requestLifetime > 3000L) {
                    VolleyLogger.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                            networkRequest, requestLifetime,
                            (responseContents != null) ? (Object) responseContents.length : "null", statusCode,
                            ((RetryPolicyImpl) networkRequest.getRetryPolicy()).currentRetryCount);
                }
                // A status outside 200 to 299 goes to the shared handler below. By then
                // httpResponse and responseContents are set, so the handler can build a response
                // that includes the body.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                SystemClock.elapsedRealtime();
                return new NetworkResponse(statusCode, responseContents, false, responseHeaders);
            } catch (final IOException ex) {
                e = ex;
            }

            final MultiRoleHandler retryAttempt;
            // A socket timeout is always retried, under the tag "socket".
            if (e instanceof SocketTimeoutException) {
                retryAttempt = new MultiRoleHandler(21, "socket", new TimeoutError());
            } else {
                if (e instanceof MalformedURLException) {
                    // A malformed URL is rethrown unchecked and never retried.
                    throw new RuntimeException("Bad URL " + networkRequest.getUrl(), e);
                }
                if (httpResponse != null) {
                    final int statusCode = httpResponse.statusCode;
                    VolleyLogger.error("Unexpected response code %d for %s", statusCode, networkRequest.getUrl());
                    if (responseContents != null) {
                        final List responseHeaders = Collections.unmodifiableList((ArrayList) httpResponse.headers);
                        SystemClock.elapsedRealtime();
                        final NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false, responseHeaders);
                        // With a body, 401 and 403 are retried as auth errors. Other 4xx codes
                        // throw ClientError at once. 5xx codes retry only if the request allows
                        // server retries. Any other code, such as 302, throws ServerError.
                        if (statusCode == 401 || statusCode == 403) {
                            retryAttempt = new MultiRoleHandler(21, "auth", new AuthError(networkResponse));
                        } else {
                            if (statusCode >= 400 && statusCode <= 499) {
                                throw new ClientError(networkResponse);
                            }
                            if (statusCode < 500 || statusCode > 599 || !networkRequest.shouldRetryServerErrors()) {
                                throw new ServerError(networkResponse);
                            }
                            retryAttempt = new MultiRoleHandler(21, "server", new ServerError(networkResponse));
                        }
                    } else {
                        // A response whose body could not be read is retried under the tag
                        // "network".
                        retryAttempt = new MultiRoleHandler(21, "network", new NetworkError());
                    }
                } else {
                    // With no response at all, the request is retried only if it allows connection
                    // retries. Otherwise NoConnectionError is thrown with the cause.
                    if (!networkRequest.shouldRetryConnectionErrors()) {
                        throw new NoConnectionError(e);
                    }
                    retryAttempt = new MultiRoleHandler(21, "connection", new NoConnectionError());
                }
            }

            final String tag = (String) retryAttempt.target;
            final RetryPolicy retryPolicy = networkRequest.getRetryPolicy();
            final int timeoutMs = networkRequest.getTimeoutMs();
            try {
                final RequestError error = (RequestError) retryAttempt.extra;
                final RetryPolicyImpl policy = (RetryPolicyImpl) retryPolicy;
                // The count is raised before the comparison. For example, with maxNumRetries 1,
                // the first failure makes 1 and retries, and the second makes 2 and gives up, so
                // at most maxNumRetries plus one attempts run.
                final int retryCount = ++policy.currentRetryCount;
                final int currentTimeout = policy.currentTimeoutMs;
                // The timeout grows by its multiple each retry. For example, 2500 ms with a
                // multiplier of 1.0 becomes 5000 ms.
                policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                if (retryCount > policy.maxNumRetries) {
                    throw error;
                }
            } catch (RequestError giveUp) {
                // The give-up marker records the timeout read before this failure's backoff was
                // applied, then the classified error is rethrown.
                networkRequest.addMarker(tag + "-timeout-giveup [timeout=" + timeoutMs + "]");
                throw giveUp;
            }
            networkRequest.addMarker(tag + "-retry [timeout=" + timeoutMs + "]");
        }
    }

    @Override
    public final void onTaskCompleted() {
        final int mode = this.mode;
        final SelectAreaActivity selectAreaActivity;
        switch (mode) {
            case 25:
                final PrinterSettingsFragment printerSettingsFragment = (PrinterSettingsFragment) this.secondary;
                // The summary is updated only if the fragment is still attached when the task
                // finishes.
                if (printerSettingsFragment.isAdded()) {
                    printerSettingsFragment.findPreferenceById(R.string.prefkey_printerPort).setSummary((String) this.primary);
                }
                return;
            case 24:
                final PaymentServiceSettingsFragment paymentServiceSettingsFragment = (PaymentServiceSettingsFragment) this.secondary;
                if (paymentServiceSettingsFragment.isAdded()) {
                    final String value = (String) this.primary;
                    paymentServiceSettingsFragment.setSummaryText(R.string.prefkey_paymentServicePairing, R.string.Settings_PaymentServiceNone, value);
                    // The remark preference is enabled only when the loaded value equals "2".
                    paymentServiceSettingsFragment.setPreferenceEnabled(R.string.prefkey_cabCashDriverRemark, value.equals("2"));
                }
                return;
            case 20:
                final LocationProviderSettingsFragment locationProviderSettingsFragment = (LocationProviderSettingsFragment) this.secondary;
                if (locationProviderSettingsFragment.isAdded()) {
                    locationProviderSettingsFragment.setSummaryText(R.string.prefkey_gpsMinDistance, R.string.gpsMinDistance_summary, (String) this.primary);
                }
                return;
            case 19:
                final JobFilesOverviewActivity jobFilesOverviewActivity = (JobFilesOverviewActivity) this.secondary;
                final TextView textView = (TextView) jobFilesOverviewActivity.findViewById(R.id.text_area_title);
                // The count title is shown only when the layout has that view. The adapter update
                // and the dialog dismissal happen either way.
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(((ArrayList) this.primary).size()));
                }
                jobFilesOverviewActivity.adapter.setItems((ArrayList) this.primary);
                jobFilesOverviewActivity.lifecycleHelper.dismissDialog();
                return;
            case 9:
                final CheckListActivity checkListActivity = (CheckListActivity) this.secondary;
                CheckListActivity.populateChecklist(checkListActivity);
                // The OK button's listener is given this handler in mode 6.
                checkListActivity.findViewById(R.id.checkListOkButton).setOnClickListener(new ClickListener(6, this));
                return;
            default:
                selectAreaActivity = (SelectAreaActivity) this.secondary;
                final LayoutInflater layoutInflater = (LayoutInflater) selectAreaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The activity closes when the area was not found, no shifts were loaded, or no
                // inflater is available.
                if (selectAreaActivity.selectedArea.isNotFoundInDb() || ((ArrayList) this.primary).isEmpty() || layoutInflater == null) {
                    selectAreaActivity.finish();
                }
                else {
                    final RadioGroup radioGroup = (RadioGroup) selectAreaActivity.findViewById(R.id.shiftGroup);
                    final Iterator iterator = ((ArrayList) this.primary).iterator();
                    while (iterator.hasNext()) {
                        final ShiftItem shiftItem = (ShiftItem) iterator.next();
                        // One radio option is added for each loaded shift, in list order, labelled
                        // by the shift's name.
                        selectAreaActivity.addOption(radioGroup, layoutInflater, shiftItem.name, shiftItem, false, 0);
                    }
                    ((EditText) selectAreaActivity.findViewById(R.id.searchText)).addTextChangedListener(new AreaFilterWatcher(this, (ArrayList) this.primary, radioGroup, layoutInflater));
                }
        }
    }

    @Override
    public final void close() {
        switch (this.mode) {
            default:
                ((ImageReaderSource) this.primary).close();
        }
    }

    /**
     * Fills primary for onTaskCompleted to read. Mode 20 reads it through job 7, and mode 9 expects
     * primary to already hold the checklist key.
     */
    @Override
    public final void runTask() throws RemoteException {
        final int mode = this.mode;
        final SelectAreaActivity selectAreaActivity;
        switch (mode) {
            case 25:
                // Mode 25 reads the printer port from the app settings, with the default key used
                // when none is stored.
                this.primary = AppContext.app.settings.getString(R.string.prefkey_printerPort, R.string.pkey_printerPortDefault);
                return;
            case 24:
                this.primary = ((PaymentServiceSettingsFragment) this.secondary).activity.taxiContext.getString(R.string.prefkey_paymentServicePairing, R.string.pkey_paymentServicePairingDefault);
                return;
            case 20:
                final AppConfig settings = ((LocationProviderSettingsFragment) this.secondary).activity.taxiContext;
                // Read here, on the loading thread, so primary is set before onTaskCompleted.
                new DispatchRunnable6(7, this, settings).run();
                return;
            case 19:
                final JobFilesOverviewActivity activity = (JobFilesOverviewActivity) this.secondary;
                // A missing record gives an empty list, so onTaskCompleted shows a count of 0
                // instead of failing.
                final EventSource record = ActionDispatcher2.query(activity, 47);
                if (record == null) {
                    this.primary = new ArrayList<>(0);
                }
                else {
                    final LinkedHashMap children = record.children;
                    this.primary = new ArrayList<>(children.size());
                    for (final EventSource child : (Collection<EventSource>) children.values()) {
                        ((ArrayList) this.primary).add(new FileRecord(child));
                    }
                }
                final long jobId = activity.jobId;
                final int size = ((ArrayList) this.primary).size();
                final TarisDatabaseHelper helper = new TarisDatabaseHelper(activity);
                // The job's row gets the number of files just loaded, so the stored count matches
                // what the screen shows. The helper is closed right after.
                helper.execRawSql("UPDATE JobDetail SET FileCount = " + size + " WHERE JobDetailID = " + jobId);
                helper.close();
                return;
            case 9:
                ((CheckListActivity) this.secondary).items = AppUtils.parseMapping((String) this.primary).children.values().toArray();
                return;
            default:
                selectAreaActivity = (SelectAreaActivity) this.secondary;
                // The selected area is loaded first. onTaskCompleted checks whether it was found
                // before it uses the shift list.
                selectAreaActivity.selectedArea = selectAreaActivity.updateTimer.loadArea(selectAreaActivity.jobDetailId);
                final TarisDatabaseHelper databaseHelper = new TarisDatabaseHelper(selectAreaActivity);
                // The shift records are read through a fresh helper, which is closed right after.
                this.primary = databaseHelper.queryRecords(new ShiftItem(), "");
                databaseHelper.close();
        }
    }

    @Override
    public final ImageFrame buildResult() {
        switch (this.mode) {
            default:
                // The wrapped reader's image is passed through wrapImage, which adds the pending
                // tag and then clears it.
                return wrapImage(((ImageReaderSource) this.primary).buildResult());
        }
    }

    @Override
    public final BigInteger[] generateSignature(final byte[] array0) {
        // The input bytes, in the order returned by ByteUtils.reverse, are read as an unsigned
        // big-endian integer e. init must first have stored a private key in primary and a
        // SecureRandom in secondary.
        final BigInteger message = new BigInteger(1, ByteUtils.reverse(array0));
        final ECDomainParams key = (ECDomainParams) this.primary;
        final CurveParameters parameters = key.parameters;
        final BigInteger mOrder = parameters.order;
        final BigInteger d = ((ECPrivateKeyParams) key).privateValue;
        final PointMultiplier multiplier = new PointMultiplier(0);
        while (true) {
            // A fresh random k is drawn on every pass until k, r and s are all non-zero.
            final BigInteger k = IntegerUtils.randomBits(mOrder.bitLength(), (SecureRandom) this.secondary);
            final BigInteger zero = BigInteger.ZERO;
            if (!k.equals(zero)) {
                final CurvePoint point = multiplier.multiply(parameters.basePoint, k).normalize();
                point.checkNormalized();
                // r is the x coordinate of k times the base point, reduced modulo the order n.
                final BigInteger mod = point.x.toBigInteger().mod(mOrder);
                if (!mod.equals(zero)) {
                    // s equals (k·e + d·r) mod n, and the method returns the pair {r, s}.
                    final BigInteger mod2 = k.multiply(message).add(d.multiply(mod)).mod(mOrder);
                    if (!mod2.equals(zero)) {
                        return new BigInteger[] { mod, mod2 };
                    }
                }
            }
        }
    }

    @Override
    public final PrecomputedInfo precomputeTable(PrecomputedInfo existing) {
        // Builds a comb table for the point in secondary on the curve in primary, or reuses the
        // existing table if it is large enough.
        final Curve curve = (Curve) this.primary;
        final CurveTable existingTable;
        if (existing instanceof CurveTable) {
            existingTable = (CurveTable) existing;
        }
        else {
            existingTable = null;
        }
        final int combSize = CombUtil.getCombSize(curve);
        int width;
        // Width is 6 when the comb size exceeds 250, otherwise 5, so the table holds 64 or 32
        // entries.
        if (combSize > 250) {
            width = 6;
        }
        else {
            width = 5;
        }
        final int tableSize = 1 << width;
        if (existingTable != null) {
            final ResponseParser lookupTable = existingTable.lookupTable;
            // An earlier table is reused only when its lookup holds at least the required number
            // of entries.
            if (lookupTable != null && lookupTable.getSize() >= tableSize) {
                return existingTable;
            }
        }

        // Spacing rounds up. For example, a comb size of 256 with width 6 gives (256 + 5) / 6 =
        // 43.
        final int spacing = (combSize + width - 1) / width;
        final int pow2Count = width + 1;
        final CurvePoint[] pow2Table = new CurvePoint[pow2Count];
        pow2Table[0] = (CurvePoint) this.secondary;
        for (int i = 1; i < width; ++i) {
            // Entry i is the base point times 2 to the power spacing·i. For example, with spacing
            // 43, entry 2 is the point doubled 86 times.
            pow2Table[i] = pow2Table[i - 1].timesPow2(spacing);
        }
        // The slot after the powers holds the base point minus the first power. It is stored as
        // the table's offset.
        pow2Table[width] = pow2Table[0].subtract(pow2Table[1]);
        curve.normalizeAll(pow2Table, 0, pow2Count, null);
        final CurvePoint[] lookup = new CurvePoint[tableSize];
        // Slot 0 is the base point itself, so every entry is the base point plus the powers whose
        // bits are set in its index. For example, lookup[3] is P + T0 + T1.
        lookup[0] = pow2Table[0];

        for (int i = width - 1; i >= 0; --i) {
            final CurvePoint curvePoint = pow2Table[i];
            final int step = 1 << i;
            // Higher bits are processed first, and index j is built from j with its lowest set bit
            // cleared, which an earlier pass has already filled. Each slot is written exactly
            // once.
            for (int j = step; j < tableSize; j += (step << 1)) {
                lookup[j] = lookup[j - step].add(curvePoint);
            }
        }

        curve.normalizeAll(lookup, 0, tableSize, null);
        // The fields are reset first and then filled from the computed lookup, offset and width.
        final CurveTable curveTable3 = new CurveTable();
        curveTable3.offset = null;
        curveTable3.lookupTable = null;
        curveTable3.width = -1;
        curveTable3.lookupTable = curve.createLookupTable(lookup, tableSize);
        curveTable3.offset = pow2Table[width];
        curveTable3.width = width;
        return curveTable3;
    }

    @Override
    public final Object get() {
        // Each call builds a new ContextService from the factory's context and the config taken
        // from the holder in secondary.
        return new ContextService(((ContextFactory) this.primary).context, (ServiceConfig) ((CompatHolder) this.secondary).get());
    }

    @Override
    public final BigInteger getOrder() {
        // Reads the order n from the key stored by init.
        return ((ECDomainParams) this.primary).parameters.order;
    }

    @Override
    public final Surface getSurface() {
        return ((ImageReaderSource) this.primary).getSurface();
    }

    @Override
    public final int getFormat() {
        return ((ImageReaderSource) this.primary).getFormat();
    }

    @Override
    public final boolean verifySignature(final BigInteger bigInteger, final BigInteger bigInteger2, final byte[] array) {
        final BigInteger message = new BigInteger(1, ByteUtils.reverse(array));
        final BigInteger mOrder = ((ECDomainParams) this.primary).parameters.order;
        final BigInteger one = BigInteger.ONE;
        // r and s must each lie in 1 to n minus 1. Otherwise the method returns false without any
        // curve arithmetic.
        if (bigInteger.compareTo(one) >= 0 && bigInteger.compareTo(mOrder) < 0 && bigInteger2.compareTo(one) >= 0
                && bigInteger2.compareTo(mOrder) < 0) {
            // The inverse comes from the order and the message. The two multipliers are s·inverse
            // and (n − r)·inverse, both reduced modulo n.
            final BigInteger inverse = IntegerUtils.modOddInverse(mOrder, message);
            final BigInteger mod = bigInteger2.multiply(inverse).mod(mOrder);
            final BigInteger mod2 = mOrder.subtract(bigInteger).multiply(inverse).mod(mOrder);
            final ECDomainParams key = (ECDomainParams) this.primary;
            final CurvePoint b2 = LogUtil.multiplyAndAdd(key.parameters.basePoint, mod, ((ECPublicKeyParams) key).publicPoint, mod2).normalize();
            // A point at infinity fails. Otherwise the signature is valid when the point's x
            // coordinate mod n equals r.
            if (!b2.isInfinity()) {
                b2.checkNormalized();
                return b2.x.toBigInteger().mod(mOrder).equals(bigInteger);
            }
        }
        return false;
    }

    @Override
    public final void init(boolean wrapWithKeySpecWrapper, final CipherParameters cipherParameters) {
        CipherParameters parameters = cipherParameters;
        final ECDomainParams key;
        if (wrapWithKeySpecWrapper) {
            if (parameters instanceof ParametersWithRandom) {
                final ParametersWithRandom withRandom = (ParametersWithRandom) parameters;
                secondary = withRandom.random;
                parameters = withRandom.parameters;
            } else {
                secondary = SecurityRegistry.getSecureRandom();
            }
            key = (ECPrivateKeyParams) parameters;
        }
        else {
            key = (ECPublicKeyParams) parameters;
        }
        primary = key;
        // The key use is registered under the name ECGOST3410, and the constraint check runs after
        // the slots are set.
        AppUtils.registerServiceUse("ECGOST3410", (ECDomainParams) primary, wrapWithKeySpecWrapper);
        SecurityRegistry.checkConstraints();
    }

    @Override
    public final void release() {
        switch (this.mode) {
            default:
                ((ImageReaderSource) this.primary).release();
        }
    }

    /**
     * Corrects the camera's output sizes for one format code n. Sizes may first be added for a
     * specific device, then sizes listed for the running device are removed. The result may be
     * empty; that case is logged but still returned.
     */
    public final Size[] excludeUnsupportedSizes(final Size[] array, final int n) {
        final ArrayList<Size> list = new ArrayList<Size>(Arrays.asList(array));
        // Extra sizes are added only when the extra-size quirk was found at construction and
        // Build.BRAND and Build.MODEL match one fixed pair at format code 34.
        if ((ExtraSupportedOutputSizeQuirk)this.primary != null) {
            Size[] array2;
            if (n == 34 && "motorola".equalsIgnoreCase(Build.BRAND) && "moto e5 play".equalsIgnoreCase(Build.MODEL)) {
                array2 = new Size[] { new Size(1440, 1080), new Size(960, 720) };
            }
            else {
                array2 = new Size[0];
            }
            if (array2.length > 0) {
                list.addAll(Arrays.asList(array2));
            }
        }
        final QuirkSelector selector = (QuirkSelector) this.secondary;
        List excludedSizes;
        // Without the excluded-sizes quirk nothing is removed. With it, Build.BRAND, Build.DEVICE
        // and two helper predicates are compared against fixed device values in order, and the
        // first match supplies the list.
        if ((ExcludedSupportedSizesQuirk) RegistryInit.quirks.find(ExcludedSupportedSizesQuirk.class) == null) {
            excludedSizes = new ArrayList<>();
        } else {
            final String cameraId = selector.cameraId;
            final String brand = Build.BRAND;
            ArrayList<Size> sizes;
            if ("OnePlus".equalsIgnoreCase(brand) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                sizes = new ArrayList<>();
                // Both of these devices use the same rule: camera "0" at code 256 drops two sizes.
                // Other camera ids or codes drop nothing.
                if (cameraId.equals("0") && n == 256) {
                    sizes.add(new Size(4160, 3120));
                    sizes.add(new Size(4000, 3000));
                }
                excludedSizes = sizes;
            } else if ("OnePlus".equalsIgnoreCase(brand) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                sizes = new ArrayList<>();
                if (cameraId.equals("0") && n == 256) {
                    sizes.add(new Size(4160, 3120));
                    sizes.add(new Size(4000, 3000));
                }
                excludedSizes = sizes;
            } else if ("HUAWEI".equalsIgnoreCase(brand) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                sizes = new ArrayList<>();
                if (cameraId.equals("0") && (n == 34 || n == 35)) {
                    sizes.add(new Size(720, 720));
                    sizes.add(new Size(400, 400));
                }
                excludedSizes = sizes;
            } else if (ExcludedSupportedSizesQuirk.isSamsungJ7PrimeApi27Above()) {
                sizes = new ArrayList<>();
                if (cameraId.equals("0")) {
                    if (n != 34) {
                        if (n == 35) {
                            sizes.add(new Size(4128, 2322));
                            sizes.add(new Size(3088, 3088));
                            sizes.add(new Size(3264, 2448));
                            sizes.add(new Size(3264, 1836));
                            sizes.add(new Size(2048, 1536));
                            sizes.add(new Size(2048, 1152));
                            sizes.add(new Size(1920, 1080));
                        }
                    } else {
                        sizes.add(new Size(4128, 3096));
                        sizes.add(new Size(4128, 2322));
                        sizes.add(new Size(3088, 3088));
                        sizes.add(new Size(3264, 2448));
                        sizes.add(new Size(3264, 1836));
                        sizes.add(new Size(2048, 1536));
                        sizes.add(new Size(2048, 1152));
                        sizes.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1") && (n == 34 || n == 35)) {
                    sizes.add(new Size(3264, 2448));
                    sizes.add(new Size(3264, 1836));
                    sizes.add(new Size(2448, 2448));
                    sizes.add(new Size(1920, 1920));
                    sizes.add(new Size(2048, 1536));
                    sizes.add(new Size(2048, 1152));
                    sizes.add(new Size(1920, 1080));
                }
                excludedSizes = sizes;
            } else if (ExcludedSupportedSizesQuirk.isSamsungJ7Api27Above()) {
                sizes = new ArrayList<>();
                if (cameraId.equals("0")) {
                    if (n != 34) {
                        if (n == 35) {
                            sizes.add(new Size(2048, 1536));
                            sizes.add(new Size(2048, 1152));
                            sizes.add(new Size(1920, 1080));
                        }
                    } else {
                        sizes.add(new Size(4128, 3096));
                        sizes.add(new Size(4128, 2322));
                        sizes.add(new Size(3088, 3088));
                        sizes.add(new Size(3264, 2448));
                        sizes.add(new Size(3264, 1836));
                        sizes.add(new Size(2048, 1536));
                        sizes.add(new Size(2048, 1152));
                        sizes.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1") && (n == 34 || n == 35)) {
                    sizes.add(new Size(2576, 1932));
                    sizes.add(new Size(2560, 1440));
                    sizes.add(new Size(1920, 1920));
                    sizes.add(new Size(2048, 1536));
                    sizes.add(new Size(2048, 1152));
                    sizes.add(new Size(1920, 1080));
                }
                excludedSizes = sizes;
            } else if ("REDMI".equalsIgnoreCase(brand) && "joyeuse".equalsIgnoreCase(Build.DEVICE)) {
                sizes = new ArrayList<>();
                if (cameraId.equals("0") && n == 256) {
                    sizes.add(new Size(9280, 6944));
                }
                excludedSizes = sizes;
            } else {
                // An unrecognised device logs a warning and removes nothing.
                WorkLogger.get().warn("ExcludedSupportedSizesQuirk",
                        "Cannot retrieve list of supported sizes to exclude on this device.");
                excludedSizes = Collections.EMPTY_LIST;
            }
        }
        if (!excludedSizes.isEmpty()) {
            // removeAll drops every entry equal to a listed size, including duplicates in the
            // input.
            list.removeAll(excludedSizes);
        }
        if (list.isEmpty()) {
            WorkLogger.get().warn("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }
        return list.toArray(new Size[0]);
    }

    @Override
    public final void addCaptureCallback(final CaptureCallbackHolder newCaptureCallback, final Executor executor) {
        switch (this.mode) {
            default:
                ((ImageReaderSource) this.primary).addCaptureCallback(new ResultCallbackImpl(23, this, newCaptureCallback), executor);
        }
    }

    @Override
    public final int getSensorOrientation() {
        switch (this.mode) {
            default:
                return ((ImageReaderSource) this.primary).getSensorOrientation();
        }
    }

    @Override
    public final ImageFrame buildResultCopy() {
        switch (this.mode) {
            default:
                return wrapImage(((ImageReaderSource) this.primary).buildResultCopy());
        }
    }

    /**
     * Grows the int table in primary so index n is valid, filling new slots with -1. A null table
     * gets max(n, 10) + 1 slots. For example, n = 3 gives 11 slots.
     */
    public final void ensureCapacity(final int n) {
        final int[] array = (int[])this.primary;
        if (array == null) {
            final int[] data = new int[Math.max(n, 10) + 1];
            this.primary = data;
            Arrays.fill(data, -1);
            return;
        }
        if (n >= array.length) {
            int length = array.length;
            // The length doubles until it exceeds n. For example, 11 slots and n = 30 grow to 22
            // and then 44.
            while (length <= n) {
                length *= 2;
            }
            final int[] grown = new int[length];
            this.primary = grown;
            System.arraycopy(array, 0, grown, 0, array.length);
            final int[] current = (int[])this.primary;
            Arrays.fill(current, array.length, current.length, -1);
        }
    }

    /**
     * Returns the cell for row n. Failing that, it checks below then above at distances 1 to 4, so
     * at equal distance the lower row wins. It returns null if none of those nine slots is filled.
     * Row n must lie within the range, since the first lookup has no bounds check.
     */
    public final GridCell findNearestTag(final int n) {
        final GridCell[] tags = (GridCell[]) this.secondary;
        final GridCell charCell = tags[this.toLocalIndex(n)];
        if (charCell != null) {
            return charCell;
        }
        // Example: index 10 and index 9 are empty but index 11 is filled, so distance 1 returns
        // index 11.
        for (int i = 1; i < 5; ++i) {
            final int n2 = this.toLocalIndex(n) - i;
            if (n2 >= 0) {
                final GridCell charCell2 = tags[n2];
                if (charCell2 != null) {
                    return charCell2;
                }
            }
            final int n3 = this.toLocalIndex(n) + i;
            if (n3 < tags.length) {
                final GridCell charCell3 = tags[n3];
                if (charCell3 != null) {
                    return charCell3;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 11:
                // One line per slot, numbered by local index from 0 rather than by the original
                // row. For example, a cell with sum 15 and current 4 prints as "  2:  15|  4".
                try (Formatter formatter = new Formatter()) {
                    final GridCell[] cells = (GridCell[]) this.secondary;
                    int row = 0;
                    for (final GridCell cell : cells) {
                        if (cell == null) {
                            formatter.format("%3d:    |   %n", row);
                        } else {
                            formatter.format("%3d: %3d|%3d%n", row, cell.sum, cell.current);
                        }
                        row++;
                    }
                    return formatter.toString();
                }
            default:
                return super.toString();
        }
    }

    public KeyListener getKeyListener(KeyListener listener) {
        // Number listeners and existing wrappers are returned unchanged, null stays null, and any
        // other listener gets a new wrapper.
        if (!(listener instanceof NumberKeyListener)) {
            if (listener instanceof KeyListenerWrapper) {
                return listener;
            }
            if (listener == null) {
                return null;
            }
            if (listener instanceof NumberKeyListener) {
                return listener;
            }
            return new KeyListenerWrapper(listener);
        }
        return listener;
    }

    public final int toLocalIndex(final int n) {
        // Converts a row in the range into an index of the cell array. A row below minRow gives a
        // negative index.
        return n - ((RangeSpec) this.primary).minRow;
    }

    public final void clearMarks() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Stores in primary what onPrepared later uses: an intent in mode 5, a job record
     * otherwise. Returns false and leaves primary untouched when there is nothing to act on.
     */
    @Override
    public final boolean prepareLaunch() throws RemoteException {
        // Mode 5 goes ahead only while a service binder is bound. The default mode goes ahead only
        // if the record query returns something.
        final int mode = this.mode;
        boolean b = true;
        switch (mode) {
            case 5:
                if (((BaseTitledActivity) ((CabCashPaymentManager) this.secondary).context).serviceBinder == null) {
                    b = false;
                } else {
                    // The intent names an explicit component in another package and asks it to
                    // show queued invoices.
                    this.primary = new Intent().setComponent(new ComponentName("at.swman.cabcash_rksv", "at.swman.cabcash_rksv.pub.MPCInfoActivity")).putExtra("action", "queued-invoices");
                }
                return b;

            default:
                final EventSource q = ActionDispatcher2.query((DirRideOrderActivity) secondary, 31);
                if (q == null) {
                    b = false;
                } else {
                    primary = new JobRecord(q);
                }
                return b;
        }
    }

    /**
     * Null images pass through as null. The tag provider in secondary contributes its key and only
     * the first of its values, so its value list must not be empty.
     */
    public ImageFrame wrapImage(final ImageFrame image) {
        if (image == null) {
            return null;
        }
        TagBundle tagBundle;
        if ((TagProvider) this.secondary == null) {
            tagBundle = TagBundle.empty;
        }
        else {
            final TagProvider tagProvider = (TagProvider) this.secondary;
            final Pair pair = new Pair<>(tagProvider.tagKey, tagProvider.tagValues.get(0));
            final ArrayMap arrayMap = new ArrayMap<>();
            arrayMap.put((String) pair.first, pair.second);
            tagBundle = new TagBundle(arrayMap);
        }
        // The provider is cleared after use, so it tags only this image. Later images get the
        // empty bundle until a new provider is set.
        this.secondary = null;
        final Size size = new Size(image.getWidth(), image.getHeight());
        // The result keeps the source image's width, height and timestamp and replaces its info
        // with the tag bundle.
        return new SettableImageFrame(image, size, new ImageInfoWrapper(new ImageInfoData(null, tagBundle, image.getInfo().getTimestamp())));
    }

    @Override
    public final int getMaxCount() {
        return ((ImageReaderSource) this.primary).getMaxCount();
    }

    @Override
    public final int getMinCount() {
        return ((ImageReaderSource) this.primary).getMinCount();
    }

    /**
     * Resets every slot to -1 but keeps the array's length. Dropping the entry list makes the
     * offset methods skip entry updates until a new list is set.
     */
    public final void clearBuffer() {
        final int[] data = (int[]) this.primary;
        if (data != null) {
            Arrays.fill(data, -1);
        }
        this.secondary = null;
    }

    public void createCaptureSession(SessionConfigHolder sessionConfigHolder) throws CameraAccessError {
        CameraDevice cameraDevice = (CameraDevice) this.primary;
        validateSessionConfig(cameraDevice, sessionConfigHolder);
        SessionConfigImpl sessionConfigImpl = sessionConfigHolder.config;
        // Sessions with an input configuration and sessions of type 1 are refused. The return
        // after each check stops session creation even if invalidArgument returns normally.
        if (sessionConfigImpl.getInputConfiguration() != null) {
            Check.invalidArgument("Reprocessing sessions not supported until API 23");
            return;
        }
        if (sessionConfigImpl.getSessionType() == 1) {
            Check.invalidArgument("High speed capture sessions not supported until API 23");
            return;
        }
        // The adapter routes session state callbacks to the config's own executor, while the
        // camera posts to the handler held in secondary.
        SessionCallbackAdapter callback = new SessionCallbackAdapter(sessionConfigImpl.getExecutor(), sessionConfigImpl.getStateCallback());
        ArrayList surfaces = getSurfaces(sessionConfigImpl.getOutputConfigurations());
        Handler handler = ((HandlerHolder) secondary).handler;
        try {
            cameraDevice.createCaptureSession(surfaces, callback, handler);
        } catch (CameraAccessException e) {
            // The platform's checked access error is rethrown as this code's CameraAccessError.
            throw new CameraAccessError(e);
        }
    }

    /**
     * Maps the internal state to a public state code and publishes it only when it differs from
     * the current LiveData value, so repeated states do not notify observers. The mapping follows
     * ordinal positions, so reordering the enum constants changes which code each state gets.
     */
    public void publishState(final InternalCameraState obj, final AppCompatCause appCompatCause) {
        PublicCameraState publicCameraState;
        switch (obj.ordinal()) {
            case 0:
            case 2:
                publicCameraState = new PublicCameraState(5, appCompatCause);
                break;
            case 1:
            case 4:
                publicCameraState = new PublicCameraState(4, appCompatCause);
                break;
            case 3:
                // For ordinal 3 the cause is dropped. The code is 2 if any tracked camera is
                // closing, else 1, and the tracker's map is scanned under its lock.
                final StateTracker stateTracker = (StateTracker) this.primary;
                boolean closing = false;
                synchronized (stateTracker.lock) {
                    final Iterator iterator = stateTracker.cameraStates.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (((StateValue) ((Map.Entry) iterator.next()).getValue()).state == InternalCameraState.CLOSING) {
                            closing = true;
                            break;
                        }
                    }
                }
                if (closing) {
                    publicCameraState = new PublicCameraState(2, null);
                }
                else {
                    publicCameraState = new PublicCameraState(1, null);
                }
                break;
            case 5:
                publicCameraState = new PublicCameraState(2, appCompatCause);
                break;
            case 6:
            case 7:
                publicCameraState = new PublicCameraState(3, appCompatCause);
                break;
            default:
                // An unknown ordinal reports the value and publishes nothing.
                Check.unknownValue(obj, "Unknown internal camera state: ");
                return;
        }
        WorkLogger.get().debug("CameraStateMachine", "New public camera state " + publicCameraState + " from " + obj + " and " + appCompatCause);
        if (!Objects.equals((PublicCameraState) ((StateLiveData) this.secondary).getValue(), publicCameraState)) {
            WorkLogger.get().debug("CameraStateMachine", "Publishing new public camera state " + publicCameraState);
            ((StateLiveData) this.secondary).setValue(publicCameraState);
        }
    }

    public static void validateSessionConfig(CameraDevice device, SessionConfigHolder sessionConfigHolder) {
        // A null device or state callback throws at once. A null output list or executor is
        // reported through invalidArgument.
        Objects.requireNonNull(device);
        SessionConfigImpl sessionConfigImpl = sessionConfigHolder.config;
        Objects.requireNonNull(sessionConfigImpl.getStateCallback());
        List outputConfigs = sessionConfigImpl.getOutputConfigurations();
        if (outputConfigs == null) {
            Check.invalidArgument("Invalid output configurations");
            return;
        }
        if (sessionConfigImpl.getExecutor() == null) {
            Check.invalidArgument("Invalid executor");
            return;
        }
        String cameraId = device.getId();
        Iterator it = outputConfigs.iterator();
        while (it.hasNext()) {
            String physicalCameraId = ((SurfaceOutputHolder) it.next()).impl.getPhysicalCameraId();
            // Physical camera ids are not applied. Each non-empty one is logged and ignored.
            if (physicalCameraId != null && !physicalCameraId.isEmpty()) {
                StringBuilder sb2 = new StringBuilder("Camera ");
                sb2.append(cameraId);
                sb2.append(": Camera doesn't support physicalCameraId ");
                sb2.append(physicalCameraId);
                sb2.append(". Ignoring.");
                WorkLogger.get().warn("CameraDeviceCompat", sb2.toString());
            }
        }
    }

    /**
     * Enabling refreshes the EditText's text with EmojiCompat's current load state. Disabling only
     * clears the flag, and setting the current value does nothing.
     */
    public final void setEnabledState(boolean enabled) {
        TextWatcherAdapter textWatcherAdapter = (TextWatcherAdapter) ((MultiModeHandler2) ((CompatHolder) secondary).target).secondary;
        if (textWatcherAdapter.enabled != enabled) {
            // Any pending init callback is unregistered before the flag flips.
            if (textWatcherAdapter.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(textWatcherAdapter.initCallback);
            }

            textWatcherAdapter.enabled = enabled;
            if (enabled) {
                TextWatcherAdapter.refreshText(textWatcherAdapter.editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        switch (this.mode) {
            case 6: {
                // In mode 6, secondary holds the camera controller and primary the capture session
                // whose configuration failed.
                final CameraImpl controller = (CameraImpl) this.secondary;
                if (t instanceof SurfaceClosedException) {
                    final DeferredSurface surface = ((SurfaceClosedException) t).surface;
                    CaptureSessionConfig config = null;
                    // The first attached config that contains the closed surface is used. Its
                    // error listener is posted to the main executor, and nothing happens if no
                    // config or listener is found.
                    for (final CaptureSessionConfig candidate : (Collection<CaptureSessionConfig>) controller.attachState.getAttachedConfigs()) {
                        if (candidate.getSurfaces().contains(surface)) {
                            config = candidate;
                            break;
                        }
                    }
                    if (config != null) {
                        final Executor executor = AppUtils.mainExecutor();
                        final ErrorListener errorListener = config.errorListener;
                        if (errorListener != null) {
                            controller.debugLog("Posting surface closed", new Throwable());
                            executor.execute(new TaskRunnable(15, errorListener, config));
                        }
                    }
                    return;
                }
                // Cancellation is only logged. Other failures change state, and only when
                // the state is 9.
                if (t instanceof CancellationException) {
                    controller.debugLog("Unable to configure camera cancelled", null);
                } else {
                    if (controller.state == 9) {
                        controller.setState(9, new AppCompatCause(4, t), true);
                    }
                    WorkLogger.get().error("Camera2CameraImpl", "Unable to configure camera " + controller, t);
                    // The camera's session is reset only while it is still the session that
                    // failed, so a newer session is left alone.
                    if (controller.captureSession == (CaptureSession) this.primary) {
                        controller.resetCaptureSession();
                    }
                }
                return;
            }
            default:
                if (t instanceof CancelSignal) {
                    // A cancel signal cancels the future in secondary without interrupting it. Any
                    // other failure completes the completer in primary with null, and checkState
                    // receives the boolean result either way.
                    Curve25519Utils.checkState(null, ((java.util.concurrent.Future) this.secondary).cancel(false));
                }
                else {
                    Curve25519Utils.checkState(null, ((FutureCompleter) this.primary).setValue(null));
                }
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        switch (this.mode) {
            case 6:
                final CameraImpl controller = (CameraImpl) this.secondary;
                // Only advances when the capture state code is 2 and the state is 9. Every
                // other combination is ignored.
                if (controller.captureState.code == 2 && controller.state == 9) {
                    controller.transitionTo(10);
                }
                break;
            default:
                // Outside mode 6, success completes the completer in primary with null and ignores
                // the result value.
                Curve25519Utils.checkState(null, ((FutureCompleter) this.primary).setValue(null));
                break;
        }
    }

    @Override
    public final void onPrepared(final boolean b) {
        final int mode = this.mode;
        switch (mode) {
            case 5:
                // The intent prepared by prepareLaunch is launched only when preparation
                // succeeded. The result comes back through the callback in mode 0.
                if (b) {
                    ((BaseTitledActivity) ((CabCashPaymentManager) this.secondary).context).launchForResult((Intent) this.primary, new CabCashResultCallback(this, 0));
                }
                break;
            default:
                final DirRideOrderActivity dirRideOrderActivity = (DirRideOrderActivity) this.secondary;
                // The dialog is dismissed whatever the outcome. The job fragment replaces the
                // container only on success and while the activity is not finishing.
                dirRideOrderActivity.lifecycleHelper.dismissDialog();
                if (b && !dirRideOrderActivity.isFinishing()) {
                    final JobEditor fragment = new JobEditor();
                    fragment.setJob((JobRecord) this.primary, dirRideOrderActivity.returnJourney);
                    dirRideOrderActivity.replaceFragment(R.id.FragmentContainer, fragment, "JobFragment");
                }
        }
    }

    /**
     * Modes 5 and 12 check first and act on the answer; the screens' other modes load, then show.
     */
    @Override
    public final void execute() throws RemoteException, IOException, InterruptedException {
        // Both interfaces define a default execute, so the call names the interface explicitly.
        // The mode alone decides which default runs.
        if (mode == 5 || mode == 12) {
            ContextActionCallback.super.execute();
        } else {
            BackgroundTask.super.execute();
        }
    }
}
