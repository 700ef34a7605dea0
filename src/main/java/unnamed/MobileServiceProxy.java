package unnamed;

import android.location.Location;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ILocationService in another process: each call is the transaction that MobileServiceBinder's
 * onTransact serves under the same code, its arguments written in the order the stub reads them.
 * Calls the stub answers by another call (or a fixed answer) are answered here the same way; the
 * two calls the stub serves no transaction for fail with RemoteException.
 */
public final class MobileServiceProxy implements ILocationService {
    public static final String DESCRIPTOR = "de.sellanix.Taris.BaseLibrary.IMobileService";

    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A call's arguments, after the interface token. */
    private static Parcel request() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Sends the call and returns the reply, past its exception header; the caller recycles it. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public void setReceiptUrl(String url, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeString(url);
        call(106, args).recycle();
    }

    @Override
    public boolean compareAndSetValue(int key, long expected, long value) throws RemoteException {
        Parcel args = request();
        args.writeInt(key);
        args.writeLong(expected);
        args.writeLong(value);
        Parcel reply = call(90, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void requestPagedJobsByDeviceFilter(int page, String orderBy, String json) throws RemoteException {
        Parcel args = request();
        args.writeString(orderBy);
        args.writeInt(page);
        args.writeString(json);
        args.writeInt(0);
        call(132, args).recycle();
    }

    @Override
    public boolean requestDevices() throws RemoteException {
        Parcel reply = call(54, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean requestJobTemplateByContact(long contactId) throws RemoteException {
        Parcel args = request();
        args.writeLong(contactId);
        Parcel reply = call(133, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isBusy() throws RemoteException {
        Parcel reply = call(24, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean printJobReceipt(long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        Parcel reply = call(104, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getVehicleName() throws RemoteException {
        Parcel reply = call(5, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendMessage(long jobId, String text, String subject) throws RemoteException {
        Parcel args = request();
        args.writeString(text);
        args.writeLong(jobId);
        args.writeString(subject);
        call(68, args).recycle();
    }

    @Override
    public int getTaximeterStatus() throws RemoteException {
        Parcel reply = call(144, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendRawRequest(String request) throws RemoteException {
        Parcel args = request();
        args.writeString(request);
        call(62, args).recycle();
    }

    @Override
    public void endBreak() throws RemoteException {
        call(45, request()).recycle();
    }

    @Override
    public boolean requestShift() throws RemoteException {
        Parcel reply = call(55, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean createCoDriverBreak(String coDriverId) throws RemoteException {
        Parcel args = request();
        args.writeString(coDriverId);
        Parcel reply = call(63, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public double getTaximeterFare() throws RemoteException {
        Parcel reply = call(143, request());
        try {
            return reply.readDouble();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public long getServerTime() throws RemoteException {
        Parcel reply = call(16, request());
        try {
            return reply.readLong();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void addCost(long costTypeId, double amount, double quantity, double speedometerValue, String documentNumber, String note) throws RemoteException {
        Parcel args = request();
        args.writeLong(costTypeId);
        args.writeDouble(amount);
        args.writeDouble(quantity);
        args.writeDouble(speedometerValue);
        args.writeString(documentNumber);
        args.writeString(note);
        call(76, args).recycle();
    }

    @Override
    public void setReceiptHeader(long jobDetailId, String title, String text) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeString(title);
        args.writeString(text);
        call(110, args).recycle();
    }

    @Override
    public boolean updateSpeedometerValue(double value) throws RemoteException {
        Parcel args = request();
        args.writeDouble(value);
        Parcel reply = call(40, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isLoggedIn() throws RemoteException {
        Parcel reply = call(22, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isOnBreak() throws RemoteException {
        Parcel reply = call(28, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void printReceipt(int type) throws RemoteException {
        Parcel args = request();
        args.writeInt(type);
        call(102, args).recycle();
    }

    @Override
    public String getFullReceiptText() throws RemoteException {
        Parcel reply = call(108, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void requestFileData(long fileId) throws RemoteException {
        Parcel args = request();
        args.writeLong(fileId);
        call(75, args).recycle();
    }

    @Override
    public String getUserName() throws RemoteException {
        Parcel reply = call(3, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public long getPackagePriceJobId() throws RemoteException {
        Parcel reply = call(99, request());
        try {
            return reply.readLong();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isTaximeterReady() throws RemoteException {
        Parcel reply = call(121, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void resetPrintManager() throws RemoteException {
        call(105, request()).recycle();
    }

    @Override
    public void sendJobUpdateOrCreate(long jobId, long contactId, String contactText, String steps, String pickUpDate, String note, String options, int leadTime, double fare, long paymentId, long jobTypeId, String phone) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        args.writeLong(contactId);
        args.writeString(contactText);
        args.writeString(steps);
        args.writeString(pickUpDate);
        args.writeString(note);
        args.writeString(options);
        args.writeInt(leadTime);
        args.writeDouble(fare);
        args.writeLong(paymentId);
        args.writeLong(jobTypeId);
        args.writeString(phone);
        call(131, args).recycle();
    }

    @Override
    public void openSelectJobWindow() throws RemoteException {
        call(81, request()).recycle();
    }

    @Override
    public void proceedTaximeterEvent(long autoId) throws RemoteException {
        Parcel args = request();
        args.writeLong(autoId);
        call(79, args).recycle();
    }

    @Override
    public void openSelectAreaWindow(long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        call(80, args).recycle();
    }

    @Override
    public void stopRecording() throws RemoteException {
        call(91, request()).recycle();
    }

    @Override
    public boolean setCoDriverBreakEnd(String coDriverId) throws RemoteException {
        Parcel args = request();
        args.writeString(coDriverId);
        Parcel reply = call(64, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void startBreak() throws RemoteException {
        call(44, request()).recycle();
    }

    @Override
    public void setBluetoothMonitoring(boolean enabled) throws RemoteException {
        Parcel args = request();
        args.writeInt(enabled ? 1 : 0);
        call(97, args).recycle();
    }

    @Override
    public void setAuth(String authKey, boolean authFlag) throws RemoteException {
        Parcel args = request();
        args.writeString(authKey);
        args.writeInt(authFlag ? 1 : 0);
        call(39, args).recycle();
    }

    @Override
    public void setTopActivity(String name) throws RemoteException {
        Parcel args = request();
        args.writeString(name);
        call(100, args).recycle();
    }

    @Override
    public boolean isTripActive() throws RemoteException {
        Parcel reply = call(140, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setTrackedJob(long jobId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        call(118, args).recycle();
    }

    @Override
    public void logout() throws RemoteException {
        call(2, request()).recycle();
    }

    @Override
    public long getValue(int key) throws RemoteException {
        Parcel args = request();
        args.writeInt(key);
        Parcel reply = call(15, args);
        try {
            return reply.readLong();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void showPendingMessage() throws RemoteException {
        call(41, request()).recycle();
    }

    @Override
    public boolean isTaximeterIdle() throws RemoteException {
        Parcel reply = call(120, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean hasReceiptText(int index) throws RemoteException {
        Parcel args = request();
        args.writeInt(index);
        Parcel reply = call(103, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void addTextFileToJob(String content, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeString(content);
        call(73, args).recycle();
    }

    @Override
    public boolean callbackToSecondLastListener() throws RemoteException {
        Parcel reply = call(49, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getReceiptText(long jobDetailId, int type, boolean full) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeInt(full ? 1 : 0);
        args.writeInt(type);
        Parcel reply = call(107, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isSessionActive() throws RemoteException {
        Parcel reply = call(21, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isSyncing() throws RemoteException {
        Parcel reply = call(145, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public int getRecorderState() throws RemoteException {
        Parcel reply = call(88, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean addCoDriver(String userName, String password, String identificationCode) throws RemoteException {
        Parcel args = request();
        args.writeString(userName);
        args.writeString(password);
        args.writeString(identificationCode);
        Parcel reply = call(33, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean requestAreas() throws RemoteException {
        Parcel reply = call(57, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setTrackedJobs(long jobId, long triggerTime) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        args.writeLong(triggerTime);
        call(117, args).recycle();
    }

    @Override
    public boolean requestContact(long contactId) throws RemoteException {
        Parcel args = request();
        args.writeLong(contactId);
        Parcel reply = call(52, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean addChecklist(String data, boolean force) throws RemoteException {
        Parcel args = request();
        args.writeString(data);
        args.writeInt(force ? 1 : 0);
        Parcel reply = call(87, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean connectDevice(String deviceName, String address) throws RemoteException {
        Parcel args = request();
        args.writeString(deviceName);
        args.writeString(address);
        Parcel reply = call(101, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void confirmJob(long jobDetailId, boolean accepted) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeInt(accepted ? 1 : 0);
        call(85, args).recycle();
    }

    @Override
    public boolean requestCoDriver() throws RemoteException {
        Parcel reply = call(50, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean hasTags() throws RemoteException {
        Parcel reply = call(25, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void addNfcToUser(String data) throws RemoteException {
        Parcel args = request();
        args.writeString(data);
        call(116, args).recycle();
    }

    @Override
    public void refreshLogin() throws RemoteException {
        call(38, request()).recycle();
    }

    @Override
    public int getDialogState() throws RemoteException {
        Parcel reply = call(46, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void playAudio(String path) throws RemoteException {
        Parcel args = request();
        args.writeString(path);
        call(94, args).recycle();
    }

    @Override
    public void unregisterCallback(String id) throws RemoteException {
        Parcel args = request();
        args.writeString(id);
        call(43, args).recycle();
    }

    @Override
    public boolean isTaximeterRunning() throws RemoteException {
        Parcel reply = call(26, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void requestAreaDetail(long areaId) throws RemoteException {
        Parcel args = request();
        args.writeLong(areaId);
        call(58, args).recycle();
    }

    @Override
    public String getStatusText() throws RemoteException {
        Parcel reply = call(14, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String[] drainMessages() throws RemoteException {
        Parcel reply = call(17, request());
        try {
            return reply.createStringArray();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendStatus(int status) throws RemoteException {
        Parcel args = request();
        args.writeInt(status);
        call(71, args).recycle();
    }

    @Override
    public String getPassword() throws RemoteException {
        Parcel reply = call(4, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void startCoDriverLogin() throws RemoteException {
        call(37, request()).recycle();
    }

    @Override
    public boolean isSimulated() throws RemoteException {
        return false;
    }

    @Override
    public boolean relogin() throws RemoteException {
        Parcel reply = call(36, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setupPrinter() throws RemoteException {
        call(96, request()).recycle();
    }

    @Override
    public void requestOrderByDbVoucher(String voucherCode, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeString(voucherCode);
        args.writeLong(jobDetailId);
        call(86, args).recycle();
    }

    @Override
    public boolean closePackagePriceTrip(long jobId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        Parcel reply = call(82, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendMessageFromFile(String path) throws RemoteException {
        Parcel args = request();
        args.writeString(path);
        call(70, args).recycle();
    }

    @Override
    public void closeWindow(long windowId) throws RemoteException {
        Parcel args = request();
        args.writeLong(windowId);
        call(93, args).recycle();
    }

    @Override
    public boolean login(String userName, String password, boolean remember) throws RemoteException {
        Parcel args = request();
        args.writeString(userName);
        args.writeString(password);
        args.writeInt(remember ? 1 : 0);
        Parcel reply = call(34, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public double getSpeedometerValue() throws RemoteException {
        Parcel reply = call(7, request());
        try {
            return reply.readDouble();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setDistance(double distance) throws RemoteException {
        Parcel args = request();
        args.writeDouble(distance);
        call(134, args).recycle();
    }

    @Override
    public void requestJobById(long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        call(115, args).recycle();
    }

    @Override
    public long getVehicleId() throws RemoteException {
        Parcel reply = call(8, request());
        try {
            return reply.readLong();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void checkPendingWindows() throws RemoteException {
        call(20, request()).recycle();
    }

    @Override
    public void setAlertDialogResult(int button) throws RemoteException {
        Parcel args = request();
        args.writeInt(button);
        call(114, args).recycle();
    }

    @Override
    public boolean prepareReceipt() throws RemoteException {
        Parcel reply = call(109, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean loginWithNfc(String code) throws RemoteException {
        Parcel args = request();
        args.writeString(code);
        Parcel reply = call(35, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public Location getLastLocation() throws RemoteException {
        Parcel reply = call(113, request());
        try {
            return reply.readInt() != 0 ? Location.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean hasLocation() throws RemoteException {
        Parcel reply = call(18, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean requestUsers() throws RemoteException {
        Parcel reply = call(59, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isCoDriverLoggedIn() throws RemoteException {
        Parcel reply = call(23, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String buildReceipt(String data) throws RemoteException {
        Parcel args = request();
        args.writeString(data);
        Parcel reply = call(111, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String createRequestId(long id) throws RemoteException {
        Parcel args = request();
        args.writeLong(id);
        Parcel reply = call(6, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void connectTaximeter() throws RemoteException {
        call(32, request()).recycle();
    }

    @Override
    public boolean isDialogShowing() throws RemoteException {
        Parcel reply = call(47, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean startPackagePriceTrip(double price) throws RemoteException {
        Parcel args = request();
        args.writeDouble(price);
        Parcel reply = call(141, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void initPrintManager() throws RemoteException {
        call(119, request()).recycle();
    }

    @Override
    public void sendJobStateChronic(int state, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeInt(state);
        call(66, args).recycle();
    }

    @Override
    public void registerCallback(String id, String activity, IMobileServiceCallback callback) throws RemoteException {
        Parcel args = request();
        args.writeString(id);
        args.writeString(activity);
        args.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(42, args).recycle();
    }

    @Override
    public boolean isBluetoothEnabled() throws RemoteException {
        Parcel reply = call(27, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean isNetworkAvailable() throws RemoteException {
        Parcel reply = call(19, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean requestTaximeterShift() throws RemoteException {
        Parcel reply = call(56, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendUpdateJob(long jobDetailId, boolean stepsOnly, boolean contactOnly) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeInt(stepsOnly ? 1 : 0);
        args.writeInt(contactOnly ? 1 : 0);
        call(77, args).recycle();
    }

    @Override
    public void sendNewEinsteiger(String data) throws RemoteException {
        Parcel args = request();
        args.writeString(data);
        call(69, args).recycle();
    }

    @Override
    public void sendTourState(int state, long tourId) throws RemoteException {
        Parcel args = request();
        args.writeLong(tourId);
        args.writeInt(state);
        call(78, args).recycle();
    }

    @Override
    public void cancelConnect() throws RemoteException {
        call(95, request()).recycle();
    }

    @Override
    public void addJobStateOnlyInChronic(int state, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeInt(state);
        call(67, args).recycle();
    }

    @Override
    public void requestContacts(String matchcode) throws RemoteException {
        Parcel args = request();
        args.writeString(matchcode);
        call(51, args).recycle();
    }

    @Override
    public boolean setValue(int key, long value) throws RemoteException {
        Parcel args = request();
        args.writeInt(key);
        args.writeLong(value);
        Parcel reply = call(92, args);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void setPackagePriceJobId(long jobId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        call(98, args).recycle();
    }

    @Override
    public void requestAddresses(String addressText) throws RemoteException {
        Parcel args = request();
        args.writeString(addressText);
        call(53, args).recycle();
    }

    @Override
    public boolean stopPackagePriceTrip() throws RemoteException {
        Parcel reply = call(142, request());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void dispatchJobToVehicle(long jobId, long vehicleId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobId);
        args.writeLong(vehicleId);
        call(125, args).recycle();
    }

    @Override
    public void startRecording(String path, long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        args.writeString(path);
        call(89, args).recycle();
    }

    @Override
    public String getTags() throws RemoteException {
        Parcel reply = call(13, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getLastMessage() throws RemoteException {
        Parcel reply = call(112, request());
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void requestFilesByJob(long jobDetailId) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        call(74, args).recycle();
    }

    @Override
    public boolean isRestricted() throws RemoteException {
        return false;
    }

    @Override
    public void addFileToJob(long jobDetailId, Uri uri, String name, String type) throws RemoteException {
        Parcel args = request();
        args.writeLong(jobDetailId);
        if (uri != null) {
            args.writeInt(1);
            uri.writeToParcel(args, 0);
        } else {
            args.writeInt(0);
        }
        args.writeString(name);
        args.writeString(type);
        call(72, args).recycle();
    }

    @Override
    public int getTaximeterTariff() throws RemoteException {
        Parcel reply = call(12, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void cancelProgressDialog() throws RemoteException {
        call(1, request()).recycle();
    }

    @Override
    public int getConnectionMode() throws RemoteException {
        Parcel reply = call(11, request());
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public String getItem(long id) throws RemoteException {
        return createRequestId(id);
    }

    @Override
    public String getPath() throws RemoteException {
        throw new RemoteException("getPath is not served across processes");
    }

    @Override
    public long getType() throws RemoteException {
        return getRecorderState();
    }

    @Override
    public boolean isConnected() throws RemoteException {
        return isNetworkAvailable();
    }

    @Override
    public boolean login(String code) throws RemoteException {
        return loginWithNfc(code);
    }

    @Override
    public void setFlag(String text, boolean all) throws RemoteException {
        requestContacts(text);
    }

    @Override
    public void submitResult(long result) throws RemoteException {
        closeWindow(result);
    }

    @Override
    public void notifyJobChanged(long jobDetailId) throws RemoteException {
        sendUpdateJob(jobDetailId, false, false);
    }

    @Override
    public void removeCoDriver(String shiftId) throws RemoteException {
        throw new RemoteException("removeCoDriver is not served across processes");
    }
}
