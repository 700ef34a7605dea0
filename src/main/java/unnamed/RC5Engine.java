/*
 * Packs several unrelated roles into one class. The variant field, set by each constructor,
 * chooses the role, and state, rounds and forEncryption mean different things in each. Variant 0
 * is a growable ArrayElement list: state is the backing array, rounds the size, and forEncryption
 * marks that toElementArray handed the array out. Variant 1 handles ActionBarContextView animation
 * callbacks, and variant 3 loads jobs into a JobOverviewActivity and later shows their count.
 * Variant 4 is RC5 with 32-bit words and 8-byte blocks, and every other variant takes the 64-bit,
 * 16-byte path; init must fill state with the round-key table before processBlock.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellanix.Taris.WorkflowLibrary.Activity.JobOverviewActivity;

import java.util.Date;
import java.util.List;

public final class RC5Engine implements BlockCipherEngine, ContextActionCallback, BlockCipher
{
    /**
     * Shared zero-length array, returned for empty results so no new array is made each time.
     */
    public static final ArrayElement[] EMPTY_ARRAY = new ArrayElement[0];

    /**
     * Only valid on a variant 3 instance, because state is cast to JobOverviewActivity. Tours are
     * queried first, then jobs outside those tours; one placeholder job is added per tour and the
     * list is sorted. Then either the first job with state id 8 is finished (returns false) or the
     * list goes to the adapter (returns true).
     */
    @Override
    public boolean loadJobs() {
        JobOverviewActivity activity = (JobOverviewActivity)state;

        JobStateManager stateManager = activity.updateTimer;
        TaskSchedulerHelper sched = new TaskSchedulerHelper(stateManager.context);
        // search for tours and related jobs
        List<TourRecord> tours = sched.queryRecords(new TourRecord("Tour", 0), "");
        String whereFilter = "";
        // With no tours the filter stays empty and every job is queried. Example: tours named 3
        // and 7 give "WHERE TourID NOT IN (3, 7)".
        if (!tours.isEmpty()) {
            StringBuilder sb = new StringBuilder(whereFilter);
            // whereFilter is still empty at this point, so the WHERE branch is the one taken.
            if (StringUtils.isNullOrEmpty(whereFilter))
                sb.append("WHERE TourID NOT IN (");
            else
                sb.append(" AND TourID NOT IN (");
            for (int i = 0; i < tours.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                sb.append(tours.get(i).name);
            }
            sb.append(")");
            whereFilter = sb.toString();
        }
        // search for jobs (excluding tour jobs)
        List<JobRecord> jobs = sched.queryRecords(new JobRecord(), whereFilter);
        // The helper is closed once both queries are done, before the in-memory list is built.
        sched.close();
        // add tours
        for (TourRecord tour : tours) {
            long tourId = tour.name;
            Date startDate = tour.startDate;
            // Each tour must have at least one job, because the first and last entries are read
            // without a size check.
            String sourceLocation = tour.jobs.get(0).toString();
            String destinationLocation = tour.jobs.get(tour.jobs.size() - 1).toString();
            // find final state for tour
            int state = tour.maxJobStateChronicId;
            // create new placeholder List item
            JobRecord newJob = new JobRecord("Job", 0);
            // The placeholder carries the tour's id, start date and highest job state, plus its
            // first and last stops as two detail lines.
            newJob.isPending = true;
            newJob.tourId = tourId;
            newJob.pickUpDate = startDate;
            newJob.finalStateId = state;
            JobDetail detail = new JobDetail("JobDetail", 0);
            detail.steps.add(new DetailLine(sourceLocation));
            detail.steps.add(new DetailLine(destinationLocation));
            newJob.jobDetailRecord = detail;
            // add to list
            jobs.add(newJob);
        }
        // Sorting after the placeholders are added puts tours and single jobs into one order.
        JobStateManager.sortJobs(jobs);

        // Finish the first job in state 8 when the location service is available
        if (forEncryption && activity.locationService != null) {
            // For this variant forEncryption holds the constructor's createList flag. When a job
            // is finished here, the adapter and rounds are left untouched.
            JobRecord completedJob = null;
            for (JobRecord j : jobs) {
                if (j.userJobStateChronicId == 8) {
                    completedJob = j;
                    break;
                }
            }
            if (completedJob != null) {
                activity.jobStateManager.setFinish((ILocationService) activity.locationService, completedJob, false);
                return false;
            }
        }


        // rounds is reused as the job count, which onLoaded later shows in the title.
        rounds = jobs.size();
        activity.jobAdapter.setJobs(jobs);
        return true;
    }

    public boolean forEncryption;
    public int rounds, variant;
    public Object state;

    /**
     * Builds a variant 0 list. A negative capacity calls Report.fail; if that returns, throw null
     * raises NullPointerException.
     */
    public RC5Engine(int capacity)
    {
        variant =0;
        if (capacity < 0) {
            Report.fail("'initialCapacity' must not be negative");
            throw null;
        }

        // Capacity 0 shares EMPTY_ARRAY; the first append then grows it, because a size of 1
        // exceeds length 0.
        this.state = capacity == 0 ? EMPTY_ARRAY : new ArrayElement[capacity];
        this.rounds = 0;
        this.forEncryption = false;
    }

    /**
     * Kind 4 prepares RC5-32 with 12 rounds, and its table is built later by init. Kind 5 keeps
     * rounds 0 and state null until init supplies them. Any other kind becomes a variant 0 list
     * with 10 empty slots.
     */
    public RC5Engine(int kind, byte marker)
    {
        variant = kind;
        switch (variant) {
            case 4:
                this.state = null;
                this.rounds = 12;

                break;
            case 5:
                break;
            default:
                // same state as an element vector with capacity 10
                variant = 0;
                this.state = new ArrayElement[10];
                this.rounds = 0;
                this.forEncryption = false;
        }


    }

    /**
     * Variant 3; createList is kept in forEncryption, and loadJobs reads it.
     */
    public RC5Engine(JobOverviewActivity jobOverviewActivity, boolean createList) {
        variant =3;

        state = jobOverviewActivity;
        this.forEncryption = createList;
    }

    /**
     * Variant 1; forEncryption serves as the cancelled flag between the animation callbacks.
     */
    public RC5Engine(ActionBarContextView actionBarContextView) {
        variant =1;

        state = actionBarContextView;
        forEncryption = false;
    }

    public RC5Engine(FloatingActionButton fab) {
        variant =2;
        forEncryption = false;
        this.rounds = 0;
        state = fab;
    }

    private final void emptyHookA(){

    }

    private final void emptyHookB(){

    }

    /**
     * Marks the run as cancelled, so the following onAnimationEnd skips its work.
     */
    @Override
    public void onAnimationCancel() {
        this.forEncryption = true;

    }

    /**
     * Clears the cancelled mark, so a run that starts again ends normally.
     */
    @Override
    public void onAnimationStart() {
        ActionBarContextView view = (ActionBarContextView)state;
        ActionBarContextView.a(view);
        this.forEncryption = false;
    }

    /**
     * Does nothing after a cancel; otherwise it works on the view and passes rounds to
     * ActionBarContextView.b.
     */
    @Override
    public void onAnimationEnd() {
        if (this.forEncryption)
            return;

        ActionBarContextView view = (ActionBarContextView)state;
        view.j = null;
        ActionBarContextView.b(view, this.rounds);
    }

    /**
     * Variant 3 callback: only a true flag refreshes the views and shows rounds, the job count set
     * by loadJobs, in the title.
     */
    @Override
    public void onLoaded(boolean flag) {

        JobOverviewActivity activity = (JobOverviewActivity)state;

        if (flag) {
            activity.refreshViews();

            if (activity.titleText != null) {
                activity.titleText.setVisibility(View.VISIBLE);
                activity.titleText.setText(String.valueOf(this.rounds));
            }
        }

    }

    /**
     * Only the low 6 bits of y count. Example: x=1, y=65 rotates by 1 to give 2. When y&0x3f is 0,
     * Java masks the shift of 64 to 0, so the result is x itself.
     */
    public static long rotateLeft64(long x, long y) {
        return x >>> (int) (64 - (y & 0x3f)) | (x << (int) (y & 0x3f));
    }


    /**
     * Bytes are folded from buf[off+7] down to buf[off], so buf[off] ends up least significant.
     * Example: bytes 01 00 00 00 00 00 00 00 give 1.
     */
    public static long readLongLE(int off, byte[] buf) {
        long num = 0;
        for (int i = 7; i >= 0; i--) {
            num <<= 8;
            num += (long) (buf[i + off] & 0xff);
        }
        return num;
    }

    /**
     * Little-endian: bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
     */
    public static int readIntLE(int off, byte[] buf) {
        return
                (buf[off  ] & 0xff)       |
                        (buf[off+1] & 0xff) <<  8 |
                        (buf[off+2] & 0xff) << 16 |
                        (buf[off+3] & 0xff) << 24;
    }

    /**
     * Only the low 5 bits of y count. A negative or large y still rotates by y mod 32, and a
     * rotation by 0 returns x unchanged.
     */
    public static int rotateLeft32(int x, int y) {
        return x >>> (32 - (y & 0x1f)) | (x << (y & 0x1f));
    }

    /**
     * Inverse of readLongLE, writing the least significant byte first. Note the argument order
     * (value, output, outOff), which differs from writeIntLE.
     */
    public static void writeLongLE(long value, byte[] output, int outOff) {
        for (int i=0; i<8; i++) {
            output[i+outOff] = (byte) value ;
            value >>>=8;
        }
    }

    public static void writeIntLE(int value, int outOff, byte[] output) {
        output[outOff] = (byte)value;
        output[outOff + 1] = (byte)(value >> 8);
        output[outOff + 2] = (byte)(value >> 16);
        output[outOff + 3] = (byte)(value >> 24);
    }

    /**
     * Reads one block from in at inOff and writes the result to out at outOff, which may overlap.
     * Returns the block size: 8 for variant 4, 16 otherwise. Both arrays need that many bytes from
     * their offsets.
     */
    @Override
    public int processBlock(int inOff, int outOff, byte[] in, byte[] out)
    {
        switch (variant) {
            case 4:
                int A, B;
                int[] table = (int[]) this.state;

                // Decryption runs the rounds backwards. Each step subtracts a round key, rotates
                // right by the low bits of the other word and XORs with it; finally the first two
                // keys are subtracted.
                if (!this.forEncryption)
                {
                    A = readIntLE(inOff, in);
                    B = readIntLE(inOff + 4, in);

                    for (int i = rounds; i >= 1; i--)
                    {
                        // rotate right, then xor
                        int x = B - table[2 * i + 1];
                        // Inline rotate right of x by A&31; a shift of 32 is masked to 0, so a
                        // rotation by 0 keeps x.
                        B = (x << (32 - (A & 0x1f)) | x >>> (A & 0x1f)) ^ A;
                        x = A - table[2 * i];
                        A = (x << (32 - (B & 0x1f)) | x >>> (B & 0x1f)) ^ B;
                    }

                    writeIntLE(A - table[0], outOff, out);
                    writeIntLE(B - table[1], outOff + 4, out);
                }
                else
                {
                    // Encryption first adds keys 0 and 1. Each round then XORs, rotates left by
                    // the other word's low bits and adds the next key pair, which reaches table
                    // index 2*rounds+1.
                    A = readIntLE(inOff, in) + table[0];
                    B = readIntLE(inOff + 4, in) + table[1];

                    for (int i = 1; i <= rounds; i++)
                    {
                        A = rotateLeft32(A ^ B, B) + table[2 * i];
                        B = rotateLeft32(B ^ A, A) + table[2 * i + 1];
                    }

                    writeIntLE(A, outOff, out);
                    writeIntLE(B, outOff + 4, out);
                }

                return 8;
            // 64-bit path with the same structure as the 32-bit one, using 16-byte blocks and
            // 6-bit rotation amounts; variant 5 arrives here.
            default:
                long a, b;
                long[] longTable = (long[]) this.state;

                if (!forEncryption)
                {
                    a = readLongLE(inOff, in);
                    b = readLongLE(inOff + 8, in);
                    for (int i = rounds; i >= 1; i--)
                    {
                        // rotate right, then xor
                        long x = b - longTable[2 * i + 1];
                        b = (x << (int) (64 - (a & 0x3f)) | x >>> (int) (a & 0x3f)) ^ a;
                        x = a - longTable[2 * i];
                        a = (x << (int) (64 - (b & 0x3f)) | x >>> (int) (b & 0x3f)) ^ b;
                    }

                    writeLongLE(a - longTable[0], out, outOff);
                    writeLongLE(b - longTable[1], out, outOff + 8);
                }
                else
                {
                    a = readLongLE(inOff, in) + longTable[0];
                    b = readLongLE(inOff + 8, in) + longTable[1];
                    for (int i = 1; i <= rounds; i++)
                    {
                        a = rotateLeft64(a ^ b, b) + longTable[2 * i];
                        b = rotateLeft64(b ^ a, a) + longTable[2 * i + 1];
                    }

                    writeLongLE(a, out, outOff);
                    writeLongLE(b, out, outOff + 8);
                }

                return 16;
        }
    }

    /**
     * Variant 0 append. The array grows when full, or when toElementArray handed it out
     * (forEncryption), so the array held by the caller is never written again. Example: 10 slots
     * holding 10 → new size 11 → max(10, 16) = 16 slots. A null element goes to Checks.reject and
     * nothing is added.
     */
    public void appendElement(ArrayElement element)
    {
        if (null != element)
        {
            ArrayElement[] a = (ArrayElement[])this.state;
            int oldSize = this.rounds;
            int newSize = 1 + oldSize;
            boolean onSurface = newSize > a.length;
            if (this.forEncryption | onSurface)
            {
                a = new ArrayElement[Math.max(a.length, newSize + (newSize >> 1))];
                System.arraycopy((ArrayElement[])this.state, 0, a, 0, oldSize);
                this.state = a;
                this.forEncryption = false;
            }
            a[oldSize] = element;
            this.rounds = newSize;
        }
        else
        {
            Checks.reject("'element' cannot be null");
        }
    }

    @Override
    public String getAlgorithmName()
    {
        // Variant 4 reports the 32-bit name and every other variant the 64-bit one.
        switch (variant) {
            case 4:
                return "RC5-32";
                        default:
                return "RC5-64";
        }
    }

    @Override
    public int getBlockSize()
    {
        switch (variant) {
            case 4:
                return 8;
            default:
                return 16;
        }
    }

    /**
     * Variant 4 accepts RoundKeyParameter (rounds and key) or IvParameter (key only, keeping the
     * current rounds, 12 from the constructor). The default branch accepts only RoundKeyParameter.
     * Other params call Report.fail and return with the engine's state unchanged.
     */
    @Override
    public void init(boolean forEncryption, CipherParams params)
    {
        byte[] key;
        switch (variant) {
            case 4:
                if (params instanceof RoundKeyParameter)
                {
                    RoundKeyParameter p = (RoundKeyParameter) params;
                    rounds = p.rounds;
                    key = p.key;
                }
                else if (params instanceof IvParameter)
                {
                    key = ((IvParameter)params).key;
                }
                else
                {
                    Report.fail(Messages.concat("invalid parameter passed to RC532 init - ", params));
                    return;
                }

                setKey(key);

                // In variant 4 the direction is set after the key schedule; in the default branch
                // it is set before.
                this.forEncryption = forEncryption;

                //noinspection ConstantConditions
                if ((Object) params instanceof CryptoPurpose) Report.fail("params should not be CryptoServicePurpose");
                else ((SecurityLog)SecurityRegistry.current.get()).getClass();

                break;
            default:
                if (params instanceof RoundKeyParameter)
                {
                    RoundKeyParameter p = (RoundKeyParameter)params;
                    this.forEncryption = forEncryption;
                    rounds = p.rounds;
                    key = p.key;
                }
                else
                {
                    Report.fail(Messages.concat("invalid parameter passed to RC564 init - ", params));
                    return;
                }
                final int w = 64;   // word size in bits

                // Word count is the key length in bytes divided by 8, rounded up, so a 10-byte key
                // gives 2 words. The key must not be empty, or the modulo by k.length below
                // divides by zero.
                long[] k = new long[(key.length + (w/8)-1) / (w/8)]; // key in words

                int i;

                // Pack the key bytes into little-endian words
                for (i = 0; i != key.length; i++)
                {
                    // Byte i goes to word i/8 at bit 8*(i%8); byte 9 lands in word 1, bits 8 to
                    // 15.
                    k[i / (w/8)] += (long) (key[i] & 0xff) << (8 * (i % (w/8)));
                }

                // Fill the table S with a fixed pseudo-random pattern
                long[] longTable = new long[2*(rounds+1)];
                // The table has 2*(rounds+1) words, so 12 rounds give 26.
                this.state = longTable;

                longTable[0] = 0xb7e151628aed2a6bL;
                for (i = 1; i < longTable.length; i++)
                {
                    longTable[i] = longTable[i-1] + 0x9e3779b97f4a7c15L;
                }

                // Determine the size of the biggest vector - k or S[]
                int C;
                // Example: 12 rounds and a 16-byte key give max(2, 26) = 26, so the loop below
                // mixes 78 times.
                if (k.length > longTable.length)
                {
                    C = 3 * k.length;
                }
                else
                {
                    C = 3 * longTable.length;
                }

                // Mix the key and table thoroughly together
                long A = 0, B = 0;
                int M, tableIndex = 0, keyIndex = 0;
                for (M = 0; M < C; M++)
                {
                    A = rotateLeft64(longTable[tableIndex] + A + B, 3);
                    longTable[tableIndex] = A;
                    // The rotation amount A+B counts only in its low 6 bits.
                    B = rotateLeft64(k[keyIndex] + A + B, B + A);
                    k[keyIndex] = B;
                    tableIndex = (tableIndex + 1) % longTable.length;
                    keyIndex = (keyIndex + 1) % k.length;
                }

                //noinspection ConstantConditions
                if ((Object) params instanceof CryptoPurpose) Report.fail("params should not be CryptoServicePurpose");
                else ((SecurityLog) SecurityRegistry.current.get()).getClass();

                break;
        }
    }

    /**
     * Only the upper bound is checked; a negative index fails at the array access instead.
     */
    public ArrayElement getElement(int index)
    {
        if (index >= this.rounds)
        {
            throw new ArrayIndexOutOfBoundsException(index + " >= " + this.rounds);
        }
        return ((ArrayElement[])this.state)[index];
    }

    /**
     * 32-bit key schedule that reads the current rounds, so rounds must be set before the call.
     * Example: a 16-byte key with 12 rounds gives 4 key words and 26 table entries, mixed 78
     * times. An empty key makes the modulo below divide by zero.
     */
    public void setKey(byte[] key)
    {
        final int w = 32;   // word size in bits

        int[] k = new int[(key.length + (w/8)-1) / (w/8)]; // key in words

        int i;

        // Pack the key bytes into little-endian words
        for (i = 0; i != key.length; i++)
        {
            // Byte 6 goes to word 1, shifted left by 16.
            k[i / (w/8)] += (key[i] & 0xff) << (8 * (i % (w/8)));
        }

        // Fill the table S with a fixed pseudo-random pattern
        int[] table = new int[2*(rounds+1)];
        this.state = table;

        table[0] = 0xb7e15163;
        for (i = 1; i < table.length; i++)
        {
            table[i] = table[i-1] + 0x9e3779b9;
        }

        // Determine the size of the biggest vector - k or S[]
        int C;
        if (k.length > table.length)
        {
            C = 3 * k.length;
        }
        else
        {
            C = 3 * table.length;
        }

        // Mix the key and table thoroughly together
        int M, A = 0, B = 0, tableIndex = 0, keyIndex = 0;
        for (M = 0; M < C; M++)
        {
            A = rotateLeft32(table[tableIndex] + A + B, 3);
            table[tableIndex] = A;
            B = rotateLeft32(k[keyIndex] + A + B, B + A);
            k[keyIndex] = B;
            tableIndex = (tableIndex + 1) % table.length;
            keyIndex = (keyIndex + 1) % k.length;
        }

    }

    /**
     * Size 0 returns the shared empty array. A completely full backing array is returned itself
     * and forEncryption is set, so the next append copies first. Otherwise a trimmed copy is made;
     * for example size 3 in 10 slots gives a new 3-element array.
     */
    public ArrayElement[] toElementArray()
    {
        switch (rounds)
        {
            case 0:
            {
                return EMPTY_ARRAY;
            }
            default:
            {
                ArrayElement[] a = (ArrayElement[])this.state;
                if (a.length == this.rounds)
                {
                    this.forEncryption = true;
                    return a;
                }
                ArrayElement[] result = new ArrayElement[rounds];
                System.arraycopy(a, 0, result, 0, rounds);
                return result;
            }
        }
    }

    /**
     * An empty input gives the shared empty array; otherwise the array clone copies the
     * references, not the elements.
     */
    public static ArrayElement[] copyElements(ArrayElement[] input)
    {
        if (input.length < 1)
        {
            return EMPTY_ARRAY;
        }
        return (ArrayElement[]) input.clone();
    }

    /**
     * Changes nothing in either branch; the key table and the direction set by init stay in place.
     */
    @Override
    public void reset() {
        switch (variant) {
            case 4:

                return;
                        default:

                return;
        }
    }
}
