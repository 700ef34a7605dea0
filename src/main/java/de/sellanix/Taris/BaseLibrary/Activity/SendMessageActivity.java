package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;

import java.io.Serializable;

import unnamed.ButtonClickListener;
import unnamed.CharacterCountWatcher;
import unnamed.CoDriverItem;
import unnamed.DrawerMenuActivity;
import unnamed.StringUtils;

public class SendMessageActivity extends DrawerMenuActivity {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public SendMessageActivity() {
        super(0, R.menu.default_menu);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_send_message);

        Intent intent = launchIntent;
        Serializable serializable;
        // From API 34 on the extra is read with a typed lookup. Older releases read it raw and
        // turn any non-CoDriverItem value into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) serializable = intent.getSerializableExtra("User", CoDriverItem.class);
        else {
            serializable = intent.getSerializableExtra("User");
            if (!CoDriverItem.class.isInstance(serializable)) serializable = null;
        }
        // A missing or wrongly typed "User" extra falls back to an empty CoDriverItem, so the title and
        // the send button always get a non-null target.
        CoDriverItem target = (CoDriverItem) (serializable == null ? new CoDriverItem() : serializable);

        String targetName = target.name;
        // The title keeps its default when the target has no name.
        if (!StringUtils.isNullOrEmpty(targetName))
            setActionBarTitle(getString(R.string.send_to) + " " + targetName);

        final TextView characterCount = findViewById(R.id.sendMessageCharCount);
        // The counter starts at 160 before anything is typed.
        characterCount.setText(getString(R.string.message_char_count, 160));

        final EditText messageText = findViewById(R.id.sendMessageMessage);
        messageText.addTextChangedListener(new CharacterCountWatcher(this, characterCount, messageText));

        findViewById(R.id.sendMessageButton).setOnClickListener(new ButtonClickListener(this, messageText, target, 4));
    }
}
