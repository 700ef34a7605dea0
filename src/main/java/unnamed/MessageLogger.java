package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the taximeter test screen's list, written by index: a write to a row replaces its
 * text and style, and rows before it that were never written stay empty; a styled line logged is
 * added at its index. Writes may come from any thread; the list changes on the screen's main thread.
 */
public final class MessageLogger extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<String> texts = new ArrayList<>();
    public final ArrayList<JobStateInfo> styles = new ArrayList<>();
    public final String tag = "MessageLogger";
    /** The bound service, once the screen hands it over. */
    public Object service;

    public MessageLogger(Activity activity) {
        this.activity = activity;
    }

    public final void logLine(int index, String text) {
        setRow(index, text, null);
    }

    public final void setRow(final int index, final String text, final JobStateInfo style) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                while (texts.size() <= index) {
                    texts.add("");
                    styles.add(null);
                }
                texts.set(index, text);
                styles.set(index, style);
                notifyDataSetChanged();
            }
        });
    }

    /** Adds a styled line at that index: the lines from there on move down. */
    public final void logStyled(final int index, final String text, final JobStateInfo style) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                texts.add(index, text);
                styles.add(index, style);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return this.texts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(this.activity);
        view.setText(this.texts.get(position));
        JobStateInfo style = this.styles.get(position);
        if (style != null) {
            view.setTextColor(style.textColor);
            view.setBackgroundColor(style.backgroundColor);
        } else {
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
