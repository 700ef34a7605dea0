package de.sellanix.Taris.BaseLibrary.Activity;

import static de.sellanix.Taris.BaseLibrary.Activity.ScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.Taris.DriverLibrary.Activity.AddJobFileActivity;
import de.sellanix.Taris.WorkflowLibrary.Activity.JobDetailActivity;
import de.sellanix.TarisMobile2.Session;
import de.sellanix.TarisMobile2.StartProgram;
import standin.dispatch.DispatchServer;
import unnamed.CameraProvider;

/** More BaseLibrary screens, each reached after a login as the app opens it: a server line, a drawer entry, a button. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    DispatchServer server;
    Session session;

    @Before
    public void setUp() throws Exception {
        server = new DispatchServer(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("messages", "1").putString("jobDetailFields", "files").commit();
        session = Session.login(server);
    }

    @After
    public void tearDown() throws Exception {
        StartProgram.end();
        server.close();
    }

    /** The server's message "Pick up at the station" from dispatch, opened as the service opens it. */
    MessageActivity message() throws Exception {
        Session.settle(() -> server.push("<Message><MessageID>5</MessageID><MessageType>2</MessageType><File><Data>UGljayB1cCBhdCB0aGUgc3RhdGlvbg==</Data></File>"
                + "<User><UserID>12</UserID><UserName>dispatch</UserName><Name>Dispatch</Name></User></Message>"));
        return (MessageActivity) Session.open(Session.started(MessageActivity.class));
    }

    @Test
    public void aReceivedMessageIsShownAndItsAnswerOpensTheSendScreen() throws Exception {
        MessageActivity screen = message();
        assertEquals(screen.getString(R.string.messageFrom, "dispatch"), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) screen.findViewById(R.id.message)).getText().toString().endsWith("\nPick up at the station"));
        screen.findViewById(R.id.btnDismiss).performClick();
        assertEquals(SendMessageActivity.class.getName(), Session.nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutASpeechEngineReadingAloudIsRefusedOnce() throws Exception {
        MessageActivity screen = message();
        screen.onMenuItemSelected(R.id.btnStartSpeech);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.no_speech), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        screen.onMenuItemSelected(R.id.btnStartSpeech);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        screen.findViewById(R.id.btnReject).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void areaDetailListsTheAreasJobsOrShowsTheEmptyView() throws Exception {
        // the server's answers to an area's detail: without jobs, then with one
        Session.settle(() -> server.push("<AreaDetail><Name>Airport</Name></AreaDetail>"));
        ListView empty = Session.open(Session.started(AreaDetailActivity.class)).findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
        server.push("<AreaDetail><Name>Airport</Name><Job><JobDetailID>41</JobDetailID><JobDetail><Note>two cases</Note></JobDetail></Job></AreaDetail>");
        AreaDetailActivity screen = (AreaDetailActivity) Session.open(Session.started(AreaDetailActivity.class));
        ListView list = screen.findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("two cases", ((TextView) list.getChildAt(0).findViewById(de.sellanix.TarisMobile2.R.id.date_value)).getText().toString());
        assertEquals("Airport", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void thePhotoScreenBindsPreviewAndCaptureToTheCameraAndAPictureWithoutACameraDeviceFails() throws Exception {
        // job 41 accepted; its detail's files row, the files' add button, the add screen's local photo button
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Session.settle(() -> server.push("<JobDispatch><JobDispatchID>12</JobDispatchID><Job><JobDetailID>41</JobDetailID><JobDetail><FileCount>2</FileCount></JobDetail></Job></JobDispatch>"));
        de.sellanix.Taris.DriverLibrary.Activity.PaymentStepsTest.accept(41);
        Activity detail = Session.open(Session.started(JobDetailActivity.class));
        Session.settle(() -> detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button) != null);
        detail.findViewById(de.sellanix.TarisMobile2.R.id.JobDetailButtonRow_Button).performClick();
        Session.open(Session.nextStarted(detail)).findViewById(de.sellanix.Taris.DriverLibrary.R.id.addFileButton).performClick();
        Session.open(Session.started(AddJobFileActivity.class)).findViewById(de.sellanix.Taris.DriverLibrary.R.id.newcplocal).performClick();
        PhotoActivity screen = (PhotoActivity) Session.open(Session.started(PhotoActivity.class));
        await(() -> screen.imageCapture != null);
        CameraProvider camera = screen.cameraProvider;
        assertSame(screen, camera.owner);
        assertEquals(Arrays.asList(screen.previewUseCase, screen.imageCapture), camera.bound);
        assertNotNull(screen.previewUseCase.surfaceProvider);
        assertEquals(41L, screen.entryId);
        // as after a photo: the result shown; retake brings the camera view back
        screen.findViewById(R.id.cont1).setVisibility(View.GONE);
        screen.findViewById(R.id.cont).setVisibility(View.VISIBLE);
        screen.findViewById(R.id.retake_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cont1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cont).getVisibility());
        // no camera device here: the picture fails and the screen stays
        screen.findViewById(R.id.capture_button).performClick();
        await(() -> screen.getString(R.string.photoFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anAlertStillShownIsNotShownAgain() throws Exception {
        de.sellanix.Taris.WorkflowLibrary.Activity.WorkflowJobWindowsTest.entry(session.home, 10);
        MessageOverviewActivity screen = (MessageOverviewActivity) Session.open(Session.started(MessageOverviewActivity.class));
        int before = ShadowDialog.getShownDialogs().size();
        screen.loadingDialogManager.showMessage(R.string.no_speech, "twice");
        screen.loadingDialogManager.showMessage(R.string.no_speech, "twice");
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        screen.loadingDialogManager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.loadingDialogManager.showMessage(R.string.no_speech, "twice");
        assertEquals(before + 2, ShadowDialog.getShownDialogs().size());
    }
}
