/*
 * Displays a message from a co-driver. The sender is a serialized CoDriverItem from the launch
 * intent and is announced in a toast. The message text (the "FileData" extra) is shown with the
 * current time. Reject and dismiss buttons are wired up, and the dismiss handler carries the
 * co-driver. A menu item reads the message aloud with TextToSpeech: it speaks only when
 * speechActive is true and tts is set; otherwise the first press launches the engine's data-check
 * intent for a result. finish releases the engine, and startActivity diverts intents whose data
 * contains "http" to AppUtils.openUrl.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.AppUtils;
import unnamed.ClickDispatcher;
import unnamed.ClickListener;
import unnamed.CoDriverItem;
import unnamed.DrawerMenuActivity;
import unnamed.AppLog;
import unnamed.MessageActionListener;

public class MessageActivity extends DrawerMenuActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set on the first speech request, so the TTS data check is launched at most once per activity
     * instance.
     */
    public boolean ttsRequested = false;
    public TextToSpeech tts;
    /**
     * When true, the speech menu item speaks through tts and finish stops playback before
     * shutdown.
     */
    public boolean speechActive;

    public MessageActivity() {
        super(0, R.menu.menu_message);
    }

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.activity_message);

        // Values collected so far, reported if setting up the message fails
        String userName = "";
        String date = "";
        String fileData = "";

        try {
            Serializable serializable;

            // Same version split as for any serializable extra: the typed lookup on API 34+, and
            // an instance check on older versions so the cast below is safe.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                serializable = launchIntent.getSerializableExtra("User", CoDriverItem.class);
            } else {
                serializable = launchIntent.getSerializableExtra("User");

                if (!CoDriverItem.class.isInstance(serializable)) {
                    serializable = null;
                }
            }

            // A missing or wrong-typed "User" extra falls back to a default CoDriverItem instead
            // of failing.
            var coDriver = (CoDriverItem) (serializable == null ? new CoDriverItem() : serializable);

            userName = coDriver.userName;

            AppUtils.showToastText(getString(R.string.messageFrom, userName));

            fileData = launchIntent.getStringExtra("FileData");

            // A message without "FileData" is shown as "n/v".
            if (fileData == null) {
                fileData = "n/v";
            }

            // The shown date is the time the screen is built, not a value taken from the intent.
            date = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).
                    format(new Date());

            ((TextView) findViewById(R.id.message)).setText(
                getString(R.string.messageInfo, date, fileData)
            );

            findViewById(R.id.btnReject).setOnClickListener(new ClickListener(20, this));

            findViewById(R.id.btnDismiss).setOnClickListener(
                new ClickDispatcher(10, this, coDriver)
            );
        } catch (Exception e) {
            // Reports whichever values were filled in before the failure; any step not reached
            // leaves its empty string.
            var message = "userName: " + userName + " date: " + date
                    + " fileData: " + fileData;

            AppLog.report(logTag, "onCreate", e, message, true);

            // A failed setup closes the screen rather than leaving a half-filled message.
            finish();
        }
    }

    @Override
    public final void onMenuItemSelected(int id) {

        if (id == R.id.btnStartSpeech) {
            String text;
            if (speechActive) {

                text = launchIntent.getStringExtra("FileData");
                // QUEUE_FLUSH drops any speech in progress, so pressing again restarts the message
                // from the beginning.
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            } else {

                // Once a check has been requested, further presses do nothing until speechActive
                // becomes true.
                if (!ttsRequested) {

                    ttsRequested = true;

                    var checkTTSIntent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

                    // When no activity can handle the check intent, a toast is shown and the
                    // method returns. ttsRequested stays true, so later presses stay silent.
                    if (getPackageManager().resolveActivity(
                        checkTTSIntent, PackageManager.MATCH_DEFAULT_ONLY
                    ) == null) {
                        AppUtils.showToast(R.string.no_speech);

                        return;
                    }

                    // The check result is delivered to a MessageActionListener bound to this
                    // activity.
                    launchForResult(checkTTSIntent, new MessageActionListener(this, 0));
                }
            }
        } else {
            super.onMenuItemSelected(id);
        }
    }

    @Override
    public final void finish() {
        super.finish();

        // Errors while stopping or shutting down the engine are swallowed so they cannot disturb
        // the finish already requested.
        try {
            if (tts != null) {
                if (speechActive) {
                    tts.stop();
                }
                tts.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void startActivity(Intent intent) {

        var url = intent.getDataString();

        // Any data string containing "http" anywhere, including "https" links, goes to
        // AppUtils.openUrl. Every other intent takes the normal path.
        if (url != null && url.contains("http")) {
            AppUtils.openUrl(this, url);
        } else {
            super.startActivity(intent);
        }
    }
}
