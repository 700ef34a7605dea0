/*
 * A ValueInputItem for Double values that filters typing through a DecimalInputFilter built with 7
 * and 2 and supplies its own layout resource id.
 */
package unnamed;

import android.text.InputFilter;

public final class DecimalInputItem extends ValueInputItem {
    public DecimalInputItem(final Double value, final int number, final String text, final ResultConsumer2 consumer) {
        super(value, number, text, consumer);
    }

    @Override
    public final InputFilter getInputFilter() {
        return new DecimalInputFilter(7, 2);
    }

    @Override
    public final int getLayoutId() {
        return 2131492994;
    }
}
