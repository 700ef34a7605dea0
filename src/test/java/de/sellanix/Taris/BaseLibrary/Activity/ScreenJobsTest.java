package de.sellanix.Taris.BaseLibrary.Activity;

import static de.sellanix.Taris.BaseLibrary.Activity.ScreensTest.await;
import static de.sellanix.Taris.BaseLibrary.Activity.ScreensTest.open;
import static de.sellanix.Taris.BaseLibrary.Activity.ScreensTest.sentMessages;
import static de.sellanix.Taris.BaseLibrary.Activity.ScreensTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.TarisMobile2.MobileService;
import unnamed.CameraProvider;
import unnamed.CoDriverItem;
import unnamed.JobDetail;
import unnamed.JobList;
import unnamed.JobRecord;

/** More BaseLibrary screens, each opened with the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    @Test
    public void aReceivedMessageIsShownAndItsAnswerReachesTheService() throws Exception {
        MobileService service = startLoggedIn();
        CoDriverItem user = new CoDriverItem("dispatch", 12L);
        user.name = "Dispatch";
        Intent intent = new Intent(service, MessageActivity.class).putExtra("FileData", "Pick up at the station")
                .putExtra("User", user).putExtra("MessageType", 2);
        MessageActivity screen = open(MessageActivity.class, intent);
        assertEquals(screen.getString(R.string.messageFrom, "dispatch"), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) screen.findViewById(R.id.message)).getText().toString().endsWith("\nPick up at the station"));
        screen.findViewById(R.id.btnDismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        SendMessageActivity send = open(SendMessageActivity.class, answer);
        ((EditText) send.findViewById(R.id.sendMessageMessage)).setText("on my way");
        send.findViewById(R.id.sendMessageButton).performClick();
        await(() -> sentMessages().size() == 1);
    }

    @Test
    public void withoutASpeechEngineReadingAloudIsRefusedOnce() throws Exception {
        startLoggedIn();
        MessageActivity screen = open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertEquals("n/v", ((TextView) screen.findViewById(R.id.message)).getText().toString().split("\n")[1]);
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
    public void areaDetailListsTheAreasJobs() throws Exception {
        startLoggedIn();
        JobDetail detail = new JobDetail();
        detail.note = "two cases";
        JobRecord job = new JobRecord();
        job.id = 41;
        job.jobDetailRecord = detail;
        JobList jobs = new JobList();
        jobs.add(job);
        AreaDetailActivity screen = open(AreaDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AreaDetailActivity.class)
                .putExtra("Name", "Airport").putExtra("JobsJson", jobs));
        ListView list = screen.findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("two cases", ((TextView) list.getChildAt(0).findViewById(de.sellanix.TarisMobile2.R.id.date_value)).getText().toString());
        assertEquals("Airport", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void anAreaWithoutJobsShowsTheEmptyView() throws Exception {
        startLoggedIn();
        AreaDetailActivity screen = open(AreaDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AreaDetailActivity.class).putExtra("Name", "Airport"));
        ListView list = screen.findViewById(de.sellanix.TarisMobile2.R.id.Area_Detail_ListView);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void thePhotoScreenBindsPreviewAndCaptureToTheCamera() throws Exception {
        startLoggedIn();
        PhotoActivity screen = open(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("JobDetailID", 41L));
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
    }

    @Test
    public void aPictureWithoutACameraDeviceShowsTheFailure() throws Exception {
        startLoggedIn();
        PhotoActivity screen = open(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
        await(() -> screen.imageCapture != null);
        screen.findViewById(R.id.capture_button).performClick();
        await(() -> screen.getString(R.string.photoFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anAlertStillShownIsNotShownAgain() throws Exception {
        startLoggedIn();
        MessageOverviewActivity screen = open(MessageOverviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageOverviewActivity.class));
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
