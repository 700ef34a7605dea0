/*
 * Mode 0 plays a file through the player's MediaPlayer and passes a mode-1 copy of this task as
 * the completion callback. Any other mode plays the closing asset sound, posts HideSnackbar to the
 * service state and deletes the file. When the file is missing or setup throws, the mode-1 task
 * runs at once, so the cleanup happens whether or not playback started.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class SoundPlayTask implements Runnable {
   public final int mode;
   public final AudioPlayer audioPlayer;
   public final File file;

   public SoundPlayTask(AudioPlayer audioPlayer, File file, int mode) {
      this.mode = mode;
      this.audioPlayer = audioPlayer;
      this.file = file;
   }

   @Override
   public final void run() {
      File file = this.file;
      AudioPlayer audioPlayer = this.audioPlayer;
      switch(this.mode) {
      case 0:
         MediaPlayer player = audioPlayer.player;
         SoundPlayTask onFinished = new SoundPlayTask(audioPlayer, file, 1);
         try {
            FileInputStream stream = new FileInputStream(file);
            try {
               // reset returns the shared MediaPlayer to its idle state, which setDataSource
               // requires.
               player.reset();
               player.setDataSource(stream.getFD());
            } finally {
               // The stream is closed once its descriptor has been handed to the player, or if setup fails.
               stream.close();
            }
            audioPlayer.playWithCallback(player, onFinished);
         } catch (FileNotFoundException e) {
            onFinished.run();
         } catch (Exception e) {
            AppLog.error("AudioManager", "playFile", e);
            onFinished.run();
         }
         return;
      default:
         audioPlayer.playAssetFile("sound/push_to_talk_end.wav", new ChangeTask(6, audioPlayer));
         audioPlayer.service.serviceState.post(39, "HideSnackbar");
         file.delete();
      }
   }
}
