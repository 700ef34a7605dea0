/*
 * Merges runs of list update events of one kind into a single downstream call. One pending
 * operation is held in type, position, count and payload. A new event either widens it or flushes
 * it first and takes its place. Moves are never merged. The last pending operation reaches the
 * downstream callback only when flush is called, so callers must flush after their final event.
 */
package unnamed;

public final class BatchingUpdateCallback implements ListUpdateCallback {
   /**
    * 0 means nothing pending, 1 an insert, 2 a removal and 3 a change.
    */
   public int pendingType = 0;
   public int pendingPosition = -1;
   public int pendingCount = -1;
   public Object pendingPayload = null;
   public final ListUpdateCallback downstream;


   public BatchingUpdateCallback(ListUpdateCallback downstream) {
      this.downstream = downstream;
   }

   public final void flush() {
      if (this.pendingType != 0) {
         switch(this.pendingType) {
         case 1:
            this.downstream.onInserted(this.pendingPosition, this.pendingCount);
            break;
         case 2:
            this.downstream.onRemoved(this.pendingPosition, this.pendingCount);
            break;
         case 3:
            this.downstream.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
            break;
         }

         // Position and pendingLength are left stale; only the type marks whether something is pending.
         this.pendingPayload = null;
         this.pendingType = 0;
      }
   }

   @Override
   public final void onChanged(int position, int itemCount, Object payload) {
      if (this.pendingType == 3) {
         int pendingStart = this.pendingPosition;
         int pendingLength = this.pendingCount;
         // Changes merge when the ranges overlap or touch and the payload is the same object. For
         // example, pending start 5 count 3 plus a change at 8 count 2 gives start 5 and count
         // max(8, 10) - 5 = 5.
         if (position <= pendingStart + pendingLength && position + itemCount >= pendingStart && this.pendingPayload == payload) {
            this.pendingPosition = Math.min(position, pendingStart);
            this.pendingCount = Math.max(pendingStart + pendingLength, position + itemCount) - this.pendingPosition;
            return;
         }
      }

      this.flush();
      this.pendingPosition = position;
      this.pendingCount = itemCount;
      this.pendingPayload = payload;
      this.pendingType = 3;
   }

   @Override
   public final void onInserted(int position, int itemCount) {
      // An insert merges when it lands inside the pending block or just after it. For example,
      // pending at 3 count 2 plus an insert at 5 count 1 gives position 3 and count 3.
      if (this.pendingType == 1 && position >= this.pendingPosition && position <= this.pendingPosition + this.pendingCount) {
         this.pendingCount += itemCount;
         this.pendingPosition = Math.min(position, this.pendingPosition);
      } else {
         this.flush();
         this.pendingPosition = position;
         this.pendingCount = itemCount;
         this.pendingType = 1;
      }
   }

   @Override
   public final void onMoved(int fromPosition, int toPosition) {
      this.flush();
      this.downstream.onMoved(fromPosition, toPosition);
   }

   @Override
   public final void onRemoved(int position, int itemCount) {
      // A removal merges when the pending start lies inside the newly removed range. For example,
      // pending at 4 count 2 and then a removal at 3 count 2 gives position 3 and count 4.
      if (this.pendingType == 2 && this.pendingPosition >= position && this.pendingPosition <= position + itemCount) {
         this.pendingCount += itemCount;
         this.pendingPosition = position;
      } else {
         this.flush();
         this.pendingPosition = position;
         this.pendingCount = itemCount;
         this.pendingType = 2;
      }
   }
}
