package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server version's rule behind the features that ask for a minimum (job files' buttons, co-driver break). */
@RunWith(RobolectricTestRunner.class)
public class VersionFeatureTest {
    @Test
    public void aFeatureIsOnOnlyFromItsMinimumVersionOnAndStaysAsFirstAnswered() {
        MapViewDelegate feature = new MapViewDelegate(null, null, null);
        feature.pendingCallbacks = null;
        assertFalse(feature.resolveVersionFlag("23.01.30", null));
        feature.pendingCallbacks = "23.01.29";
        assertFalse(feature.resolveVersionFlag("23.01.30", null));
        feature.pendingCallbacks = "23.1.30";
        assertTrue(feature.resolveVersionFlag("23.01.30", null));
        feature.pendingCallbacks = "24.01.01";
        assertTrue(feature.resolveVersionFlag("23.01.30", null));
        // a cached answer is kept whatever the server's version
        assertFalse(feature.resolveVersionFlag("23.01.30", Boolean.FALSE));
    }
}
