/*
 * Attaches a document returned by an activity result to a record. prepareLaunch reads the URI,
 * maps its MIME type to an extension, queries display name and size, and passes them to the
 * service binder when the size is at most 2 MB. onPrepared then runs the success action on true,
 * or shows a size error when prepareLaunch set sizeExceeded, so it must run after prepareLaunch.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

public final class FileAttachmentTask implements ContextActionCallback {
    public final StartedActivityResult request;
    public final BaseTitledActivity activity;
    public final long recordId;
    public final Runnable successAction;
    /**
     * Set only by the size check, so other failures end without any message.
     */
    public boolean sizeExceeded;

    public FileAttachmentTask(StartedActivityResult request, BaseTitledActivity activity, long recordId, Runnable successAction) {
        this.request = request;
        this.activity = activity;
        this.recordId = recordId;
        this.successAction = successAction;
    }

    @Override
    public final boolean prepareLaunch() throws RemoteException {
        Intent data = this.request.data;
        BaseTitledActivity context = this.activity;
        ILocationService binder = (ILocationService) context.serviceBinder;
        // Missing result data or no bound binder returns false.
        if (data != null && binder != null) {
            Uri fileUri = data.getData();
            if (fileUri != null) {
                ContentResolver resolver = context.getContentResolver();
                String mimeType = resolver.getType(fileUri);
                if (mimeType != null) {
                    String extension;
                    switch (mimeType) {
                        case "image/jpeg":
                            extension = "jpg";
                            break;
                        case "application/pdf":
                            extension = "pdf";
                            break;
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                            extension = "docx";
                            break;
                        case "image/png":
                            extension = "png";
                            break;
                        case "text/plain":
                            extension = "txt";
                            break;
                        case "application/msword":
                            extension = "doc";
                            break;
                        // Unknown types get an empty extension and are still attached.
                        default:
                            extension = "";
                    }

                    Cursor cursor = resolver.query(fileUri, null,null, null, null);
                    // A null cursor returns false with no message.
                    if (cursor != null) {
                        String displayName = "";
                        long fileSize = 0L;
                        int nameIndex;
                        int sizeIndex;
                        // An empty cursor or missing columns leave the name empty and the size 0,
                        // which passes the limit.
                        if (cursor.moveToFirst()) {
                            nameIndex = cursor.getColumnIndex("_display_name");
                            if (nameIndex != -1) {
                                displayName = cursor.getString(nameIndex);
                            }

                            sizeIndex = cursor.getColumnIndex("_size");
                            if (sizeIndex != -1) {
                                fileSize = cursor.getLong(sizeIndex);
                            }
                        }

                        cursor.close();
                        // Attachments are limited to 2 MB
                        if (fileSize <= 2097152L) {
                            // Strips from the last '.': "report.final.pdf" becomes "report.final",
                            // a name without a dot is unchanged, ".bashrc" becomes empty.
                            nameIndex = displayName.lastIndexOf(46);
                            if (nameIndex >= 0) {
                                displayName = displayName.substring(0, nameIndex);
                            }
                            binder.addFileToJob(this.recordId, fileUri, displayName, extension);
                            return true;
                        }

                        // Exactly 2097152 bytes is still accepted; this flag is reached only above
                        // it.
                        this.sizeExceeded = true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final void onPrepared(boolean success) {
        if (success) {
            this.successAction.run();
        } else if (this.sizeExceeded) {
            this.activity.loadingDialogManager.showStringResource(R.string.JobFiles_TooLarge, null);
        }

    }
}
