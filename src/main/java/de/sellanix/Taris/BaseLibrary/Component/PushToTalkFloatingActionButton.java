/*
 * Floating action button whose input is handled by a PttTouchListener touch listener instead of a
 * click listener.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.PttTouchListener;

public class PushToTalkFloatingActionButton extends FloatingActionButton {
    public PushToTalkFloatingActionButton(Context context) {
        super(context);
    }

    public PushToTalkFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushToTalkFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All touch events go to the given listener, and any earlier click listener is removed so a
     * tap does not also trigger it.
     */
    public void setPushToTalkListener(PttTouchListener listener) {
        setOnTouchListener(listener);
        setOnClickListener(null);
    }
}
