package unnamed;

public class SaveDialogListener {
}
