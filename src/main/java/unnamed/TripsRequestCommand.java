/*
 * Builds an eight-field request block from an AskForOldTripsShiftsCommand. The constructor picks
 * one of two layouts and creates the field wrappers with initial values. fillPayload must run
 * afterwards to copy in the command's quick-search flag, record limit and sequence number, plus a
 * start date in one mode. The constructor branches on mode 1 and fillPayload on mode 0, so mode 0
 * gets the second layout with a date and mode 1 gets the first layout with zeroed date bytes. Any
 * other mode gets the second layout with zeroed date bytes.
 */
package unnamed;

import de.sellanix.digitaxbluetoothsdk.Protocol.Objects.AskForOldTripsShiftsCommand;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TripsRequestCommand extends AbstractTask {
   public final int mode;
   public final AskForOldTripsShiftsCommand command;

   public TripsRequestCommand(AskForOldTripsShiftsCommand command, int mode) {
      super();
      this.mode = mode;
      this.command = command;
      // Both layouts use sender 2, receiver 1 and eight fields. They differ only in the marker and in
      // whether entry 0 starts as a Byte or a Boolean.
      switch(mode) {
      case 1:
         this.block = new Block();
         this.block.header = new byte[]{66, 49};
         this.block.sender = 2;
         this.block.receiver = 1;
         this.fields = new SerializableWrapper[8];
         this.fields[0] = new SerializableWrapper(1, 0, Byte.valueOf((byte)1));
         this.fields[1] = new SerializableWrapper(1, 0, Byte.valueOf((byte)1));
         // fields[2] is the only wrapper built with 2 and 13 instead of 1 and 0; fillPayload puts
         // RecordSequentialNumber there.
         this.fields[2] = new SerializableWrapper(2, 13, Integer.valueOf(0));
         this.fields[3] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[4] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[5] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[6] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[7] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         break;
      default:
         this.block = new Block();
         this.block.header = new byte[]{66, 51};
         this.block.sender = 2;
         this.block.receiver = 1;
         this.fields = new SerializableWrapper[8];
         // This initial Boolean is replaced by a Byte once fillPayload writes the quick-search
         // flag.
         this.fields[0] = new SerializableWrapper(1, 0, Boolean.TRUE);
         this.fields[1] = new SerializableWrapper(1, 0, Byte.valueOf((byte)1));
         this.fields[2] = new SerializableWrapper(2, 13, Integer.valueOf(0));
         this.fields[3] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[4] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[5] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[6] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
         this.fields[7] = new SerializableWrapper(1, 0, Byte.valueOf((byte)0));
      }

   }

   private final void releaseFirst() {
   }

   private final void releaseSecond() {
   }

   @Override
   public final void fillPayload() {
      switch(this.mode) {
      case 0:
         SerializableWrapper firstEntry = this.fields[0];
         Byte quickSearch;
         // The quick-search flag goes out as byte 1 or byte 0.
         if(this.command.QuickSearch) {
            quickSearch = Byte.valueOf((byte)1);
         } else {
            quickSearch = Byte.valueOf((byte)0);
         }

         firstEntry.payload = quickSearch;
         this.fields[1].payload = this.command.MaxRecordToTransmit;
         this.fields[2].payload = this.command.RecordSequentialNumber;
         // Only a FromDate after the epoch is encoded; a date at or before it sends five zero
         // bytes.
         if(this.command.FromDate.getTime() > 0L) {
            // A new GregorianCalendar uses the default time zone, so the day, hour and minute
            // bytes are local time, not UTC.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(this.command.FromDate);
            this.fields[3].payload = Byte.valueOf((byte)calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH counts from 0, so adding 1 sends months as 1 to 12.
            this.fields[4].payload = Byte.valueOf((byte)(calendar.get(Calendar.MONTH) + 1));
            // The year is sent as its offset from 2000 in one byte; the cast keeps the low eight
            // bits, so only offsets 0 to 127 arrive as positive values.
            this.fields[5].payload = Byte.valueOf((byte)(calendar.get(Calendar.YEAR) - 2000));
            // HOUR_OF_DAY runs from 0 to 23, so one byte carries the hour without a half-day
            // marker.
            this.fields[6].payload = Byte.valueOf((byte)calendar.get(Calendar.HOUR_OF_DAY));
            this.fields[7].payload = Byte.valueOf((byte)calendar.get(Calendar.MINUTE));
         } else {
            this.fields[3].payload = Byte.valueOf((byte)0);
            this.fields[4].payload = Byte.valueOf((byte)0);
            this.fields[5].payload = Byte.valueOf((byte)0);
            this.fields[6].payload = Byte.valueOf((byte)0);
            this.fields[7].payload = Byte.valueOf((byte)0);
         }

         return;
      default:
         SerializableWrapper entry = this.fields[0];
         if(this.command.QuickSearch) {
            quickSearch = Byte.valueOf((byte)1);
         } else {
            quickSearch = Byte.valueOf((byte)0);
         }

         entry.payload = quickSearch;
         this.fields[1].payload = this.command.MaxRecordToTransmit;
         this.fields[2].payload = this.command.RecordSequentialNumber;
         // Outside mode 0 the date bytes are always zero, whatever FromDate holds.
         this.fields[3].payload = Byte.valueOf((byte)0);
         this.fields[4].payload = Byte.valueOf((byte)0);
         this.fields[5].payload = Byte.valueOf((byte)0);
         this.fields[6].payload = Byte.valueOf((byte)0);
         this.fields[7].payload = Byte.valueOf((byte)0);
      }

   }

   @Override
   public final void parse() {
   }
}
