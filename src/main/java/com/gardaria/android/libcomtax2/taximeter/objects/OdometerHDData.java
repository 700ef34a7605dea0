/*
 * Builds odometer sample data from answer fields whose positions depend on the version in field 0.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.android.libcomtax2.messages.MessageField;

public class OdometerHDData {
    public byte Version;
    public long TicksForSecond;
    public long DistanceBetweenElements;
    public long Pulses;           //Ver.3
    public long LastSampleTicks;
    public long LastResetTicks;
    public long[] Samples;

    /**
     * Version 1 reads fields 1, 2 and 4; version 2 reads 1 to 4 and 6; version 3 also takes Pulses
     * from 5 and samples from 7. Any other version leaves every member but Version at its default.
     * Field 1 times 1000 gives TicksForSecond, so 32 becomes 32000. Each field must already hold
     * the type it is cast to.
     */
    public OdometerHDData(MessageField[] answerFields) {
        this.Version = (byte)answerFields[0].value;
        if (this.Version == 0x01) {
            this.TicksForSecond = ((int)answerFields[1].value) * 1000;
            this.DistanceBetweenElements = ((long)answerFields[2].value);
            this.Samples = (long[])answerFields[4].value;
        }
        if (this.Version == 0x02) {
            this.TicksForSecond = ((int)answerFields[1].value) * 1000;
            this.DistanceBetweenElements = (long)answerFields[2].value;
            this.LastSampleTicks = ((long)answerFields[3].value);
            this.LastResetTicks = (long)answerFields[4].value;
            this.Samples = (long[])answerFields[6].value;
        }
        if (this.Version == 0x03) {
            this.TicksForSecond = ((int)answerFields[1].value) * 1000;
            this.DistanceBetweenElements = (long)answerFields[2].value;
            this.LastSampleTicks = ((long)answerFields[3].value);
            this.LastResetTicks = (long)answerFields[4].value;
            this.Pulses = (long)answerFields[5].value;
            this.Samples = (long[])answerFields[7].value;
        }
    }
}
