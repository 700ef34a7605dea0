package de.sellanix.Taris.WorkflowLibrary.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.util.List;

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
    @Test
    public void offerShownAndAcceptedReachesTheServer() throws Exception {
        StartProgram.Started s = StartProgram.start(new StringBuilder());
        MobileService service = (MobileService) s.service;
        try (DispatchServer server = new DispatchServer(0)) {
            TaximeterServerSync session = service.serverConnection.session;
            session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(session.isOnline());

            // The intent the service's window controller sends for an offer.
            EventSource offer = new EventSource("JobDispatch", 2);
            offer.addLong("JobDispatchID", 77L);
            Intent intent = new Intent(service, JobOfferActivity.class)
                    .putExtra("JobOffer", AppUtils.toJson(offer)).putExtra("JobObjectID", 77L);
            JobOfferActivity offerScreen = Robolectric.buildActivity(JobOfferActivity.class, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            offerScreen.acceptButton.performClick();
            String sent = null;
            for (int i = 0; i < 200 && sent == null; i++) {
                for (String line : server.received()) if (line.startsWith("<JobOfferResponse>")) sent = line;
                if (sent == null) Thread.sleep(25);
            }
            assertTrue(String.valueOf(server.received()), sent != null && sent.contains("<Apply>true</Apply>") && sent.contains("<JobDispatchID>77</JobDispatchID>"));
        }
    }
}
