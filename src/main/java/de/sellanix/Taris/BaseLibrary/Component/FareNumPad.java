/*
 * A num pad for typing a fare in cents with a comma before the last two digits. Key presses are
 * kept as digit strings in a list of at most 7 entries. appendText, deleteLastChar and clearText
 * update that list and redraw the target text from it, starting from "0,00". A "00" key takes the
 * place of the decimal key.
 */
package de.sellanix.Taris.BaseLibrary.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.sellanix.Taris.BaseLibrary.R;

import java.util.Vector;

public class FareNumPad extends NumPad {

    public final Vector digits = new Vector(7);

    public FareNumPad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_fare_num_pad;
    }

    @Override
    public final void bindDecimalKey(TextView target) {
        bindKey(R.id.keyDoubleZero, "00", target);
    }

    @Override
    public final void appendText(TextView target, String digit) {
        if (digits.size() < 7) {
            final StringBuilder faretext = new StringBuilder(10);
            // "00" adds two zeros, or only one when the list already has 6, which keeps the
            // 7-digit cap. A leading "0" is dropped once 5 digits are reached. For example,
            // ["0","5","3"] plus "00" gives ["5","3","0","0"], shown as "53,00".
            if (digit.equals("00")) {
                if (digits.size() < 6)
                    digits.add("0");
                digits.add("0");
                if (digits.size() == 5 && ((String) digits.get(0)).equals("0"))
                    digits.remove(0);
            } else
                digits.add(digit);
            switch (digits.size()) {
                case 1: {
                    faretext.append("0,0").append(digit);
                }
                break;
                case 2: {
                    faretext.append("0,").append((String) digits.get(0)).append((String) digits.get(1));
                }
                break;
                // A leading zero from typing "0" first is dropped here, and the case falls through
                // to formatting. For example, ["0","5","3"] plus "1" becomes ["5","3","1"], shown
                // as "5,31".
                case 4:
                    if (((String) digits.get(0)).equals("0"))
                        digits.remove(0);
                default:
                    formatAmount(faretext);
                    break;
            }
            target.setText(faretext);
        }
    }

    @Override
    public final void deleteLastChar(TextView target) {
        if (!digits.isEmpty()) {
            final StringBuilder faretext = new StringBuilder(10);
            digits.remove(digits.size() - 1);
            // With fewer than 3 digits the text is padded: none gives "0,00", ["7"] gives "0,07",
            // and ["7","2"] gives "0,72".
            switch (digits.size()) {
                case 0: {
                    faretext.append("0,00");
                }
                break;
                case 1: {
                    faretext.append("0,0").append((String) digits.get(0));
                }
                break;
                case 2: {
                    faretext.append("0,").append((String) digits.get(0)).append((String) digits.get(1));
                }
                break;
                default:
                    formatAmount(faretext);
                    break;
            }
            target.setText(faretext);
        }
    }

    @Override
    public final void clearText(TextView target) {
        digits.clear();
        target.setText("0,00");
    }

    /**
     * All digits are joined and a comma is put two places from the end. This is only called with 3
     * or more digits: ["1","2","5"] gives "1,25".
     */
    public final void formatAmount(StringBuilder faretext) {
        for (String digit : (Vector<String>) digits)
            faretext.append(digit);
        faretext.insert(digits.size() - 2, ",");
    }
}
