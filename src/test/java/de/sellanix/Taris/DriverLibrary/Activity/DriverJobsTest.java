package de.sellanix.Taris.DriverLibrary.Activity;

import static de.sellanix.Taris.DriverLibrary.Activity.CashReceiptTest.open;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.settle;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.startLoggedIn;
import static de.sellanix.Taris.DriverLibrary.Activity.DriverFareTest.storeJob;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JobRecord;

@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    @Test
    public void jobOverviewListsTheJobsOfTheServiceDatabase() throws Exception {
        startLoggedIn();
        JobRecord first = storeJob(12, 0);
        JobRecord second = storeJob(30, 0);
        // as the service's job window opens it, beneath the job shown
        JobOverviewActivity overview = (JobOverviewActivity) open(new Intent(RuntimeEnvironment.getApplication(), JobOverviewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ListView list = overview.jobList;
        settle(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        long[] ids = {((JobRecord) list.getAdapter().getItem(0)).id, ((JobRecord) list.getAdapter().getItem(1)).id};
        java.util.Arrays.sort(ids);
        assertEquals(first.id, ids[0]);
        assertEquals(second.id, ids[1]);
    }
}
