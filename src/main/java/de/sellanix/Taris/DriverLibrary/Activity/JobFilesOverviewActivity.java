/*
 * Lists the files attached to one job and opens a chosen file in an external viewer. The job id
 * comes from the launch intent. Once the service is ready, a background task requests the file
 * list behind a progress dialog. Service event 47 runs a background task that shows the list.
 * Event 48 opens the file held in the file field, with a MIME type chosen from fileExtension.
 * FileTask instances in mode 0 and mode 1 also run in the background on every resume and on
 * destroy.
 */
package de.sellanix.Taris.DriverLibrary.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import de.sellanix.Taris.DriverLibrary.R;
import java.io.File;

import unnamed.ClickListener;
import unnamed.DrawerMenuActivity;
import unnamed.FileAdapter;
import unnamed.FileTask;
import unnamed.ItemClickDispatcher;
import unnamed.JobFileItem;
import unnamed.MultiModeHandler2;
import unnamed.StringUtils;
import unnamed.TypedAdapter;

public class JobFilesOverviewActivity extends DrawerMenuActivity {
    public static final int CLASS_ID = 0;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Read by openFile() to pick the MIME type; it must be non-null when openFile() runs, or
     * toLowerCase() throws.
     */
    public String fileExtension;
    /**
     * A directory under the app cache, ending in a slash so a file name can be appended directly.
     */
    public String documentsPath;
    /**
     * The file that openFile() shares; it must lie inside a path that the app's FileProvider
     * serves.
     */
    public File file;
    public FileAdapter adapter;
    /** The job whose files are listed. */
    public long position;
    /** The job whose files are shown; its file count is written back under this id. */
    public long jobId;

    public JobFilesOverviewActivity() {
        super(R.string.Menu_Title_JobFiles, R.menu.default_menu);
    }


    public final void openFile() {

        // getUriForFile throws IllegalArgumentException if the file is outside the provider's
        // configured paths. The authority is the package name plus ".fileprovider".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        // The progress dialog is closed before the viewer is launched, so it does not stay over
        // the list.
        lifecycleHelper.dismissDialog();
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Lowercasing lets "PDF" match "pdf". An extension not listed below, such as "jpeg" or
        // "xlsx", gets the wildcard type, and the chooser then offers any app.
        String type = fileExtension.toLowerCase();
        String mimeType;
        switch (type) {
            case "doc":
                mimeType = "application/msword";
                break;
            case "docx":
                mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                break;
            case "pdf":
                mimeType = "application/pdf";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "jpg":
                mimeType = "image/jpeg";
                break;
            case "txt":
                mimeType = "text/plain";
                break;
            default:
                mimeType = "*/*";
                break;
        }
        intent.setDataAndType(uri, mimeType);
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.JobFiles_Choose));

        // The chooser starts in a new task, so the viewer does not open inside this activity's
        // task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);
    }

    public final void loadJobFiles() {
        // The dialog shows the JobFiles_Uploading text while the file request runs; openFile()
        // dismisses it later.
        lifecycleHelper.showDialog(R.string.JobFiles_Uploading, true);
        StringUtils.runInBackground(new TypedAdapter(9, this), logTag, "sendGetFilesByJob");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        StringUtils.runInBackground(new FileTask(this, 1), logTag, "onDestroy");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // FileTask mode 0 runs on every resume, and mode 1 runs on destroy, after
        // super.onDestroy().
        StringUtils.runInBackground(new FileTask(this, 0), logTag, "onResume");
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_job_files_overview);
        documentsPath = getCacheDir().getAbsolutePath() + "/documents/";
        // A missing extra gives 0. The same value is copied into jobId.
        position = launchIntent.getLongExtra("JobDetailID", 0L);
        jobId = position;

        ListView listView = (ListView) findViewById(R.id.filesList);

        listView.setEmptyView(findViewById(R.id.filesEmpty));
        // The list does not take touch focus, so taps go to the item click listener.
        listView.setFocusableInTouchMode(false);


        adapter = new FileAdapter(this, R.layout.list_item_job_file, JobFileItem.class, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(5, this));
        // The add-file button uses a ClickListener with id 17 on this activity.
        findViewById(R.id.addFileButton).setOnClickListener(new ClickListener(17, this));
    }

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        // The files are first loaded only after the service is bound, because the request goes
        // through the service.
        loadJobFiles();
    }

    @Override
    public final void onServiceCallback(int eventId) {
        switch (eventId) {
            case 47:
                // Event 47 shows the received list in the background; event 48 opens the file on
                // the calling thread; other events go to the base class.
                StringUtils.runInBackground(new MultiModeHandler2(19, this), logTag, "showJobFiles");
                break;
            case 48:
                openFile();
                break;
            default:
                super.onServiceCallback(eventId);
        }
    }
}
