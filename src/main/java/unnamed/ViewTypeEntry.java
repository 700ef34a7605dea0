/*
 * Text-input dialog shown with input_alert_view, whose title id is the stored code. The hint
 * constructor passes 1024 and 0 upward and stores code 0, while the other constructor stores the
 * code it is given.
 */
package unnamed;

public class ViewTypeEntry extends TextInputDialog {

    public final int typeCode;
    
    public ViewTypeEntry(String text, String str, ItemOwner type) {
        super(text, 1024, 0, type);
        this.typeCode = 0;
        this.hint = str;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.input_alert_view;
    }

    @Override
    public final int getTitleId() {
        return this.typeCode;
    }

    public ViewTypeEntry(String text, int i, int typeCode, ItemFactory listener) {
        super(text, i, typeCode, listener);
        this.typeCode = typeCode;
    }
}
