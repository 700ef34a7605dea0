package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Mode 0 gathers a list and turns non-timeout failures into an empty result; other modes pass the
 * outcome through.
 */
public final class FutureCallbackAdapter implements FutureCallback {
   public final int mode;
   public final FutureCompleter completer;

   public FutureCallbackAdapter(FutureCompleter completer, int mode) {
      this.mode = mode;
      this.completer = completer;
   }

   @Override  // unnamed.FutureCallback
   public final void onFailure(Throwable error) {
      if(this.mode != 0) {
         this.completer.setException(error);
         return;
      }
      FutureCompleter futureCompleter = this.completer;
      if(error instanceof TimeoutException) {
         futureCompleter.setException(error);
         return;
      }
      // The failure becomes a success holding an immutable empty list.
      futureCompleter.setValue(Collections.EMPTY_LIST);
   }

   @Override  // unnamed.FutureCallback
   public final void onSuccess(Object result) {
      if(this.mode != 0) {
         try {
            this.completer.setValue(result);
         }
         catch(Throwable error) {
            // If setValue throws, that error completes the completer instead.
            this.completer.setException(error);
         }
         return;
      }
      List list = (List)result;
      // The copy means later changes to the source list do not reach the result; a non-List result
      // throws ClassCastException.
      this.completer.setValue(new ArrayList(list));
   }
}
