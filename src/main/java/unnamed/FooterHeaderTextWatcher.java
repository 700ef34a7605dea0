/*
 * Text watcher shared by two fragments, with actionType choosing the owner's type: 0 means an
 * AddressSearchFragment, any other value a FooterHeaderInputFragment. For type 0 only
 * onTextChanged acts, and for any other type only afterTextChanged acts, rewriting the field's
 * text in place. Each branch casts owner, so the owner passed in must match the type.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import de.sellanix.Taris.DriverLibrary.Fragment.Settings.FooterHeaderInputFragment;

public final class FooterHeaderTextWatcher implements TextWatcher
{
    public final int actionType;
    public final BaseFragment owner;

    public FooterHeaderTextWatcher(BaseFragment owner, int actionType)
    {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        switch(this.actionType)
        {
            case 0:
            {
                return;
            }

            default:
            {
                final FooterHeaderInputFragment fed = ((FooterHeaderInputFragment) this.owner);
                // The watcher is detached before setText so the rewrite does not call this method
                // again, and it is re-attached at the end.
                fed.editText.removeTextChangedListener(this);
                // Carriage returns are stripped so that only \n counts as a line break.
                final String news_visibility = editable.toString().replace("\r", "");
                final int maxLength = fed.lineLength;
                // The capacity fits six full lines plus five separators: a maxLength of 10 gives
                // 65.
                final StringBuilder sb5 = new StringBuilder(maxLength * 6 + 5);
                // Wrap the text into at most 6 lines of at most maxLength characters
                int h = 0;
                // i is the current line number starting at 1, h the count of characters on that
                // line so far, and j the read position.
                int i = 1;
                int j = 0;
                while(j < news_visibility.length())
                {
                    char b = news_visibility.charAt(j);
                    if(b == '\n')
                    {
                        sb5.append('\n');
                        i++;
                        // Once a seventh line would begin, the newline just appended stays and the
                        // rest of the input is dropped.
                        if(i > 6)
                        {
                            break;
                        }
                        h = 0;
                    }
                    else
                    {
                        // A full line gets a break before the next character: with maxLength 3,
                        // "abcdefg" becomes "abc\ndef\ng".
                        if(h == maxLength)
                        {
                            sb5.append('\n');
                            i++;
                            if(i > 6)
                            {
                                break;
                            }
                            h = 0;
                        }
                        sb5.append(b);
                        h++;
                    }
                    j++;
                }

                final String s = sb5.toString();
                // The text is replaced only when wrapping changed it, which leaves the cursor
                // where it was otherwise; after a replacement the cursor moves to the end.
                if(!s.equals(news_visibility))
                {
                    fed.editText.setText(s);
                    fed.editText.setSelection(s.length());
                }

                fed.editText.addTextChangedListener(this);
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        switch(this.actionType)
        {
            case 0:
            {
                // Drops the job id, then detaches and clears the fragment's queryWatcher.
                final AddressSearchFragment fragment = ((AddressSearchFragment) this.owner);
                fragment.jobId = 0L;
                fragment.searchField.removeTextChangedListener(fragment.queryWatcher);
                fragment.queryWatcher = null;
                return;
            }

            default:return;
        }
    }
}
