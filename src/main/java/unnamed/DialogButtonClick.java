package unnamed;

public class DialogButtonClick {
    public DialogButtonClick(BaseDialogActivity arg0, int arg1) {
    }
}
