/*
 * A SessionCallback whose run behaviour is chosen by kind, with target cast to a different type
 * for each kind. Kind 0 tears down and rebuilds an image capture pipeline while its call queue is
 * paused. Kind 1 rebuilds a session spec and, if a metering-repeating use case is attached, queues
 * reprocessing on the controller's executor. Kind 2 rebuilds a preview pipeline. Any other kind
 * passes the call on to each callback of a TaskGroup. If target's type does not match the kind,
 * the cast throws ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class CallbackTask implements SessionCallback {
    public final int kind;
    public final Object target;

    public CallbackTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run(final SessionSpec captureConfig) {
        // The default branch is listed first but catches every kind other than 0, 1 and 2,
        // including negative values.
        switch (this.kind) {
            default: {
                final ArrayList callbacks = ((TaskGroup) this.target).callbacks;
                final int size = callbacks.size();
                // Size is read once, so callbacks appended during the loop are not run in this
                // pass.
                for (int i = 0; i < size; i++) {
                    ((SessionCallback) callbacks.get(i)).run(captureConfig);
                }
                return;
            }
            case 0: {
                final ImageCaptureBuilder captureControl = (ImageCaptureBuilder) this.target;
                // With no camera attached nothing happens and the queue is not paused.
                if (captureControl.getCamera() != null) {
                    final CallState callState = captureControl.callState;
                    CommonUtils.checkMainThread();
                    // The queue stays paused from here until the new pipeline is in place; at the
                    // end it is unpaused and processNext is called.
                    callState.paused = true;
                    final CallRunner runner = callState.activeRunner;
                    if (runner != null) {
                        CommonUtils.checkMainThread();
                        // Only an unfinished request is aborted. Its chained future is cancelled,
                        // the error target gets an AbortException, the result target gets null,
                        // and the request goes back to the queue for retry.
                        if (!runner.completion.future.isDone()) {
                            final AbortException exception = new AbortException("The request is aborted silently and retried.", null);
                            CommonUtils.checkMainThread();
                            runner.aborted = true;
                            final ChainedFuture future = runner.chainedFuture;
                            Objects.requireNonNull(future);
                            future.cancel(true);
                            runner.errorTarget.setException(exception);
                            runner.resultTarget.set(null);
                            runner.requestQueue.retry(runner.request);
                        }
                    }
                    // The old pipeline is cleared before a new one is built from the current
                    // camera id, config and stream settings; its built session config becomes the
                    // only entry of an unmodifiable list.
                    captureControl.clearPipeline(true);
                    final String id = captureControl.getCameraId();
                    final StyleSet currentConfig = (StyleSet) captureControl.currentConfig;
                    final StreamSettings streamSettings = captureControl.streamSettings;
                    captureControl.pipeline = captureControl.createPipeline(id, currentConfig, streamSettings);
                    final Object sessionConfig = captureControl.pipeline.build();
                    final ArrayList list = new ArrayList(1);
                    // If build returned null, this throws NullPointerException before the list or
                    // the session specs are touched.
                    Objects.requireNonNull(sessionConfig);
                    list.add(sessionConfig);
                    captureControl.updateSessionSpecs(Collections.unmodifiableList(list));
                    captureControl.notifyReset();
                    final CallState currentCallState = captureControl.callState;
                    CommonUtils.checkMainThread();
                    currentCallState.paused = false;
                    currentCallState.processNext();
                }
                return;
            }
            case 1: {
                final SessionBuilder sessionOption = (SessionBuilder) this.target;
                // The spec is rebuilt even when no listener is set; only the attachment check
                // depends on the listener.
                sessionOption.sessionSpec = sessionOption.buildSpec();
                final AttachmentCheck meteringRepeating = (AttachmentCheck) sessionOption.listener;
                if (meteringRepeating == null) {
                    return;
                }
                final CameraSessionController useCaseAdapter = meteringRepeating.controller;
                try {
                    // The check's future is awaited with get(), so run blocks on the calling
                    // thread until it finishes; false means not attached and nothing more is done.
                    if (!(Boolean) FieldModulus.resolve(new AttachmentCheck(useCaseAdapter, 0)).future.get()) {
                        return;
                    }
                    final SessionBuilder sessionConfig = useCaseAdapter.meteringSession;
                    final SessionSpec sessionSpec = (SessionSpec) sessionConfig.sessionSpec;
                    final SurfaceSpec surfaceConfig = (SurfaceSpec) sessionConfig.surfaceSpec;
                    final String sessionId = CameraSessionController.sessionIdOf(sessionConfig);
                    final List<CameraUseCase> useCases = Collections.singletonList(CameraUseCase.METERING_REPEATING);
                    // The metering session's id, spec and surface spec are queued on the
                    // controller's executor with METERING_REPEATING as the only use case.
                    useCaseAdapter.executor.execute(new ProcessCallable(useCaseAdapter, sessionId, sessionSpec, surfaceConfig, null, useCases, 0));
                    return;
                }
                catch (InterruptedException | ExecutionException ex) {
                    // An interrupted or failed check is logged and the callback returns without
                    // queuing work.
                    Report.error("Unable to check if MeteringRepeating is attached.", ex);
                    return;
                }
            }
            case 2: {
                final PreviewUseCase preview = (PreviewUseCase) this.target;
                // Without a camera the preview is left as it is.
                if (preview.getCamera() != null) {
                    preview.rebuildPipeline((ResponseData) preview.currentConfig, preview.streamSettings);
                    preview.notifyReset();
                }
                return;
            }
        }
    }
}
