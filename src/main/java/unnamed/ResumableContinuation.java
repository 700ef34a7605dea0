/*
 * Settles a race between resuming and suspending through an atomic decision field. At 0, the first
 * resume stores 2 and returns. At 1, a resume dispatches the wrapped result to the intercepted
 * continuation. Any other value, including 2, reaches the Already resumed failure. invokeSuspend
 * stores its argument in result before calling suspendOrReturn with itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumableContinuation extends ContinuationBase {
   public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumableContinuation.class, "_decision$volatile");
   private volatile int _decision$volatile;
   public int label;
   public Object result;

   @Override
   public final void resumeWith(Object state) {
      this.resumeWithValue(state);
   }

   @Override
   public final void resumeWithValue(Object state) {
      while(true) {
         AtomicIntegerFieldUpdater updater = decisionUpdater;
         int decision = updater.get(this);
         if(decision != 0) {
            if(decision == 1) {
               ClassNames.dispatchResume(FileCopy.intercepted(this.continuation), AppUtils.wrapResult(state));
            } else {
               MultiTypeFactory.throwIllegalState("Already resumed");
            }
            break;
         }

         // compareAndSet fails if another thread changed the decision after it was read. The loop
         // then reads it again instead of acting on a stale value.
         if(updater.compareAndSet(this, 0, 2)) {
            break;
         }
      }

   }

   public Object invokeSuspend(Object o) {
      this.result = o;
      // flag the continuation as resumed
      this.label |= 0x80000000;
      Object coroutineResult = CoroutineUtils.suspendOrReturn(null, null, this);
      return coroutineResult;
   }

   public ResumableContinuation(BaseContinuation delegate, ChainableOperator context) {
      super(delegate, context);
   }

   public ResumableContinuation(Continuation completion) {
      super(completion);
   }
}
