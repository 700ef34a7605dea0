/*
 * Holds the on/off state, PINs and PUKs for signing, with getters only; the fields are protected,
 * so values must be set by subclasses or classes in this package.
 */
package de.sellanix.Taris.HomescreenLibrary.Data;

public class TSEPreferences {

    protected boolean isEnabled;
    protected String adminPin;
    protected String adminPuk;
    protected boolean useDefaultPinPuk;
    protected String timeAdminPin;
    protected String timeAdminPuk;

    public String getAdminPin() {

        return this.adminPin;

    }

    public String getAdminPuk() {

        return this.adminPuk;

    }

    public String getTimeAdminPin() {

        return this.timeAdminPin;

    }

    public String getTimeAdminPuk() {

        return this.timeAdminPuk;

    }

    public boolean isEnabled() {

        return this.isEnabled;

    }

    /**
     * The flag is read through this method without an "is" prefix.
     */
    public boolean useDefaultPinPuk() {

        return this.useDefaultPinPuk;

    }

}
