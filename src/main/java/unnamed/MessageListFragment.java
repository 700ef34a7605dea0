package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.sellanix.Taris.BaseLibrary.Activity.MessageOverviewActivity;
import de.sellanix.Taris.BaseLibrary.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The stored messages of one direction, newest first, each as its date and text; the overview's
 * user filter applies. A refreshed message history (service event 18) reloads them.
 */
public final class MessageListFragment extends BaseFragment {
    public final boolean incoming;
    public final ArrayList<String> lines = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public MessageListFragment(boolean incoming) {
        this.incoming = incoming;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public int getTitleId() {
        return this.incoming ? R.string.messageInbox : R.string.messageOutbox;
    }

    @Override
    public void setupViews(View view) {
        ListView listView = view.findViewById(R.id.messageList);
        listView.setEmptyView(view.findViewById(R.id.noMessages));
        this.adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, this.lines);
        listView.setAdapter(this.adapter);
        this.load();
    }

    @Override
    public void onRequestResult(int requestCode) {
        if (requestCode == 18) {
            this.load();
        }
    }

    public final void load() {
        String userFilter = ((MessageOverviewActivity) this.hostActivity).userFilter;
        String where = "WHERE IsIncomingMessage = ? AND " + userFilter + " MessageType != 3 ORDER BY CreateDate DESC";
        String incomingValue = this.incoming ? "1" : "0";
        TarisDatabaseHelper database = new TarisDatabaseHelper(this.hostActivity);
        StringUtils.runInBackground(() -> {
            ArrayList records = new MessageRecord().findWhere(database.getReadableDatabase(), where, incomingValue);
            database.close();
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            ArrayList<String> loaded = new ArrayList<>();
            for (Object item : records) {
                MessageRecord message = (MessageRecord) item;
                // The file holds the text base64-encoded, as MessageActivity reads it; a voice
                // message (type 1) has no text.
                byte[] data = message.file == null || message.messageType == 1 ? null : message.file.readContents();
                String text = data == null ? "" : new String(data);
                loaded.add(format.format(message.createDate) + "  " + text);
            }
            StringUtils.post(() -> {
                this.lines.clear();
                this.lines.addAll(loaded);
                this.adapter.notifyDataSetChanged();
            }, this.tag, "showMessages");
        }, this.tag, "loadMessages");
    }
}
