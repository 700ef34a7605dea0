/*
 * Adds one side of a shift to the event holder given to apply: either the start info and start
 * time or the end info and end time. The time is passed as epoch milliseconds from Date.getTime,
 * together with the open-shift flag.
 */
package unnamed;

import com.gardaria.android.libcomtax2.taximeter.objects.FullShiftDetails;

public final class ShiftDetailsConsumer implements LocationTarget {
    public final int kind;
    public final FullShiftDetails details;
    public final boolean isOpenShift;

    public ShiftDetailsConsumer(final FullShiftDetails details, final boolean isOpenShift, final int kind) {
        this.kind = kind;
        this.details = details;
        this.isOpenShift = isOpenShift;
    }

    @Override
    public final void apply(final Object eventHolder) {
        // kind 0 adds the shift start, any other kind the shift end
        switch (kind) {
            case 0: {
                // The cast requires apply to receive an EventHolder; any other type fails with a
                // ClassCastException.
                ConnectionListener.addShiftInfo((EventHolder) eventHolder, details.ShiftInfoStart, details.ShiftStartDate.getTime(), isOpenShift);
                return;
            }
            default: {
                ConnectionListener.addShiftInfo((EventHolder) eventHolder, details.ShiftInfoEnd, details.ShiftEndDate.getTime(), isOpenShift);
                return;
            }
        }
    }
}
