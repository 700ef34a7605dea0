package unnamed;

import androidx.fragment.app.Fragment;

import de.sellanix.Taris.TaximeterLibrary.Activity.CostActivity;
import de.sellanix.Taris.TaximeterLibrary.R;

import java.util.Locale;

/**
 * One row of the cost screen (kind 0 amount, 1 quantity, 2 document number, 3 mileage, 4 note):
 * supplies the input fragment for the row and takes the text it was confirmed with.
 */
public final class CostFieldListener implements Supplier<Fragment>, ItemFactory {
    public final CostActivity activity;
    public final int kind;

    public CostFieldListener(CostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Fragment apply() {
        CostActivity a = this.activity;
        switch (this.kind) {
            case 0:
                return new TextInputDialog(StringUtils.formatDecimal(2, a.amount), 1024, R.string.ttl_amount, this);
            case 1:
                return new TextInputDialog(StringUtils.formatDecimal(2, a.quantity), 1024, R.string.ttl_quantity, this);
            case 2:
                return new TextInputDialog(a.documentNumber, 1024, R.string.ttl_document_number, this);
            case 3:
                return new TextInputDialog(String.format(Locale.GERMAN, "%.1f", a.speedometer), 1024, R.string.ttl_mileage_short, this);
            default:
                return new TextInputDialog(a.note, 1024, R.string.ttl_note, this);
        }
    }

    @Override
    public void onTextEntered(String text) {
        CostActivity a = this.activity;
        switch (this.kind) {
            case 0:
                a.amount = StringUtils.parseDouble(text);
                a.amountView.setText(StringUtils.formatDecimal(2, a.amount));
                break;
            case 1:
                a.quantity = StringUtils.parseDouble(text);
                a.quantityView.setText(StringUtils.formatDecimal(2, a.quantity));
                break;
            case 2:
                a.documentNumber = text;
                a.documentNumberView.setText(text);
                break;
            case 3:
                a.speedometer = StringUtils.parseDouble(text);
                a.speedometerView.setText(String.format(Locale.GERMAN, "%.1f", a.speedometer));
                break;
            default:
                a.note = text;
                a.noteView.setText(text);
                break;
        }
        a.hideFragmentContainer();
    }
}
