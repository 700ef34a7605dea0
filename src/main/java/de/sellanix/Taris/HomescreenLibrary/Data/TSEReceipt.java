/*
 * Immutable-looking record of one signed trip: timing, serial, transaction number, signature,
 * vehicle, tariff and money amounts. Values enter only through the full constructor or, in this
 * package or subclasses, through the protected fields. The getters return them as stored.
 */
package de.sellanix.Taris.HomescreenLibrary.Data;

import java.util.Date;

public class TSEReceipt {

    protected Date startTime;
    protected Date finishTime;
    protected String serial;
    protected long transactionNumber;
    protected String signature;
    protected long impulsesPerKilometer;
    protected Date backupDate;
    protected String vehicleLicenseNumber;
    protected Date realTime;
    protected String tariffID;
    /**
     * Distance and money amounts are doubles, so sums and comparisons carry binary rounding.
     */
    protected double distance;
    protected double fare;
    protected double extraAmount;
    protected double totalAmount;

    public TSEReceipt() {

        super();

    }

    /**
     * Parameter order differs from field order: serial comes before startTime, so positional
     * callers must follow this list.
     */
    public TSEReceipt(String serial,
                      Date startTime,
                      Date finishTime,
                      long transactionNumber,
                      String signature,
                      long impulsesPerKilometer,
                      Date backupDate,
                      String vehicleLicenseNumber,
                      Date realTime,
                      String tariffID,
                      double distance,
                      double fare,
                      double extraAmount,
                      double totalAmount) {

        this.serial = serial;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.transactionNumber = transactionNumber;
        this.signature = signature;
        this.impulsesPerKilometer = impulsesPerKilometer;
        this.backupDate = backupDate;
        this.vehicleLicenseNumber = vehicleLicenseNumber;
        this.realTime = realTime;
        this.tariffID = tariffID;
        this.distance = distance;
        this.fare = fare;
        this.extraAmount = extraAmount;
        this.totalAmount = totalAmount;

    }

    /**
     * Dates are returned as the stored objects, so a caller that changes one changes this receipt
     * too.
     */
    public Date getBackupDate() {

        return this.backupDate;

    }

    public double getDistance() {

        return this.distance;

    }

    public double getExtraAmount() {

        return this.extraAmount;

    }

    public double getFare() {

        return this.fare;

    }

    public Date getFinishTime() {

        return this.finishTime;

    }

    public long getImpulsesPerKilometer() {

        return this.impulsesPerKilometer;

    }

    public Date getRealTime() {

        return this.realTime;

    }

    public String getSerial() {

        return this.serial;

    }

    public String getSignature() {

        return this.signature;

    }

    public Date getStartTime() {

        return this.startTime;

    }

    public String getTariffID() {

        return this.tariffID;

    }

    public double getTotalAmount() {

        return this.totalAmount;

    }

    public long getTransactionNumber() {

        return this.transactionNumber;

    }

    public String getVehicleLicenseNumber() {

        return this.vehicleLicenseNumber;

    }

}
