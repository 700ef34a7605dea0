/*
 * Holds two untyped slots, delegate and owner, and gives them a meaning per role: a Bluetooth
 * device and list dialog for connecting, a listener and location request for update requests, a
 * raw agreement and private keys for a two-part key agreement, a context and cached directory, or
 * a camera id and a map of use-case entries. Each method casts the slots to the types its own role
 * needs, so an instance set up for one role throws ClassCastException in another role's methods.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import de.sellanix.Taris.TaximeterLibrary.Activity.TaxameterListDialog;
import de.sellanix.Taris.TaximeterLibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CameraUseCaseState implements ContextActionCallback, RawAgreement, LocationRemoteCall {
    /**
     * Per role, this is the device, the listener registration, the wrapped RawAgreement, the
     * lazily made cache File, or the camera id used in the log line.
     */
    public Object delegate;
    /**
     * Per role, this is the dialog, the LocationRequest, the private keys stored by init, the
     * Context, or the LinkedHashMap from use-case name to UseCaseAttachInfo.
     */
    public Object owner;

    public CameraUseCaseState() {
    }

    @Override
    public boolean prepareLaunch() throws RemoteException {
        BluetoothDevice bluetoothDevice = (BluetoothDevice) delegate;
        TaxameterListDialog dialog = (TaxameterListDialog) owner;
        Object serviceBinder = dialog.serviceBinder;
        // A device counts only when the service is bound and connects to it by its name and
        // address.
        return serviceBinder != null && ((ILocationService) serviceBinder).connectDevice(bluetoothDevice.getName(), bluetoothDevice.getAddress());
    }

    @Override
    public void accept(Object client, Object completion) {
        ListenerRegistration handler = (ListenerRegistration) delegate;
        ((RemoteClient) client).requestLocationUpdates(handler, (LocationRequest) owner, (TaskCompletionHelper) completion);
    }

    @Override
    public void init(CipherParameters cipherParameters) {
        UnifiedAgreementPrivateKeys params = (UnifiedAgreementPrivateKeys) cipherParameters;
        // params is kept in owner so that calculateAgreement can re-init delegate later. init must run
        // before calculateAgreement.
        owner = params;
        ((RawAgreement) delegate).init(params.staticKey);
    }

    @Override
    public void calculateAgreement(CipherParameters cipherParameters, byte[] bArr, int i) {
        // Writes two raw results back to back into bArr: the ephemeral pair at offset i, then the
        // static pair right after it. With a 32-byte raw size and i = 0 they fill bytes 0-31 and
        // 32-63, which is why getAgreementSize doubles. The delegate is re-inited with the static
        // key last, so it is left as init left it.
        UnifiedAgreementPublicKeys key = (UnifiedAgreementPublicKeys) cipherParameters;
        ((RawAgreement) delegate).init(((UnifiedAgreementPrivateKeys) owner).ephemeralKey);
        ((RawAgreement) delegate).calculateAgreement(key.ephemeralKey, bArr, i);
        ((RawAgreement) delegate).init(((UnifiedAgreementPrivateKeys) owner).staticKey);
        ((RawAgreement) delegate).calculateAgreement(key.staticKey, bArr, ((RawAgreement) delegate).getAgreementSize() + i);
    }

    @Override
    public int getAgreementSize() {
        return ((RawAgreement) delegate).getAgreementSize() * 2;
    }

    @Override
    public void onPrepared(boolean connected) {
        // The progress dialog closes either way. The list closes on success, and a failure shows
        // an error only if a device had been picked.
        TaxameterListDialog dialog = (TaxameterListDialog) owner;
        dialog.lifecycleHelper.dismissDialog();
        if (connected) {
            dialog.finish();
        } else if (dialog.deviceSelected) {
            AppUtils.showToast(R.string.error_bluetooth_invalid);
        }
    }

    /**
     * In the agreement role, owner stays null until init runs.
     */
    public CameraUseCaseState(RawAgreement cipher) {
        this.delegate = cipher;
    }

    public File getCacheDirectory() {
        // The File is made once, on the first call, from owner's cache dir. Later calls return the
        // same File even if owner changes.
        if (delegate == null) {
            this.delegate = new File(((Context) owner).getCacheDir(), "volley");
        }
        return (File) this.delegate;
    }

    public SessionConfigBuilder getActiveUseCaseState() {
        SessionConfigBuilder builder = new SessionConfigBuilder();
        ArrayList arrayList = new ArrayList();
        // The LinkedHashMap iterates in insertion order, so use cases come in attach order. Only
        // entries whose attached flag is true count.
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) owner).entrySet()) {
            UseCaseAttachInfo info = (UseCaseAttachInfo) entry.getValue();
            if (info.attached) {
                builder.add(info.sessionConfig);
                arrayList.add((String) entry.getKey());
            }
        }
        CameraLogger.debug("UseCaseAttachState", "All use case: " + arrayList + " for camera: " + ((String) delegate));
        return builder;
    }

    /**
     * Returns an unmodifiable snapshot, so later map changes do not show in it.
     */
    public Collection getActiveUseCases() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) owner).entrySet()) {
            if (((UseCaseAttachInfo) entry.getValue()).attached) {
                arrayList.add(((UseCaseAttachInfo) entry.getValue()).sessionConfig);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    /**
     * Uses the same filter as getActiveUseCases, but collects the useCaseConfig of each entry.
     */
    public Collection getActiveSurfaces() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) owner).entrySet()) {
            if (((UseCaseAttachInfo) entry.getValue()).attached) {
                arrayList.add(((UseCaseAttachInfo) entry.getValue()).useCaseConfig);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    public boolean isUseCaseActive(String name) {
        // A missing name reads as not attached instead of failing on a null entry.
        if (!((LinkedHashMap) owner).containsKey(name)) {
            return false;
        }
        return ((UseCaseAttachInfo) ((LinkedHashMap) owner).get(name)).attached;
    }

    public void updateUseCase(String name, ViewConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSettings spec, List list) {
        // Unknown names are ignored. The entry is replaced, but the previous attached and active
        // flags are kept.
        if (!((LinkedHashMap) owner).containsKey(name)) {
            return;
        }
        UseCaseAttachInfo info = new UseCaseAttachInfo(sessionConfig, useCaseConfig, spec, list);
        UseCaseAttachInfo previous = (UseCaseAttachInfo) ((LinkedHashMap) owner).get(name);
        info.attached = previous.attached;
        info.active = previous.active;
        ((LinkedHashMap) owner).put(name, info);
    }
}
