/*
 * Carries the arguments of a camera2 onCaptureBufferLost event so the event can run later as a
 * Runnable. run passes them unchanged to the holder's callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CaptureBufferLostTask implements Runnable
{
	public final CaptureHolder holder;
	public final CameraCaptureSession session;
	public final CaptureRequest request;
	public final Surface surface;
	public final long frameNumber;

	public CaptureBufferLostTask(CaptureHolder capture, CameraCaptureSession session, CaptureRequest request, Surface surface, long frameNumber)
	{
		this.holder = capture;
		this.session = session;
		this.request = request;
		this.surface = surface;
		this.frameNumber = frameNumber;
	}

	/**
	 * The holder's callback must be a CameraCaptureSession.CaptureCallback, or the cast throws.
	 */
	@Override
	public final void run()
	{
		((CameraCaptureSession.CaptureCallback) this.holder.callback).onCaptureBufferLost(this.session, this.request, this.surface, this.frameNumber);
	}
}
