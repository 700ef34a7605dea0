/*
 * Torch steps of a camera capture pipeline, chosen by action in apply, each returning a
 * ListenableFuture. Action 0 turns the torch on and 2 resets it. Action 1 builds a future from a
 * new task with action 4, whose attachCompleter turns the torch on through the camera when the
 * torch is supported and completes with null either way. Any other action waits on a camera
 * callback.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class TorchEnableTask implements PipelineStep, FutureResolver
{
	public final int action;
	public final CapturePipeline pipeline;

	public TorchEnableTask(CapturePipeline pipeline, int action)
	{
		this.action = action;
		this.pipeline = pipeline;
	}

	@Override
	public Object attachCompleter(FutureCompleter completer)
	{
		CapturePipeline pipeline = this.pipeline;
		if (!pipeline.cameraInfo.isTorchSupported()) {
			completer.setValue(null);
		} else {
			LogUtil.debug("Camera2CapturePipeline", "");
			pipeline.camera.enableTorch(true);
			completer.setValue(null);
		}

		return "EnableTorchInternal";
	}

	@Override
	public ListenableFuture apply(Object input)
	{
		int action = this.action;
		CapturePipeline pipeline = this.pipeline;
		Void ignored = (Void) input;
		switch (action) {
		case 0:
			return pipeline.camera.torch.enableTorch(true);
		case 1:
			return TeaCipher.createFuture(new TorchEnableTask(pipeline, 4));
		case 2:
			return pipeline.camera.torch.resetTorch();
		default:
			// Adds a callback to the camera and removes it on the camera executor once its future
			// completes. That future is wrapped in an AudioRecordTask with the pipeline's
			// scheduled executor.
			ScheduledExecutorService executor = pipeline.executor;
			CameraControl camera = pipeline.camera;
			Checks checks = new Checks(25);
			CameraCallback callback = new CameraCallback(checks);
			camera.addCallback(callback);
			TaskRunnable removal = new TaskRunnable(16, camera, callback);
			CameraExecutor cameraExecutor = camera.executor;
			CameraFuture future = callback.future;
			future.completer.addListener(removal, cameraExecutor);
			return TeaCipher.createFuture(new AudioRecordTask(future, executor, 2000L, 3));
		}
	}
}
