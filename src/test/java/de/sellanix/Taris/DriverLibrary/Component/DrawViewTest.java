package de.sellanix.Taris.DriverLibrary.Component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import de.sellanix.Taris.DriverLibrary.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signature pad of SignActivity, looked up in the sign layout as the screen does. */
@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {

    private static DrawView signPad() {
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_sign, null);
        DrawView pad = layout.findViewById(2131296498);
        pad.layout(0, 0, 480, 184);
        return pad;
    }

    private static void touch(DrawView pad, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        pad.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokesAreRecordedAndKeepTheirBreaksWhenThePadIsResized() {
        DrawView pad = signPad();
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f);
        touch(pad, MotionEvent.ACTION_MOVE, 100f, 40f);
        touch(pad, MotionEvent.ACTION_MOVE, 120f, 60f);
        touch(pad, MotionEvent.ACTION_UP, 120f, 60f);
        touch(pad, MotionEvent.ACTION_MOVE, 200f, 80f);

        assertEquals(3, pad.points.size());
        assertFalse(pad.points.get(0).enabled);
        assertTrue(pad.points.get(1).enabled);
        assertFalse(pad.points.get(2).enabled);

        pad.layout(0, 0, 240, 92);

        assertEquals(3, pad.points.size());
        assertEquals(50f, pad.points.get(0).value, 0f);
        assertEquals(20f, pad.points.get(0).threshold, 0f);
        assertTrue(pad.points.get(1).enabled);
        assertFalse(pad.points.get(2).enabled);
        assertEquals(1f, pad.xScale, 0f);
    }

    @Test
    public void pointsOffThePadAndTouchesWhileDisabledAreDropped() {
        DrawView pad = signPad();
        touch(pad, MotionEvent.ACTION_MOVE, 10f, 10f);
        touch(pad, MotionEvent.ACTION_MOVE, 500f, 10f);
        touch(pad, MotionEvent.ACTION_MOVE, 20f, 20f);

        assertEquals(2, pad.points.size());
        assertFalse(pad.points.get(1).enabled);

        pad.setEnabled(false);
        touch(pad, MotionEvent.ACTION_MOVE, 30f, 30f);

        assertEquals(2, pad.points.size());
    }
}
