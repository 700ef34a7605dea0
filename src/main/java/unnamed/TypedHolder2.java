/*
 * Bundles many unrelated helpers in one final class: each instance carries a kind tag and two
 * untyped slots, first and second, which each method casts to the types it needs. One set of
 * methods treats second as a coefficient array over the GaloisField in first. Others search a
 * BitMatrix, read a camera CaptureResult into focus, exposure, white-balance and flash states and
 * image attributes, read and insert preferences in a WorkDatabase, or sign and verify with
 * discrete-log keys. The callback methods switch on kind: runTask stores a value in first that
 * onTaskCompleted then shows, and prepareLaunch computes a value into first that onPrepared
 * applies. The dispatchFragment methods first forward each event to the parent fragment's manager
 * and then walk the callback list held in second.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase;

import de.sellanix.Taris.BaseLibrary.Component.StateTextView;
import de.sellanix.Taris.DriverLibrary.Activity.PrintActivity;
import de.sellanix.Taris.DriverLibrary.Activity.SelectReceiptTypeActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.ActivePackagePriceTripActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.AreaOverviewActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.MapLiteOverviewActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class TypedHolder2 implements ContextActionCallback, BackgroundTask, FutureCallback, CaptureResultSource, ResultCallback, CipherParameters, ElementBinder, DsaSigner {
    /**
     * Kind 1 through the three-argument constructor puts the name string in first and the expected
     * parameter class in second; the two shared constants differ only in these two values.
     */
    public static final TypedHolder2 DH_DEFAULT_PARAMS = new TypedHolder2(1, "dhDefaultParams", DhDomainParameters.class);
    public static final TypedHolder2 DSA_DEFAULT_PARAMS = new TypedHolder2(1, "dsaDefaultParams", DsaDomainParameters.class);
    /**
     * Selects the branch taken in onFailure, onSuccess, onTaskCompleted, prepareLaunch,
     * onPrepared, runTask, toString and execute. It is final, so an instance never changes role,
     * although runTask, prepareLaunch and init replace first or second.
     */
    public final int kind;
    /**
     * Holds the GaloisField for the polynomial methods, the BitMatrix for the image methods, the
     * WorkDatabase for preferences, a key object after init, the lock object for the camera map,
     * or the value a task's first stage computed for its second stage.
     */
    public Object first;
    /**
     * Holds the coefficient array for polynomials, the CaptureResult for the camera readers, the
     * insert adapter for preferences, the SecureRandom for signing, the callback list for fragment
     * dispatch, the camera map, or the activity or view a task callback works on.
     */
    public Object second;

    /**
     * Pre-fills both slots for kinds 14, 15, 17 and 29. Any other kind gets a fresh Object in
     * first and an empty LinkedHashMap in second, which is the pair getCameras and addCameras
     * expect: they lock on first and read or write second.
     */
    public TypedHolder2(final int kind) {
        this.kind = kind;
        switch (kind) {
            // Two parallel lists that addEntry appends to together, so index i of one belongs with
            // index i of the other.
            case 14: {
                this.first = new ArrayList<>();
                this.second = new ArrayList<>();
                return;
            }
            case 15: {
                // Both arrays start with ten zeros.
                this.first = new int[10];
                this.second = new int[10];
                return;
            }
            case 17: {
                this.first = null;
                // second holds a formatter for day/month/year followed by 24-hour time with
                // seconds, and first stays null.
                this.second = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                new SimpleDateFormat("yyyy/MM/dd");
                return;
            }
            case 29: {
                // Buffers of size 128 in first and 256 in second.
                this.first = new SizedBuffer(128);
                this.second = new SizedBuffer(256);
                return;
            }
            default: {
                this.first = new Object();
                this.second = new LinkedHashMap<>();
                new HashSet<>();
                return;
            }
        }
    }

    /**
     * Passes the event upward first: it calls this same method on the TypedHolder2 that the parent
     * fragment's manager holds, with onlyRecursive set to true, so that level forwards further up
     * in turn. Then it walks this instance's own callback list, where every entry is skipped when
     * onlyRecursive is true.
     */
    public void dispatchFragmentActivityCreated(final Fragment fragment, final boolean onlyRecursive) {
        // first must be the fragment manager given to the kind 18 constructor. When it has no
        // parent fragment, nothing is forwarded upward.
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentActivityCreated(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding as dispatchFragmentActivityCreated, for the save-state event; the
     * Bundle is passed up unchanged.
     */
    public void dispatchFragmentSaveInstanceState(final Fragment fragment, final Bundle bundle, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentSaveInstanceState(fragment, bundle, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the created event.
     */
    public void dispatchFragmentCreated(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentCreated(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the destroyed event.
     */
    public void dispatchFragmentDestroyed(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentDestroyed(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Besides the upward forwarding, this looks for callbacks registered for this exact fragment.
     * Each match is taken out of the manager's list before the view and the callback's FrameLayout
     * are passed on, so a registration acts on at most one view-created event.
     */
    public void dispatchFragmentViewCreated(final Fragment fragment, final View view, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentViewCreated(fragment, view, true);
        }
        // A for-each over a CopyOnWriteArrayList walks a snapshot taken at loop start. Removing
        // the matched entry inside the loop therefore neither throws
        // ConcurrentModificationException nor skips later entries.
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
            final androidx.fragment.app.x manager = (androidx.fragment.app.x) this.first;
            // An identity comparison, so only the callback stored for this very Fragment instance
            // matches; an equal but different fragment does not.
            if (fragment == (Fragment) callback.first) {
                final TypedHolder2 dispatcher = manager.o;
                // Unregister this one-shot callback before attaching the view
                synchronized ((CopyOnWriteArrayList) dispatcher.second) {
                    final int size = ((CopyOnWriteArrayList) dispatcher.second).size();
                    for (int i = 0; i < size; i++) {
                        // Compares callbacks by identity and removes only the first match, then
                        // leaves the scan.
                        if (((LifecycleCallbackEntry) ((CopyOnWriteArrayList) dispatcher.second).get(i)).callback == callback) {
                            ((CopyOnWriteArrayList) dispatcher.second).remove(i);
                            break;
                        }
                    }
                }
                // This runs after the removal, so a later view-created event dispatched through
                // that list no longer finds this callback.
                androidx.viewpager2.adapter.a.a(view, (FrameLayout) callback.second);
            }
        }
    }

    /**
     * Same upward forwarding for the detached event.
     */
    public void dispatchFragmentDetached(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentDetached(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Evaluates the polynomial at point with the field's add and multiply. Coefficients are stored
     * leading term first, so index 0 is the highest degree.
     */
    public int evaluateAt(final int point) {
        final GaloisField galoisField = (GaloisField) this.first;
        final int[] coefficients = (int[]) this.second;
        // At 0 every term but the constant vanishes, so the result is the last array element.
        if (point == 0) {
            return this.coefficientAt(0);
        }
        // At 1 every power equals 1, so the value is the field sum of all coefficients.
        if (point == 1) {
            int sum = 0;
            for (int i = 0; i < coefficients.length; ++i) {
                sum = galoisField.add(sum, coefficients[i]);
            }
            return sum;
        }
        // Horner's rule. Start with the leading coefficient, then for each following one multiply
        // by point and add it. For {2,3,1} at point 4 this is (2·4 + 3)·4 + 1, with the field's
        // operations in place of + and ×.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; ++i) {
            result = galoisField.add(galoisField.multiply(point, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Scans a square around the estimated centre for a row run that PatternFinder.matchesCross
     * accepts and checkCandidate confirms, and returns the first confirmed point. When no row
     * confirms one, it returns the first entry of finder.candidates, and it throws when that list
     * is empty.
     */
    public PatternPoint findAlignmentPattern(final float moduleSize, final float allowanceFactor, final int estimatedX, final int estimatedY) throws NotFoundException {
        // With moduleSize 4.0 and allowanceFactor 5.0 the allowance is 20 pixels, so an estimatedX
        // of 100 gives columns 80 to 120 (width 40) unless the image edge clips them.
        final int allowance = (int) (allowanceFactor * moduleSize);
        final int left = Math.max(0, estimatedX - allowance);
        final BitMatrix image = (BitMatrix) this.first;
        final int width = Math.min(image.width - 1, estimatedX + allowance) - left;
        final float minimumSize = 3.0F * moduleSize;
        // A region narrower than three modules is rejected with the shared NotFoundException
        // instance; for moduleSize 4 that limit is 12 pixels. The same check is applied to the
        // height below.
        if (width < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        final int top = Math.max(0, estimatedY - allowance);
        final int height = Math.min(image.height - 1, estimatedY + allowance) - top;
        if (height < minimumSize) {
            throw NotFoundException.INSTANCE;
        }
        final PatternFinder finder = new PatternFinder(image, left, top, width, height, moduleSize, (PointCallback) this.second);
        final int startX = finder.startX;
        final int endX = finder.width + startX;
        final int searchHeight = finder.height;
        final int middleY = searchHeight / 2 + finder.startY;
        final int[] stateCounts = new int[3];
        for (int step = 0; step < searchHeight; step++) {
            // Search rows alternately below and above the middle
            final int row = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleY;
            stateCounts[0] = 0;
            stateCounts[1] = 0;
            stateCounts[2] = 0;
            int column = startX;
            // Skips unset pixels so that counting begins on the first set pixel of the row
            // segment.
            while (column < endX && !image.get(column, row)) {
                column++;
            }
            // stateCounts[1] counts a set run, [2] the unset run after it, and [0] the unset run
            // before it. That earlier run is carried over from the previous [2] when the window
            // slides.
            int currentState = 0;
            for (; column < endX; column++) {
                if (image.get(column, row)) {
                    if (currentState == 1) {
                        stateCounts[1]++;
                    } else if (currentState == 2) {
                        // A set pixel while in state 2 closes an unset-set-unset window. If
                        // matchesCross accepts the counts, checkCandidate tests the window ending
                        // at this column; otherwise, or if it is rejected, the window slides.
                        if (finder.matchesCross(stateCounts)) {
                            final PatternPoint confirmed = finder.checkCandidate(row, column, stateCounts);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // Slides the window: the trailing unset run becomes the leading one and
                        // the new set pixel starts the middle count at 1. Counts {2,3,2} become
                        // {2,1,0}.
                        stateCounts[0] = stateCounts[2];
                        stateCounts[1] = 1;
                        stateCounts[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCounts[currentState]++;
                    }
                } else {
                    // An unset pixel ends the set run when in state 1 and moves to state 2; in
                    // states 0 and 2 it lengthens the current unset run.
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCounts[currentState]++;
                }
            }
            // A window still open when the segment ends is tested as well, with endX standing for
            // its end column.
            if (finder.matchesCross(stateCounts)) {
                final PatternPoint confirmed = finder.checkCandidate(row, endX, stateCounts);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // Reached only after every row was scanned without a confirmed point.
        final ArrayList candidates = finder.candidates;
        if (candidates.isEmpty()) {
            throw NotFoundException.INSTANCE;
        }
        return (PatternPoint) candidates.get(0);
    }

    /**
     * Maps CONTROL_AF_MODE to internal codes. OFF and EDOF (0, 5) give 2, AUTO and MACRO (1, 2)
     * give 3, and the continuous modes (3, 4) give 4. A missing key gives 1, and any other value
     * also gives 1 after being logged.
     */
    public int getAfModeCode() {
        final Integer mode = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AF_MODE);
        if (mode == null) {
            return 1;
        }
        switch (mode) {
            default: {
                LogUtil.error("C2CameraCaptureResult", "Undefined af mode: " + mode);
                return 1;
            }
            case 5:
            case 0: {
                return 2;
            }
            case 4:
            case 3: {
                return 4;
            }
            case 2:
            case 1: {
                return 3;
            }
        }
    }

    /**
     * Copies the map values while holding the lock in first, so the caller gets an
     * insertion-ordered set that later addCameras calls do not change.
     */
    public LinkedHashSet getCameras() {
        synchronized (this.first) {
            return new LinkedHashSet<>(((LinkedHashMap) this.second).values());
        }
    }

    /**
     * Degree d is stored at index length-1-d because the leading term comes first. For {5,0,7},
     * degree 0 is 7 and degree 2 is 5.
     */
    public int coefficientAt(final int degree) {
        final int[] coefficients = (int[]) this.second;
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * The constructor strips leading zeros, so length minus one is the true degree; the zero
     * polynomial {0} reports 0.
     */
    public int getDegree() {
        return ((int[]) this.second).length - 1;
    }

    /**
     * Reads long_value for key from the Preference table. It returns null both when no row exists
     * and when the stored value is SQL NULL.
     */
    public Long getLongValue(final String key) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, key);
        final WorkDatabase database = (WorkDatabase) this.first;
        // Room's guard against running this blocking query inside a suspending transaction; the
        // query then runs on the calling thread.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // Closing the cursor and releasing the acquired query happen on every path, including
            // when reading the row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Adds each camera ID the factory reports, mapped to its camera in the map in second and under
     * the same lock as getCameras; an ID that is already present is replaced. A CameraAccessError
     * stops the loop and is rethrown wrapped in CameraInitError, and cameras added before it stay
     * in the map.
     */
    public void addCameras(final CameraFactory factory) throws CameraInitError {
        synchronized (this.first) {
            try {
                // Copies the IDs into a new set first, so the loop walks a fixed snapshot in the
                // factory's order.
                for (final String cameraId : new LinkedHashSet<>(factory.availableCameraIds)) {
                    LogUtil.debug("CameraRepository", "Added camera: " + cameraId);
                    ((LinkedHashMap) this.second).put(cameraId, factory.getCamera(cameraId));
                }
            } catch (CameraAccessError e) {
                throw new CameraInitError(e);
            }
        }
    }

    /**
     * Writes one entry through the insert adapter in second, inside a transaction on the
     * WorkDatabase in first.
     */
    public void insertPreference(final PreferenceEntry preference) {
        final WorkDatabase database = (WorkDatabase) this.first;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // setTransactionSuccessful() is reached only after insert returns, while endTransaction() runs on every path, including when
        // insert throws.
        try {
            ((PreferenceInsertAdapter) this.second).insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Valid because leading zeros are stripped: only the zero polynomial {0} can have 0 at index
     * 0.
     */
    public boolean isZero() {
        return ((int[]) this.second)[0] == 0;
    }

    /**
     * Multiplies each coefficient by scalar in the field. A scalar of 0 returns the field's shared
     * zero polynomial, and 1 returns this same instance rather than a copy.
     */
    public TypedHolder2 multiply(final int scalar) {
        final int[] coefficients = (int[]) this.second;
        final GaloisField galoisField = (GaloisField) this.first;
        if (scalar == 0) {
            return galoisField.zero;
        }
        if (scalar == 1) {
            return this;
        }
        final int length = coefficients.length;
        final int[] product = new int[length];
        for (int i = 0; i < length; ++i) {
            product[i] = galoisField.multiply(coefficients[i], scalar);
        }
        return new TypedHolder2(galoisField, product);
    }

    /** This polynomial times coefficient·x^degree. */
    public TypedHolder2 multiplyByMonomial(final int degree, final int coefficient) {
        final GaloisField galoisField = (GaloisField) this.first;
        // A negative degree would shrink the product array below the coefficient count, so it is
        // rejected.
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return galoisField.zero;
        }
        final int[] coefficients = (int[]) this.second;
        // The extra degree slots at the end stay zero, which raises every term by degree. {3,1}
        // times 2·x^2 becomes {3·2, 1·2, 0, 0} using field products.
        final int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; ++i) {
            product[i] = galoisField.multiply(coefficients[i], coefficient);
        }
        return new TypedHolder2(galoisField, product);
    }

    /**
     * Schoolbook product: the field product of terms i and j is added into slot i+j, so lengths m
     * and n give m+n-1 coefficients. {1,2} × {1,3} gives {1, 3+2, 6} under field add and multiply.
     */
    public TypedHolder2 multiply(final TypedHolder2 other) {
        final GaloisField galoisField = (GaloisField) this.first;
        // Polynomials over different fields are not combined: Report.failWith is called, and if it
        // returns, this method returns null.
        if (!galoisField.equals((GaloisField) other.first)) {
            Report.failWith("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        // If either factor is zero, the result is the field's shared zero polynomial.
        if (!this.isZero() && !other.isZero()) {
            final int[] coefficients = (int[]) this.second;
            final int length = coefficients.length;
            final int[] otherCoefficients = (int[]) other.second;
            final int otherLength = otherCoefficients.length;
            final int[] product = new int[length + otherLength - 1];
            for (int i = 0; i < length; ++i) {
                final int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; ++j) {
                    final int index = i + j;
                    product[index] = galoisField.add(product[index], galoisField.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new TypedHolder2(galoisField, product);
        }
        return galoisField.zero;
    }

    /**
     * Kind 10 only clears the node's pending request when the failed request is still the pending
     * one. Every other kind passes the error to the FutureCompleter in first.
     */
    @Override
    public void onFailure(final Throwable error) {
        switch (this.kind) {
            case 10: {
                // pendingRequest is read and cleared only after the main-thread check passes.
                MainThreadUtils.checkMainThread();
                final CaptureRequest request = (CaptureRequest) this.first;
                final ProtocolDecoder node = (ProtocolDecoder) this.second;
                // An identity check: if the failure belongs to a request that has already been
                // replaced, the newer pending request is left untouched.
                if (request == (CaptureRequest) node.pendingRequest) {
                    LogUtil.warn("CaptureNode", "request aborted, id=" + ((CaptureRequest) node.pendingRequest).id);
                    final MultiModeHandler2 handler = (MultiModeHandler2) node.handler;
                    // Drops the handler's secondary reference before forgetting the pending
                    // request.
                    if (handler != null) {
                        handler.secondary = null;
                    }
                    node.pendingRequest = null;
                }
                return;
            }
            // Other kinds complete the future in first exceptionally with the same error.
            default: {
                ((FutureCompleter) this.first).setException(error);
                return;
            }
        }
    }

    /**
     * Uses the first id attribute of the current element, resolves it to an integer, and parses
     * the following child tags into one ConstraintTemplate. That template is stored under the ID
     * in the SparseArray in second. Without an id attribute nothing is parsed or stored.
     */
    public void loadFromXml(final Context context, final XmlResourceParser parser) {
        final ConstraintTemplate template = new ConstraintTemplate();
        final int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; ++i) {
            final String attributeName = parser.getAttributeName(i);
            final String attributeValue = parser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier;
                // A value of the form @+id/name is looked up by the part after the slash;
                // indexOf(47) finds that same slash character. getIdentifier returns 0 for an
                // unknown name, and only -1 leads to the numeric fallback.
                if (attributeValue.contains("/")) {
                    identifier = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                // Without a slash, the text after the first character is parsed as a decimal
                // number, so x12 gives 12. A one-character value is only logged and leaves the ID
                // at -1. A non-numeric rest throws NumberFormatException from parseInt, which is
                // not caught here.
                if (identifier == -1) {
                    if (attributeValue.length() > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    ConstraintEntry entry = null;
                    parsing:
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        if (eventType == 0) {
                            parser.getName();
                        } else if (eventType == 2) {
                            switch (parser.getName()) {
                                // Layout, Motion, PropertySet, Transform and the custom attribute
                                // tags add to the entry opened by the latest Constraint,
                                // ConstraintOverride, Guideline or Barrier start tag. With no open
                                // entry they throw RuntimeException naming the line number.
                                case "Layout": {
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    entry.layout.load(context, Xml.asAttributeSet(parser));
                                    break;
                                }
                                case "Motion": {
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    entry.motion.load(context, Xml.asAttributeSet(parser));
                                    break;
                                }
                                case "ConstraintOverride": {
                                    // ConstraintOverride is the only tag that passes true to
                                    // createConstraint.
                                    entry = ConstraintTemplate.createConstraint(context, Xml.asAttributeSet(parser), true);
                                    break;
                                }
                                case "PropertySet": {
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    entry.propertySet.load(context, Xml.asAttributeSet(parser));
                                    break;
                                }
                                case "Transform": {
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    entry.transform.load(context, Xml.asAttributeSet(parser));
                                    break;
                                }
                                case "Guideline": {
                                    entry = ConstraintTemplate.createConstraint(context, Xml.asAttributeSet(parser), false);
                                    // A Guideline is an ordinary constraint entry with the
                                    // guideline flag set.
                                    entry.layout.guideline = true;
                                    break;
                                }
                                case "Barrier": {
                                    entry = ConstraintTemplate.createConstraint(context, Xml.asAttributeSet(parser), false);
                                    // A Barrier is an ordinary constraint entry with helperType
                                    // set to 1.
                                    entry.layout.helperType = 1;
                                    break;
                                }
                                case "Constraint": {
                                    entry = ConstraintTemplate.createConstraint(context, Xml.asAttributeSet(parser), false);
                                    break;
                                }
                                case "CustomMethod":
                                case "CustomAttribute": {
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    CustomAttributes.parse(context, parser, entry.customAttributes);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        } else if (eventType == 3) {
                            // End tags are compared in lower case using Locale.ROOT, so the match
                            // does not depend on the device locale.
                            switch (parser.getName().toLowerCase(Locale.ROOT)) {
                                case "constraintset": {
                                    // The closing ConstraintSet tag ends the loop, and the
                                    // template is stored after it.
                                    break parsing;
                                }
                                case "guideline":
                                case "constraint":
                                case "constraintoverride": {
                                    // Closing a constraint, guideline or constraint override
                                    // stores the entry under its view ID, replacing an earlier one
                                    // with the same ID, and clears the open entry. A barrier end
                                    // tag is not listed, so a Barrier entry stays open until the
                                    // next start tag replaces it.
                                    template.constraints.put(entry.viewId, entry);
                                    entry = null;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors are only logged; the template built so far is still stored
                    // under the ID.
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                } catch (IOException e) {
                    Log.e("ConstraintSet", "Error parsing XML resource", e);
                }
                ((SparseArray) this.second).put(identifier, template);
                return;
            }
        }
    }

    /**
     * Walks the line and counts transitions: state 0 waits for an unset pixel, state 1 for a set
     * one, and state 2 for the next unset one. The third transition returns the Euclidean distance
     * from the start to that pixel.
     */
    public float countTransitions(final int fromX, final int fromY, final int toX, final int toY) {
        // Bresenham walk along the line, measuring up to the end of a black-white-black run
        final boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        final int majorStart;
        final int majorEnd;
        final int minorStart;
        final int minorEnd;
        // For steep lines the axes swap roles, so each loop step moves one pixel along the longer
        // axis and leaves no gaps.
        if (steep) {
            majorStart = fromY;
            majorEnd = toY;
            minorStart = fromX;
            minorEnd = toX;
        } else {
            majorStart = fromX;
            majorEnd = toX;
            minorStart = fromY;
            minorEnd = toY;
        }
        final int majorDelta = Math.abs(majorEnd - majorStart);
        final int minorSpan = minorEnd - minorStart;
        final int minorDelta = Math.abs(minorSpan);
        // The error term starts at minus half the major span, so the minor coordinate steps near
        // the middle. For 10 across and 4 down, error starts at -5, goes to -1, then to 3, and
        // that last step moves minor by one and lowers error to -7.
        int error = -majorDelta / 2;
        final int majorStep = majorStart < majorEnd ? 1 : -1;
        final int minorStep = minorStart < minorEnd ? 1 : -1;
        // Because the loop stops on majorEnd + majorStep, the endpoint itself is visited.
        final int majorLimit = majorEnd + majorStep;
        int state = 0;
        for (int major = majorStart, minor = minorStart; major != majorLimit; major += majorStep) {
            final int x = steep ? minor : major;
            final int y = steep ? major : minor;
            if ((state == 1) == ((BitMatrix) this.first).get(x, y)) {
                if (state == 2) {
                    final int majorDistance = major - majorStart;
                    final int minorDistance = minor - minorStart;
                    return (float) Math.sqrt(minorDistance * minorDistance + majorDistance * majorDistance);
                }
                state++;
            }
            error += minorDelta;
            if (error > 0) {
                // Ends the walk if the minor coordinate has already reached its end and would step
                // past it.
                if (minor == minorEnd) {
                    break;
                }
                minor += minorStep;
                error -= majorDelta;
            }
        }
        // Fewer than two transitions means the run was not crossed. This is signalled by NaN,
        // which estimateModuleSize tests for.
        if (state != 2) {
            return Float.NaN;
        }
        // Reaching the end in state 2 counts the whole segment, one major step past the endpoint,
        // as the run length.
        final int majorDistance = majorLimit - majorStart;
        return (float) Math.sqrt(minorSpan * minorSpan + majorDistance * majorDistance);
    }

    /**
     * Measures from the start toward (toX, toY) and again toward the mirror point on the opposite
     * side, which is clipped to the image. It then adds both lengths less 1, because the start
     * pixel is counted in each.
     */
    public float measureSymmetricTransitions(final int fromX, final int fromY, final int toX, final int toY) {
        final BitMatrix image = (BitMatrix) this.first;
        final float transitions = this.countTransitions(fromX, fromY, toX, toY);
        // The mirror point: fromX 50 and toX 80 give an opposite end at x = 20.
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scaleX;
        // When the mirror falls left of the image, the offset is scaled so x lands on 0. fromX 10
        // and toX 40 give a mirror at -20 and scaleX = 10/30, and the y offset is shortened by the
        // same factor.
        if (otherToX < 0) {
            scaleX = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.width) {
            scaleX = (float) (image.width - 1 - fromX) / (otherToX - fromX);
            otherToX = image.width - 1;
        } else {
            scaleX = 1.0F;
        }
        // The y offset is mirrored and scaled by scaleX, so a shortened line keeps its direction.
        final int rawToY = (int) (fromY - (toY - fromY) * scaleX);
        float scaleY;
        // If y would leave the image, otherToY stays 0 at the top or becomes height-1 at the
        // bottom, and scaleY then shortens the x offset as well.
        if (rawToY < 0) {
            scaleY = (float) fromY / (fromY - rawToY);
        } else if (rawToY >= image.height) {
            scaleY = (float) (image.height - 1 - fromY) / (rawToY - fromY);
            otherToY = image.height - 1;
        } else {
            otherToY = rawToY;
            scaleY = 1.0F;
        }
        return this.countTransitions(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + transitions - 1.0F;
    }

    /**
     * Computes this + (-other) within one field. A zero other returns this unchanged, and
     * mismatched fields call Report.failWith and return null.
     */
    public TypedHolder2 subtract(final TypedHolder2 other) {
        if (((GaloisField) this.first).equals((GaloisField) other.first)) {
            if (other.isZero()) {
                return this;
            }
            final int[] coefficients = (int[]) other.second;
            final int length = coefficients.length;
            final int[] negated = new int[length];
            // The % 929 keeps a zero coefficient at 0 instead of turning it into 929; a
            // coefficient of 5 becomes 924.
            for (int i = 0; i < length; ++i) {
                // additive inverse modulo 929
                negated[i] = (929 - coefficients[i]) % 929;
            }
            return this.add(new TypedHolder2((GaloisField) other.first, negated));
        }
        Report.failWith("ModulusPolys do not have same ModulusGF field");
        return null;
    }

    /**
     * Second stage of the BackgroundTask pair: it uses what runTask stored in first, together with
     * the activity in second, to update the screen.
     */
    @Override
    public void onTaskCompleted() {
        switch (this.kind) {
            case 5: {
                final DetailFragmentActivity detailFragmentActivity = (DetailFragmentActivity) this.second;
                // Skipped once the activity is finishing or the fragment manager has saved its state.
                if (!detailFragmentActivity.isFinishing() && !detailFragmentActivity.getSupportFragmentManager().isStateSaved()) {
                    detailFragmentActivity.showFragment((ContactInfoFragment) this.first, "ContactDetailFragment");
                }
                return;
            }
            case 6: {
                // Launches the Intent built by runTask for a result, handled by a
                // CabCashResultHandler of kind 2 bound to the same manager.
                final CabCashPaymentManager cabCashPaymentManager = (CabCashPaymentManager) this.second;
                ((BaseTitledActivity) cabCashPaymentManager.context).launchForResult((Intent) this.first, new CabCashResultHandler(cabCashPaymentManager, 2));
                return;
            }
            case 22: {
                final MapLiteOverviewActivity mapLiteOverviewActivity = (MapLiteOverviewActivity) this.second;
                final ArrayList markers = mapLiteOverviewActivity.markers;
                // Markers from an earlier completion are removed before new ones are made, so
                // repeated runs do not stack markers.
                if (markers != null) {
                    final int size = markers.size();
                    for (int i = 0; i < size; i++) {
                        ((MapMarker) markers.get(i)).remove();
                    }
                }
                // Creates markers for the job runTask loaded, using the activity's bound service,
                // pending task and map view.
                mapLiteOverviewActivity.markers = ViewUtils.createMarkers((ILocationService) mapLiteOverviewActivity.serviceBinder, (JobRecord) this.first, mapLiteOverviewActivity.pendingTask, mapLiteOverviewActivity.mapView, mapLiteOverviewActivity.mapFragment2.options);
                return;
            }
            default: {
                final SelectReceiptTypeActivity selectReceiptTypeActivity = (SelectReceiptTypeActivity) this.second;
                final LayoutInflater layoutInflater = (LayoutInflater) selectReceiptTypeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Without a layout inflater no options can be added, so the activity is closed.
                if (layoutInflater == null) {
                    selectReceiptTypeActivity.finish();
                } else {
                    final RadioGroup radioGroup = (RadioGroup) selectReceiptTypeActivity.findViewById(R.id.radioGroup);
                    // Walks the ordered map runTask built. The none option (key -1) comes first,
                    // then whichever of original, copy and text were added, in that order.
                    for (final Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.first).entrySet()) {
                        final String label = (String) entry.getValue();
                        final Object key = entry.getKey();
                        // Only the entry with key -1 is marked as the default choice.
                        final boolean isDefault = ((Integer) entry.getKey()).intValue() == -1;
                        selectReceiptTypeActivity.addOption(radioGroup, layoutInflater, label, key, isDefault, 0);
                    }
                }
                return;
            }
        }
    }

    /**
     * First stage of the ContextActionCallback pair; its boolean says whether anything is to be
     * shown. Kind 4 and the default kind also leave in first the value that onPrepared applies.
     */
    @Override
    public boolean prepareLaunch() throws RemoteException {
        switch (this.kind) {
            case 2: {
                final ServiceBoundActivity activity = (ActivePackagePriceTripActivity) this.second;
                final Object service = activity.serviceBinder;
                // True only when a service is bound and reports an active trip.
                return service != null && ((ILocationService) service).isTripActive();
            }
            case 4: {
                final AreaOverviewActivity areaOverviewActivity = (AreaOverviewActivity) this.second;
                // A null result from the query returns false and leaves first unchanged.
                final EventSource source = ActionDispatcher2.query(areaOverviewActivity, 2);
                if (source != null) {
                    final LinkedHashMap entries = source.entries;
                    // On the first request, items are ordered by the position cached for their
                    // key, and items without a cached position are left out. Two items with the
                    // same position keep only the later one.
                    if (areaOverviewActivity.requestCount == 1) {
                        final TreeMap ordered = new TreeMap<>();
                        for (final EventSource child : (Collection<EventSource>) entries.values()) {
                            final ShiftItem item = new Shift(child);
                            final Integer position = (Integer) areaOverviewActivity.cache.get(item.key);
                            if (position != null) {
                                ordered.put(position, item);
                            }
                        }
                        // first holds the collection that onPrepared shows.
                        this.first = ordered.values();
                    } else {
                        // On later requests the source order is kept, except that a shift with a
                        // member whose id equals lastUpdate moves to the front. If several shifts
                        // match, the last one processed ends up first.
                        final ArrayList shifts = new ArrayList<>(entries.size());
                        for (final EventSource child : (Collection<EventSource>) entries.values()) {
                            Shift shift = new Shift(child);
                            final ArrayList members = shift.members;
                            final int size = members.size();
                            for (int i = 0; i < size; i++) {
                                if (((ShiftMember) members.get(i)).id == areaOverviewActivity.lastUpdate) {
                                    shifts.add(0, shift);
                                    // Setting shift to null marks it as already placed, so it is
                                    // not appended a second time below.
                                    shift = null;
                                    break;
                                }
                            }
                            if (shift != null) {
                                shifts.add(shift);
                            }
                        }
                        this.first = shifts;
                    }
                    return true;
                }
                return false;
            }
            case 25: {
                final ServiceBoundActivity activity = (PrintActivity) this.second;
                // True when the printer-name preference, read as an int with the given default, is
                // at least 42.
                return activity.taxiContext.getInt(R.string.prefkey_printerName, R.string.pkey_printerNameDefault) >= 42;
            }
            default: {
                final ILocationService service = ((StateTextView) this.second).service;
                if (service != null) {
                    // Stores the resolved state for onPrepared, which applies it only
                    // when visible.
                    this.first = AppContext.application.stateManager.getStatusItem(service.getTaximeterStatus());
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Copies capture fields into builder as named image attributes after
     * DimensionType.populateDefaults has run. Each attribute is skipped when its key is missing
     * from the result.
     */
    @Override
    public void addMetadata(final ImageBuilder builder) {
        final CaptureResult captureResult = (CaptureResult) this.second;
        DimensionType.populateDefaults(this, builder);
        final ArrayList attributes = builder.attributes;
        // If reading the orientation throws BufferUnderflowException, it is caught and logged so
        // the remaining attributes are still written.
        try {
            final Integer orientation = captureResult.get(CaptureResult.JPEG_ORIENTATION);
            if (orientation != null) {
                builder.setOrientation(orientation);
            }
        } catch (BufferUnderflowException e) {
            LogUtil.warn("C2CameraCaptureResult", "Failed to get JPEG orientation.");
        }
        final Long exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTime != null) {
            // Exposure is read in nanoseconds and written in seconds: 33,333,333 ns becomes
            // 0.033333333.
            builder.setAttribute("ExposureTime", String.valueOf(exposureTime.longValue() / 1E09), attributes);
        }
        final Float aperture = captureResult.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            builder.setAttribute("FNumber", String.valueOf(aperture.floatValue()), attributes);
        }
        Integer sensitivity = captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (sensitivity != null) {
            // From API 24 the post-RAW boost, given in hundredths, scales the ISO. The factor is
            // cast to int before multiplying, so a boost of 100 leaves ISO 400 at 400, 200 doubles
            // it, and 150 also gives a factor of 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final Integer boost = captureResult.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
                if (boost != null) {
                    sensitivity = sensitivity.intValue() * (int) (boost.intValue() / 100.0F);
                }
            }
            final int iso = sensitivity;
            builder.setAttribute("SensitivityType", String.valueOf(3), attributes);
            // The written sensitivity is capped at 65535.
            builder.setAttribute("PhotographicSensitivity", String.valueOf(Math.min(65535, iso)), attributes);
        }
        final Float focalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            // Focal length in millimetres, written as a fraction over 1000: 4.25 mm becomes
            // 4250/1000.
            builder.setAttribute("FocalLength", (long) (focalLength * 1000.0F) + "/1000", attributes);
        }
        final Integer awbMode = captureResult.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            // AWB mode 0 passes 2 to DimensionType.ordinalOf and any other mode passes 1. An
            // ordinal of 0 writes "0", an ordinal of 1 writes "1", and anything else writes null.
            final int whiteBalance = DimensionType.ordinalOf(awbMode.intValue() == 0 ? 2 : 1);
            builder.setAttribute("WhiteBalance", whiteBalance != 0 ? whiteBalance != 1 ? null : String.valueOf(1) : String.valueOf(0), attributes);
        }
    }

    @Override
    public TagBundle getPayloadKey() {
        return (TagBundle) this.first;
    }

    /**
     * Kind 10 ignores success. Other kinds complete the future in first with the holder in second,
     * not with result.
     */
    @Override
    public void onSuccess(final Object result) {
        switch (this.kind) {
            case 10: {
                return;
            }
            default: {
                ((FutureCompleter) this.first).setValue((CameraProviderHolder) this.second);
                return;
            }
        }
    }

    /**
     * Returns -1 when the capture carries no sensor timestamp.
     */
    @Override
    public long getSensorTimestamp() {
        final Long timestamp = ((CaptureResult) this.second).get(CaptureResult.SENSOR_TIMESTAMP);
        if (timestamp == null) {
            return -1L;
        }
        return timestamp;
    }

    /**
     * The message bytes are reversed and then read as a non-negative integer h. A nonce k below q
     * is drawn, r = (g^k mod p) mod q and s = (k·h + x·r) mod q, and the pair {r, s} is returned.
     */
    @Override
    public BigInteger[] generateSignature(final byte[] message) {
        final byte[] normalized = ByteUtils.reverse(message);
        final BigInteger hash = new BigInteger(1, normalized);
        final SignatureGroupParameters parameters = (SignatureGroupParameters) ((TypedHolder) this.first).value;
        BigInteger order;
        BigInteger nonce;
        // Draws as many random bits as q has and retries until the value is below q, so k falls in
        // [0, q).
        do {
            order = parameters.q;
            nonce = IntegerUtils.randomBits(order.bitLength(), (SecureRandom) this.second);
        } while (nonce.compareTo(order) >= 0);
        final BigInteger r = parameters.g.modPow(nonce, parameters.p).mod(order);
        // Requires init(true, ...) to have stored a private key in first, or the cast fails.
        return new BigInteger[] { r, nonce.multiply(hash).add(((SignerPrivateKey) (TypedHolder) this.first).x.multiply(r)).mod(order) };
    }

    /**
     * Returns element itself when it is already a KeyedElement for this exact key and has a value.
     * Otherwise it builds a new one whose value is the factory in second derived for the key
     * descriptor's type.
     */
    @Override
    public Element bind(final Element element) {
        final ElementKey key = (ElementKey) this.first;
        final KeyedElement keyedElement;
        if (element instanceof KeyedElement) {
            keyedElement = (KeyedElement) element;
        } else {
            keyedElement = null;
        }
        if (keyedElement != null && keyedElement.key == key && keyedElement.value != null) {
            return keyedElement;
        }
        final Descriptor descriptor = key.descriptor;
        final ElementFactory derived = ((ElementFactory) this.second).derive((StringUtils) descriptor.type);
        final KeyedElement result = new KeyedElement();
        result.key = key;
        result.value = derived;
        return result;
    }

    /**
     * The subgroup order q of the stored key's parameters; first must have been set by init.
     */
    @Override
    public BigInteger getOrder() {
        return ((SignatureGroupParameters) ((TypedHolder) this.first).value).q;
    }

    /**
     * Maps Camera2 AWB states, reporting SEARCHING as METERING. A missing key gives UNKNOWN, and
     * an unlisted value also gives UNKNOWN after being logged.
     */
    @Override
    public AwbState getAwbState() {
        final Integer state = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AWB_STATE);
        if (state == null) {
            return AwbState.UNKNOWN;
        }
        switch (state) {
            case CaptureResult.CONTROL_AWB_STATE_INACTIVE: {
                return AwbState.INACTIVE;
            }
            case CaptureResult.CONTROL_AWB_STATE_SEARCHING: {
                return AwbState.METERING;
            }
            case CaptureResult.CONTROL_AWB_STATE_CONVERGED: {
                return AwbState.CONVERGED;
            }
            case CaptureResult.CONTROL_AWB_STATE_LOCKED: {
                return AwbState.LOCKED;
            }
            default: {
                LogUtil.error("C2CameraCaptureResult", "Undefined awb state: " + state);
                return AwbState.UNKNOWN;
            }
        }
    }

    /**
     * Rejects r or s outside the open range (0, q). It then computes v = h^(q-2) mod q, the
     * inverse of h for prime q, along with z1 = s·v and z2 = (q-r)·v. The signature holds when
     * (g^z1 · y^z2 mod p) mod q equals r.
     */
    @Override
    public boolean verifySignature(final BigInteger r, final BigInteger s, final byte[] message) {
        final byte[] normalized = ByteUtils.reverse(message);
        final BigInteger hash = new BigInteger(1, normalized);
        final SignatureGroupParameters parameters = (SignatureGroupParameters) ((TypedHolder) this.first).value;
        final BigInteger zero = BigInteger.valueOf(0L);
        if (zero.compareTo(r) < 0) {
            final BigInteger order = parameters.q;
            final BigInteger modulus = parameters.p;
            if (order.compareTo(r) > 0 && zero.compareTo(s) < 0 && order.compareTo(s) > 0) {
                final BigInteger inverse = hash.modPow(order.subtract(new BigInteger("2")), order);
                final BigInteger exponent1 = s.multiply(inverse).mod(order);
                final BigInteger exponent2 = order.subtract(r).multiply(inverse).mod(order);
                return parameters.g.modPow(exponent1, modulus).multiply(((SignerPublicKey) (TypedHolder) this.first).y.modPow(exponent2, modulus)).mod(modulus).mod(order).equals(r);
            }
        }
        return false;
    }

    /**
     * Must run before signing or verifying. For signing it stores the private key in first and, in
     * second, either the SecureRandom that came with RandomizedParameters or a default one. For
     * verifying it stores the public key and leaves second as it was. Any other parameter type
     * fails at the cast.
     */
    @Override
    public void init(final boolean forSigning, final CipherParameters parameters) {
        if (forSigning) {
            if (parameters instanceof RandomizedParameters) {
                final RandomizedParameters randomized = (RandomizedParameters) parameters;
                this.second = randomized.random;
                this.first = (SignerPrivateKey) randomized.parameters;
            } else {
                this.second = SecurityRegistry.getSecureRandom();
                this.first = (SignerPrivateKey) parameters;
            }
        } else {
            this.first = (SignerPublicKey) parameters;
        }
        // Checks the modulus p of the stored key's parameters through ViewUtils.checkModulus.
        ViewUtils.checkModulus(((SignatureGroupParameters) ((TypedHolder) this.first).value).p);
        SecurityRegistry.current.get();
    }

    /**
     * Maps FLASH_STATE: FIRED and PARTIAL give 4, READY gives 3, and CHARGING and UNAVAILABLE give
     * 2. A missing key gives 1, and an unknown value also gives 1 after being logged.
     */
    @Override
    public int getFlashState() {
        final Integer state = ((CaptureResult) this.second).get(CaptureResult.FLASH_STATE);
        if (state == null) {
            return 1;
        }
        switch (state) {
            default: {
                LogUtil.error("C2CameraCaptureResult", "Undefined flash state: " + state);
                return 1;
            }
            case CaptureResult.FLASH_STATE_PARTIAL:
            case CaptureResult.FLASH_STATE_FIRED: {
                return 4;
            }
            case CaptureResult.FLASH_STATE_READY: {
                return 3;
            }
            case CaptureResult.FLASH_STATE_CHARGING:
            case CaptureResult.FLASH_STATE_UNAVAILABLE: {
                return 2;
            }
        }
    }

    /**
     * Adds term by term in the field. If either side is zero, the other instance itself is
     * returned, and mismatched fields call Report.failWith and return null.
     */
    public TypedHolder2 add(final TypedHolder2 other) {
        final GaloisField galoisField = (GaloisField) this.first;
        if (!galoisField.equals((GaloisField) other.first)) {
            Report.failWith("ModulusPolys do not have same ModulusGF field");
            return null;
        }
        if (this.isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.second;
        int[] smaller = (int[]) other.second;
        // The shorter array is lined up with the low-degree end of the longer one. For {1,2,3} +
        // {4,5}, the 1 is copied as is and the rest become 2+4 and 3+5 under field add. With equal
        // lengths every slot is summed.
        if (larger.length <= smaller.length) {
            final int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        final int[] sum = new int[larger.length];
        final int lengthDifference = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDifference);
        for (int i = lengthDifference; i < larger.length; ++i) {
            sum[i] = galoisField.add(smaller[i - lengthDifference], larger[i]);
        }
        // The constructor strips leading terms that cancelled to zero, which keeps getDegree and
        // isZero correct for the sum.
        return new TypedHolder2(galoisField, sum);
    }

    /**
     * Maps AE states, with SEARCHING and PRECAPTURE both reported as SEARCHING. A missing key
     * gives UNKNOWN, and an unlisted value also gives UNKNOWN after being logged.
     */
    @Override
    public AeState getAeState() {
        final Integer state = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AE_STATE);
        if (state == null) {
            return AeState.UNKNOWN;
        }
        switch (state) {
            case CaptureResult.CONTROL_AE_STATE_INACTIVE: {
                return AeState.INACTIVE;
            }
            case CaptureResult.CONTROL_AE_STATE_SEARCHING:
            case CaptureResult.CONTROL_AE_STATE_PRECAPTURE: {
                return AeState.SEARCHING;
            }
            case CaptureResult.CONTROL_AE_STATE_CONVERGED: {
                return AeState.CONVERGED;
            }
            case CaptureResult.CONTROL_AE_STATE_LOCKED: {
                return AeState.LOCKED;
            }
            case CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED: {
                return AeState.FLASH_REQUIRED;
            }
            default: {
                LogUtil.error("C2CameraCaptureResult", "Undefined ae state: " + state);
                return AeState.UNKNOWN;
            }
        }
    }

    /**
     * Appends to the two lists of a kind 14 holder together, so their indices stay paired.
     */
    public void addEntry(final int[] values, final String label) {
        ((ArrayList) this.first).add(values);
        ((ArrayList) this.second).add(label);
    }

    /**
     * Adds the label for receipt type type, read from the activity in second, to the map in first,
     * but only when the service reports receipt text for that type. runTask calls it for types 0,
     * 1 and 2 in that order.
     */
    public void putStringResource(final ILocationService service, final int type, final int stringId) throws RemoteException {
        if (service.hasReceiptText(type)) {
            ((LinkedHashMap) this.first).put(type, ((SelectReceiptTypeActivity) this.second).getString(stringId));
        }
    }

    @Override
    public CaptureResult getCaptureResult() {
        return (CaptureResult) this.second;
    }

    /**
     * Measures the run in both directions and divides by 7. When both are present, their sum is
     * divided by 14, so forward 28 and backward 30 give 58/14 ≈ 4.14. When one is NaN the other
     * alone is used, and when both are NaN the result is NaN.
     */
    public float estimateModuleSize(final GridPoint from, final GridPoint to) {
        final int fromX = (int) from.x;
        final int fromY = (int) from.y;
        final int toX = (int) to.x;
        final int toY = (int) to.y;
        final float forward = this.measureSymmetricTransitions(fromX, fromY, toX, toY);
        // The reverse measurement starts at to, so its mirrored part extends beyond from.
        final float backward = this.measureSymmetricTransitions((int) to.x, toY, (int) from.x, fromY);
        if (Float.isNaN(forward)) {
            return backward / 7.0F;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0F;
        }
        return (forward + backward) / 14.0F;
    }

    /**
     * Maps AF states, with passive and active scans both reported as SCANNING. A missing key gives
     * UNKNOWN, and an unlisted value also gives UNKNOWN after being logged.
     */
    @Override
    public AfState getAfState() {
        final Integer state = ((CaptureResult) this.second).get(CaptureResult.CONTROL_AF_STATE);
        if (state == null) {
            return AfState.UNKNOWN;
        }
        switch (state) {
            case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                return AfState.INACTIVE;
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
            case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                return AfState.SCANNING;
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                return AfState.PASSIVE_FOCUSED;
            case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                return AfState.LOCKED_FOCUSED;
            case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                return AfState.LOCKED_NOT_FOCUSED;
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                return AfState.PASSIVE_NOT_FOCUSED;
            default:
                LogUtil.error("C2CameraCaptureResult", "Undefined af state: " + state);
                return AfState.UNKNOWN;
        }
    }

    /**
     * Same upward forwarding for the paused event.
     */
    public void dispatchFragmentPaused(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentPaused(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the attached event.
     */
    public void dispatchFragmentAttached(final Fragment fragment, final boolean onlyRecursive) {
        final androidx.fragment.app.x manager = (androidx.fragment.app.x) this.first;
        final AppCompatHostActivity host = manager.w.c;
        final Fragment parent = manager.y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentAttached(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the pre-created event.
     */
    public void dispatchFragmentPreCreated(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentPreCreated(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Kind 20 lists the file in first and the metadata in second, and kind 23 writes the
     * polynomial highest degree first. Any other kind uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 20: {
                return "OutputFileOptions{mFile=" + (File) this.first
                        + ", mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, mMetadata="
                        + (HttpStack) this.second + "}";
            }
            case 23: {
                // Reserves room for about eight characters per degree.
                final StringBuilder sb = new StringBuilder(this.getDegree() * 8);
                // For {1,0,928,5} the result is x^3 + 928x + 5. Zero terms are skipped, a
                // coefficient of 1 is left out except on the constant, and degree 1 prints as x.
                for (int degree = this.getDegree(); degree >= 0; --degree) {
                    int coefficient = this.coefficientAt(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            sb.append(" - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            sb.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(degree);
                            }
                        }
                    }
                }
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Same upward forwarding for the resumed event.
     */
    public void dispatchFragmentResumed(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentResumed(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the started event.
     */
    public void dispatchFragmentStarted(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentStarted(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Second stage after prepareLaunch; visible decides whether the value computed there is
     * applied.
     */
    @Override
    public void onPrepared(final boolean visible) {
        switch (this.kind) {
            case 2: {
                // Kind 2 re-enables the view in first only when visible is false.
                if (!visible) {
                    ((View) this.first).setEnabled(true);
                }
                return;
            }
            case 4: {
                // Uses the collection stored by prepareLaunch. The refresh worker and progress view
                // are stopped whenever the activity is not finishing, also when visible is false.
                final AreaOverviewActivity areaOverviewActivity = (AreaOverviewActivity) this.second;
                if (!areaOverviewActivity.isFinishing()) {
                    if (visible) {
                        areaOverviewActivity.titleView.setVisibility(View.VISIBLE);
                        areaOverviewActivity.titleView.setText(String.valueOf(((Collection) this.first).size()));
                        areaOverviewActivity.areaAdapter.setItems((Collection) this.first);
                    }
                    areaOverviewActivity.refreshWorker.stop();
                    areaOverviewActivity.lifecycleHelper.dismissDialog();
                }
                return;
            }
            case 25: {
                // Kind 25 sets the text size in pixels from a dimension resource, but only when
                // visible.
                if (visible) {
                    ((TextView) this.first).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((PrintActivity) this.second).getResources().getDimensionPixelSize(R.dimen.print_receipt_text_size));
                }
                return;
            }
            default: {
                if (visible) {
                    ((StateTextView) this.second).setState((JobStateInfo) this.first);
                }
                return;
            }
        }
    }

    /**
     * Same upward forwarding for the stopped event.
     */
    public void dispatchFragmentStopped(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentStopped(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the pre-attached event.
     */
    public void dispatchFragmentPreAttached(final Fragment fragment, final boolean onlyRecursive) {
        final androidx.fragment.app.x manager = (androidx.fragment.app.x) this.first;
        final AppCompatHostActivity host = manager.w.c;
        final Fragment parent = manager.y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentPreAttached(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Same upward forwarding for the view-destroyed event.
     */
    public void dispatchFragmentViewDestroyed(final Fragment fragment, final boolean onlyRecursive) {
        final Fragment parent = ((androidx.fragment.app.x) this.first).y_2;
        if (parent != null) {
            final androidx.fragment.app.x parentFragmentManager = (androidx.fragment.app.x) parent.getParentFragmentManager();
            parentFragmentManager.o.dispatchFragmentViewDestroyed(fragment, true);
        }
        for (final LifecycleCallbackEntry entry : (CopyOnWriteArrayList<LifecycleCallbackEntry>) this.second) {
            if (onlyRecursive) {
                continue;
            }
            final CallbackHolder callback = entry.callback;
        }
    }

    /**
     * Stores kind and both slots exactly as given.
     */
    public TypedHolder2(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves both slots null; the boolean only selects this overload.
     */
    public TypedHolder2(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * Kind 12 holds a static and an ephemeral private key that must share one set of domain
     * parameters. A null key or mismatched parameters call Checks.reportNull or Report.failWith
     * and then throw null, which Java raises as a NullPointerException. A supplied ephemeral
     * public key must have the same parameters too.
     */
    public TypedHolder2(final DhPrivateKey staticPrivateKey, final DhPrivateKey ephemeralPrivateKey, final DhPublicKey ephemeralPublicKey) {
        this.kind = 12;
        if (staticPrivateKey == null) {
            Checks.reportNull("staticPrivateKey cannot be null");
            throw null;
        }
        if (ephemeralPrivateKey == null) {
            Checks.reportNull("ephemeralPrivateKey cannot be null");
            throw null;
        }
        final DhDomainParameters parameters = staticPrivateKey.parameters;
        if (!parameters.equals(ephemeralPrivateKey.parameters)) {
            Report.failWith("static and ephemeral private keys have different domain parameters");
            throw null;
        }
        if (ephemeralPublicKey == null) {
            new DhPublicKey(parameters.g.modPow(ephemeralPrivateKey.x, parameters.p), parameters);
        } else if (!parameters.equals(ephemeralPublicKey.parameters)) {
            Report.failWith("ephemeral public key has different domain parameters");
            throw null;
        }
        this.first = staticPrivateKey;
        this.second = ephemeralPrivateKey;
    }

    /**
     * Note the order: second is the first argument here, the reverse of the three-argument
     * constructor.
     */
    public TypedHolder2(final Object second, final Object first, final boolean b, final int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 3 keeps the string in second and the StringUtils in first.
     */
    public TypedHolder2(final String s, final StringUtils stringUtils, final JobKey jobKey) {
        this.kind = 3;
        this.second = s;
        this.first = stringUtils;
    }

    /**
     * Kind 18 puts the fragment manager in first and an empty CopyOnWriteArrayList of callbacks in
     * second; the dispatchFragment methods read both.
     */
    public TypedHolder2(final androidx.fragment.app.x first) {
        this.kind = 18;
        this.first = first;
        this.second = new CopyOnWriteArrayList<>();
    }

    /**
     * Kind 23 polynomial. An empty array goes to Report.fail and then throw null. Leading zeros
     * are stripped so the first element is nonzero unless the polynomial is zero: {0,0,3,1}
     * becomes {3,1} and {0,0} becomes {0}.
     */
    public TypedHolder2(final GaloisField first, final int[] coefficients) {
        this.kind = 23;
        if (coefficients.length == 0) {
            Report.fail();
            throw null;
        }
        this.first = first;
        final int length = coefficients.length;
        // Strip leading zero coefficients
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length; ++firstNonZero) {
                if (coefficients[firstNonZero] != 0) {
                    break;
                }
            }
            if (firstNonZero == length) {
                this.second = new int[] { 0 };
            } else {
                this.second = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.second, 0, length - firstNonZero);
            }
        } else {
            // Without leading zeros the caller's array is stored itself, not a copy, so later
            // writes to it change this polynomial.
            this.second = coefficients;
        }
    }

    /**
     * Kind 0 pairs the database with an insert adapter built on it, for getLongValue and
     * insertPreference.
     */
    public TypedHolder2(final WorkDatabase first) {
        this.kind = 0;
        this.first = first;
        this.second = new PreferenceInsertAdapter(first);
    }

    public TypedHolder2(final int kind, final Object second) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * Kind 13 keeps the image for the transition and module-size methods.
     */
    public TypedHolder2(final BitMatrix first) {
        this.kind = 13;
        this.first = first;
    }

    /**
     * Kind 8 builds one CameraInfoEntry per ID, all sharing the one HttpStack in second.
     * cameraManager is used as it is when it is already a CameraManagerWrapper, and otherwise is
     * wrapped with FileCopy.mainHandler(). The declared CameraAccessError is not caught here.
     */
    public TypedHolder2(final Context context, final Object cameraManager, final LinkedHashSet cameraIds) throws CameraAccessError {
        this.kind = 8;
        final HttpStack metadata = new HttpStack(9, (byte) 0);
        this.first = new HashMap<>();
        this.second = metadata;
        // Any other cameraManager object is ignored in favour of the wrapper built from context.
        final CameraManagerWrapper manager = cameraManager instanceof CameraManagerWrapper ? (CameraManagerWrapper) cameraManager : CameraManagerWrapper.from(context, FileCopy.mainHandler());
        for (final String cameraId : (LinkedHashSet<String>) cameraIds) {
            ((HashMap) this.first).put(cameraId, new CameraInfoEntry(context, cameraId, manager, (HttpStack) this.second));
        }
    }

    /**
     * Kind 20 keeps the file in first and a fresh HttpStack in second; toString prints both.
     */
    public TypedHolder2(final File first) {
        this.kind = 20;
        this.first = first;
        this.second = new HttpStack(19, (byte) 0);
    }

    /**
     * Fills first for onTaskCompleted, so runTask must run before it for the same kind.
     */
    @Override
    public void runTask() throws RemoteException {
        // Each kind stores in first exactly what its onTaskCompleted branch casts.
        switch (this.kind) {
            case 5: {
                final DetailFragmentActivity activity = (DetailFragmentActivity) this.second;
                this.first = new ContactInfoFragment(new ContactDetails(ActionDispatcher2.query(activity, 55)), activity.updateTimer.getJob(activity.jobDetailId));
                return;
            }
            case 6: {
                // Only builds an explicit Intent for an external activity; onTaskCompleted
                // launches it.
                this.first = new Intent().setComponent(new ComponentName("at.swman.cabcash_rksv", "at.swman.cabcash_rksv.pub.MPCClosingActivity"));
                return;
            }
            case 22: {
                final MapLiteOverviewActivity mapLiteOverviewActivity = (MapLiteOverviewActivity) this.second;
                // A missing JobID extra falls back to 0.
                this.first = mapLiteOverviewActivity.updateTimer.getJob(mapLiteOverviewActivity.getIntent().getLongExtra("JobID", 0L));
                return;
            }
            default: {
                // Capacity 4 fits the none option plus up to three receipt types.
                final AbstractMap options = new LinkedHashMap<>(4);
                this.first = options;
                final Integer noneKey = -1;
                final SelectReceiptTypeActivity selectReceiptTypeActivity = (SelectReceiptTypeActivity) this.second;
                options.put(noneKey, selectReceiptTypeActivity.getString(R.string.receipt_type_none));
                final Object service = selectReceiptTypeActivity.serviceBinder;
                // Without a bound service only the none option is offered.
                if (service != null) {
                    this.putStringResource((ILocationService) service, 0, R.string.receipt_type_original);
                    this.putStringResource((ILocationService) selectReceiptTypeActivity.serviceBinder, 1, R.string.receipt_type_copy);
                    this.putStringResource((ILocationService) selectReceiptTypeActivity.serviceBinder, 2, R.string.receipt_type_text);
                }
                return;
            }
        }
    }

    /**
     * Kinds 2, 4 and 25 check first and act on the answer; the other kinds load, then show.
     */
    @Override
    public void execute() throws RemoteException, IOException, InterruptedException {
        // Both interfaces supply a default execute, so the class must choose one explicitly. Kinds
        // 2, 4 and 25 take the ContextActionCallback flow, and every other kind takes the
        // BackgroundTask flow.
        if (kind == 2 || kind == 4 || kind == 25) {
            ContextActionCallback.super.execute();
        } else {
            BackgroundTask.super.execute();
        }
    }
}
