package de.sellanix.Taris.DriverLibrary.Activity;

import static org.junit.Assert.assertArrayEquals;

import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.JobRecord;

@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void jobOverviewListsTheJobsOfTheServiceDatabase() throws Exception {
        try (DispatchServer server = new DispatchServer(0)) {
            // the home screen the login opens is the job overview; the server sends two jobs, each accepted
            Session session = Session.login(server);
            ListView list = ((JobOverviewActivity) session.home).jobList;
            for (int id : new int[] {12, 30}) {
                Session.settle(() -> server.push("<JobDispatch><JobDispatchID>" + id + "</JobDispatchID><Job><JobDetailID>" + id + "</JobDetailID><JobDetail><Note>n</Note></JobDetail></Job></JobDispatch>"));
                PaymentStepsTest.accept(id);
                Session.settle(() -> !session.service.sessionState.windowShowing);
            }
            Session.settle(() -> list.getAdapter().getCount() == 2);
            long[] ids = {((JobRecord) list.getAdapter().getItem(0)).id, ((JobRecord) list.getAdapter().getItem(1)).id};
            java.util.Arrays.sort(ids);
            assertArrayEquals(new long[] {12, 30}, ids);
        }
    }
}
