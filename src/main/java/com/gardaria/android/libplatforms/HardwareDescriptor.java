package com.gardaria.android.libplatforms;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.WindowManager;

/**
 * Hardware facts parsed from the board-type string. Layout by index: 0-1 family, 2-3 Android
 * version, 4-6 SOC, 7-8 RAM, 9-11 disk, 12-13 revision, 15 cores, 16 RTC. "X1E9Q60-2-16" gives X1,
 * 9, SC600, RAM 2, disk 16, an empty revision, runtime cores and an empty RTC.
 */
public class HardwareDescriptor {
    private static final String TAG = HardwareDescriptor.class.getSimpleName();

    /**
     * Parsed once when the class loads. A string shorter than 12 characters, or with non-numeric
     * RAM or disk fields, throws here and the class fails to initialise.
     */
    private static final HardwareDescriptor mCurrent = detectHardware();

    public static HardwareDescriptor current() {
        return mCurrent;
    }

    /**
     * Full Board code
     */
    public final String boardCode;

    /**
     * Product Family code
     */
    public final String deviceFamilyCode;

    /**
     * Product Family
     */
    public final ProductFamily deviceFamily;

    /**
     * Code of the used android version
     */
    public final String androidVersionCode;

    /**
     * Android version number
     */
    public final int androidVersion;

    /**
     * Full SOC code
     */
    public final String socCode;

    /**
     * SOC type
     */
    public final SocType socType;

    /**
     * SOC platform
     */
    public final String socPlatform;

    /**
     * RAM Size
     */
    public final int ramSize;

    /**
     * Disk Size
     */
    public final int diskSize;

    /**
     * Board revision
     */
    public final String revision;

    /**
     * RTC module type
     */
    public final String rtcType;

    /**
     * Cpu core count
     */
    public final int cores;

    /**
     * AITP controller type
     */
    public final AitpType aitp;

    /**
     * The number of available serial ports
     */
    public final int serialPorts;

    /**
     * Presence of RS485 in the serial ports, if we have them
     */
    public final boolean rs485;

    /**
     * Order matters: androidVersion must be set before deviceFamily, which needs it, and
     * deviceFamily before serialPorts and aitp.
     */
    private HardwareDescriptor(String boardCode, String deviceFamilyCode, String androidVersionCode,
                               String socCode, int ramSize, int diskSize, String revision, int cores, String rtcType) {
        this.boardCode = boardCode;
        this.androidVersionCode = androidVersionCode;
        this.androidVersion = getAndroidVersion(androidVersionCode);
        this.deviceFamilyCode = deviceFamilyCode;
        this.deviceFamily = getDeviceFamily(deviceFamilyCode, this.androidVersion);
        this.socCode = socCode;
        this.socPlatform = SystemProperty.get("ro.board.platform");
        this.socType = getSocType(socCode);
        this.ramSize = ramSize;
        this.diskSize = diskSize;
        this.revision = revision;
        this.cores = cores;
        this.rtcType = rtcType;
        this.serialPorts = getSerialPorts(this.deviceFamily);
        this.rs485 = isRs485Version();
        this.aitp = getAitp(this.deviceFamily);
    }

    private static HardwareDescriptor detectHardware() {
        // Check gardaria.hwinfo.boardtype property first, then fall back to a simulated platform based on the SDK level
        String devHw = SystemProperty.get(Constants.SYSPROP_BOARD);
        // A null or empty property uses a simulated board chosen by SDK level. S and S_V2 give an
        // X1 board with an SC200 SOC; P gives SC600; anything else gives SC20.
        if (devHw == null || devHw.isEmpty()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
                // X112QC8-2-16 simulated platform
                devHw = "X112QC8-2-16";
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                // X1E9Q60-2-16 simulated platform
                devHw = "X1E9Q60-2-16";
            } else {
                // X1E7Q20-2-16 simulated platform
                devHw = "X1E7Q20-2-16";
            }
        }
        return parse(devHw);
    }

    /**
     * Convenience method for detecting whether the current hardware has a {@link Features} or not
     *
     * @param feature that we need to check
     */
    public boolean hasFeature(Features feature) {
        // A null feature throws at the switch. Only constants without a case reach the warning.
        switch (feature) {
            case HardwareKeys:
                return hasHardwareKeys();
            case AntiTamper:
                return hasAntiTamper();
            case DeadReckoning:
                return hasDeadReckoning();
        }
        Log.w(TAG, "HasFeature check: unknown feature " + feature);
        return false;
    }

    /**
     * Physical Display size in inches
     */
    public double getDisplayPhysicalSize() {
        if (deviceFamily == ProductFamily.ATOMO10) {
            return 10.0;
        }
        if (deviceFamily == ProductFamily.ATOMO5) {
            return 5.0;
        }
        // Every other family, including Unknown, counts as 7 inches.
        return 7.0;
    }

    /**
     * Backward compatible way of getting the product's name.
     */
    public String getProductName() {
        StringBuilder productName = new StringBuilder();

        productName.append(deviceFamily.getName());

        // For X1... Platforms, we need to add a postscript based on SOC
        if (deviceFamily == ProductFamily.XONE) {
            // An XONE board with an unrecognised SOC loses its family name and returns "Unknown
            // (...)" instead.
            switch (socType) {
                case SC200:
                case SC20:
                    productName.append(" (Quad-Core)");
                    break;
                case SC680:
                case SC600:
                    productName.append(" (Octa-Core)");
                    break;
                case Unknown:
                default:
                    return "Unknown (" + deviceFamily + ")";
            }
        }

        return productName.toString();
    }

    /**
     * Returns relative path of the autorun script based on the HW info
     */
    public String getAutorunPath() {
        // The property takes precedence over the SOC mapping and gets a leading slash, e.g. "abc"
        // becomes "/abc".
        String restorePath = SystemProperty.get(Constants.SYSPROP_RESTORE_PATH);
        if (restorePath != null && !restorePath.isEmpty()) {
            return '/' + restorePath;
        }

        switch (socType) {
            case SC200:
                return Constants.AUTORUN_SCRIPT_PATH_LEGACY_SC200;
            case SC20:
                return Constants.AUTORUN_SCRIPT_PATH_LEGACY_SC20;
            case SC680:
                return Constants.AUTORUN_SCRIPT_PATH_LEGACY_SC680;
            case SC600:
                // SC600 is shared, so ATOMO10 needs its own script path.
                if (deviceFamily == ProductFamily.ATOMO10) {
                    return Constants.AUTORUN_SCRIPT_PATH_LEGACY_ATOMO10;
                }
                return Constants.AUTORUN_SCRIPT_PATH_LEGACY_SC600;
            case Unknown:
                break;
        }

        // Reached only for an Unknown SOC type.
        throw new UnsupportedPlatformException("Unsupported platform '" + this + "'");
    }

    /**
     * Gets the default screen density set for this product
     *
     * @param context The application context
     */
    public int getDefaultDisplayDensityDpi(Context context) {
        Size displaySize = getDisplayResolution(context);
        if (deviceFamily == ProductFamily.ATOMO10) {
            // Only ATOMO10 widths of exactly 1920 or 1280 change the density. The width is the
            // real width in the current rotation.
            if (displaySize.getWidth() == 1920) {
                return 220;
            }
            if (displaySize.getWidth() == 1280) {
                return 150;
            }
        }
        // Default is 213
        return 213;
    }

    /**
     * Checks if one of the serial ports is an RS485 port
     */
    private static boolean isRs485Version() {
        String serialPorts = SystemProperty.get(Constants.SYSPROP_SERIAL_PORTS);
        // Expects 7 or 8 characters with port type digits at indices 0, 2, 4 and 6. For example,
        // "0 0 4 0" reports RS485.
        if ((serialPorts == null) || serialPorts.isEmpty() || (serialPorts.length() < 7) || (serialPorts.length() > 8)) {
            return false;
        }
        if (serialPorts.length() == 7) {
            // Buffer does not hold spaces
            serialPorts += ' ';
        }

        return (serialPorts.charAt(0) == '4') ||
                (serialPorts.charAt(2) == '4') ||
                (serialPorts.charAt(4) == '4') ||
                (serialPorts.charAt(6) == '4');
    }

    /**
     * Maps the family code (and, for legacy Atomo boards, the Android version) to a product family.
     */
    private ProductFamily getDeviceFamily(String deviceFamilyCode, int androidVersion) {
        // The family code always comes from a substring, so it is never null here.
        switch (deviceFamilyCode) {
            case Constants.FAMILY_SMARTBOX:
            case Constants.FAMILY_SMARTHUB:
                return ProductFamily.SMARTBOX;
            case Constants.FAMILY_XONE:
                return ProductFamily.XONE;
            case Constants.FAMILY_ATOMO:
                // A legacy "AT" code means ATOMO5 only on Android 7 and ATOMO10 otherwise.
                if (androidVersion == 7) {
                    return ProductFamily.ATOMO5;
                }
                return ProductFamily.ATOMO10;
            case Constants.FAMILY_ATOMO5:
                return ProductFamily.ATOMO5;
            case Constants.FAMILY_ATOMO7:
                return ProductFamily.ATOMO7;
            default:
                return ProductFamily.Unknown;
        }
    }

    private SocType getSocType(String socString) {
        // An unrecognised code yields Unknown, which makes getAutorunPath() throw.
        switch (socString) {
            case Constants.SOC_CODE_SC20:
                return SocType.SC20;
            case Constants.SOC_CODE_SC200:
                return SocType.SC200;
            case Constants.SOC_CODE_SC600:
                return SocType.SC600;
            case Constants.SOC_CODE_SC680:
                return SocType.SC680;
            default:
                return SocType.Unknown;
        }
    }

    private static HardwareDescriptor parse(String devHw) {

        String familyCode = readFamily(devHw);
        String androidVersionCode = readAndroidVersion(devHw);
        String socText = readSOC(devHw);
        int ramSize = readRamSize(devHw);
        int diskSize = readDiskSize(devHw);
        String revision = readRevision(devHw);
        int cores = readCores(devHw);
        String rtcType = readRTCType(devHw);

        return new HardwareDescriptor(devHw, familyCode, androidVersionCode, socText, ramSize, diskSize,
                revision, cores, rtcType);
    }

    /**
     * Receives the whole board string. Index 15 holds the core count: a digit is taken as its
     * value ('8' is 56 - 48 = 8), and D, Q or O mean 2, 4 or 8.
     */
    private static int readCores(String socString){
        if(socString.length() > 15) {
            int coreCount = socString.charAt(15);
            // Tries to take the char and convert its ASCII code to int, '0' is 48.
            if (Character.isDigit((char) coreCount)){
                return coreCount - '0';
            }
            else if((coreCount == 'D') || (coreCount == 'd')) {
                // 2-core
                return 2;
            }
            else if((coreCount == 'Q') || (coreCount == 'q')) {
                // 4-core
                return 4;
            }
            else if((coreCount == 'O') || (coreCount == 'o')) {
                // 8-core
                return 8;
            }
        }
        // Used when the string is too short or the character is not recognised.
        return Runtime.getRuntime().availableProcessors();
    }

    private AitpType getAitp(ProductFamily family){
        // Families that use STM32 are listed here; every other family, including Unknown, gets
        // M16.
        if((family == ProductFamily.SMARTBOX) || (family == ProductFamily.ATOMO5) || (family == ProductFamily.ATOMO7)){
            return AitpType.STM32;
        }
        return AitpType.M16;
    }

    private static String readAndroidVersion(String devHw) {
        return devHw.substring(2, 4);
    }

    private static String readFamily(String devHw) {
        return devHw.substring(0, 2);
    }

    private static String readSOC(String devHw) {
        return devHw.substring(4, 7);
    }

    private static String readRTCType(String devHw) {
        return (devHw.length() > 16) ? Character.toString(devHw.charAt(16)) : "";
    }

    private static int readRamSize(String devHw) {
        String s = devHw.substring(7, 9);
        // Drops a leading '-', so "-2" becomes 2 and "16" stays 16.
        return Integer.parseInt(s.startsWith("-") ? s.substring(1) : s);
    }

    private static int readDiskSize(String devHw) {
        String s = devHw.substring(9, 12);
        return Integer.parseInt(s.startsWith("-") ? s.substring(1) : s);
    }

    private static String readRevision(String devHw) {
        // Boards shorter than 14 characters have no revision and get "".
        return (devHw.length() >= 14) ? devHw.substring(12, 14) : "";
    }

    /**
     * Parses the Android version number, skipping a leading non-digit character if present
     */
    private int getAndroidVersion(String androidVersionCode) {
        // Skips a letter prefix: "E9" becomes 9, while "12" stays 12.
        String androidVersionString =
                Character.isDigit(androidVersionCode.charAt(0)) ?
                        androidVersionCode :
                        androidVersionCode.substring(1);
        return Integer.parseInt(androidVersionString);
    }

    /**
     * Checks to see if this product has a GPS with DeadReckoning or not
     */
    private boolean hasDeadReckoning() {
        String gpsType = SystemProperty.get(Constants.SYSPROP_GPS_TYPE);
        // The property must equal one of the two types exactly; null or any other value means no
        // dead reckoning.
        return Constants.GPS_TYPE_ON_CHIP.equals(gpsType) ||
                Constants.GPS_TYPE_L26ADR.equals(gpsType);
    }

    /**
     * Checks to see if this product has Hardware keys
     */
    private boolean hasHardwareKeys() {
        return deviceFamily == ProductFamily.XONE || deviceFamily == ProductFamily.ATOMO10;
    }

    /**
     * Checks to see if this product has an anti-tamper system
     */
    private boolean hasAntiTamper() {
        return deviceFamily == ProductFamily.ATOMO7 || deviceFamily == ProductFamily.SMARTBOX;
    }

    /**
     * Gets the number of available serial ports on this hardware
     */
    private int getSerialPorts(ProductFamily product) {
        String serialPortsText = SystemProperty.get(Constants.SYSPROP_SERIAL_PORTS);
        // If the property is missing, the count falls back to the family.
        if (serialPortsText != null) {
            final int ANT_MAX_STRING_LEN = 7;
            // A string of 7 or 8 characters gives 4 when all four port digits are '0' and 8
            // otherwise: "0 0 0 0" gives 4 and "0 0 4 0" gives 8.
            if ((serialPortsText.length() == ANT_MAX_STRING_LEN) ||
                    (serialPortsText.length() == (ANT_MAX_STRING_LEN + 1))) {

                if (serialPortsText.length() == ANT_MAX_STRING_LEN) {
                    // Buffer does not hold spaces
                    serialPortsText += ' ';
                }

                // Check each port
                return (serialPortsText.charAt(0) == '0' &&
                        serialPortsText.charAt(2) == '0' &&
                        serialPortsText.charAt(4) == '0' &&
                        serialPortsText.charAt(6) == '0') ? 4 : 8;
            } else {
                // Any other length, including empty, counts as 4 ports.
                return 4;
            }
        }
        return getSerialPortsByFamily(product);
    }

    /**
     * Fall-back method for getSerialPorts()
     */
    private int getSerialPortsByFamily(ProductFamily product) {
        // STM32 families have 4 ports; the rest, including Unknown, have 8.
        if ((product == ProductFamily.SMARTBOX) || (product == ProductFamily.ATOMO5) || (product == ProductFamily.ATOMO7)) {
            return 4;
        }
        return 8;
    }

    private Size getDisplayResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system decoration area, so the size is that of the full panel.
        wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
