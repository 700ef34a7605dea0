/*
 * Holds card data in protected fields with no methods, so only subclasses or classes in this
 * package can read or set it.
 */
package de.sellanix.Taris.HomescreenLibrary.Data;

import java.util.Date;

public class TSECard {

    protected String serial;
    protected String adminPin;
    protected String adminPuk;
    protected boolean defaultPinPuk;
    protected String timeAdminPin;
    protected String timeAdminPuk;
    protected String taximeterSerial;
    protected String taximeterManufacturer;
    protected String taximeterModel;
    protected String taximeterRegistrationDate;
    protected String registrationAppVersion;
    /**
     * expirationDate is held as a Date, while installDate and the other date-like values are
     * strings.
     */
    protected Date expirationDate;
    protected String installDate;

}
