package unnamed;

import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks once a second while push-to-talk records: each tick counts the seconds left
 * (player.focusState) down and has the screens refresh the duration. When the driver lets go
 * (player.playing false) or no second is left, the recording stops and its file is added to the
 * job detail.
 */
public final class RecordingTimerTask extends TimerTask {
    public final AudioPlayer player;
    public final Timer timer;
    public final MediaRecorder recorder;
    public final long jobDetailId;
    public final String label;
    public final String path;

    public RecordingTimerTask(AudioPlayer player, Timer timer, MediaRecorder recorder, long jobDetailId, String label, String path) {
        this.player = player;
        this.timer = timer;
        this.recorder = recorder;
        this.jobDetailId = jobDetailId;
        this.label = label;
        this.path = path;
    }

    @Override
    public void run() {
        if (player.playing && player.focusState > 0) {
            player.focusState--;
            player.service.serviceState.post(22, "RefreshDurationText");
            if (player.focusState > 0) {
                return;
            }
        }
        timer.cancel();
        player.playing = false;
        try {
            recorder.stop();
        } catch (Exception e) {
            AppLog.error("AudioManager", "stopRecording", e);
            return;
        } finally {
            recorder.release();
            player.service.serviceState.post(22, "RefreshDurationText");
            // The screens free their push-to-talk buttons and orientation again (event 21).
            player.service.serviceState.post(21, "RecordingFinished");
        }
        player.service.binder.addFileToJob(jobDetailId, Uri.fromFile(new File(path)), label, "audio/mp4");
    }
}
