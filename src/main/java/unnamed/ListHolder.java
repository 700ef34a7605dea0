package unnamed;

/**
 * What prepares the list of an alert dialog (AlertDialogParams.listHolder). No file calls a member
 * of it yet.
 */
public interface ListHolder {
}
