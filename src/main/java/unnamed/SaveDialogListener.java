package unnamed;

/**
 * The driver confirmed saving the edited job: mode 0 for a pick-up time in the past, 1 for one
 * in the future.
 */
public class SaveDialogListener implements RemoteTask {
    public final JobEditor editor;
    public final int mode;

    public SaveDialogListener(JobEditor editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public void execute() {
        editor.save(mode);
    }
}
