/*
 * Plays short asset sounds and recorded audio files through one shared MediaPlayer, taking audio
 * focus before each sound. playSound clears the queues and requests focus, then playAssetFile
 * loads the asset into the shared player, and playWithCallback prepares and starts it.
 * playWithCallback registers a CompletionListener that carries the callback, and it runs the
 * callback directly if setup fails. playAudioData copies a file into the cache and plays the
 * push-to-talk start sound, passing a task that holds the copied file.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import de.sellanix.TarisMobile2.MobileService;

import java.io.File;
import java.util.UUID;

public final class AudioPlayer {
  public final SoundQueue soundQueue;
  public final SoundQueue talkQueue;
  public final AudioManager audioManager;
  public final MediaPlayer player;
  public AudioFocusRequest focusRequest;
  public int focusState;
  public volatile boolean playing;
  public final MobileService service;

  public AudioPlayer(MobileService service) {
    this.service = service;
    soundQueue = new SoundQueue();
    talkQueue = new SoundQueue();
    player = new MediaPlayer();
    audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    // The focus request is only built on API 26 and later, so focusRequest stays null below that;
    // the legacy focus call in playSound does not use it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioAttributes playbackAttributes = new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .build();
      focusRequest =
              AudioHelper.focusRequestBuilder()
                      .setAudioAttributes(playbackAttributes)
                      .build();
    }
  }

  public final void resetTalkQueue() {
    // The talk queue is reset and released only while it reports busy, so calling this when
    // nothing is queued does nothing.
    if (talkQueue.isBusy()) {
      talkQueue.reset();
      talkQueue.release();
    }
  }

  /**
   * A job, tour or offer update from the server ends the push-to-talk playback, so the update's
   * own sounds are heard.
   */
  public final void refresh() {
    resetTalkQueue();
  }

  public final void playWithCallback(MediaPlayer player, Runnable callback) {
    try {
      player.setOnCompletionListener(new CompletionListener(this, callback));
      player.prepare();
      player.start();
    } catch (Exception ex) {
      AppLog.error("AudioManager", "play", ex);
      // A failure in prepare or start runs the callback at once, so whatever waits on this sound
      // still goes ahead.
      callback.run();
    }
  }

  public final void playSound(String soundPath, Runnable callback) {
    resetTalkQueue();
    soundQueue.reset();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioHelper.requestFocus(audioManager, focusRequest);
    } else {
      audioManager.requestAudioFocus(
          null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
    // The caller's callback is wrapped in a TaskRunnable (mode 2), and it is this wrapper that
    // playback completion or failure runs.
    Runnable completionTask = new TaskRunnable(2, this, callback);
    playAssetFile(soundPath, completionTask);
  }

  public final void playAssetFile(String assetPath, Runnable callback) {
    MediaPlayer currentPlayer = this.player;
    try {
      MobileService mobileService = this.service;
      // When the server connection is not marked connected, the method returns without playing and
      // without running the callback.
      if (mobileService.serverConnection.connected) {
        AssetManager assetManager = mobileService.getAssets();
        AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
        try {
          // The shared player may still hold the previous sound, and MediaPlayer only accepts a
          // new data source after reset.
          currentPlayer.reset();
          currentPlayer.setDataSource(
              assetFileDescriptor.getFileDescriptor(),
              assetFileDescriptor.getStartOffset(),
              assetFileDescriptor.getLength());
        } finally {
          // The descriptor can be closed once setDataSource has returned, or if setup fails.
          assetFileDescriptor.close();
        }
        playWithCallback(currentPlayer, callback);
      }
    } catch (Exception ex) {
      AppLog.error("AudioManager", "playAssetFile", ex);
      // A missing asset or a failed setDataSource lands here, and the callback runs so the chain
      // does not stall.
      callback.run();
    }
  }

  public final void playAudioData(String filePath) {
    try {
      String audiosDir = this.service.getCacheDir().getAbsolutePath() + "/audios/";
      StringUtils.ensureDirectory(audiosDir);
      // If ensureDirectory could not create the folder, nothing is copied or played and no error
      // is logged.
      if (new File(audiosDir).isDirectory()) {
        // A random UUID in the file name keeps successive recordings from overwriting each other
        // in the shared folder.
        String fileName = "audio" + UUID.randomUUID().toString() + ".mp4";
        String outputFilePath = audiosDir + fileName;
        FileCopy.copy(filePath, outputFilePath);
        File playingFile = new File(outputFilePath);
        if (playingFile.exists()) {
          playingFile.length();
          SoundPlayTask playTask = new SoundPlayTask(this, playingFile, 0);
          // The start sound plays first, and the SoundPlayTask holding the copied file is its
          // completion callback.
          playSound("sound/push_to_talk_start.wav", playTask);
        }
      }
    } catch (Exception ex) {
      AppLog.error("AudioManager", "playAudioData", ex);
    }
  }
}
