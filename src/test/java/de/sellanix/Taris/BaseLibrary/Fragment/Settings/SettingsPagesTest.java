package de.sellanix.Taris.BaseLibrary.Fragment.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import de.sellanix.Taris.BaseLibrary.Activity.SettingsActivity;
import de.sellanix.Taris.BaseLibrary.R;
import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;
import de.sellanix.TarisMobile2.MobileService;
import de.sellanix.TarisMobile2.StartProgram;

/** The settings pages the main settings list opens, and where their values go. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    MobileService service;
    SettingsActivity settings;

    /** Opens the settings (no PIN stored) and the page at index of the main list, as its click does. */
    BaseSettingsPage open(int index) throws Exception {
        service = (MobileService) StartProgram.start(new StringBuilder()).service;
        settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout);
        main.getPreferenceScreen().getPreference(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new BaseSettingsPage((de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout));
    }

    /** A page and its text settings, entered as the preference's dialog enters them. */
    static final class BaseSettingsPage {
        final de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment fragment;

        BaseSettingsPage(de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment fragment) {
            this.fragment = fragment;
        }

        void enter(int keyId, String value) {
            EditTextPreference preference = (EditTextPreference) fragment.findPreferenceById(keyId);
            if (preference.callChangeListener(value)) preference.setText(value);
        }
    }

    /** Back, as the screen's back callback takes it (BackInvokeCallback). */
    void back() {
        if (!settings.isBackBlocked() && settings.allowsBackNavigation()) settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server setting as the service reads it at login (ServerManager). */
    String serverTheServiceReads() {
        return service.settings.getString(2131886749, 2131886748);
    }

    @After
    public void tearDown() {
        StartProgram.end();
    }

    @Test
    public void aServerEnteredInTheServerSettingsIsTheOneTheServiceLogsInTo() throws Exception {
        BaseSettingsPage page = open(1);
        assertTrue(page.fragment instanceof ServerSettingsFragment);
        page.enter(R.string.prefkey_sqlServer, "127.0.0.1:4711");
        assertEquals("127.0.0.1:4711", serverTheServiceReads());
        // a changed server starts the program over from the launcher
        back();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(StartscreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnchangedServerDoesNotRestart() throws Exception {
        open(1);
        back();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void loginDataEnteredAreTheOnesTheServiceReads() throws Exception {
        BaseSettingsPage page = open(0);
        assertTrue(page.fragment instanceof LoginDataSettingsFragment);
        page.enter(R.string.prefkey_server, "127.0.0.1:4712");
        page.enter(R.string.prefkey_clientPrefix, "TX-");
        assertEquals("127.0.0.1:4712", serverTheServiceReads());
        assertEquals("TX-", service.settings.getString(2131886757, 2131886756));
    }

    @Test
    public void loginDataThatDoNotMatchKeepThePageOpenWithAnAlert() throws Exception {
        BaseSettingsPage page = open(0);
        page.enter(R.string.pkey_mainId, "4711");
        assertTrue(page.fragment.onBackPressed());
        assertEquals("show (1) - " + settings.getString(R.string.mainDataFailure), settings.loadingDialogManager.lastMessage);
        page.enter(R.string.pkey_mainPassword, "4711");
        assertTrue(!page.fragment.onBackPressed());
    }

    @Test
    public void aMainIdWithItsOwnPasswordLetsBackLeaveTheLoginDataPage() throws Exception {
        BaseSettingsPage page = open(0);
        page.enter(R.string.pkey_mainId, "4711");
        page.enter(R.string.pkey_mainPassword, "geheim");
        back();
        assertNull(settings.loadingDialogManager.lastMessage);
        assertTrue(!(settings.getSupportFragmentManager().findFragmentById(R.id.settingsFragmentLayout) instanceof LoginDataSettingsFragment));
    }

    /** A login QR code as the login data page and the login screen read it: the JSON, AES-encrypted with the code's key (LoginTask 5), in Base64. */
    public static String loginDataCode(String json) throws Exception {
        byte[] key = Arrays.copyOf("REPLACE_WITH_AES_KEY".getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    /** Clicks the page's QR-code entry and answers the scanner it starts with resultCode and data. */
    void scan(BaseSettingsPage page, int resultCode, Intent data) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        page.fragment.findPreferenceById(R.string.prefkey_requestServer).performClick();
        ShadowActivity.IntentForResult scan = null;
        // the scanner starts for a result from a background task (plain starts, request code -1, are not it)
        for (int i = 0; i < 100 && (scan == null || scan.requestCode < 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            scan = shadowOf(settings).getNextStartedActivityForResult();
            if (scan == null) Thread.sleep(50);
        }
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("QR_CODE_MODE", scan.intent.getStringExtra(Intents.Scan.MODE));
        shadowOf(settings).receiveResult(scan.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedLoginDataCodeFillsTheLoginDataTheServiceReads() throws Exception {
        BaseSettingsPage page = open(0);
        String code = loginDataCode("{\"MPCID\":\"127.0.0.1:4713\",\"Password\":\"TX-9\",\"Vehicle\":{\"VehicleID\":\"12\"}}");
        scan(page, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        assertEquals("127.0.0.1:4713", serverTheServiceReads());
        assertEquals("TX-9", service.settings.getString(2131886757, 2131886756));
        assertEquals("TX-9", ((EditTextPreference) page.fragment.findPreferenceById(R.string.pkey_mainPassword)).getText());
        assertEquals("12", service.settings.getString(R.string.have_vehicle_number, R.string.have_vehicle_number_default));
    }
}
