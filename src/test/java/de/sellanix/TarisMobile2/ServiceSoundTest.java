package de.sellanix.TarisMobile2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.dispatch.DispatchServer;
import unnamed.AudioPlayer;
import unnamed.ILocationService;
import unnamed.JobOffer;
import unnamed.JobWindowController;

/** Notifications, sounds and push-to-talk of the started service (MediaPlayer/MediaRecorder: Robolectric's shadows). */
@RunWith(RobolectricTestRunner.class)
public class ServiceSoundTest {
    private MobileService service;

    @Before
    public void setUp() throws Exception {
        service = (MobileService) StartProgram.start(new StringBuilder()).service;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        service.serverConnection.connected = true;
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aJobWindowPostsItsNotificationAndPlaysTheJobAlert() throws Exception {
        service.sessionState.jobCancelQueue.put(new JobOffer(41L), 41L);
        assertTrue(service.sessionState.showNextWindow());
        waitFor(() -> shadowOf(service.networkWatcher.player).getState() == ShadowMediaPlayer.State.STARTED);
        Notification n = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
        assertNotNull(n);
        assertEquals(service.getString(2131886566), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, n.number);
        assertEquals(service.getString(2131886563), n.getChannelId());
        assertNotNull(((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
    }

    @Test
    public void theWindowOnTopPutsTheServiceInTheForegroundAndLetsTheNextWindowShow() throws Exception {
        JobWindowController windows = service.sessionState;
        windows.jobCancelQueue.put(new JobOffer(41L), 41L);
        windows.showNextWindow();
        assertTrue(windows.updateLock.isBusy());
        windows.onTopActivityChanged("JobCancelActivity");
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
        assertSame(shadowOf(nm).getNotification(10), shadowOf(service).getLastForegroundNotification());
        assertFalse(windows.updateLock.isBusy());
        windows.jobCancelQueue.put(new JobOffer(42L), 42L);
        windows.showNextWindow();
        assertEquals(1, shadowOf(nm).size());
        assertEquals(2, shadowOf(nm).getNotification(10).number);
    }

    @Test
    public void soundsPlayOnlyWhileTheServerConnectionIsUp() {
        AudioPlayer audio = service.networkWatcher;
        AtomicInteger done = new AtomicInteger();
        audio.playSound("sound/incoming_message.wav", done::incrementAndGet);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(audio.player).getState());
        idle(200);
        assertEquals(1, done.get());

        service.serverConnection.connected = false;
        audio.playSound("sound/incoming_message.wav", done::incrementAndGet);
        idle(200);
        assertEquals(1, done.get());
    }

    @Test
    public void aVoiceMessageOfTheServerPlaysBetweenItsTonesFromACopyThatIsThenDeleted() throws Exception {
        // A voice message of the server (type 1): its file data is Base64 of the audio.
        service.apiHelper.handleMessage("<Message><MessageID>6</MessageID><MessageType>1</MessageType><File><Data>AQID</Data></File>"
                + "<User><UserID>3</UserID><Name>Zentrale</Name></User></Message>");
        File audios = new File(service.getCacheDir(), "audios");
        waitFor(() -> audios.listFiles() != null && audios.listFiles().length == 1);
        File[] copies = audios.listFiles();
        assertArrayEquals(new byte[] {1, 2, 3}, java.nio.file.Files.readAllBytes(copies[0].toPath()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.networkWatcher.player).getState());
        idle(400);
        assertFalse(copies[0].exists());
        assertFalse(service.networkWatcher.talkQueue.isBusy());
    }

    @Test
    public void aPushToTalkRecordingGoesToTheServerAsAFileOfTheJob() throws Exception {
        service.serverConnection.connected = false;
        try (DispatchServer server = new DispatchServer(0)) {
            service.serverConnection.session.connection = new InetSocketAddress("127.0.0.1", server.port());
            assertTrue(service.serverConnection.session.isOnline());
            ILocationService binder = (ILocationService) service.binder;
            binder.startRecording("Sprachnachricht", 41L);
            waitFor(() -> service.networkWatcher.playing && service.networkWatcher.focusState == 30);
            binder.stopRecording();
            waitFor(() -> server.receivedNames().contains("AddFileToJob"));
            String sent = server.received().stream().filter(l -> l.startsWith("<AddFileToJob>")).findFirst().get();
            assertTrue(sent, sent.contains("<JobDetailID>41</JobDetailID>") && sent.contains("<Name>Sprachnachricht</Name>")
                    && sent.contains("<Type>audio/mp4</Type>"));
        }
    }

    @Test
    public void nothingIsRecordedWhileTheTalkQueueIsBusy() throws Exception {
        service.networkWatcher.talkQueue.acquire();
        ((ILocationService) service.binder).startRecording("Sprachnachricht", 41L);
        Thread.sleep(300);
        assertFalse(service.networkWatcher.playing);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
