package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.AppUtils;
import unnamed.EventSource;
import unnamed.TaximeterServerSync;

@RunWith(RobolectricTestRunner.class)
public class WorkflowJobOfferTest {
    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void offerShownAndAcceptedReachesTheServer() throws Exception {
        String sent = answerOffer(true);
        assertTrue(sent, sent.contains("<Apply>true</Apply>") && sent.contains("<JobDispatchID>77</JobDispatchID>"));
    }

    @Test
    public void rejectedOfferIsAnsweredWithoutApply() throws Exception {
        String sent = answerOffer(false);
        assertTrue(sent, !sent.contains("Apply") && sent.contains("<JobDispatchID>77</JobDispatchID>"));
    }

    /** Opens the offer with the intent the window controller sends, answers it, returns what the server got. */
    private static String answerOffer(boolean accept) throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        try (DispatchServer server = new DispatchServer(0)) {
            TaximeterServerSync session = service.serverConnection.session;
            session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(session.isOnline());

            EventSource offer = new EventSource("JobDispatch", 2);
            offer.addLong("JobDispatchID", 77L);
            Intent intent = new Intent(service, JobOfferActivity.class)
                    .putExtra("JobOffer", AppUtils.toJson(offer)).putExtra("JobObjectID", 77L);
            JobOfferActivity offerScreen = Robolectric.buildActivity(JobOfferActivity.class, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            (accept ? offerScreen.acceptButton : offerScreen.secondButton).performClick();
            for (int i = 0; i < 800; i++) {
                for (String line : server.received()) if (line.startsWith("<JobOfferResponse>")) return line;
                Thread.sleep(25);
            }
            return String.valueOf(server.received());
        }
    }
}
