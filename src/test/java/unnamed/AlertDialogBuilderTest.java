package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void alertShowsMessageAndOkRunsItsListener() {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        int[] clicked = {-1};
        builder.params.message = "Shift ends soon";
        builder.params.cancelable = false;
        builder.params.positiveButtonText = "OK";
        builder.params.positiveButtonListener = (dialog, which) -> clicked[0] = which;
        AppAlertDialog dialog = builder.create();
        dialog.show();

        assertEquals("Shift ends soon", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonsWithoutTextAreLeftOut() {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.params.positiveButtonText = "OK";
        AppAlertDialog dialog = builder.create();
        dialog.show();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE);
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == android.view.View.VISIBLE);
    }
}
