/*
 * Bundles many unrelated roles in one class: the constructor used sets the type tag and decides
 * what target, index, extra and holder hold. Roles include an HMAC over a hash (type 10),
 * counter-based key derivation over a digest (type 2), curve cloning (type 7), grid cell pruning
 * and dumping (type 5), drawer slide handling (type 6), a registry of timers keyed by id (type
 * 11), settings loaders (types 3, 8 and 9), image tinting (type 0) and a background handler thread
 * locked on holder. Most methods cast the shared fields to their role's types without checking
 * type, so each must only be called on an instance built for its role.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerViews;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.IOSettingsFragment;
import de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.ManuallyTaximeterSetupSettingsFragment;
import de.sellanix.TarisMobile2.MobileService;

import java.util.Formatter;
import java.util.Timer;

public final class MultiStateHolder implements ByteGenerator, Mac, Generator, KeyDerivation, RemoteTask {
    /**
     * Set once by each constructor; only toString, applyConfig and loadValues branch on it, the
     * other methods never check it.
     */
    public final int type;

    public Object target;

    /**
     * Meaning depends on role: digest or MAC size, coordinate system, the grid's mask value,
     * drawer slide range, a resource or setting id, the selected timer id with -1 for none, or a
     * value that must be above zero before the camera thread may start.
     */
    public int index;

    public Object extra;

    public Object holder;

    public static MultiStateHolder sInstance;

    /**
     * Writes i into sink[0..3], most significant byte first; 258 gives 0, 0, 1, 2. sink needs at
     * least four bytes.
     */
    public static void writeIntBigEndian(int i, byte[] sink) {
        sink[0] = (byte) (i >>> 24);
        sink[1] = (byte) (i >>> 16);
        sink[2] = (byte) (i >>> 8);
        sink[3] = (byte) i;
    }

    /**
     * Returns a clone of the held curve with the stored coordinate system, source and dispatcher
     * written onto it. The clone must be a different object than the held curve, since those
     * fields are overwritten; if the curve rejects the coordinate system or cloneCurve hands back
     * the same instance, the reason goes to throwIllegalState, and null is returned only if that
     * call returns.
     */
    public Curve obtainCurve() {
        String reason;
        if (((Curve) holder).supportsCoordinateSystem(index)) {
            var curve = ((Curve) holder).cloneCurve();
            if (curve != (Curve) holder) {
                // The three fields are written while holding the clone's lock, so code
                // synchronizing on the clone sees them set together.
                synchronized (curve) {
                    curve.coordinateSystem = index;
                    curve.source = (NativeSource) target;
                    curve.dispatcher = (ActionDispatcher2) extra;
                    return curve;
                }
            }

            reason = "implementation returned current curve";
        } else {
            reason = "unsupported coordinate system";
        }

        MultiTypeFactory.throwIllegalState(reason);
        return null;
    }

    /**
     * Fills out from position 0 with len derived bytes: block n is the digest of the 4-byte
     * big-endian counter n (starting at 1), then the seed in extra, then the info in holder, so
     * init(DerivationParameters) must run first. With a 32-byte digest and len 70, blocks 1 and 2
     * fill 64 bytes and the first 6 bytes of block 3 finish the output.
     */
    @Override
    public int generateBytes(byte[] out, int outOffset, int len) {
        int oBytes = index;
        DigestCore mc = (DigestCore) target;

        // len must be positive and fit in out; otherwise the reporting helpers are called and 0 is
        // returned if they return.
        if (len > 0)
        {
            if (out.length - len < 0)
            {
                MultiTypeFactory.throwCustom("output buffer too small");
                return 0;
            }
        }
        else
        {
            Report.fail("len must be > 0");
            return 0;
        }

        byte[] dig = new byte[oBytes];
        byte[] C = new byte[4];

        int counter = 1;

        // Discards any input already fed to the digest so block 1 starts from a fresh state.
        mc.reset();

        int outPos = 0;

        // Whole blocks are copied while counter stays within len / oBytes; with len 64 and a
        // 32-byte digest the loop writes blocks 1 and 2 and leaves counter at 3, and the tail step
        // is skipped because outPos already equals len.
        if (len > oBytes)
        {
            do
            {
                writeIntBigEndian(counter++, C);

                mc.update(C, 0, C.length);
                byte[] first = (byte[]) extra;
                mc.update(first, 0, first.length);
                byte[] octetString = (byte[]) holder;
                mc.update(octetString, 0, octetString.length);
                mc.doFinal(dig, 0);

                System.arraycopy(dig, 0, out, outPos, oBytes);
                outPos += oBytes;
            }
            while (counter <= (len / oBytes));
        }

        // Covers the partial last block, and also len no larger than the digest size, where the
        // loop is skipped and block 1 is cut to len bytes.
        if (outPos < len)
        {
            writeIntBigEndian(counter, C);

            mc.update(C, 0, C.length);
            byte[] first = (byte[]) extra;
            mc.update(first, 0, first.length);
            byte[] octetString = (byte[]) holder;
            mc.update(octetString, 0, octetString.length);
            mc.doFinal(dig, 0);

            System.arraycopy(dig, 0, out, outPos, len - outPos);
        }

        return len;
    }

    /**
     * The name is the wrapped hash's name with "/HMAC" appended, so a hash named SHA-256 gives
     * SHA-256/HMAC.
     */
    @Override
    public String getAlgorithmName() {
        return ((HashAlgorithm)target).getAlgorithmName() + "/HMAC";
    }

    @Override
    public int getMacSize()
    {
        // The digest size taken from the hash in the HMAC constructor.
        return index;
    }

    /**
     * Image role: target is the view that setImageResourceId, loadImageAttributes and
     * applyImageTint work on; holder and extra start null and hold tint info later.
     */
    public MultiStateHolder(ImageView target) {
        this.target = target;
        index = 0;
        type = 0;
    }

    /**
     * holder gets a fresh lock object, which the camera-thread methods synchronize on; index
     * starts at 0, and ensureCameraThread refuses to start a thread while index is not above zero.
     */
    public MultiStateHolder() {
        index = 0;
        holder = new Object();
        this.type = 1;
    }

    /**
     * Grid role: index takes target.getMask(), and extra gets index + 2 column slots, which
     * toString walks from slot 0 to slot index + 1.
     */
    public MultiStateHolder(GridCell target, RangeSpec fixed) {
        this.target = target;
        index = target.getMask();
        holder = fixed;
        extra = new MultiModeHandler2[index + 2];
        this.type = 5;
    }

    public MultiStateHolder(int type) {
        this.type = type;
    }

    /**
     * Settings role used with types 3 and 8: holder is the fragment, index the resource or setting
     * id read by loadValues, and extra the view or preference that applyConfig updates.
     */
    public MultiStateHolder(Fragment target, int id, Object tag, int type) {
        holder = target;
        index = id;
        extra = tag;
        this.type = type;
    }

    public MultiStateHolder(Curve curve, int coord, NativeSource k, ActionDispatcher2 kRandom) {
        holder = curve;
        index = coord;
        target = k;
        extra = kRandom;
        this.type = 7;
    }

    /**
     * HMAC role: extra and holder are 64-byte buffers for the inner and outer padded keys; 64 is
     * the length that init(CipherParameters) pads or hashes every key to.
     */
    public MultiStateHolder(HashAlgorithm hash)
    {
        target = hash;
        index = hash.getDigestSize();

        extra = new byte[64];
        holder = new byte[64];
        this.type = 10;
    }

    /**
     * Key derivation role: index is the digest size, and extra and holder stay null until
     * init(DerivationParameters) supplies the seed and info.
     */
    public MultiStateHolder(DigestCore digest)
    {
        target = digest;
        index = digest.getDigestSize();
        this.type = 2;
    }

    /**
     * Restarts the hash and feeds the inner padded key, so message bytes given to update follow
     * it; needs init(CipherParameters) first, since extra only holds that key after it.
     */
    @Override
    public void reset()
    {
        HashAlgorithm hash = (HashAlgorithm)target;
        hash.reset();
        hash.update((byte[]) extra, 0, ((byte[]) extra).length);
    }

    @Override
    public void update(byte in)
    {
        ((HashAlgorithm)target).update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        ((HashAlgorithm)target).update(in, inOff, len);
    }

    /**
     * Finishes the inner hash into tmp, then hashes the outer padded key followed by tmp to write
     * the MAC at outOff, and returns the hash's length result. The final reset makes the instance
     * ready for a next message under the same key.
     */
    @Override
    public int doFinal(byte[] out, int outOff)
    {
        byte[] tmp = new byte[index];

        HashAlgorithm hash = (HashAlgorithm)target;
        hash.doFinal(tmp, 0);

        byte[] key = (byte[])holder;

        hash.update(key, 0, key.length);
        hash.update(tmp, 0, tmp.length);

        int len = hash.doFinal(out, outOff);

        reset();

        return len;
    }

    /**
     * Drawer role: holder is the layout whose width and gravity rules onDrawerSlide and
     * clampDrawerX read, and index keeps the given slide range.
     */
    public MultiStateHolder(DrawerLayout drawer, int slideRange) {
        type = 6;
        this.holder = drawer;
        this.extra = new Dispatch(7, this);
        this.index = slideRange;
    }

    public MultiStateHolder(ManuallyTaximeterSetupSettingsFragment manuallyTaximeterSetupSettingsFragment, int id) {
        this.type = 9;
        this.holder = manuallyTaximeterSetupSettingsFragment;
        this.index = id;
    }

    /**
     * Drops cells of the given column whose sums do not fit the sequence
     * of the cells before them.
     */
    public void pruneEntries(MultiModeHandler2 rightColumn) {
        // cells is the column's own array, so setting an entry to null removes that cell from the
        // column.
        GridCell[] cells;
        GridCell cell;
        if (rightColumn != null) {
            RangeSpec rangeSpec;
            ResultPoint after;
            ResultPoint before;
            GridCell fixed = (GridCell) target;

            RowIndicatorColumn check = (RowIndicatorColumn) rightColumn;
            cells = (GridCell[]) check.cells;

            // Each cell's sum is recomputed before the row adjustment and the pruning pass read
            // it.
            for(GridCell cell2 : cells)
                if (cell2 != null)
                    cell2.recalculate();

            check.adjustRows(cells, fixed);

            int low;
            int high;

            int prev = -1; // sum of the last accepted cell

            int max = 1; // longest run of equal sums seen so far

            int repeats = 0; // cells seen with the same sum as 'prev'

            rangeSpec = (RangeSpec) check.bounds;

            boolean visibleFirst = check.visibleFirst;

            // The scanned row range comes from the left or right start and end points of the
            // bounds, depending on visibleFirst.
            before = visibleFirst ? rangeSpec.startLeft : rangeSpec.startRight;
            after = visibleFirst ? rangeSpec.endLeft : rangeSpec.endRight;

            low = check.toLocalIndex((int) before.y);
            high = check.toLocalIndex((int) after.y);

            // prev starts at -1, so a first cell with sum 0 counts as a step of one, while a
            // higher first sum takes the gap path.
            for (int i = low; i < high; i++) {
                cell = cells[i];
                if (cell != null) {
                    int diff = cell.sum - prev;

                    // An equal sum only extends the current run; the cell is kept and prev is
                    // unchanged.
                    if (diff == 0)
                        repeats++;
                    else {
                        // A step of one is always accepted, and the run that just ended updates
                        // max, the longest run of equal sums seen.
                        if (diff == 1) {
                            max = Math.max(max, repeats);
                            prev = cell.sum;
                        } else {
                            // A falling sum, a sum reaching the fixed cell's sum, or a gap wider
                            // than the row index i drops the cell at once.
                            if (diff < 0 || cell.sum >= fixed.sum || diff > i) {
                                cells[i] = null;
                                continue;
                            }

                            // After a run of more than 2 equal sums the gap is widened by max - 2
                            // before the neighbour check.
                            if (max > 2)
                                diff *= (max - 2);

                            // The cell is dropped if the widened gap reaches i or any of the diff
                            // cells right before it is still present; at i 10 with prev 4, sum 6
                            // and max 3, diff stays 2 and the cell survives only if cells 9 and 8
                            // are both null.
                            boolean d = (diff >= i);
                            for (int j = 1; j <= diff && !d; j++)
                                d = cells[i - j] != null;

                            if (d) {
                                cells[i] = null;
                                continue;
                            }
                            prev = cell.sum;
                        }
                        // Both an accepted step and an accepted gap start a new run of one cell.
                        repeats = 1;
                    }
                }
            }
        }
    }

    /**
     * Type 5 dumps the grid as one line per row index: each of the depth + 2 columns shows the
     * cell's sum and current value as "sum|current", or blanks when the column or cell is missing;
     * any other type falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch(type)
        {
            case 5 -> {
                int depth = index;
                MultiModeHandler2[] winCols = (MultiModeHandler2[]) extra;

                // The row count comes from slot 0, or from the last slot index + 1 when slot 0 is
                // empty.
                MultiModeHandler2 refCol = winCols[0];
                if (refCol == null)
                    refCol = winCols[depth + 1];

                // try-with-resources closes the Formatter after its text has been taken.
                try (Formatter formatter = new Formatter()) {
                    for (int i = 0; i < ((GridCell[]) refCol.secondary).length; i++) {
                        formatter.format("CW %3d:", i);

                        for (int j = 0; j < depth + 2; j++) {
                            MultiModeHandler2 col = winCols[j];
                            if (col == null)
                                formatter.format("    |   ");
                            else {
                                GridCell cell = ((GridCell[]) col.secondary)[i];
                                if (cell == null)
                                    formatter.format("    |   ");
                                else
                                    formatter.format(" %3d|%3d", cell.sum, cell.current);
                            }
                        }

                        formatter.format("%n");
                    }

                    return formatter.toString();
                }
            }
            default -> {
                return super.toString();
            }
        }
    }

    /**
     * Stores the seed in extra and the info in holder for generateBytes; any other parameter type
     * is passed to Report.fail and the fields stay as they were.
     */
    @Override
    public void init(DerivationParameters derParams)
    {
        if (derParams instanceof DerivationPair)
        {
            DerivationPair param = (DerivationPair)derParams;

            extra = param.seed;
            holder = param.info;
        }
        else
        {
            Report.fail("KDF parameters required for generator");
        }
    }

    /**
     * Sets up HMAC keying over a 64-byte block: the key is padded or hashed to 64 bytes, copied
     * into holder, then extra is XORed with the inner pad byte 0x36 and holder with the outer pad
     * byte 0x5c. The inner padded key is fed to the hash last, so update calls that follow form
     * the inner message.
     */
    @Override
    public void init(CipherParameters params)
    {
        byte[] K = (byte[])extra;

        HashAlgorithm hash = (HashAlgorithm)target;
        hash.reset();

        byte[] key = ((IvParameter)params).key;

        // Keys over 64 bytes are replaced by their hash, and the bytes after the digest size are
        // zeroed; a 20-byte key is instead copied as is with bytes 20 to 63 zeroed.
        if (key.length > 64)
        {
            hash.update(key, 0, key.length);
            hash.doFinal(K, 0);

            for (int i = index; i < K.length; i++)
            {
                K[i] = 0;
            }
        }
        else
        {
            System.arraycopy(key, 0, K, 0, key.length);

            for (int i = key.length; i < K.length; i++)
            {
                K[i] = 0;
            }
        }

        // holder gets its own copy before extra is XORed in place, so the two pads start from the
        // same padded key.
        holder = new byte[K.length];
        System.arraycopy(K, 0, holder, 0, K.length);

        for (int i = 0; i < K.length; i++)
        {
            K[i] ^= (byte)0x36;
        }

        for (int i = 0; i < ((byte[])(holder)).length; i++)
        {
            ((byte[])(holder))[i] ^= (byte)0x5c;
        }

        hash.update(K, 0, K.length);
    }

    /**
     * Timer role: extra is the service, holder the queue of timers keyed by timer id that also
     * serves as the lock, and index -1 means no timer is selected.
     */
    public MultiStateHolder(MobileService service) {
        this.type = 11;
        this.extra = service;
        index = -1;
        holder = new TimedQueue();
    }

    /**
     * Makes the timer with id UID the selected one in target and index and reports whether it
     * exists. A match on index returns true without a lookup, which relies on the start and cancel
     * methods keeping index in step with the queue; a miss sets target to null and index to -1.
     * Callers hold the holder lock.
     */
    public boolean selectTimer(int UID) {
        if (index == UID)
            return true;

        target = (TimerEntry) ((TimedQueue)holder).get(UID);

        if (target != null) {
            index = UID;

            return true;
        }

        index = -1;
        return false;
    }

    /**
     * <p>Starts a timer for the given TimerID, unless that TimerID is already in use.</p>
     *
     * @param UID TimerID to start
     * @param objectID ID of the object the timer belongs to
     * @param timerTimeMs Time to start the timer with
     * @return true, if the timer was started or already runs for the same objectID,
     * <br/>false, if the TimerID is in use by another objectID.
     */
    public boolean startTimer(int UID, long objectID, long timerTimeMs) {
        synchronized (holder) {
            // A free id gets a new entry stored under UID; a taken id is left running, and the
            // call returns true only when it belongs to the same objectID, so id 4 held by object
            // 10 returns false for object 11.
            if (!selectTimer(UID)) {
                index = UID;
                ((TimedQueue)holder).put(target = new TimerEntry(this, UID, objectID, timerTimeMs), UID);

                return true;
            }

            return ((TimerEntry) target).objectId == objectID;
        }
    }

    /**
     * <p>Starts a countdown timer for the given TimerID and objectID.
     * An already existing timer with the same TimerID is reported and replaced.</p>
     */
    public void startCountdownTimer(int UID, long objectID, long timerTimeMs, boolean log,
                                    RemoteTask recallAction) {
        synchronized (holder) {
            // An existing timer under UID is reported with both object ids, and its Timer is
            // cancelled and purged before the new entry replaces it in the queue.
            if (selectTimer(UID)) {
                Exception err = new Exception("Timer " + UID + " already exists!");
                AppLog.report("RefreshTextTimerManager", "startCountdown", err,
                        "TimerObjectID: " + ((TimerEntry) target).objectId
                                + " NewObjectID: " + objectID
                                + " Time: " + ((TimerEntry) target).time, true);
                Timer old = ((TimerEntry) target).timer;
                old.cancel();
                old.purge();
            }

            // index is set before the put so the new entry stays selected for the next selectTimer
            // call.
            index = UID;

            ((TimedQueue)holder).put(target = new RefreshCountdownTimer(this, UID, objectID, timerTimeMs, log,
                    new CountdownCallback(this, UID, objectID, recallAction, 0)), UID);
        }
    }

    /** startCountdownTimer under the name the window controller calls it by. */
    public void schedule(int UID, long objectID, int seconds, boolean log, RemoteTask recallAction) {
        startCountdownTimer(UID, objectID, seconds, log, recallAction);
    }

    /** cancelTimer under the name the window controller calls it by. */
    public boolean cancel(int UID, long objectID) {
        return cancelTimer(UID, objectID);
    }

    public boolean cancelTimer(int UID, long objectID) {
        synchronized (holder) {
            // A timer is only cancelled when it exists and belongs to objectID; otherwise nothing
            // changes and false is returned.
            if (selectTimer(UID)
                    && ((TimerEntry) target).objectId == objectID) {
                Timer timr = ((TimerEntry) target).timer;
                timr.cancel();
                timr.purge();

                index = -1;
                target = null;
                ((TimedQueue)holder).remove(UID);

                return true;
            }

            return false;
        }
    }

    /**
     * <p>Returns the time of the timer with the given TimerID</p>
     *
     * @param UID TimerID to return the time for
     * @return
     * <code>0</code> if the TimerID does not exist,
     * or the timer's time otherwise
     */
    public long getTimerTime(int UID) {
        synchronized (holder) {
            return selectTimer(UID) ?
                    ((TimerEntry) target).time
                    : 0L;
        }
    }

    /**
     * Cancels all timers available within this instance
     */
    public void cancelAllTimers() {
        synchronized (holder) {
            TimedQueue timersManager = ((TimedQueue)holder);
            if (!timersManager.isEmpty()) {
                // This loop counter hides the index field; after the loop index names the field
                // again, so the selection is cleared only when the queue held timers.
                for (int index = 0; index < timersManager.size(); index++) {
                    Timer timr = ((TimerEntry) timersManager.valueAt(index)).timer;
                    timr.cancel();
                    timr.purge();
                }

                timersManager.clear();
                index = -1;
                target = null;
            }
        }
    }

    /**
     * slideOffset is used as the drawer's left edge: a left drawer shows width + slideOffset
     * pixels, a right one the parent width minus slideOffset. For a 300-pixel left drawer at -120,
     * 180 pixels show and the ratio is 0.6; at ratio 0 the drawer is made invisible.
     */
    public void onDrawerSlide(View drawerView, int slideOffset) {
        float visibleWidth;

        var pro = ((DrawerLayout)holder);
        int width = drawerView.getWidth();

        if (DrawerViews.checkAbsoluteGravity(pro, drawerView, Gravity.LEFT))
            visibleWidth = width + slideOffset;
        else
            visibleWidth = pro.getWidth() - slideOffset;

        float ratio = visibleWidth / width;

        DrawerViews.setOffset(pro, drawerView, ratio);
        drawerView.setVisibility(ratio == 0 ? View.INVISIBLE : View.VISIBLE);

        // Redraws the layout so it reflects the new offset.
        pro.invalidate();
    }

    /**
     * Clamps a drawer's proposed left edge l: a left drawer stays within [-childWidth, 0], a right
     * drawer within [parentWidth - childWidth, parentWidth]; with a 1080-pixel parent and a
     * 300-pixel drawer, that is 780 to 1080.
     */
    public int clampDrawerX(View child, int l) {
        var pro = ((DrawerLayout)holder);
        if (DrawerViews.checkAbsoluteGravity(pro, child, Gravity.LEFT)) {
            final int childWidth = child.getWidth();
            return Math.max(-childWidth, Math.min(l, 0));

        } else {
            final int width = pro.getWidth();

            return Math.max(width - child.getWidth(), Math.min(l, width));
        }
    }

    /**
     * As a task (settings types): loadValues, then applyConfig for the types that show the values
     * (3 and 8). Type 9 saves through the task that loadValues posts.
     */
    @Override
    public void execute() {
        loadValues();
        if (type == 3 || type == 8) {
            applyConfig();
        }
    }

    /**
     * Applies the values prepared by {@link #loadValues()}.
     */
    @Override
    public void applyConfig() {
        switch (type) {
            case 3: {
                ((Button)extra).setCompoundDrawablesWithIntrinsicBounds(null, null, (Drawable) target, null);
                break;
            }
            case 8: {
                ListPreference bar = (ListPreference) extra;
                IOSettingsFragment r = (IOSettingsFragment) holder;

                // Nothing is updated once the fragment is no longer added.
                if (r.isAdded()) {
                    String value = (String) target;

                    // The summary shows the entry label at the position of the stored value among
                    // the entry values.
                    bar.setSummary(bar.getEntries()[bar.findIndexOfValue(value)]);
                    bar.setOnPreferenceChangeListener(new MultiCallback(17, bar));
                }
                break;
            }
            default: {
                ManuallyTaximeterSetupSettingsFragment r2 = (ManuallyTaximeterSetupSettingsFragment) holder;

                // Only setting id 1 writes to the state preference, using the same string as both
                // value and summary.
                if (r2.isAdded() && index == 1) {
                    de.sellanix.Taris.BaseLibrary.Preference.ListPreference bar =
                            (de.sellanix.Taris.BaseLibrary.Preference.ListPreference) r2.findPreferenceById(R.string.prefkey_taximeterState);
                    bar.setValue((String) target);
                    bar.setSummary((String) target);
                }
                break;
            }
        }
    }

    @Override
    public void loadValues() {
        switch (type) {
            case 3: {
                // index is a drawable resource id resolved through the host activity.
                target = ((ContactInfoFragment) holder).hostActivity.getDrawable(index);
                break;
            }
            case 8: {
                IOSettingsFragment fragment = (IOSettingsFragment) holder;

                target = fragment.activity.taxiContext.getString(index, R.string.pkey_ioInputDefault);
                break;
            }
            default: {
                ManuallyTaximeterSetupSettingsFragment fragment = (ManuallyTaximeterSetupSettingsFragment) holder;

                AppConfig config = fragment.activity.taxiContext;

                // Each id chooses a state string for target and a protocol string for extra; ids
                // outside 1 to 7 get the configured defaults.
                int value = index;
                switch (value) {
                    case 1:
                        target = config.getStringArray(R.array.taximeter_smartbox_type_values)[0];
                        extra = config.context.getString(R.string.pkey_taximeterProtocolDefault, new Object[0]);
                        break;
                    case 2:
                        target = config.getStringArray(R.array.taximeter_type_labels)[2];
                        extra = config.context.getString(R.string.pkey_taximeterProtocolDefault, new Object[0]);
                        break;
                    case 3:
                        target = config.context.getString(R.string.taximeterTest_connected, new Object[0]);
                        extra = config.context.getString(R.string.taximeterTest_detailConnecting, new Object[0]);
                        break;
                    case 4:
                        target = "HALE";
                        extra = "TPD";
                        break;
                    case 5:
                    case 6:
                        target = "GARDARIA";
                        extra = "";
                        break;
                    case 7:
                        target = "GARDARIA";
                        extra = "";
                        break;
                    default:
                        target = config.context.getString(R.string.pkey_taximeterStateDefault, new Object[0]);
                        extra = config.context.getString(R.string.pkey_taximeterProtocolDefault, new Object[0]);
                        break;
                }

                // The posted task gets this instance, the config and the id, so the values chosen
                // here are what it works with.
                AppConfig.post(new DispatchTask(this, config, value, 7));
                break;
            }
        }
    }

    /**
     * A value of 0 clears the image; otherwise the drawable is loaded through AppCompatResources,
     * and in both cases the tint is applied again afterwards.
     */
    public void setImageResourceId(int value)
    {
        ImageView imageView = (ImageView) this.target;
        if (value != 0) {
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), value);
            if (drawable != null) {
                DrawableUtils.prepareDrawable(drawable);
            }
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applyImageTint();
    }

    /**
     * Applies the view's styled attributes from the AppCompatImageView styleable: a drawable from
     * index 1 only when the view has none, then tint values from indexes 2 and 3.
     */
    public void loadImageAttributes(AttributeSet attrs, int defStyle) {

        ImageView target = (ImageView) this.target;

        final Context context = target.getContext();
        final int[] attrs2 = androidx.appcompat.R.styleable.AppCompatImageView;
        TintTypedArray styledAttributes = TintTypedArray.obtainStyledAttributes(context, attrs, attrs2, defStyle, 0);
        TypedArray array = styledAttributes.getWrappedTypeArray();

        ViewCompat.saveAttributeDataForStyleable(target, target.getContext(), attrs2, attrs, array, defStyle, 0);

        // The finally block recycles the typed array even if reading an attribute throws.
        try {
            Drawable drawable = target.getDrawable();
            if (drawable == null) {
                int id = array.getResourceId(1, -1);
                if (id != -1) {
                    drawable = AppCompatResources.getDrawable(target.getContext(), id);
                    if (drawable != null) {
                        target.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                DrawableUtils.prepareDrawable(drawable);
            }

            if (array.hasValue(2)) {
                target.setImageTintList(styledAttributes.getColorStateList(2));
                // On API level 21 only, the current drawable gets the view's drawable state and is
                // set again when a tint list is present, so the new tint reaches it.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    drawable = target.getDrawable();
                    boolean hasTint = target.getImageTintList() != null;
                    if (drawable != null && hasTint) {
                        if (drawable.isStateful()) {
                            drawable.setState(target.getDrawableState());
                        }

                        target.setImageDrawable(drawable);
                    }
                }
            }

            if (array.hasValue(3)) {
                target.setImageTintMode(DrawableUtils.parseTintMode(array.getInt(3, -1), null));
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    drawable = target.getDrawable();
                    boolean hasTint = target.getImageTintList() != null;
                    if (drawable != null && hasTint) {
                        if (drawable.isStateful()) {
                            drawable.setState(target.getDrawableState());
                        }

                        target.setImageDrawable(drawable);
                    }
                }
            }
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * On API level 21 the view's own tint list and mode are copied into a reused TintInfo in
     * holder and applied, returning when either is set; otherwise, or when neither is set, the
     * TintInfo in extra is applied if there is one.
     */
    public void applyImageTint() {
        ImageView imageView = (ImageView) target;

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableUtils.prepareDrawable(drawable);
        }

        if (drawable != null) {
            // Both tests together hold only on API level 21.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                if ((TintInfo) holder == null) {
                    holder = new TintInfo();
                }

                TintInfo tmpInfo = (TintInfo) holder;
                tmpInfo.tintList = null;
                tmpInfo.hasTintList = false;
                tmpInfo.tintMode = null;
                tmpInfo.hasTintMode = false;

                ColorStateList tintList = imageView.getImageTintList();
                if (tintList != null) {
                    tmpInfo.hasTintList = true;
                    tmpInfo.tintList = tintList;
                }

                PorterDuff.Mode tintMode = imageView.getImageTintMode();
                if (tintMode != null) {
                    tmpInfo.hasTintMode = true;
                    tmpInfo.tintMode = tintMode;
                }

                if (tmpInfo.hasTintList || tmpInfo.hasTintMode) {
                    TintHelper.applyTint(drawable, tmpInfo, imageView.getDrawableState());
                    return;
                }
            }

            if ((TintInfo) extra != null) {
                TintHelper.applyTint(drawable, (TintInfo) extra, imageView.getDrawableState());
            }
        }
    }

    /**
     * Starts the camera thread if it is not running yet; requires the camera to be open.
     */
    public void ensureCameraThread() {
        // Creates the thread and its handler at most once; later calls find target set and reuse
        // them.
        synchronized (holder) {
            if ((Handler) target == null) {
                if (index <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                HandlerThread thread = new HandlerThread("CameraThread");
                extra = thread;
                thread.start();
                target = new Handler(((HandlerThread) extra).getLooper());
            }
        }
    }

    /**
     * The lock is reentrant, so calling ensureCameraThread while already holding it does not
     * block.
     */
    public void postToCameraThread(Runnable runnable) {
        synchronized (holder) {
            ensureCameraThread();
            ((Handler) target).post(runnable);
        }
    }

    /**
     * Clearing both fields lets the next ensureCameraThread call start a new thread.
     */
    public void quitCameraThread() {
        synchronized (holder) {
            ((HandlerThread) extra).quit();
            extra = null;
            target = null;
        }
    }
}
