/*
 * Text setting for a six-line printed header or footer. The constructor derives the character
 * limit from lineLength and passes it to the base entry. setupViews then sets monospace and a
 * six-line cap on the base's editText, and attaches a FooterHeaderTextWatcher that receives this
 * fragment.
 */
package de.sellanix.Taris.DriverLibrary.Fragment.Settings;

import android.graphics.Typeface;
import android.view.View;

import unnamed.FooterHeaderTextWatcher;
import unnamed.ItemFactory;
import unnamed.ViewTypeEntry;

public class FooterHeaderInputFragment extends ViewTypeEntry {

    public final int lineLength;

    public FooterHeaderInputFragment(String title,
                                     int lineLength,
                                     int hint,
                                     ItemFactory callBack) {

        // Six lines of text plus the five line breaks between them
        super(title, (lineLength * 6) + 5, hint, callBack);
        // Example: a lineLength of 32 allows 32 * 6 + 5 = 197 characters.
        this.lineLength = lineLength;

    }

    @Override
    public final void setupViews(View view) {

        super.setupViews(view);
        // Monospace gives every character the same width, so each printed line lines up in the
        // editor.
        this.editText.setTypeface(Typeface.MONOSPACE);
        this.editText.setMaxLines(6);
        this.editText.addTextChangedListener(new FooterHeaderTextWatcher(this, 1));

    }

}
