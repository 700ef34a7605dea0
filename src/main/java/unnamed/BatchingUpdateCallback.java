package unnamed;

/**
 * Merges adjacent insert, remove or change calls into one downstream call. Callers must call flush
 * after the last update.
 */
public final class BatchingUpdateCallback implements ListUpdateCallback {
   /**
    * Type 0 is nothing pending, 1 is insert, 2 is remove and 3 is change.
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

         // Position and count are left stale; only the type marks whether something is pending.
         this.pendingPayload = null;
         this.pendingType = 0;
      }
   }

   @Override
   public final void onChanged(int i, int i2, Object obj) {
      if (this.pendingType == 3) {
         int i3 = this.pendingPosition;
         int i4 = this.pendingCount;
         // Changes merge when their ranges touch or overlap and the payload is the same object.
         // Pending (5,3) plus (8,2) becomes (5,5).
         if (i <= i3 + i4 && i + i2 >= i3 && this.pendingPayload == obj) {
            this.pendingPosition = Math.min(i, i3);
            this.pendingCount = Math.max(i3 + i4, i + i2) - this.pendingPosition;
            return;
         }
      }

      this.flush();
      this.pendingPosition = i;
      this.pendingCount = i2;
      this.pendingPayload = obj;
      this.pendingType = 3;
   }

   @Override
   public final void onInserted(int i, int i2) {
      // An insert merges when it starts inside or at the end of the pending range. Pending (4,2)
      // plus an insert of 3 at 6 becomes (4,5).
      if (this.pendingType == 1 && i >= this.pendingPosition && i <= this.pendingPosition + this.pendingCount) {
         this.pendingCount += i2;
         this.pendingPosition = Math.min(i, this.pendingPosition);
      } else {
         this.flush();
         this.pendingPosition = i;
         this.pendingCount = i2;
         this.pendingType = 1;
      }
   }

   @Override
   public final void onMoved(int i, int i2) {
      // Moves are never batched. Flushing first keeps the downstream order intact.
      this.flush();
      this.downstream.onMoved(i, i2);
   }

   @Override
   public final void onRemoved(int i, int i2) {
      // A removal merges when its range covers the pending start. Pending (10,2) plus removing
      // (8,2) becomes (8,4).
      if (this.pendingType == 2 && this.pendingPosition >= i && this.pendingPosition <= i + i2) {
         this.pendingCount += i2;
         this.pendingPosition = i;
      } else {
         this.flush();
         this.pendingPosition = i;
         this.pendingCount = i2;
         this.pendingType = 2;
      }
   }
}
