package unnamed;

import androidx.core.graphics.drawable.WrappedDrawable;
import androidx.core.util.Consumer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.PerspectiveTransform;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import de.sellanix.Taris.DriverLibrary.Activity.CoDriverOverviewActivity;
import de.sellanix.Taris.DriverLibrary.Activity.CostCenterActivity;
import de.sellanix.Taris.TaximeterLibrary.Activity.SelectCostTypeActivity;
import de.sellanix.TarisMobile2.Application.DriverApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

// Holder whose behaviour depends on kind; primary and secondary carry the state of the selected role.
public class MultiRoleHolder implements BackgroundTask, FutureCallback, StreamCipher, KeyWrapper, PreferenceListener, ContextActionCallback, Validator
{
    
    public static final int[] PROGRESS_ATTRS = new int[] {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    
    public static final int[] WEIGHTS = {1, 1, 2};
    
    public final int kind;
    
    public Object primary;
    public Object secondary;
    
    public MultiRoleHolder (int kind)
    {
        this.kind = kind;
        switch (kind)
        {
            case 3:
                primary = Choreographer.getInstance ();
                secondary = Looper.myLooper ();
                break;
            case 14:
                primary = new int[10];
                secondary = new int[10];
                break;
            case 16:
                primary = null;
                secondary = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
                new SimpleDateFormat ("yyyy/MM/dd");
                break;
            case 18:
                primary = new GostEngine ();
                secondary = new MessageQueue (1);
                break;
            default:
                primary = new RowDecoder (1);
                secondary = new RowDecoder (0);
                break;
        }
    }
    
    public MultiRoleHolder (int kind, Object primary)
    {
        this.kind = kind;
        this.primary = primary;
        this.secondary = null;
    }
    
    public MultiRoleHolder (Object secondary, boolean id, int kind)
    {
        this.kind = kind;
        this.primary = null;
        this.secondary = secondary;
    }
    
    public MultiRoleHolder (Object secondary, Object primary, boolean id, int kind)
    {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
    
    public MultiRoleHolder (int kind, boolean id)
    {
        this.kind = kind;
        this.primary = null;
        this.secondary = null;
    }
    
    public MultiRoleHolder (KyberPrivateKey privateKey)
    {
        this.kind = 20;
        
        if (privateKey == null)
        {
            Checks.reportNull ("'privateKey' cannot be null");
            throw null;
        }
        
        this.primary = privateKey;
        KyberParameters parameters = (KyberParameters) privateKey.parameters;
        this.secondary = new KyberEngine (parameters.engineParameters);
    }
    
    public MultiRoleHolder (CameraHolder cameraHolder)
    {
        this.kind = 7;
        this.secondary = cameraHolder;
        this.primary = null;
    }
    
    public MultiRoleHolder (Animator animator)
    {
        this.kind = 17;
        this.primary = null;
        AnimatorSet set = new AnimatorSet ();
        this.secondary = set;
        set.play (animator);
    }
    
    public MultiRoleHolder (Animation animation)
    {
        this.kind = 17;
        this.primary = animation;
        this.secondary = null;
    }
    
    public MultiRoleHolder (BitMatrix image) throws ChecksumException
    {
        this.kind = 12;
        this.primary = image;
        this.secondary = new MatrixCache (image);
    }
    
    public MultiRoleHolder (DriverApplication app)
    {
        this.kind = 26;
        this.primary = new SparseArray<JobStateInfo> ();
        this.secondary = new TimedQueue ();
        
        StringUtils.runInBackground (new LoginTask (20, this, app), "StateManager", "Initialize");
    }
    
    public MultiRoleHolder (WorkDatabase_Impl database)
    {
        this.kind = 0;
        this.primary = database;
        this.secondary = new SaveAction (database, 0);
    }
    
    public MultiRoleHolder (Context context, CameraRegistry registry)
    {
        this.kind = 8;
        this.primary = (CameraManager) context.getSystemService ("camera");
        this.secondary = registry;
    }
    
    public static BitMatrix sampleGrid (BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws ChecksumException
    {
        float right = dimensionX - 0.5F;
        float bottom = dimensionY - 0.5F;
        return FieldModulus.sampleGrid (image, dimensionX, dimensionY,
            PerspectiveTransform.quadrilateralToQuadrilateral (0.5F, 0.5F, right, 0.5F, right, bottom, 0.5F, bottom,
                topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
    }
    
    public void applySeekBarDrawables (AttributeSet attrs, int defStyleAttr)
    {
        final AbsSeekBar seekBar = (AbsSeekBar) this.primary;
        final StyledAttributes a = StyledAttributes.obtain (seekBar.getContext (), attrs, PROGRESS_ATTRS, defStyleAttr);
        
        Drawable drawable = a.getDrawable (0);
        if (drawable != null)
        {
            if (drawable instanceof AnimationDrawable)
            {
                // Create a copy of the indeterminate drawable with round borders.
                AnimationDrawable background = (AnimationDrawable) drawable;
                final int N = background.getNumberOfFrames ();
                AnimationDrawable newBackground = new AnimationDrawable ();
                newBackground.setOneShot (background.isOneShot ());
                
                for (int i = 0; i < N; i++) {
                    Drawable frame = toRoundedDrawable (background.getFrame (i), true);
                    frame.setLevel (10000);
                    newBackground.addFrame (frame, background.getDuration (i));
                }
                newBackground.setLevel (10000);
                drawable = newBackground;
            }
            seekBar.setIndeterminateDrawable (drawable);
        }
        
        drawable = a.getDrawable (1);
        if (drawable != null) {
            seekBar.setProgressDrawable (toRoundedDrawable (drawable, false));
        }
        
        a.recycle ();
    }
    
    public static int distanceBetween (ResultPoint a, ResultPoint b)
    {
        return Curve25519Utils.roundHalfAway (ResultPoint.distance (a, b));
    }
    
    public void dispatchResult (TypefaceResult result)
    {
        final TaskExecutor executor = (TaskExecutor) this.secondary;
        final SoundQueue call = (SoundQueue) this.primary;
        final int status = result.status;
        
        if (status == 0)
        {
            final Typeface typeface = result.typeface;
            executor.execute (new DiffDispatchTask (7, call, typeface));
            return;
        }
        executor.execute (new TypefaceTask (status, 0, call));
    }
    
    public static void incrementCount (HashMap<ResultPoint, Integer> countMap, ResultPoint point)
    {
        Integer count = countMap.get (point);
        countMap.put (point, count != null ? 1 + count.intValue () : 1);
    }
    
    public void openCamera (String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraException
    {
        executor.getClass ();
        callback.getClass ();
        CameraStateCallback wrappedCallback = new CameraStateCallback (executor, callback);
        CameraRegistry registry = (CameraRegistry) this.secondary;
        try
        {
            ((CameraManager) this.primary).openCamera (cameraId, wrappedCallback, registry.handler);
        }
        catch (CameraAccessException e)
        {
            throw new CameraException (e);
        }
    }
    
    public void parseTokens (XmlTokenParser tokens)
    {
        boolean end = false;
        
        do
        {
            int type = tokens.tokenType;
            switch (type)
            {
                case 2:
                    XmlNamespaceElement subElement = createElement (tokens.tokenValue, tokens.rawValue);
                    addToken (2, subElement);
                    subElement.parseTokens (tokens);
                    break;
                
                case 1:
                case 3:
                    end = true;
                    break;
                
                default:
                    if (tokens.getText () != null)
                    {
                        if (type == 6)
                        {
                            type = 4;
                        }
                        addToken (type, tokens.getText ());
                    }
                    else if (type == 6)
                    {
                        String raw = tokens.rawValue;
                        if (raw != null)
                        {
                            addToken (6, raw);
                        }
                    }
                    tokens.nextToken ();
            }
        }
        while (! end);
    }
    
    public void registerAvailability (CameraHost camera, StateListener listener)
    {
        CameraRegistry registry = (CameraRegistry) this.secondary;
        AvailabilityCallbackWrapper wrapper;
        synchronized (registry.callbacks)
        {
            wrapper = (AvailabilityCallbackWrapper) registry.callbacks.get (listener);
            if (wrapper == null)
            {
                wrapper = new AvailabilityCallbackWrapper (camera, listener);
                registry.callbacks.put (listener, wrapper);
            }
        }
        ((CameraManager) this.primary).registerAvailabilityCallback (wrapper, registry.handler);
    }
    
    public void updateAll (ArrayList<JobStateInfo> items)
    {
        synchronized (this.primary)
        {
            ((SparseArray) this.primary).clear ();
            ((TimedQueue) this.secondary).clear ();
            for (JobStateInfo item : items)
            {
                ((SparseArray <JobStateInfo>) this.primary).put (item.statusCode, item);
                ((TimedQueue) this.secondary).put (item, item.timestamp);
            }
        }
    }
    
    public Drawable toRoundedDrawable (Drawable drawable, boolean clip)
    {
        if (drawable instanceof WrappedDrawable)
        {
            WrappedDrawable wrapper = (WrappedDrawable) drawable;
            Drawable inner = wrapper.getWrappedDrawable ();
            if (inner != null)
            {
                wrapper.setWrappedDrawable (toRoundedDrawable (inner, clip));
                return drawable;
            }
        }
        else if (drawable instanceof LayerDrawable)
        {
            LayerDrawable layers = (LayerDrawable) drawable;
            int numberOfLayers = layers.getNumberOfLayers ();
            Drawable[] converted = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++)
            {
                int id = layers.getId (i);
                converted[i] = toRoundedDrawable (layers.getDrawable (i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable (converted);
            for (int i = 0; i < numberOfLayers; i++)
            {
                result.setId (i, layers.getId (i));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    LayerDrawableCompat.copyLayerAttributes (layers, result, i);
                }
            }
            return result;
        }
        else if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap ();
            // the first tile bitmap seen is kept
            if ((Bitmap) this.secondary == null)
            {
                this.secondary = bitmap;
            }
            float[] radii = {5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
            RoundRectShape shape = new RoundRectShape (radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable (shape);
            BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint ().setShader (shader);
            shapeDrawable.getPaint ().setColorFilter (bitmapDrawable.getPaint ().getColorFilter ());
            if (clip)
            {
                // gravity LEFT, orientation HORIZONTAL
                return new ClipDrawable (shapeDrawable, 3, 1);
            }
            return shapeDrawable;
        }
        return drawable;
    }
    
    // Counts colour changes along the line between two points (Bresenham walk).
    public TransitionCount transitionsBetween (ResultPoint from, ResultPoint to)
    {
        BitMatrix image = (BitMatrix) this.primary;
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        boolean steep = Math.abs (toY - fromY) > Math.abs (toX - fromX);
        if (steep)
        {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs (toX - fromX);
        int dy = Math.abs (toY - fromY);
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int x = fromX;
        int y = fromY;
        boolean inBlack = image.get (steep ? y : x, steep ? x : y);
        int transitions = 0;
        for (; x != toX; x += xStep)
        {
            boolean isBlack = image.get (steep ? y : x, steep ? x : y);
            if (isBlack != inBlack)
            {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0)
            {
                if (y == toY)
                {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return new TransitionCount (from, to, transitions);
    }
    
    public void unregisterAvailability (CameraManager.AvailabilityCallback cameraCallback)
    {
        AvailabilityCallbackWrapper wrapper;
        if (cameraCallback != null)
        {
            CameraRegistry registry = (CameraRegistry) this.secondary;
            synchronized (registry.callbacks)
            {
                wrapper = (AvailabilityCallbackWrapper) registry.callbacks.remove (cameraCallback);
            }
        }
        else
        {
            wrapper = null;
        }
        if (wrapper != null)
        {
            wrapper.disable ();
        }
        ((CameraManager) this.primary).unregisterAvailabilityCallback (wrapper);
    }
    
    @Override
    public void onFailure (Throwable thrown)
    {
        switch (kind)
        {
            case 13:
            {
                final String LOG_TAG = "DualSurfaceProcessorNode";
                
                final int cameraType = ((NodeState) this.primary).mode;
                if (cameraType == 2
                    && thrown instanceof CancellationException)
                {
                    LogUtil.debug (LOG_TAG, "Downstream VideoCapture failed to provide Surface.");
                }
                else
                {
                    LogUtil.error (LOG_TAG, "Downstream node failed to provide Surface. Target: "
                        .concat (CommonUtils.targetName (cameraType)), thrown);
                }
            }
            break;
            
            case 21:
            {
                final String format = "Future should never fail. Did it get completed by GC?";
                throw new IllegalStateException (format, thrown);
            }
            
            case 27:
            {
                final boolean cancelled = thrown instanceof CancellationError;
                Curve25519Utils.checkState ("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                    + thrown, cancelled);
                
                Consumer consumer = (Consumer) this.primary;
                
                final Surface surface = (Surface) this.secondary;
                
                consumer.accept (new SurfaceResult (1, surface));
            }
            break;
            
            default:
            {
                CallState call = (CallState) this.secondary;
                MultiRoleHandler outer = (MultiRoleHandler) this.primary;
                if (! ((CallRunner) outer.extra).cancelled)
                {
                    int ar = ((ViewConfig) ((ArrayList) outer.target).get (0)).getId ();
                    
                    ProtocolDecoder decoder = call.decoder;
                    
                    if (thrown instanceof AbortException)
                    {
                        AbortException ax = (AbortException) thrown;
                        CaptureError error = new CaptureError (ar, ax);
                        decoder.getClass ();
                        CameraUpdateFactory.ensureInitialized ();
                        ((CaptureErrorReporter) decoder.primary).errorHandler.accept (error);
                    }
                    
                    else
                    {
                        AbortException ax = new AbortException ("Failed to submit capture request", thrown);
                        CaptureError error = new CaptureError (ar, ax);
                        decoder.getClass ();
                        CameraUpdateFactory.ensureInitialized ();
                        ((CaptureErrorReporter) decoder.primary).errorHandler.accept (error);
                    }
                    
                    call.stateHandler.complete ();
                    
                }
            }
        }
    }
    
    @Override
    public void onTaskCompleted ()
    {
        switch (kind)
        {
            case 10:
            {
                CoDriverOverviewActivity activity = (CoDriverOverviewActivity) this.secondary;
                TextView countView = (TextView) activity.findViewById (R.id.text_area_title);
                if (countView != null)
                {
                    countView.setVisibility (View.VISIBLE);
                    countView.setText (String.valueOf (((ArrayList) this.primary).size ()));
                }
                activity.adapter.setItems ((ArrayList) this.primary);
                activity.lifecycleHelper.dismissDialog ();
            }
            break;
            
            case 11:
                ((CostCenterActivity) this.secondary).finish ();
                break;
            
            default:
            {
                JobEditor page = (JobEditor) this.secondary;
                View root = (View) this.primary;
                page.headerRow = RowFactory.createRow (true, root, R.id.jobFormHeaderRow, R.string.JobForm_PickUpTime, new SummaryAction (this, 0));
                page.countRow = RowFactory.createRow (true, root, R.id.jobFormCountRow, R.string.JobForm_LeadTime, new SummaryAction (this, 1));
                page.noteRow = RowFactory.createRow (true, root, R.id.jobFormNoteRow, R.string.JobForm_Customer, new SummaryAction (this, 2));
                page.extraRow = RowFactory.createRow (true, root, R.id.jobFormExtraRow, R.string.JobForm_JobType, new SummaryAction (this, 3));
                page.detailRow = RowFactory.createRow (true, root, R.id.jobFormDetailRow, R.string.JobForm_Payment, new SummaryAction (this, 4));
                page.listRow = RowFactory.createRow (page.showList, root, R.id.jobFormListRow, R.string.JobForm_Options, new SummaryAction (this, 5));
                root.findViewById (R.id.jobFormSaveButton).setOnClickListener (new ClickListener (18, page));
                page.activity.refreshActionBarTitle ();
                TextView headerRow = page.headerRow;
                String secondaryText = page.secondaryText;
                String primaryText = page.primaryText;
                headerRow.setText (page.activity.getString (R.string.JobForm_DateTime, primaryText, secondaryText));
                page.countRow.setText (page.activity.getString (R.string.JobForm_LeadTimeMinutes, Integer.valueOf (page.count)));
                TextView noteRow = page.noteRow;
                boolean noNote = StringUtils.isNullOrEmpty (page.note);
                String empty = "";
                noteRow.setText (noNote ? "" : page.note);
                StringBuilder builder = new StringBuilder (page.items.size () * 15);
                ArrayList items = page.items;
                int size = items.size ();
                for (int i = 0; i < size; i++)
                {
                    ListEntry entry = (ListEntry) items.get (i);
                    if (entry != null)
                    {
                        builder.append (entry);
                        builder.append (", ");
                    }
                }
                String joined = builder.toString ();
                if (builder.length () > 2)
                {
                    // drop the trailing separator
                    joined = builder.substring (0, builder.length () - 2);
                }
                if (page.showList)
                {
                    page.listRow.setText (! StringUtils.isNullOrEmpty (joined) ? joined : empty);
                }
                page.detailRow.setText (page.detailText);
                page.extraRow.setText (page.extraText);
                page.stepView.setSteps (page.steps);
                StringUtils.runSafely (new SummaryTask (page, 1), page.continueButton, "Fortfahren#onClick");
            }
            break;
        }
    }
    
    @Override
    public void runTask () throws RemoteException
    {
        switch (kind)
        {
            case 10:
            {
                final EventSource source = ActionDispatcher2.query ((CoDriverOverviewActivity) this.secondary, 16);
                
                if (source == null)
                {
                    this.primary = new ArrayList <CoDriverItem> (0);
                }
                
                else
                {
                    this.primary = new ArrayList <CoDriverItem> (source.children.size ());
                    for (EventSource p : (Collection <EventSource>) source.children.values ())
                    {
                        ((ArrayList <CoDriverItem>) this.primary).add (new CoDriverItem (p));
                    }
                }
            }
            break;
            
            case 11:
            {
                CostCenterActivity outer = (CostCenterActivity) this.secondary;
                
                JobStateManager manager = outer.updateTimer;
                JobRecord record = outer.currentStep;
                final String costCenter = ((EditText) this.primary).getText ().toString ();
                
                manager.getClass ();
                
                final JobDetail jd = record.jobDetailRecord;
                jd.costCenter = costCenter;
                manager.saveEntity (jd);
            }
            break;
            
            default:
                UiThread.run (new SummaryAction (this, 6));
                break;
        }
    }
    
    @Override
    public byte [] transformBlock (int length, byte [] inBuf)
    {
        MessageQueue mac = (MessageQueue) secondary;
        mac.update (inBuf, 0, length);
        byte [] out = new byte [length + 4];
        GostEngine engine = (GostEngine) this.primary;
        engine.processBlock (8 * 0, 8 * 0, inBuf, out);
        engine.processBlock (8 * 1, 8 * 1, inBuf, out);
        engine.processBlock (8 * 2, 8 * 2, inBuf, out);
        engine.processBlock (8 * 3, 8 * 3, inBuf, out);
        mac.doFinal (out, length);
        return out;
    }
    
    @Override
    public boolean handleSpan (CharSequence text, int start, int end, CmapTable span1)
    {
        if ((span1.flags & 4) > 0)
        {
            return true;
        }
        else
        {
            if ((SpannableHolder) this.primary == null)
            {
                this.primary = new SpannableHolder ((text instanceof Spannable) ?
                    (Spannable) text : new SpannableString (text));
            }
            
            ((CompatibilityHelper) secondary).getClass (); // null check
            SpanWrapper wrapper = new SpanWrapper (span1);
            
            ((SpannableHolder) this.primary).setSpan (wrapper, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
    }
    
    @Override
    public void onSuccess (Object result)
    {
        switch (kind)
        {
            case 13:
            {
                SurfaceOutput output = (SurfaceOutput) result;
                ProcessorNode node = (ProcessorNode) ((ProtocolDecoder) this.secondary).secondary;
                if (node.released.get ())
                {
                    output.close ();
                }
                else
                {
                    NodeTask task = new NodeTask (29, node, output);
                    node.submit (task, new CloseAction (0, output));
                }
            }
            break;
            
            case 21:
                ((Surface) this.primary).release ();
                ((SurfaceTexture) this.secondary).release ();
                break;
            
            case 27:
            {
                Consumer consumer = (Consumer) this.primary;
                final Surface surface = (Surface) this.secondary;
                consumer.accept (new SurfaceResult (0, surface));
            }
            break;
            
            default:
                ((CallState) this.secondary).stateHandler.complete ();
                break;
        }
    }
    
    @Override
    public void onPreferenceChanged (Preference preference)
    {
        ((PreferenceGroup) this.primary).setInitialExpandedChildrenCount (Integer.MAX_VALUE);
        // The adapter drops a pending list update and posts a new one.
        ((androidx.preference.PreferenceGroupAdapter) this.secondary).onPreferenceHierarchyChange (preference);
    }
    
    @Override
    public byte [] transformBlockChecked (int len, byte [] inBuf)
    {
        MessageQueue mac = (MessageQueue) secondary;
        final int bytesForChecks = 4;
        byte [] out = new byte [len - bytesForChecks];
        GostEngine engine = (GostEngine) this.primary;
        engine.processBlock (8 * 0, 8 * 0, inBuf, out);
        engine.processBlock (8 * 1, 8 * 1, inBuf, out);
        engine.processBlock (8 * 2, 8 * 2, inBuf, out);
        engine.processBlock (8 * 3, 8 * 3, inBuf, out);
        byte [] chksum = new byte [bytesForChecks];
        mac.update (out, 0, out.length);
        mac.doFinal (chksum, 0);
        byte [] inMac = new byte [bytesForChecks];
        System.arraycopy (inBuf, len - bytesForChecks, inMac, 0, inMac.length);
        if (ByteUtils.areEqual (chksum, inMac))
        {
            return out;
        }
        MultiTypeFactory.logError ("mac mismatch");
        return null;
    }
    
    public void addToken (int type, Object value)
    {
        Vector v = (Vector) this.primary;
        int pos = (v == null) ? 0 : v.size ();
        
        if (value == null)
        {
            throw new NullPointerException ();
        }
        
        if ( ((Vector) this.primary) == null)
        {
            primary = new Vector <>();
            secondary = new StringBuffer ();
        }
        
        if (type == 2)
        {
            if (! (value instanceof XmlNamespaceElement))
            {
                Report.error ("Element obj expected)");
                return;
            }
            
            ((XmlNamespaceElement) value).child = this;
            
        }
        
        else
        {
            if (! (value instanceof String))
            {
                Report.error ("String expected");
                return;
            }
        }
        
        ((Vector <Object>) primary).insertElementAt (value, pos);
        
        ((StringBuffer) secondary).insert (pos, (char) type);
    }
    
    @Override
    public String getAlgorithmName ()
    {
        return "GOST28147Wrap";
    }
    
    @Override
    public Object getResult ()
    {
        return (SpannableHolder) this.primary;
    }
    
    @Override
    public Object createIterable ()
    {
        final FetchRequest req = (FetchRequest) this.primary;
        final RequestConfig config = (RequestConfig) this.secondary;
        DataStore store = (DataStore) req.store;
        
        return (Iterable) store.runInTransaction (new MultiRoleHandler (26, store, config));
    }
    
    public void releaseCurrent ()
    {
        final SecurityCounter counter = (SecurityCounter) this.primary;
        
        if (counter != null)
        {
            ((AtomicBoolean) counter.cancelled).set (true);
            ((ScheduledFuture) counter.future).cancel (true);
        }
        
        this.primary = null;
    }
    
    @Override
    public void init (boolean forEncryption, CipherParameters params)
    {
        Object myParams = params instanceof ParametersWithIv ? ((ParametersWithIv) params).parameters : params;
        KeyParametersHolder myKey = (KeyParametersHolder) myParams;
        
        ((GostEngine) this.primary).init (forEncryption, myKey.keyParameters);
        ((MessageQueue) this.secondary).init (new ParametersWithIv (myKey.keyParameters, myKey.ukm));
    }
    
    public XmlNamespaceElement createElement (String namespace, String name)
    {
        XmlNamespaceElement e = new XmlNamespaceElement (22, false);
        e.namespace = namespace == null ? "" : namespace;
        e.elementName = name;
        return e;
    }
    
    public BarcodeResult decodeRow (int rowNumber, int startOffset, BitSet row) throws ChecksumException
    {
        int[] startRange = new int[3];
        int[] guardRange = BarcodeRowReader.findGuardPattern (row, startOffset, false, WEIGHTS, startRange);
        try
        {
            return ((RowDecoder) secondary).decodeRow (rowNumber, row, guardRange);
        }
        
        catch (NotFoundException ignored)
        {
            // fall back to the two-digit extension
            RowDecoder ak = (RowDecoder) this.primary;
            StringBuilder result = ak.rowBuffer;
            result.setLength (0);
            int[] counters = ak.counters;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int end = row.size;
            int rowOffset = guardRange[1];
            
            int checkParity = 0;
            for (int x = 0; x < 2 && rowOffset < end; x++)
            {
                int bestMatch = BarcodeRowReader.decodeDigit (row, counters, rowOffset, BarcodeRowReader.DIGIT_PATTERNS);
                
                result.append ((char) ('0' + bestMatch % 10));
                for (int counter : counters)
                {
                    rowOffset += counter;
                }
                
                if (bestMatch >= 10)
                {
                    checkParity |= 1 << 1 - x;
                }
                
                if (x != 1)
                {
                    rowOffset = row.nextClearBit (row.nextSetBit (rowOffset));
                }
            }
            
            if (! (result.length () == 2))
            {
                throw ChecksumException.INSTANCE;
            }
            
            if (! (Integer.parseInt (result.toString ()) % 4 == checkParity))
            {
                throw ChecksumException.INSTANCE;
            }
            
            String resultString = result.toString ();
            EnumMap <ResultMetadataType, Object> extensionData;
            if (! (resultString.length () == 2))
            {
                extensionData = null;
            }
            
            else
            {
                extensionData = new EnumMap <ResultMetadataType, Object> (ResultMetadataType.class);
                extensionData.put (ResultMetadataType.ISSUE_NUMBER, Integer.valueOf (resultString));
            }
            
            float left = (float) (guardRange[0] + guardRange[1]) / 2.0f;
            float right = rowOffset;
            float y = rowNumber;
            
            BarcodeResult extensionResult = new BarcodeResult (resultString, null,
                new ResultPoint[] {new ResultPoint (left, y), new ResultPoint (right, y)}, BarcodeFormat.UPC_EAN_EXTENSION);
            if (extensionData != null)
            {
                extensionResult.mergeMetadata (extensionData);
            }
            
            return extensionResult;
        }
    }
    
    // Kyber CCA decapsulation
    public byte [] decapsulate (byte [] c)
    {
        KyberEngine kEngine = (KyberEngine) this.secondary;
        
        byte [] sk = ((KyberPrivateKey) this.primary).getEncoded ();
        
        int crypto_ciphertextbytes = kEngine.ciphertextBytes;
        
        CompositeState symmetric = kEngine.symmetric;
        
        int secretKeySize = kEngine.secretKeyBytes;
        
        byte [] buf = new byte [64];
        byte [] kr = new byte [64];
        
        byte [] pk = ByteUtils.copyRange (kEngine.indCpaSecretKeyBytes, sk.length, sk);
        
        CpaEngine engine = kEngine.cpaEngine;
        KyberEngine params = engine.engine;
        
        HttpResponse bp = new HttpResponse (params, 3);
        HttpResponse skpv = new HttpResponse (params, 3);
        short [] v = new short [256];
        HttpResponse mp = new HttpResponse (params, 2);
        
        // decompress the polynomial vector part of the ciphertext
        int polyVecBytes = params.polyVecCompressedBytes;
        byte [] packedVec = ByteUtils.copyRange (0, polyVecBytes, c);
        HttpResponse [] polys = (HttpResponse []) bp.elements;
        int kyberK = bp.size;
        if (polyVecBytes == kyberK * 320)
        {
            int pointer = 0;
            for (int i = 0; i < kyberK; i++)
            {
                for (int j = 0; j < 64; j++)
                {
                    int b0 = packedVec[pointer] & 0xff;
                    int b1 = packedVec[pointer + 1] & 0xff;
                    int b2 = packedVec[pointer + 2] & 0xff;
                    int b3 = packedVec[pointer + 3] & 0xff;
                    short [] t = {(short) ((short) (b1 << 8) | b0), (short) ((short) (b2 << 6) | b1 >> 2),
                        (short) ((short) (b3 << 4) | b2 >> 4),
                        (short) ((short) ((packedVec[pointer + 4] & 0xff) << 2) | b3 >> 6)};
                    pointer += 5;
                    for (int k = 0; k < 4; k++)
                    {
                        HttpResponse poly = polys[i];
                        short coefficient = (short) ((t[k] & 0x3ff) * 3329 + 512 >> 10);
                        ((short []) poly.elements)[j * 4 + k] = coefficient;
                    }
                }
            }
        }
        else
        {
            if (polyVecBytes != kyberK * 352)
            {
                Report.error ("Kyber PolyVecCompressedBytes neither 320 * KyberK or 352 * KyberK!");
                return null;
            }
            int pointer = 0;
            for (int i = 0; i < kyberK; i++)
            {
                for (int j = 0; j < 32; j++)
                {
                    int b0 = packedVec[pointer] & 0xff;
                    int b1 = packedVec[pointer + 1] & 0xff;
                    int b2 = packedVec[pointer + 2] & 0xff;
                    int t2 = b2 >> 6 | (short) (packedVec[pointer + 3] & 0xff) << 2;
                    int b4 = packedVec[pointer + 4] & 0xff;
                    int b5 = packedVec[pointer + 5] & 0xff;
                    int b6 = packedVec[pointer + 6] & 0xff;
                    int t5 = b6 >> 7 | (short) (packedVec[pointer + 7] & 0xff) << 1;
                    int b8 = packedVec[pointer + 8] & 0xff;
                    int b9 = packedVec[pointer + 9] & 0xff;
                    short [] t = {(short) (b0 | (short) b1 << 8), (short) (b1 >> 3 | (short) b2 << 5),
                        (short) (t2 | (short) (b4 << 10)), (short) (b4 >> 1 | (short) b5 << 7),
                        (short) (b5 >> 4 | (short) b6 << 4), (short) (t5 | (short) (b8 << 9)),
                        (short) (b8 >> 2 | (short) b9 << 6),
                        (short) (b9 >> 5 | (short) (packedVec[pointer + 10] & 0xff) << 3)};
                    pointer += 11;
                    for (int k = 0; k < 8; k++)
                    {
                        HttpResponse poly = polys[i];
                        short coefficient = (short) ((t[k] & 0x7ff) * 3329 + 1024 >> 11);
                        ((short []) poly.elements)[j * 8 + k] = coefficient;
                    }
                }
            }
        }
        
        // decompress the polynomial part of the ciphertext
        byte [] packedPoly = ByteUtils.copyRange (polyVecBytes, c.length, c);
        int polyBytes = params.polyCompressedBytes;
        if (polyBytes == 128)
        {
            int pointer = 0;
            for (int i = 0; i < 128; i++)
            {
                int index = i * 2;
                byte packed = packedPoly[pointer];
                v[index] = (short) ((short) (packed & 0xf) * 3329 + 8 >> 4);
                v[index + 1] = (short) ((short) ((packed & 0xff) >> 4) * 3329 + 8 >> 4);
                pointer++;
            }
        }
        else
        {
            if (polyBytes != 160)
            {
                Report.error ("PolyCompressedBytes is neither 128 or 160!");
                return null;
            }
            int pointer = 0;
            for (int i = 0; i < 32; i++)
            {
                int b0 = packedPoly[pointer] & 0xff;
                int b1 = packedPoly[pointer + 1] & 0xff;
                int b2 = packedPoly[pointer + 2] & 0xff;
                int b3 = packedPoly[pointer + 3] & 0xff;
                int b4 = packedPoly[pointer + 4] & 0xff;
                byte [] t = {(byte) b0, (byte) (b0 >> 5 | b1 << 3), (byte) (b1 >> 2), (byte) (b1 >> 7 | b2 << 1),
                    (byte) (b2 >> 4 | b3 << 4), (byte) (b3 >> 1), (byte) (b3 >> 6 | b4 << 2), (byte) (b4 >> 3)};
                pointer += 5;
                for (int k = 0; k < 8; k++)
                {
                    v[i * 8 + k] = (short) ((t[k] & 0x1f) * 3329 + 16 >> 5);
                }
            }
        }
        
        skpv.fromBytes (sk);
        bp.transform ();
        HttpResponse.multiplyAccumulate (mp, skpv, bp, params);
        mp.fromNtt ();
        for (int i = 0; i < 256; i++)
        {
            short value = v[i];
            short [] coefficients = (short []) mp.elements;
            coefficients[i] = (short) (value - coefficients[i]);       // mp = v - s*b
        }
        mp.reduce ();
        
        byte [] tmpmsg = new byte [32];
        
        mp.conditionalSubtract ();
        
        for (int i = 0; i < 32; i++)
        {
            tmpmsg[i] = 0;
            for (int j = 0; j < 8; j++)
            {
                short t = ((short []) mp.elements)[i * 8 + j];
                tmpmsg[i] = (byte) ((byte) ((t - 2497 & 832 - t) >>> 31 << j) | tmpmsg[i]);
            }
        }
        
        System.arraycopy (tmpmsg, 0, buf, 0, 32);
        System.arraycopy (sk, secretKeySize - 64, buf, 32, 32);
        
        Hash hash = (Hash) symmetric.data;
        hash.update (0, 64, buf);
        hash.doFinal (kr, 0);
        
        int kdfLength = crypto_ciphertextbytes + 32;
        byte [] buf2 = new byte [kdfLength];
        System.arraycopy (sk, secretKeySize - 32, buf2, 0, 32);
        System.arraycopy (c, 0, buf2, 32, crypto_ciphertextbytes);
        
        MacEngine macEngine = (MacEngine) symmetric.result;
        macEngine.update (0, kdfLength, buf2);
        macEngine.output (0, kdfLength, buf2);
        
        // Recompute and compare ciphertext for FO-transform
        if (! ByteUtils.areEqual (c, engine.encrypt (pk, ByteUtils.copyRange (0, 32, buf), ByteUtils.copyRange (32, 64, kr))))
        {
            System.arraycopy (buf2, 0, kr, 0, 32);
        }
        else
        {
            System.arraycopy (kr, 0, kr, 0, 32);
        }
        
        return ByteUtils.copyRange (0, kEngine.sessionKeyBytes, kr);
    }
    
    public BitMatrix getBlackMatrix () throws ChecksumException
    {
        if ((BitMatrix) this.secondary == null)
        {
            CompositeState binarizer = (CompositeState) this.primary;
            BitMatrix matrix = (BitMatrix) binarizer.result;
            if (matrix == null)
            {
                LuminanceData source = (LuminanceData) binarizer.source;
                int width = source.width;
                int height = source.height;
                if (width < 40 || height < 40)
                {
                    // global histogram threshold for small images
                    BitMatrix newMatrix = new BitMatrix (width, height);
                    if (((byte []) binarizer.data).length < width)
                    {
                        binarizer.data = new byte [width];
                    }
                    int[] buckets = (int[]) binarizer.counts;
                    for (int i = 0; i < 32; i++)
                    {
                        buckets[i] = 0;
                    }
                    for (int y = 1; y < 5; y++)
                    {
                        byte [] row = source.getRow (height * y / 5, (byte []) binarizer.data);
                        int right = (width << 2) / 5;
                        for (int x = width / 5; x < right; x++)
                        {
                            buckets[(row[x] & 0xff) >> 3]++;
                        }
                    }
                    int blackPoint = CompositeState.estimateBlackPoint (buckets);
                    byte [] luminances = source.getMatrix ();
                    for (int y = 0; y < height; y++)
                    {
                        int offset = y * width;
                        for (int x = 0; x < width; x++)
                        {
                            if ((luminances[offset + x] & 0xff) < blackPoint)
                            {
                                newMatrix.set (x, y);
                            }
                        }
                    }
                    binarizer.result = newMatrix;
                }
                else
                {
                    // local threshold over 8x8 blocks
                    byte [] luminances = source.getMatrix ();
                    int subWidth = width >> 3;
                    if ((width & 7) != 0)
                    {
                        subWidth++;
                    }
                    int subHeight = height >> 3;
                    if ((height & 7) != 0)
                    {
                        subHeight++;
                    }
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[][] blackPoints = new int[subHeight][subWidth];
                    for (int y = 0; y < subHeight; y++)
                    {
                        int yOffset = y << 3;
                        if (yOffset > maxYOffset)
                        {
                            yOffset = maxYOffset;
                        }
                        for (int x = 0; x < subWidth; x++)
                        {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset)
                            {
                                xOffset = maxXOffset;
                            }
                            int offset = yOffset * width + xOffset;
                            int sum = 0;
                            int max = 0;
                            int min = 255;
                            for (int yy = 0; yy < 8; yy++, offset += width)
                            {
                                for (int xx = 0; xx < 8; xx++)
                                {
                                    int pixel = luminances[offset + xx] & 0xff;
                                    sum += pixel;
                                    if (pixel < min)
                                    {
                                        min = pixel;
                                    }
                                    if (pixel > max)
                                    {
                                        max = pixel;
                                    }
                                }
                                if (max - min > 24)
                                {
                                    // contrast found: only sum up the remaining rows
                                    for (yy++, offset += width; yy < 8; yy++, offset += width)
                                    {
                                        for (int xx = 0; xx < 8; xx++)
                                        {
                                            sum += luminances[offset + xx] & 0xff;
                                        }
                                    }
                                }
                            }
                            int average = sum >> 6;
                            if (max - min <= 24)
                            {
                                average = min / 2;
                                if (y > 0 && x > 0)
                                {
                                    int neighborAverage = (blackPoints[y][x - 1] * 2 + blackPoints[y - 1][x] + blackPoints[y - 1][x - 1]) / 4;
                                    if (min < neighborAverage)
                                    {
                                        average = neighborAverage;
                                    }
                                }
                            }
                            blackPoints[y][x] = average;
                        }
                    }
                    BitMatrix newMatrix = new BitMatrix (width, height);
                    for (int y = 0; y < subHeight; y++)
                    {
                        int yOffset = y << 3;
                        if (yOffset > maxYOffset)
                        {
                            yOffset = maxYOffset;
                        }
                        int top = subHeight - 3;
                        if (y < 2)
                        {
                            top = 2;
                        }
                        else if (y <= top)
                        {
                            top = y;
                        }
                        for (int x = 0; x < subWidth; x++)
                        {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset)
                            {
                                xOffset = maxXOffset;
                            }
                            int left = subWidth - 3;
                            if (x < 2)
                            {
                                left = 2;
                            }
                            else if (x <= left)
                            {
                                left = x;
                            }
                            int sum = 0;
                            for (int z = -2; z <= 2; z++)
                            {
                                int[] blackRow = blackPoints[top + z];
                                sum = blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2] + sum;
                            }
                            int average = sum / 25;
                            int offset = yOffset * width + xOffset;
                            for (int yy = 0; yy < 8; yy++, offset += width)
                            {
                                for (int xx = 0; xx < 8; xx++)
                                {
                                    if ((luminances[offset + xx] & 0xff) <= average)
                                    {
                                        newMatrix.set (xOffset + xx, yOffset + yy);
                                    }
                                }
                            }
                        }
                    }
                    binarizer.result = newMatrix;
                }
                matrix = (BitMatrix) binarizer.result;
            }
            this.secondary = matrix;
        }
        return (BitMatrix) this.secondary;
    }
    
    public BitSet getBlackRow (BitSet row, int y) throws ChecksumException
    {
        CompositeState binarizer = (CompositeState) this.primary;
        int[] buckets = (int[]) binarizer.counts;
        LuminanceData source = (LuminanceData) binarizer.source;
        int width = source.width;
        int size = row.size;
        if (size < width)
        {
            row = new BitSet (width);
        }
        else
        {
            int length = row.bits.length;
            for (int i = 0; i < length; i++)
            {
                row.bits[i] = 0;
            }
        }
        if (((byte []) binarizer.data).length < width)
        {
            binarizer.data = new byte [width];
        }
        for (int i = 0; i < 32; i++)
        {
            buckets[i] = 0;
        }
        byte [] luminances = source.getRow (y, (byte []) binarizer.data);
        for (int x = 0; x < width; x++)
        {
            buckets[(luminances[x] & 0xff) >> 3]++;
        }
        int blackPoint = CompositeState.estimateBlackPoint (buckets);
        if (width < 3)
        {
            for (int x = 0; x < width; x++)
            {
                if ((luminances[x] & 0xff) < blackPoint)
                {
                    row.set (x);
                }
            }
        }
        else
        {
            // simple sharpening filter before thresholding
            int left = luminances[0] & 0xff;
            int center = luminances[1] & 0xff;
            int x = 1;
            while (x < width - 1)
            {
                int next = x + 1;
                int right = luminances[next] & 0xff;
                if (((center << 2) - left - right) / 2 < blackPoint)
                {
                    row.set (x);
                }
                left = center;
                x = next;
                center = right;
            }
        }
        return row;
    }
    
    public CameraCharacteristics getCameraCharacteristics (String cameraId) throws CameraException
    {
        try
        {
            return ((CameraManager) this.primary).getCameraCharacteristics (cameraId);
        }
        catch (CameraAccessException e)
        {
            throw new CameraException (e);
        }
    }
    
    public Set emptySet () throws CameraException
    {
        return Collections.EMPTY_SET;
    }
    
    public ArrayList < String > getPrerequisiteIds (String id)
    {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        acquire.bindString (1, id);
        
        final WorkDatabase queries = (WorkDatabase_Impl) this.primary;
        queries.assertNotSuspendingTransaction();
        
        final Cursor cursor = queries.query(acquire);
        try
        {
            final ArrayList < String > result = new ArrayList <> (cursor.getCount ());
            while (cursor.moveToNext ()) result.add (cursor.getString (0));
            
            return result;
        }
        finally
        {
            cursor.close ();
            acquire.release ();
        }
    }
    
    public XmlNamespaceElement getElementAt (int index)
    {
        Object obj = ((Vector) this.primary).elementAt (index);
        return obj instanceof XmlNamespaceElement ? (XmlNamespaceElement) obj : null;
    }
    
    public XmlNamespaceElement findElement (String which)
    {
        int pos = indexOfElement (0, which);
        
        int h = indexOfElement (pos + 1, which);
        
        if (pos == -1 || h != -1)
        {
            throw new RuntimeException ("Element " +
                "{http://www.w3.org/2003/05/soap-envelope"
                + "}" + which + (pos == -1 ? " not found in " : " more than once in ") + this);
        }
        
        return getElementAt (pos);
    }
    
    @Override
    public String toString ()
    {
        switch (kind)
        {
            case 5:
                String s = "";
                try
                {
                    s = getBlackMatrix ().toString ();
                }
                catch (ChecksumException ignored)
                {
                    
                }
                return s;
            
            case 24:
                String desc = "[ ";
                
                if (this.primary != null)
                {
                    for (int i = 0; i < 9; i++)
                    {
                        desc = DimensionType.builderOf (desc).append (((MeasureCache) this.primary).coefficients[i]).append (" ").toString ();
                    }
                }
                return MessageFormatter.startPath (desc, "] ").append ((MeasureCache) this.primary).toString ();
            
            default:
                return super.toString ();
        }
    }
    
    public JobStateInfo getStatusItem (int status)
    {
        JobStateInfo wd;
        synchronized (this.primary)
        {
            wd = ((SparseArray <JobStateInfo>) this.primary).get (status);
        }
        if (wd == null)
        {
            switch (status)
            {
                case 1:
                    wd = new JobStateInfo (status, "Vorbelegt", "#FFFFFF","#AEAEAE"); break;
                case 2:
                    wd = new JobStateInfo (status, "In Übertragung", "#FFFFFF", "#249AA7"); break;
                case 3:
                    wd = new JobStateInfo (status, "Übertragen", "#FFFFFF", "#249AA7"); break;
                case 4:
                    wd = new JobStateInfo (status, "Angenommen", "#FFFFFF", "#ABD25E"); break;
                case 5:
                    wd = new JobStateInfo (status, "Abgelehnt", "#FFFFFF", "#F1594A"); break;
                case 6:
                    wd = new JobStateInfo (status, "Automatisch Abgelehnt","#FFFFFF", "#F1594A"); break;
                case 7:
                    wd = new JobStateInfo (status, "In Bearbeitung","#FFFFFF", "#00A8FF"); break;
                case 8:
                    wd = new JobStateInfo (status, "Erledigt", "#FFFFFF", "#5FFC00"); break;
                case 9:
                    wd = new JobStateInfo (status, "Storniert", "#FFFFFF", "#F1594A"); break;
                case 10:
                    wd = new JobStateInfo (status, "Abbestellt", "#FFFFFF", "#000000"); break;
                case 11:
                    wd = new JobStateInfo (status, "Fehlfahrt", "#FFFFFF", "#F1594A"); break;
                case 12:
                    wd = new JobStateInfo (status, "Bearbeitet", "#000000", "#FFFFFF"); break;
                case 13:
                    wd = new JobStateInfo (status, "Kasse", "#000000", "#FFAE3B"); break;
                case 14:
                    wd = new JobStateInfo (status, "Wartend", "#000000", "#FFFFFF"); break;
                case 15:
                    wd = new JobStateInfo (status, "Anfahrt", "#000000", "#FFFFFF"); break;
                case 16:
                    wd = new JobStateInfo (status, "In Bewerbungsphase", "#FFFFFF", "#AEAEAE"); break;
                case 17:
                    wd = new JobStateInfo (status, "Bewerbungsphase nicht erfolgreich", "#FFFFFF", "#F1594A"); break;
                case 18:
                    wd = new JobStateInfo (status, "Reserviert", "#FFFFFF", "#ABD25E"); break;
                case 200:
                    wd = new JobStateInfo (status, "Verfügbar", "#FFFFFF", "#5FFC00"); break;
                case 201:
                    wd = new JobStateInfo (status, "Nicht Verfügbar", "#FFFFFF", "#AEAEAE"); break;
                case 202:
                    wd = new JobStateInfo (status, "Notruf", "#FFFFFF", "#FFE600"); break;
                case 203:
                    wd = new JobStateInfo (status, "Besetzt", "#FFFFFF", "#FF0000"); break;
                case 204:
                    wd = new JobStateInfo (status, "Frei", "#FFFFFF", "#5FFC00"); break;
                case 205:
                    wd = new JobStateInfo (status, "Pause", "#FFFFFF", "#4F8ABD"); break;
                case 206:
                    wd = new JobStateInfo (status, "Pause beendet", "#FFFFFF", "#8fb4d3"); break;
                case 207:
                    wd = new JobStateInfo (status, "Fehlfahrt", "#FFFFFF", "#F1594A"); break;
                default:
                    wd = new JobStateInfo (); break;
            }
            synchronized (this.primary)
            {
                ((SparseArray <JobStateInfo>) this.primary).put (wd.statusCode, wd);
            }
        }
        return wd;
    }
    
    public String getTextValue ()
    {
        char mode = ((StringBuffer) this.secondary).charAt (0);
        if (mode == '\u0004' || mode == '\u0007' || mode == '\u0005')
        {
            return (String) ((Vector) this.primary).elementAt (0);
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public void onPrepared (boolean b)
    {
        SelectCostTypeActivity so = (SelectCostTypeActivity) this.secondary;
        
        final LayoutInflater inflater = (LayoutInflater) so.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        
        if (b || inflater == null)
        {
            so.finish ();
            return;
        }
        
        final RadioGroup radioGroup = (RadioGroup) so.findViewById (R.id.costTypeGroup);
        for (CostType ct : (ArrayList <CostType>) this.primary)
        {
            final int selectionMode = SelectCostTypeActivity.SELECTION_MODE;
            so.addOption (radioGroup, inflater, ct.name, ct.id, false, 0);
        }
        
    }
    
    public int indexOfElement (int index, String name)
    {
        Vector v = (Vector) primary;
        int n = v == null ? 0 : v.size ();
        for (int i = index; i < n; i++)
        {
            XmlNamespaceElement tmp = getElementAt (i);
            if (tmp != null && name.equals (tmp.elementName)
                && "http://www.w3.org/2003/05/soap-envelope".equals (tmp.namespace))
            {
                return i;
            }
        }
        return -1;
    }
    
    public boolean isInside (ResultPoint p1)
    {
        return p1.x >= 0.0f && p1.x < ((BitMatrix) this.primary).width && p1.y > 0.0f && p1.y < ((BitMatrix) this.primary).height;
    }
    
    @Override
    public boolean prepareLaunch ()
    {
        TarisDatabaseHelper helper = new TarisDatabaseHelper ((SelectCostTypeActivity) this.secondary);

        this.primary = helper.queryRecords (new CostType (), "");
        
        helper.close ();
        return ((ArrayList <CostType>) this.primary).isEmpty ();
    }
    
    public MultiRoleHolder (int kind, Object primary, Object secondary)
    {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 25 checks first and acts on the answer; the other kinds load, then show.
     */
    @Override
    public void execute () throws RemoteException, IOException, InterruptedException
    {
        if (kind == 25)
        {
            ContextActionCallback.super.execute ();
        }
        else
        {
            BackgroundTask.super.execute ();
        }
    }
}
