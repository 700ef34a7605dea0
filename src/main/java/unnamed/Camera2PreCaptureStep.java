package unnamed;

import java.util.concurrent.Executor;

public final class Camera2PreCaptureStep implements CaptureStep {
    public final CapturePipelineState pipeline;
    public final int captureMode;
    public final Executor executor;

    public Camera2PreCaptureStep(CapturePipelineState pipelineState, CameraExecutor cameraExecutor, int mode) {
        this.pipeline = pipelineState;
        this.executor = cameraExecutor;
        this.captureMode = mode;
    }

    @Override
    public final PendingResult preCapture() {
        WorkLogger.get().debug("Camera2CapturePipeline", "invokePreCapture");
        // Starts precapture for captureMode, and the result is transformed on the given executor.
        ChainableFuture future = ChainableFuture.from(this.pipeline.startPreCapture(this.captureMode));
        Report handler = new Report(22);
        return TeaCipher.transform(future, new TypedAdapter(0, handler), this.executor);
    }

    @Override
    public final PendingResult postCapture() {
        FutureCompleter completer = new FutureCompleter();
        completer.delegate = new SettableResult();
        CameraFuture bind = new CameraFuture(completer);
        completer.completerRef = bind;
        completer.tag = CommandCodeMapper.class;
        try {
            this.pipeline.controller.reset();
            completer.setValue(null);
            completer.tag = "invokePostCaptureFuture";
        } catch (Exception e) {
            bind.setException(e);
        }
        return bind;
    }
}
