package unnamed;

/**
 * Stand-in for the material library's bottom sheet behavior as its copied runnable reads it: l is
 * the sheet's pending settle state, reset from 2 to 0 when the posted runnable runs.
 */
public class BottomSheetBehavior {
    public int l;
}
