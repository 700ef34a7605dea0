/*
 * Wraps one boolean, quirkEnabled, that every instance method reads. Constructors set it from a
 * device quirk chosen by a kind number, from whether a given quirk list contains a quirk, or
 * straight from an argument. containsFlashTorch and containsAutoFlash can only return true while
 * it is set, and parse uses it to choose the key size it reads. overrideWithFlashModeOff is static
 * and does not touch the flag.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk;
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class CameraQuirksCompat implements Parser {
    public final boolean quirkEnabled;

    /**
     * The kind selects which device quirk is looked up.
     */
    public CameraQuirksCompat(int kind) {
        // Kind 3 looks up the core SurfaceOrderQuirk, kind 4 the camera2
        // torch-closed-after-capture quirk, and any other value the still-capture flash quirk; the
        // flag is true when the lookup finds an entry.
        switch (kind) {
            case 3:
                quirkEnabled = CoreDeviceQuirks.quirks.get(SurfaceOrderQuirk.class) != null;
                return;
            case 4:
                quirkEnabled = Camera2DeviceQuirks.quirks.get(TorchIsClosedAfterImageCapturingQuirk.class) != null;
                return;
            default:
                quirkEnabled = Camera2DeviceQuirks.quirks.get(StillCaptureFlashStopRepeatingQuirk.class) != null;
                return;
        }
    }

    public CameraQuirksCompat(boolean ZslDisablerQuirk, boolean QuirkSettings) {
        // The flag is taken from the first argument as passed.
        quirkEnabled = ZslDisablerQuirk;
    }

    /**
     * Returns a copy of the given config whose flash mode is set to off.
     */
    public static ViewConfig overrideWithFlashModeOff(ViewConfig currentSessionConfig) {
        ConfigBuilder sessionConfigBuilder = new ConfigBuilder();

        // The copy keeps the template type, every surface and the current implementation options.
        sessionConfigBuilder.templateType = currentSessionConfig.templateType;
        for (Object deferrableSurface : Collections.unmodifiableList(currentSessionConfig.surfaces)) {
            ((HashSet) sessionConfigBuilder.surfaces).add((SurfaceHandle) deferrableSurface);
        }

        sessionConfigBuilder.addImplementationOptions(currentSessionConfig.implementationOptions);

        CaptureConfigBuilder captureConfigBuilder = CaptureConfigBuilder.create();
        // A separate capture config holds only FLASH_MODE_OFF and is added in a second call, after
        // the copied options.
        captureConfigBuilder.insertOption(CaptureRequestConfig.createCaptureRequestOption(CaptureRequest.FLASH_MODE), CaptureRequest.FLASH_MODE_OFF);
        sessionConfigBuilder.addImplementationOptions(new CaptureRequestConfig(0, SettingsBuilder.from(captureConfigBuilder)));

        return sessionConfigBuilder.build();
    }

    /**
     * Checks whether FlashMode {@link CaptureRequest#FLASH_MODE_TORCH} is contained in
     * captureConfigs.
     *
     * <p>Returns {@code true} if the quirk applies, {@code isFlashAvailable} is {@code true} and
     * captureConfigs contain FlashMode {@link CaptureRequest#FLASH_MODE_TORCH}; otherwise
     * {@code false}.
     */
    public final boolean containsFlashTorch(ArrayList captureConfigs, boolean isFlashAvailable) {
        // Either false condition ends the check before any request is read.
        if (!quirkEnabled || !isFlashAvailable) {
            return false;
        }
        for (Object captureConfig : captureConfigs) {
            Integer result;
            // Each element must be a CaptureRequest or the cast throws ClassCastException;
            // requests with no FLASH_MODE are skipped, and the first torch mode found returns
            // true.
            if ((result = ((CaptureRequest) captureConfig).get(CaptureRequest.FLASH_MODE)) != null
                    && result == CaptureRequest.FLASH_MODE_TORCH) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the quirk applies, enableAutoFlashQuirk is true and captureConfigs contain
     * CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH or CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE;
     * otherwise false.
     */
    public final boolean containsAutoFlash(ArrayList captureConfigs, boolean enableAutoFlashQuirk) {
        // The AE mode must equal one of these two values; any other AE mode, or a missing one,
        // does not count.
        final int autoFlash = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH, redEye = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE;
        if (!quirkEnabled || !enableAutoFlashQuirk) {
            return false;
        }
        Integer result;
        for (Object captureConfig : captureConfigs) {
            result = ((CaptureRequest) captureConfig).get(CaptureRequest.CONTROL_AE_MODE);
            if (result != null && (result == autoFlash
                    || result == redEye)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public FlaggedBase parse(ByteArrayInputStream inputStream) throws IOException {
        boolean blended = quirkEnabled;
        // 32-byte or 56-byte key
        byte[] bytes = new byte[blended ? 32 : 56];
        // When readFully reports fewer bytes than the array holds, e.g. 40 left when 56 are
        // needed, parsing fails with EOFException instead of building a short key.
        if (Curve25519Utils.readFully(inputStream, bytes, 0, bytes.length) != bytes.length) {
            throw new EOFException();
        }
        // A set flag gives a 32-byte Key256 and a clear one a 56-byte Key448, both read from
        // offset 0.
        return blended ? new Key256(bytes, 0) : new Key448(bytes, 0);
    }

    public CameraQuirksCompat(QuirkList quirks, int kind) {
        // Kind 5 checks the list for UseTorchAsFlashQuirk; any other kind checks for
        // Preview3AThreadCrashQuirk.
        switch (kind) {
            case 5:
                quirkEnabled = quirks.contains(UseTorchAsFlashQuirk.class);
                return;
            default:
                quirkEnabled = quirks.contains(Preview3AThreadCrashQuirk.class);
                return;
        }
    }
}
