package unnamed;

import android.speech.tts.TextToSpeech;

import de.sellanix.Taris.BaseLibrary.Activity.MessageActivity;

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
            // Unsupported shows a message and missing data shows a dialog. The three available
            // levels start speaking. Any other code returns silently.
            if (isLanguageAvailable == TextToSpeech.LANG_NOT_SUPPORTED) {
                AppUtils.showToast(R.string.activity_message_speech_data_error);
                return;
            } else if (isLanguageAvailable != TextToSpeech.LANG_MISSING_DATA) {
                if (isLanguageAvailable == TextToSpeech.LANG_AVAILABLE || isLanguageAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE || isLanguageAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    messageActivity.tts.setLanguage(locale);
                    String stringExtra = messageActivity.launchIntent.getStringExtra("FileData");
                    // QUEUE_FLUSH drops anything already queued. The text comes from the "FileData"
                    // intent extra.
                    messageActivity.tts.speak(stringExtra, TextToSpeech.QUEUE_FLUSH, null, null);
                    // ttsRequested is cleared only here and after an init failure. The
                    // unsupported, missing-data and unknown-code paths leave it set.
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
