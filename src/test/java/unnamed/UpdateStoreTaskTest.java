package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update screen's task (SoundQueue kind 19, run when the screen opens). */
@RunWith(RobolectricTestRunner.class)
public class UpdateStoreTaskTest {

    @Test
    public void theStoreThatInstalledTheAppOffersTheUpdate() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.getPackageManager().setInstallerPackageName(screen.getPackageName(), "com.example.store");

        new SoundQueue(19, screen).execute();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), intent.getDataString());
        assertEquals("com.example.store", intent.getPackage());
    }

    @Test
    public void anAppNoStoreInstalledGetsNoStorePage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new SoundQueue(19, screen).execute();

        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
