/*
 * Static helpers that wrap Android services: device and SIM identity, connectivity and location
 * checks, package version lookups, dialogs, toasts, view updates, threads and a process restart.
 * Helpers that touch views or toasts go through MainHandlerPostWithCheck. It runs the work at once
 * on the main thread and otherwise queues it on the shared main-looper handler _hnd, so a
 * background caller returns before the view changes. The subscription helpers convert between
 * 1-based SIM slots and subscription ids. Many lookups report failure as null or -1 instead of
 * throwing, while the SimEnable overloads hand their failures to UnsupportedOperations.rethrow.
 */
package com.gardaria.protocols.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaria.android.libplatforms.AitpType;
import com.gardaria.android.libplatforms.Platforms;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogParams;
import unnamed.Report;
import unnamed.PermissionHelper;
import unnamed.UnsupportedOperations;

public abstract class UtilitiesAndroid {
	private static final String TAG = "UTILS";

	/**
	 * One handler bound to the main looper, shared by every MainHandlerPost variant and by the
	 * queued path of MainHandlerPostWithCheck; MainHandlerGet does not return it.
	 */
	private static final Handler _hnd = new Handler(Looper.getMainLooper());

	/**
	 * Filled from the first context passed to DeviceConnected and reused afterwards, so later
	 * contexts are not used to look it up.
	 */
	private static ConnectivityManager _conMng;

	public static void ActivityEnable(Activity activity, boolean enable){
		MainHandlerPostWithCheck(() -> ActivityEnableDirect(activity, enable));
	}
	/**
	 * Schedules the package's launch activity 100 ms ahead through AlarmManager, then ends the
	 * process with System.exit(0); the pending alarm is held by the system service, which starts
	 * the app again. Each null step or any exception only logs, and then the process keeps
	 * running.
	 */
	public static void AppRestart(Context context){
		try {
			if(context != null) {
				final PackageManager pm = context.getPackageManager();

				if(pm != null) {
					Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());

					if(mStartActivity != null) {
						// CLEAR_TOP drops activities above the launch activity if an existing task
						// is reused.
						mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						PendingIntent pi = PendingIntent.getActivity(
								context,
								223344,
								mStartActivity,
								PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
						);

						AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
						mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
						System.exit(0);
					}else{
						Log.e(TAG, "Was not able to restart application, mStartActivity null");
					}
				}else{
					Log.e(TAG, "Was not able to restart application, PM null");
				}
			}else{
				Log.e(TAG, "Was not able to restart application, Context null");
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "Was not able to restart application");
		}
	}
	/**
	 * Any active network that has capabilities counts as connected, whatever those capabilities
	 * are. Below API 23 the check is not attempted and the result is always false.
	 */
	public static boolean DeviceConnected(Context context){
		if(_conMng == null){
			_conMng = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Network n = _conMng.getActiveNetwork();
			NetworkCapabilities nc = _conMng.getNetworkCapabilities(n);

			return nc != null;
		}else{
			Report.log("this function is available only from API 23");
			return false;
		}
	}
	public static String DeviceID(Context context){
		return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}
	public static boolean DeviceIsGardaria(){
		// The manufacturer is lower-cased before comparing, so any letter case of the name
		// matches.
		return Build.MANUFACTURER.toLowerCase().equals("gardaria");
	}
	/**
	 * True only when the manufacturer check passes and Platforms reports an aitp of
	 * AitpType.STM32.
	 */
	public static boolean DeviceIsGardariaWithCT6Port(){
		if(DeviceIsGardaria() == false) return false;
		else{
			// Only reached on a gardaria device, because the check above returns early.
			return Platforms.info().aitp == AitpType.STM32;
		}
	}
	public static String DeviceManufacturer(){
		return Build.MANUFACTURER;
	}
	public static String DeviceModel(){
		return Build.MODEL;
	}
	/**
	 * Scales by densityDpi / 160. For example, at 320 dpi, 10 dp gives 10 * 2 = 20 px.
	 */
	public static float Dp2Pixel(Context context, float dp){
		Resources r = context.getResources();
		float px = dp * (r.getDisplayMetrics().densityDpi / 160f);
		return px;
	}
	/**
	 * The fullscreen and translucent-navigation window flags are set for either value of set. Only
	 * the status and navigation bar hiding, and the listener that hides them again, depend on it.
	 */
	public static void FullScreenSet(Activity activity, boolean set){
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		if(set) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			);

			activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
					(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// Zero means the system bars have become visible again, for example
							// after a swipe. They are hidden again 2000 ms later on the main
							// thread.
							if (visibility == 0) {
								MainHandlerPost(() -> {
											activity.getWindow().getDecorView().setSystemUiVisibility
													(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
															View.SYSTEM_UI_FLAG_FULLSCREEN |
															View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
															);
										},
										2000);
							}
						}
					});
		}
	}
	/**
	 * Reads the DHCP gateway as an int and turns it into a dotted address string, or returns null
	 * if InetAddress rejects the bytes.
	 */
	public static String HotspotAddressGet(Context context){
		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		int ip = wm.getDhcpInfo().gateway;

		// On a little-endian device the bytes are reversed so that the first address byte is the
		// most significant. BigInteger.toByteArray then emits it first. For example, 0xC0A82B01
		// becomes C0 A8 2B 01, which is 192.168.43.1.
		if(ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)){
			ip = Integer.reverseBytes(ip);
		}
		// toByteArray gives the shortest two's-complement form. A gateway of 0 yields a single
		// byte, which getByAddress rejects, so null is returned.
		byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

		String ipAddressString;
		try {
			ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
		}catch(UnknownHostException ex){
			Log.e("", "Error getting Hotspot IP address ", ex);
			ipAddressString = null;
		}

		return ipAddressString;
	}

	/**
	 * Returns the ICCID of the first active subscription only. It returns null when
	 * READ_PHONE_STATE is not granted or no subscription is active.
	 */
	public static String ICCID(Context context){
		String ret;

		if(PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			SubscriptionManager sm = SubscriptionManager.from(context);

			List<SubscriptionInfo> subsInfoList = sm.getActiveSubscriptionInfoList();
			ret = (subsInfoList != null && !subsInfoList.isEmpty()) ? subsInfoList.get(0).getIccId() : null;
		}else{
			ret = null;
		}

		return ret;
	}
	@SuppressLint("MissingPermission")
	public static String IMEI(Context context){
		String ret;

		try {
			final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

			if(PermissionHelper.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					ret = tm.getImei();
				}else {
					ret = tm.getDeviceId();
				}
			}else{
				ret = null;
			}
		}catch(Exception ex){
			ex.printStackTrace();

			ret = null;
		}

		return ret;
	}
	public static void KeyboardHide(Activity activity){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();

		// With nothing focused, a new View is created so there is always a view to ask for a
		// window token.
		if (view == null){
			view = new View(activity);
		}

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	public static void KeyboardHideOnStartup(Activity activity){
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	/**
	 * The dialog cannot be dismissed with back or an outside tap, so the user must choose. Yes
	 * opens the system location settings and No only closes the dialog.
	 */
	public static void LocationEnableAsk(Context context, String title){
		final AlertDialog.Builder alert = new AlertDialog.Builder(context);

		alert
				.setMessage(title)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	public static void LocationEnableAsk(Context context){
		LocationEnableAsk(context, "Your GPS seems to be disabled, do you want to enable it?");
	}
	/**
	 * Any mode other than LOCATION_MODE_OFF counts as enabled. A missing setting is treated as
	 * disabled.
	 */
	public static boolean LocationEnabledCheck(Context context){
		int locationMode;

		try {
			locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		boolean enabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);

		return enabled;
	}
	/**
	 * Creates a new main-looper handler on each call instead of returning the shared _hnd.
	 */
	public static Handler MainHandlerGet(){
		return new Handler(Looper.getMainLooper());
	}
	public static void MainHandlerPost(Runnable r){
		_hnd.post(r);
	}
	public static void MainHandlerPost(Runnable r, long delay){
		_hnd.postDelayed(r, delay);
	}
	public static void MainHandlerPostDelayed(Runnable r, long delay){
		_hnd.postDelayed(r, delay);
	}
	/**
	 * Runs r synchronously when already on the main thread, so its effect is done on return. From
	 * any other thread r is only queued, and the caller continues at once.
	 */
	public static void MainHandlerPostWithCheck(Runnable r){
		if(MainThreadCheck() == true){
			r.run();
		}else{
			_hnd.post(r);
		}
	}
	public static boolean MainThreadCheck(){
		boolean ret = Thread.currentThread() == Looper.getMainLooper().getThread();
		return ret;
	}

	/**
	 * Only the positive button is reported, with buttonId 0, and status is passed back unchanged.
	 * A null res makes the button only close the dialog.
	 */
	public static void MessageShow(Context context, String messageTxt, String okTxt, Object status, IMessageShowResultHandler res){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					if(res != null){
						res.OnResult(status, 0);
					}
				}
			}
		};

		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		AlertDialogParams params = builder.params;
		params.message = messageTxt;
		params.positiveButtonText = okTxt;
		params.positiveButtonListener = dialogClickListener;
		builder.create().show();
	}
	/**
	 * The same listener serves both buttons and maps positive to 0 and negative to 1. Any other
	 * dismissal produces no callback.
	 */
	public static void MessageShowYesNo(Context context, String messageTxt, String okTxt, String noTxt, Object status, IMessageShowResultHandler res){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						if(res != null){
							res.OnResult(status, 0);
						}
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						if(res != null){
							res.OnResult(status, 1);
						}
						break;
				}
			}
		};

		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		AlertDialogParams params = builder.params;
		params.message = messageTxt;
		params.positiveButtonText = okTxt;
		params.positiveButtonListener = dialogClickListener;
		params.negativeButtonText = noTxt;
		params.negativeButtonListener = dialogClickListener;
		builder.create().show();
	}
	/**
	 * Resolves the three string resource ids with the context's resources, then delegates to the
	 * String overload.
	 */
	public static void MessageShowYesNo(Context context, int messageTxtVid, int okVid, int noVid, Object status, IMessageShowResultHandler res){
		String messageTxt = context.getResources().getString(messageTxtVid);
		String okTxt = context.getResources().getString(okVid);
		String noTxt = context.getResources().getString(noVid);

		MessageShowYesNo(context, messageTxt, okTxt, noTxt, status, res);
	}
	/**
	 * Returns -1 if the app's own package cannot be found.
	 */
	public static int PackageVersionCodeGet(Context context){
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		final String packageName = context.getApplicationContext().getPackageName();

		PackageInfo packageInfo;

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			return -1;
		}

		return packageInfo.versionCode;
	}
	public static String PackageVersionGet(Context context){
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		final String packageName = context.getApplicationContext().getPackageName();

		PackageInfo packageInfo;

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}

		// Formats as name and code, for example versionName 1.4 with versionCode 14 gives "1.4
		// [14]".
		return packageInfo.versionName + " [" + packageInfo.versionCode + "]";
	}

	/**
	 * Writes the results into the V fields of the passed holders. On lookup failure it sets null
	 * and -1, so both holders are always assigned.
	 */
	public static void PackageVersionGet(Context context, RefString name, RefInt code){
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		final String packageName = context.getApplicationContext().getPackageName();

		PackageInfo packageInfo;

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			name.V = null;
			code.V = -1;
			return;
		}

		name.V = packageInfo.versionName;
		code.V = packageInfo.versionCode;
	}

	public static String PackageVersionNameGet(Context context){
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		final String packageName = context.getApplicationContext().getPackageName();

		PackageInfo packageInfo;

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}

		return packageInfo.versionName;
	}
	/**
	 * ACTION_CALL dials at once without a confirmation screen. With speakersOn, audio is switched
	 * to in-call speakerphone 1000 ms later on the calling thread's looper, so the calling thread
	 * needs a Looper.
	 */
	public static void PhoneCallStart(Activity activity, String number, boolean speakersOn) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + number));
		activity.startActivity(intent);
		final AudioManager audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

		if(speakersOn) {
			new Handler().postDelayed(new Runnable() {
				@Override
				@SuppressWarnings("deprecation")
				public void run() {
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					audioManager.setWiredHeadsetOn(false);
					audioManager.setSpeakerphoneOn(true);
				}
			}, 1000);
		}
	}
	public static String PhoneOperatorGet(Context context){
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperator();
	}
	/**
	 * simSlot is passed to createForSubscriptionId, so it is used as a subscription id and not as
	 * a slot number. An absent SIM or any exception gives null.
	 */
	public static String PhoneOperatorGet(Context context, int simSlot){
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operNam;

		try {
			TelephonyManager tmObj = tm.createForSubscriptionId(simSlot);

			if(tmObj.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				operNam = null;
			}else{
				operNam = tmObj.getNetworkOperator();
			}
		}catch(Exception ex){
			ex.printStackTrace();

			operNam = null;
		}

		return operNam;
	}
	public static String PhoneOperatorNameGet(Context context) {
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	/**
	 * Same lookup as the simSlot overload of PhoneOperatorGet, but it returns the operator name
	 * and not the operator code.
	 */
	public static String PhoneOperatorNameGet(Context context, int simSlot) {
		final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String operNam;

		try {
			TelephonyManager tmObj = tm.createForSubscriptionId(simSlot);

			if(tmObj.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				operNam = null;
			}else{
				operNam = tmObj.getNetworkOperatorName();
			}
		}catch(Exception ex){
			ex.printStackTrace();

			operNam = null;
		}

		return operNam;
	}
	/**
	 * Counts active subscriptions whose SIM is not reported absent. A null subscription list gives
	 * 0.
	 */
	public static int PhoneSimCardAvailableGet(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		List<SubscriptionInfo> subsInfoList = subscriptionManager.getActiveSubscriptionInfoList();

		int cnt = 0;

		if(subsInfoList != null) {
			for (SubscriptionInfo subscriptionInfo : subsInfoList) {
				int subId = subscriptionInfo.getSubscriptionId();

				if (telephonyManager.createForSubscriptionId(subId).getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
					cnt++;
				}
			}
		}

		return cnt;
	}
	/**
	 * Converts a subscription id to a 1-based slot, so slot index 0 returns 1. An inactive or
	 * unknown subscription gives -1.
	 */
	public static int PhoneSimSlotGet(Context context, int simSlotSubscriptionId){
		SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfo(simSlotSubscriptionId);

		if(subscriptionInfo == null) return -1;

		return subscriptionInfo.getSimSlotIndex() + 1;
	}
	/**
	 * Inverse of PhoneSimSlotGet: simSlot is 1-based, so 2 matches slot index 1. The first match
	 * wins, and -1 means no active subscription is in that slot.
	 */
	public static int PhoneSimSlotSubscriptionIdGet(Context context, int simSlot){
		int ret = -1;

		SubscriptionManager subscriptionManager = (SubscriptionManager)context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		List<SubscriptionInfo> subsInfoList = subscriptionManager.getActiveSubscriptionInfoList();

		if(subsInfoList != null) {
			for (SubscriptionInfo subscriptionInfo : subsInfoList) {
				if(subscriptionInfo.getSimSlotIndex() == simSlot - 1){
					ret = subscriptionInfo.getSubscriptionId();
					break;
				}
			}
		}

		return ret;
	}
	/**
	 * Inverse of Dp2Pixel. For example, at 480 dpi, 20 px gives 20 / 3 ≈ 6.67 dp.
	 */
	public static float Pixels2Dp(Context context, float px) {
		Resources r = context.getResources();
		float dp = px / (r.getDisplayMetrics().densityDpi / 160f);
		return dp;
	}
	/**
	 * Returns a fixed literal and does not query the platform.
	 */
	public static String SDKVersion(){
		return "2.3.1.0";
	}
	/**
	 * Looks up SimEnable(boolean) declared on the object's runtime class itself; getDeclaredMethod
	 * does not search superclasses. setAccessible lets a private method be called. A missing
	 * method or an exception inside the call goes to UnsupportedOperations.rethrow.
	 */
	public static void SimEnable(Object o, boolean enable){
		try {
			Method m = o.getClass().getDeclaredMethod("SimEnable", new Class[]{boolean.class});
			m.setAccessible(true);
			m.invoke(o, enable);
		} catch (Exception ex) {
			UnsupportedOperations.rethrow(ex);
		}
	}

	/**
	 * Same reflective call, but the target must declare SimEnable(boolean, double).
	 */
	public static void SimEnable(Object o, boolean enable, double fps){
		try {
			Method m = o.getClass().getDeclaredMethod("SimEnable", new Class[]{boolean.class, double.class});
			m.setAccessible(true);
			m.invoke(o, enable, fps);
		} catch (Exception ex) {
			UnsupportedOperations.rethrow(ex);
		}
	}

	/**
	 * Overload resolution picks this one for an int fps, so the target must declare
	 * SimEnable(boolean, int) and not the double form.
	 */
	public static void SimEnable(Object o, boolean enable, int fps){
		try {
			Method m = o.getClass().getDeclaredMethod("SimEnable", new Class[]{boolean.class, int.class});
			m.setAccessible(true);
			m.invoke(o, enable, fps);
		} catch (Exception ex) {
			UnsupportedOperations.rethrow(ex);
		}
	}
	/**
	 * Waits up to timeout ms for t to end, then interrupts it whether or not it ended. A timeout
	 * of 0 makes join wait with no limit. If the caller is interrupted while waiting, t is not
	 * interrupted.
	 */
	public static void ThreadKill(Thread t, int timeout){
		try {
			t.join(timeout);
			t.interrupt();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public static Thread ThreadRun(Runnable r){
		Thread t = new Thread(r);
		t.start();
		return t;
	}
	public static Thread ThreadRun(Runnable r, int priority){
		Thread t = new Thread(r);
		// Priority must lie between Thread.MIN_PRIORITY and MAX_PRIORITY, or setPriority throws
		// before the thread starts.
		t.setPriority(priority);
		t.start();
		return t;
	}

	/**
	 * An interruption ends the sleep early and is only printed. The thrown exception has already
	 * cleared the thread's interrupt flag.
	 */
	public static void ThreadSleep(int ms){
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public static void ToastMake(Context context, String txt, boolean lengthShort){
		MainHandlerPostWithCheck(() -> toastMakeBody(context, txt, lengthShort));
	}
	public static void ViewCheckedSet(Activity activity, int vid, boolean checked){
		MainHandlerPostWithCheck(() -> viewCheckedBody(activity, vid, checked));
	}
	public static void ViewEnableSet(Activity activity, int vid, boolean enable){
		MainHandlerPostWithCheck(() -> viewEnableBody(activity, vid, enable));
	}
	public static void ViewEnableSet(Activity activity, boolean enable, int... vids){
		MainHandlerPostWithCheck(() -> viewEnableMultipleBody(vids, activity, enable));
	}
	/**
	 * Reads the view on the calling thread. A missing or non-Checkable view gives false.
	 */
	public static boolean ViewIsChecked(Activity activity, int vid){
		View v = activity.findViewById(vid);
		boolean checked = false;

		if(v instanceof Checkable) {
			checked = ((Checkable)v).isChecked();
		}

		return checked;
	}
	/**
	 * Reads on the calling thread. The id must resolve to an existing TextView.
	 */
	public static String ViewTextGet(Activity activity, int vid){
		return ((TextView)activity.findViewById(vid)).getText().toString();
	}
	public static void ViewTextSet(Activity activity, int vid, String txt){
		MainHandlerPostWithCheck(() -> ViewTextSetDirect(activity, vid, txt));
	}
	public static void ViewTextSet(Activity activity, int vid, int txtid, Object... formatArgs){
		MainHandlerPostWithCheck(() -> {
			TextView v = (TextView) activity.findViewById(vid);

			// With no format arguments the resource is set as is; otherwise it is formatted first.
			// For example, "%d items" with 3 shows "3 items".
			if (formatArgs != null && formatArgs.length != 0) {
				v.setText(String.format(activity.getResources().getString(txtid), formatArgs));
			} else {
				v.setText(txtid);
			}
		});
	}
	public static void ViewVisibilitySet(Activity activity, int vid, int visible){
		MainHandlerPostWithCheck(() -> viewVisibilityBody(activity, vid, visible));
	}

	/**
	 * Acts on the calling thread. FLAG_NOT_TOUCHABLE makes the window ignore touches, and clearing
	 * it restores input.
	 */
	public static void ActivityEnableDirect(Activity activity, boolean enable){
		Log.i(TAG, "ActivityEnable: " + enable);

		if(enable == false){
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}else{
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}
	}
	private static void toastMakeBody(Context context, String txt, boolean lengthShort) {
		Toast t = Toast.makeText(
				context,
				txt,
				lengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG
		);
		t.show();
	}
	private static void viewCheckedBody(Activity activity, int vid, boolean checked) {
		View v = activity.findViewById(vid);
		if (v instanceof Checkable) {
			((Checkable)v).setChecked(checked);
		}
	}
	private static void viewEnableBody(Activity activity, int vid, boolean enable){
		activity.findViewById(vid).setEnabled(enable);
	}
	/**
	 * Each id must resolve to an existing view. The views are changed in the order given.
	 */
	private static void viewEnableMultipleBody(int[] vids, Activity activity, boolean enable){
		for (int i = 0; i < vids.length; i++) {
			activity.findViewById(vids[i]).setEnabled(enable);
		}
	}
	public static void ViewTextSetDirect(Activity activity, int vid, String txt) {
		((TextView) activity.findViewById(vid)).setText(txt);
	}
	private static void viewVisibilityBody(Activity activity, int vid, int state){
		activity.findViewById(vid).setVisibility(state);
	}

	// Re-applies full screen mode whenever the system UI visibility changes.
	public class NavHide implements View.OnSystemUiVisibilityChangeListener{
		/**
		 * Activity whose window FullScreenSet is applied to on every visibility change.
		 */
		Activity activity;

		public NavHide(Activity activity){
			this.activity = activity;
		}

		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			UtilitiesAndroid.FullScreenSet(activity, true);
		}
	}

	/**
	 * buttonId is 0 for the positive button and 1 for the negative one; status is what the caller
	 * passed to the dialog helper.
	 */
	public interface IMessageShowResultHandler{
		void OnResult(Object status, int buttonId);
	}
}
