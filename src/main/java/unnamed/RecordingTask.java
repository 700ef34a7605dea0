package unnamed;

import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;

/**
 * Records the microphone for the binder's startRecording: the recording runs until stopRecording
 * clears the player's playing flag, then the file goes to the server as an audio file of the job
 * (name: the label given). kind 0 is the only kind so far. A busy talk queue records nothing.
 */
public final class RecordingTask implements RemoteTask {
    public final AudioPlayer player;
    public final long jobDetailId;
    public final String label;
    public final int kind;

    public RecordingTask(AudioPlayer player, long jobDetailId, String label, int kind) {
        this.player = player;
        this.jobDetailId = jobDetailId;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void execute() throws InterruptedException {
        if (player.talkQueue.isBusy()) {
            return;
        }
        String directory = player.service.getCacheDir().getAbsolutePath() + "/audios/";
        StringUtils.ensureDirectory(directory);
        if (!new File(directory).isDirectory()) {
            return;
        }
        File file = new File(directory + "recording.mp4");
        MediaRecorder recorder = new MediaRecorder();
        player.playing = true;
        try {
            // Mono AAC in MPEG-4 at 16 kHz, the form the player plays back.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(16000);
            recorder.prepare();
            recorder.start();
            while (player.playing) {
                Thread.sleep(100L);
            }
            recorder.stop();
        } catch (Exception e) {
            player.playing = false;
            Log3.error("AudioManager", "startRecording", e);
            return;
        } finally {
            recorder.release();
        }
        player.service.binder.addFileToJob(jobDetailId, Uri.fromFile(file), label, "audio/mp4");
    }
}
