package unnamed;

public class DialogListener {
    public DialogListener(QrLoginHandler arg0, int arg1) {
    }
}
