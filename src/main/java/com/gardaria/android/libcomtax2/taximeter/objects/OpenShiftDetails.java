/*
 * Reads shift details from message fields by position.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

import java.util.Calendar;

public class OpenShiftDetails {
    public long ShiftConsecutiveNumber;
    public String VehicleID;
    public long DriverID;
    public Calendar ShiftStartDate;
    public long DistShiftClosed;

    /**
     * Fields 0 to 3 are always read; field 4 is read only when bIsCl2AndUpper is true, otherwise
     * DistShiftClosed stays 0. Each field must already hold the type it is cast to.
     */
    public OpenShiftDetails(MessageField[] fields, boolean bIsCl2AndUpper) {
        this.ShiftConsecutiveNumber = (long)fields[0].value;
        this.VehicleID = (String)fields[1].value;
        this.DriverID = (long)fields[2].value;
        this.ShiftStartDate = (Calendar)fields[3].value;

        if (bIsCl2AndUpper) {
            this.DistShiftClosed = (long)fields[4].value;
        }
    }
}
