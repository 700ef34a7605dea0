package unnamed;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;

import java.util.Locale;

/**
 * The read-aloud steps of the message screen. Kind 0: the speech data check answered, so the
 * speech engine is started in the device's language. Kind 1: the language is missing and the user
 * chose to install speech data. Kind 2: the user declined, so a later tap may ask again.
 */
public final class MessageActionListener implements LocationTarget, RemoteTask {
    public final MessageActivity activity;
    public final int kind;

    public MessageActionListener(MessageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void apply(Object value) {
        activity.tts = new TextToSpeech(activity, new TtsInitListener(activity, Locale.getDefault()));
    }

    @Override
    public void execute() {
        if (kind == 1) {
            activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        }
        activity.ttsRequested = false;
    }
}
