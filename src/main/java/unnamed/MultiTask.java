/*
 * Bundles several small tasks in one class, choosing the behavior from kind and casting first and
 * second to what that kind needs. As a surface provider, kind 0 hands a Surface to a pending
 * surface request, and any other kind runs a supplier on a given executor with a shared cancel
 * flag. As a remote task, it opens the message screen for a co-driver, shows the job overview
 * beneath another intent, or declines a job offer. As a transform, it requests a preview snapshot
 * using the stored JPEG quality and rotation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Surface;

import de.sellanix.Taris.BaseLibrary.Activity.SendMessageActivity;
import de.sellanix.Taris.DriverLibrary.Activity.JobOverviewActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiTask implements CompleterAttacher, RemoteTask, AsyncTransform {

    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object provideSurface(FutureCompleter futureCompleter) {
        Object unit = EmptyResult.VALUE;
        Object first = this.first;
        Object second = this.second;
        // Kind 0 expects a TextureSurfaceHolder and a Surface; every other kind expects an
        // Executor and a Func0.
        switch (this.kind) {
            case 0:
                TextureSurfaceHolder surfaceHolder = (TextureSurfaceHolder) first;
                Surface surface = (Surface) second;
                LogUtil.debug("TextureViewImpl", "Surface set on Preview.");
                SwitchingConsumer onReleased = new SwitchingConsumer(2, futureCompleter);
                // Once the stream lets the surface go, the completer gets a used-successfully result.
                surfaceHolder.surfaceRequest.provideSurface(surface, AppUtils.mainExecutor(), () -> onReleased.accept(new SurfaceResult(0, surface)));
                return "provideSurface[request=" + surfaceHolder.surfaceRequest + " surface=" + surface + "]";
            default:
                Executor executor = (Executor) first;
                Func0 supplier2 = (Func0) second;
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // The same AtomicBoolean goes to the completer's listener and to the MultiTask2
                // job, which links the two.
                futureCompleter.addListener(new CancelFlagRunnable(atomicBoolean, 1), DirectExecutor.INSTANCE);
                executor.execute(new MultiTask2(atomicBoolean, futureCompleter, supplier2, 24));
                return unit;
        }
    }

    @Override
    public void execute() {
        Object second = this.second;
        Object first = this.first;
        // Case 2 shares the default branch, so any kind other than 1 and 3 opens the job overview.
        switch (this.kind) {
            case 1:
                MessageRowBinder binder = (MessageRowBinder) first;
                CoDriverItem coDriverItem = (CoDriverItem) second;
                ServiceBoundActivity activity = binder.activity;
                Intent intent = new Intent(activity, SendMessageActivity.class);
                // The co-driver item is passed to the message screen under the extra key User.
                intent.putExtra("User", coDriverItem);
                activity.startActivity(intent);
                return;
            case 2:
            default:
                JobWindowController controller = (JobWindowController) first;
                Intent topIntent = (Intent) second;
                // The service is the Context here, and starting activities from outside an
                // activity needs FLAG_ACTIVITY_NEW_TASK on the first intent.
                Context context = controller.service;
                // The overview is started beneath topIntent, so topIntent is the activity shown.
                context.startActivities(new Intent[]{new Intent(context, JobOverviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), topIntent});
                return;
            case 3:
                JobWindowController controller2 = (JobWindowController) first;
                EventSource event = (EventSource) second;
                // A missing JobDispatchID gives 0, which is still declined.
                long jobDispatchId = event.getLong("JobDispatchID", 0L);
                controller2.service.serverConnection.session.sendJobOfferResponse(jobDispatchId, false);
                // The window closes only after the decline has been sent.
                controller2.closeWindow();
                return;
        }
    }

    @Override
    public AsyncResult apply(Object input) {
        CaptureTask captureTask = (CaptureTask) this.first;
        ArrayList arrayList = (ArrayList) this.second;
        Void ignored = (Void) input;
        ApiRequestFactory factory = (ApiRequestFactory) captureTask.controller;
        // Only the first CaptureSettings in the list is read.
        OptionStore options = ((CaptureSettings) arrayList.get(0)).options;
        OptionKey qualityKey = CaptureSettings.QUALITY_KEY;
        // The defaults 100 and 0 stay when retrieve throws IllegalArgumentException for an unset
        // key; for example, with no quality set, the snapshot uses quality 100.
        Object quality = 100;
        try {
            quality = options.retrieve(qualityKey);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        int jpegQuality = (Integer) quality;
        OptionKey rotationKey = CaptureSettings.ROTATION_KEY;
        Object rotation = 0;
        try {
            rotation = options.retrieve(rotationKey);
        } catch (IllegalArgumentException e) {
            // option not set, keep the default
        }
        int rotationDegrees = (Integer) rotation;
        ProcessorHolder processorHolder = ((CaptureNode) factory.node).processorHolder;
        // Without a processor the pipeline is not ready, and a failed future is returned at once.
        if (processorHolder != null) {
            PreviewProcessor processor = (PreviewProcessor) processorHolder.processor;
            FutureCompleter completer = new FutureCompleter();
            // The completer and the future reference each other through completerRef. The tag
            // starts as the resolver class and becomes the snapshot name once the request is
            // queued.
            completer.delegate = new CancellationFuture();
            CameraFuture future = new CameraFuture(completer);
            completer.completerRef = future;
            completer.tag = SnapshotResolver.class;
            try {
                SnapshotRequest request = new SnapshotRequest(jpegQuality, rotationDegrees, completer);
                // Errors from the processor go through ErrorForwarder to the same completer, while
                // an exception thrown while building or queuing the request fails the future
                // below.
                processor.executeSafely(new TaskRunnable(25, processor, request), new ErrorForwarder(completer, 0));
                completer.tag = "DefaultSurfaceProcessor#snapshot";
            } catch (Exception e) {
                future.setException(e);
            }
            return FutureWrapper.wrap(future);
        }
        Exception e = new Exception("Failed to take picture: pipeline is not ready.");
        return new FailedFuture(1, e);
    }
}
