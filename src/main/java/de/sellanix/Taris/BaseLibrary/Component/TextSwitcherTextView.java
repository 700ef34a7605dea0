/*
 * A text view that changes its background to match its content: a plain color while the text is
 * blank, and a drawable once it holds text.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import de.sellanix.Taris.BaseLibrary.R;

import unnamed.ColorResources;
import unnamed.StringUtils;

public class TextSwitcherTextView extends AppCompatTextView {
    public TextSwitcherTextView(Context context) {
        super(context);
    }

    public TextSwitcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSwitcherTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        Resources resources = getResources();
        // The check runs after super.setText on every call, so setting blank text again brings the
        // plain color back.
        if (StringUtils.isBlank(text.toString())) {
            setBackgroundColor(ColorResources.getColor(resources, R.color.notification_steps_background));
        }
        else {
            setBackground(resources.getDrawable(R.drawable.notification_steps_background, null));
        }
    }
}
