package unnamed;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Which fields mean what depends on the method called: future and executor for timeouts, player
 * and text for recording, activity and callback for results.
 */
public final class AudioRecordTask implements RemoteTask, LocationTarget, FutureResolver {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final long value;

    public AudioRecordTask(ListenableFuture future, ScheduledExecutorService executor, long delay, int mode) {
        this.mode = mode;
        this.target = future;
        this.argument = executor;
        this.value = delay;
    }

    public AudioRecordTask(Object target, long value, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        // Mode 2 waits on a ListenableFuture; other modes wait on a CameraFuture's inner future.
        // Timeouts are scheduled only if the future is not yet done.
        switch(this.mode) {
            case 2: {
                ListenableFuture future = (ListenableFuture)this.target;
                FieldModulus.propagate(true, future, completer, AppUtils.directExecutor());
                if(!future.isDone()) {
                    ScheduledFuture timeout = ((ScheduledExecutorService)this.argument).schedule(new TimeoutRunnable(completer, future, this.value), this.value, TimeUnit.MILLISECONDS);
                    // The listener cancels the scheduled timeout once the future finishes.
                    future.addListener(new ScheduledCancelListener(timeout, 0), AppUtils.directExecutor());
                }
                return "TimeoutFuture[" + this.target + "]";
            }
            default: {
                CameraFuture cameraFuture = (CameraFuture)this.target;
                FieldModulus.propagate(true, cameraFuture, completer, AppUtils.directExecutor());
                InnerFuture settableFuture = cameraFuture.inner;
                if(!settableFuture.isDone()) {
                    ScheduledFuture timeout = ((ScheduledExecutorService)this.argument).schedule(new TimeoutRunnable(completer, cameraFuture, this.value, 1), this.value, TimeUnit.MILLISECONDS);
                    settableFuture.addListener(new ScheduledCancelListener(timeout, 1), AppUtils.directExecutor());
                }
                return "TimeoutFuture[" + this.target + "]";
            }
        }
    }

    @Override
    public void execute() {
        AudioPlayer audioPlayer = (AudioPlayer)this.target;
        long jobDetailId = this.value;
        String text = (String)this.argument;
        // A busy queue returns before any player state changes.
        if(audioPlayer.talkQueue.isBusy()) {
            return;
        }
        audioPlayer.focusState = 30;
        audioPlayer.playing = true;
        String dir = audioPlayer.service.getCacheDir().getAbsolutePath() + "/audios/";
        String path = dir + "audio.mp4";
        try {
            StringUtils.ensureDirectory(dir);
            if(!new File(dir).isDirectory()) {
                audioPlayer.talkQueue.release();
                return;
            }
            File file = new File(path);
            // Parsed as (exists && !delete) || !createNewFile, so a failed delete or a failed
            // create both report failure before a recorder exists.
            if(file.exists() && !file.delete() || !file.createNewFile()) {
                audioPlayer.talkQueue.release();
                return;
            }
        }
        catch(IOException ioException) {
            AppLog.error("AudioManager", "startRecording (1)", ioException);
            audioPlayer.talkQueue.release();
            return;
        }
        MediaRecorder recorder;
        // From API level 31 the recorder comes from the factory, bound to the service.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recorder = MediaRecorderFactory.create(audioPlayer.service);
        }
        else {
            recorder = new MediaRecorder();
        }
        // Android requires this order: source, then format, then file and encoder, all before
        // prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        // Mono at 16 kHz and 32 kbit/s is about 4000 bytes of audio per second.
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(32000);
        try {
            recorder.prepare();
            recorder.start();
            audioPlayer.service.serviceState.post(22, "RefreshDurationText");
            Timer timer = new Timer("PushToTalkTimer");
            // First tick after 1 s, then every second; the task receives the timer so it can
            // cancel it.
            timer.schedule(new RecordingTimerTask(audioPlayer, timer, recorder, jobDetailId, text, path), 1000L, 1000L);
        }
        catch(Exception unused_ex) {
            ArrayList entries = AppLog.entries;
            try {
                recorder.release();
            }
            catch(Exception exception) {
                AppLog.error("AudioManager", "releaseRecorder", exception);
            }
            audioPlayer.talkQueue.release();
        }
    }

    @Override
    public void apply(Object object) {
        BaseTitledActivity activity = (BaseTitledActivity)this.target;
        Runnable callback = (Runnable)this.argument;
        StartedActivityResult result = (StartedActivityResult)object;
        // Any result other than RESULT_OK is ignored.
        if(result.resultCode == Activity.RESULT_OK) {
            FileAttachmentTask task = new FileAttachmentTask(result, activity, this.value, callback);
            StringUtils.runInBackground(task, "FileManager", "selectFileAndAddToJob");
        }
    }
}
