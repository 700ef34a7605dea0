package unnamed;

import android.speech.tts.TextToSpeech;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MessageActivity activity;
    public final Locale locale;

    public TtsInitListener(MessageActivity messageActivity, Locale locale) {
        this.activity = messageActivity;
        this.locale = locale;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        final MessageActivity messageActivity = this.activity;
        // Any status other than SUCCESS leaves speech inactive, and the only result is the logged
        // exception at the end.
        if (status == TextToSpeech.SUCCESS) {
            messageActivity.speechActive = true;
        } else {
            messageActivity.speechActive = false;
        }
        Locale locale = this.locale;
        if (messageActivity.speechActive) {
            int isLanguageAvailable = messageActivity.tts.isLanguageAvailable(locale);
            // Result -2 shows a message and result -1 shows a dialog. Codes 0 to 2 are the
            // available levels and start speaking. Any other code returns silently.
            if (isLanguageAvailable == -2) {
                ArrayList logEntries = LogUtil.entries;
                AppUtils.showToast(R.string.activity_message_speech_data_error);
                return;
            } else if (isLanguageAvailable != -1) {
                if (isLanguageAvailable == 0 || isLanguageAvailable == 1 || isLanguageAvailable == 2) {
                    ArrayList logEntries = LogUtil.entries;
                    messageActivity.tts.setLanguage(locale);
                    String stringExtra = messageActivity.launchIntent.getStringExtra("FileData");
                    // Queue mode 0 is QUEUE_FLUSH, which drops anything already queued. The text
                    // comes from the "FileData" intent extra.
                    messageActivity.tts.speak(stringExtra, 0, null, null);
                    // ttsRequested is cleared only here and after an init failure. The -2, -1 and
                    // unknown-code paths leave it set.
                    messageActivity.ttsRequested = false;
                    return;
                }
                return;
            } else {
                messageActivity.loadingDialogManager.showTwoButtonAlert(messageActivity.getString(R.string.error_tts_language_not_supported, locale.getLanguage()), R.string.open_google_play, new MessageActionListener(messageActivity, 1), R.string.cancel, new MessageActionListener(messageActivity, 2));
                return;
            }
        }
        LogUtil.logException(messageActivity, "TextToSpeech", new Exception("TTS konnte mit der Sprache \"" + locale.getLanguage() + "\" nicht initialisiert werden."));
        messageActivity.ttsRequested = false;
    }
}
