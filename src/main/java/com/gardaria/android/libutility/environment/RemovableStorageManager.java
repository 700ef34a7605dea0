package com.gardaria.android.libutility.environment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.documentfile.provider.DocumentFile;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import unnamed.StorageIntents;

/*
Requests Storage Access Framework permission to the first removable storage volume found.
The user grants the permission through the document tree picker that comes up.

The result is delivered through onActivityResult, which must be called from the Activity's
onActivityResult. The callback then receives either the volume root or, when a file path was
given, the DocumentFile for that path (optionally created), or null on failure.
 */
public class RemovableStorageManager {
    private static final String TAG = "RemovableStorageManager";

    public interface FileAccessGrantedCallback {
        void onFileAccess(DocumentFile file);
    }

    public static class SAFAccessRequest {
        public SAFAccessRequest(String filePath, boolean autoCreate, FileAccessGrantedCallback callback) {
            this.filePath = filePath;
            this.autoCreate = autoCreate;
            this.callback = callback;
        }

        public String filePath;
        public boolean autoCreate;
        public FileAccessGrantedCallback callback;
        public int requestCode;
    }

    private final int mRequestCode;
    /**
     * Results are matched to requests in queue order; every request carries the same mRequestCode,
     * so the code alone cannot tell them apart.
     */
    private final Queue<SAFAccessRequest> mPendingRequests = new ArrayDeque<>();

    public RemovableStorageManager(int requestCode) {
        mRequestCode = requestCode;
    }

    /**
     * Synchronized so that adds and removes from different threads do not interleave on the
     * ArrayDeque.
     */
    private synchronized void addAccessRequest(SAFAccessRequest request) {
        request.requestCode = mRequestCode;
        mPendingRequests.add(request);
    }

    private synchronized SAFAccessRequest getAccessRequest() {
        // remove() throws NoSuchElementException on an empty queue, so a matching onActivityResult
        // must only follow a queued request.
        return mPendingRequests.remove();
    }

    //*************************************************************************************************
    // This method breaks the string specifying the file path into its individual elements and
    // traverses the directories until the end is found. Missing elements are created when
    // aCreateSubDirs is set (directories for inner elements, a file for the last one).
    // It returns the DocumentFile of the last element of the path.
    //
    // This method returns null if an element is not found and aCreateSubDirs is not set
    //
    private DocumentFile getFile(DocumentFile aRootDoc, String aFileName, boolean aCreateSubDirs) {
        DocumentFile tempFile;
        // For example, "data/sub/file.bin" splits into three elements: two directories are walked
        // or created, then the file.
        String targetNames[] = aFileName.split("/");
        for (int i = 0; i < targetNames.length; i++) {
            tempFile = aRootDoc.findFile(targetNames[i]);
            if (tempFile != null) {
                aRootDoc = tempFile;
            } else if (aCreateSubDirs) {
                // Only the last element becomes a file; every inner element is created as a
                // directory.
                if (i < targetNames.length - 1) {
                    aRootDoc = aRootDoc.createDirectory(targetNames[i]);
                } else {
                    // The generic binary MIME type is used because the path gives no content type.
                    aRootDoc = aRootDoc.createFile("application/octet-stream", targetNames[i]);
                }
            } else {
                // Null tells the caller that an element was missing and creation was not
                // requested.
                aRootDoc = null;
                break;
            }
        }
        return aRootDoc;
    }

    //****************************************************************************************************
    // The following method is used to obtain the first removable storage volume from the
    // list of removable storage volumes, or null if there is none.
    public static StorageVolume getFirstRemovableStorage(final Context aContext) {
        List<StorageVolume> tempList = getRemovableStorage(aContext);
        StorageVolume rv = null;

        // Returns the first removable volume in the order StorageManager reports them.
        if (tempList.size() > 0)
            rv = tempList.get(0);

        return rv;
    }

    //****************************************************************************************************
    // The following method obtains a list of all the currently mounted removable storage volumes
    public static List<StorageVolume> getRemovableStorage(final Context aContext) {
        StorageManager tempManager = (StorageManager) aContext.getSystemService(Context.STORAGE_SERVICE);  //get sm reference
        List<StorageVolume> tempList = tempManager.getStorageVolumes();      //gets volume list
        List<StorageVolume> rvList = new ArrayList<>();             //recreate list for return

        for (StorageVolume tempSV : tempList) {                            //go thru list
            // Internal, non-removable volumes are left out of the result.
            if (tempSV.isRemovable()) {
                rvList.add(tempSV);                                         //if so, recreate list for return
            }
        }

        return rvList;
    }

    // This is the code that grants and stores the permission for Android
    private void grantAndStoreVolumeAccessPermission(Context aContext, Uri treeUri) {
        // Grants read and write on the picked tree to this same package.
        aContext.grantUriPermission(aContext.getPackageName(), treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Persisting the grant keeps access to the tree after the app restarts.
        aContext.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
    }

    // This is the code that requests the permission for Android
    private void requestVolumeAccess(Activity aActivity, SAFAccessRequest aRequest) {

        StorageVolume tempVolume = getFirstRemovableStorage(aActivity);

        // With no removable volume, no picker starts and no result follows for this request.
        if (tempVolume != null) {
            aActivity.startActivityForResult(StorageIntents.createOpenTreeIntent(tempVolume), aRequest.requestCode);
        } else {
            synchronized (this) {
                mPendingRequests.remove(aRequest);
            }
        }
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    //*************************************************************************************************
    // This method should get called from the Activity's main onActivityResult
    public void onActivityResult(Context aContext, final int aRequestCode, final int aResultCode, Intent aResultData) {
        //  Check to see if we were the ones who started this
        if (aRequestCode == mRequestCode) {
            // Dequeued before the result code is checked, so a cancelled picker still consumes its
            // request.
            SAFAccessRequest request = getAccessRequest();

            if (aResultCode == Activity.RESULT_OK) {
                Uri treeUri = aResultData.getData();

                grantAndStoreVolumeAccessPermission(aContext, treeUri);
                DocumentFile volumeDocumentFile = DocumentFile.fromTreeUri(aContext, treeUri);

                if (volumeDocumentFile != null) {
                    // A null or empty path means the caller asked for the volume root itself.
                    if (request.filePath != null && !request.filePath.isEmpty()) {
                        // The file is null when an element is missing and autoCreate is false.
                        DocumentFile file = getFile(volumeDocumentFile, request.filePath, request.autoCreate);

                        if (request.callback != null) {
                            request.callback.onFileAccess(file);
                        }

                    } else {
                        if (request.callback != null) {
                            request.callback.onFileAccess(volumeDocumentFile);
                        }
                    }
                } else {
                    if (request.callback != null) {
                        request.callback.onFileAccess(null);
                    }
                }
            } else {
                if (request.callback != null) {
                    request.callback.onFileAccess(null);
                }
            }
        }
    }

    public void requestDriveAccess(Activity aActivity, FileAccessGrantedCallback callback) {
        SAFAccessRequest request = new SAFAccessRequest(null, false, callback);
        // Queued before the picker starts so the request is waiting when the result arrives.
        addAccessRequest(request);
        requestVolumeAccess(aActivity, request);
    }

    public void requestFileAccess(Activity aActivity, String filePathString, boolean autoCreate, FileAccessGrantedCallback callback) {
        SAFAccessRequest request = new SAFAccessRequest(filePathString, autoCreate, callback);
        addAccessRequest(request);
        requestVolumeAccess(aActivity, request);
    }
}
