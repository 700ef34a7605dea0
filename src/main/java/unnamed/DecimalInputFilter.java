package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Rejected text is trimmed rather than cleared, and mode 1 can add a message.
 */
public final class DecimalInputFilter implements InputFilter {
    // 1: show a message when a single rejected character is typed into an empty field
    public int mode;
    public final Pattern pattern;

    public DecimalInputFilter(int digits, int decimals) {
        // Comma is the decimal separator. Example: digits 5, decimals 2 accepts up to 3 integer
        // digits without a leading zero ("123,45"), or "0,5", or ",5".
        this("([1-9][0-9]{0," + ((digits - decimals) - 1) + "}([,][0-9]{0," + decimals + "})?|0([,][0-9]{0," + decimals + "})?|[,]([0-9]{1," + decimals + "})?)");
    }

    public DecimalInputFilter(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public DecimalInputFilter(int digits) {
        // Example: digits 3 accepts whole numbers 1 to 999 with no leading zero.
        this("[1-9]", digits - 1);
    }

    public DecimalInputFilter(String prefix, int digits) {
        this("^(" + prefix + "[0-9]{0," + digits + "})$");
    }

    public DecimalInputFilter(String regex, int mode, byte b) {
        this(regex);
        this.mode = mode;
    }

    /**
     * Rejects an edit when the resulting text would no longer match the pattern.
     */
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The pattern is matched against the full text as it would read after the edit, not
        // against the inserted part alone.
        String candidate = dest.subSequence(0, dstart).toString() + ((Object) source.subSequence(start, end)) + ((Object) dest.subSequence(dend, dest.length()));
        if (this.pattern.matcher(candidate).matches()) {
            return null;
        }
        if (this.mode == 1 && candidate.length() == 1) {
            AppUtils.showToast(R.string.input_first_digit);
        }
        // A rejected edit keeps the longest leading part of the inserted text that still
        // matches, so a one-character insert adds nothing.
        for (int e = end - 1; e > start; e--) {
            CharSequence part = source.subSequence(start, e);
            if (this.pattern.matcher(dest.subSequence(0, dstart).toString() + ((Object) part) + ((Object) dest.subSequence(dend, dest.length()))).matches()) {
                return part;
            }
        }
        return "";
    }

    public void noteSource(String str) {
    }
}
