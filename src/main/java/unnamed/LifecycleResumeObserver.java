package unnamed;

/**
 * Observer variant that receives only the resume event with its owner.
 */
public interface LifecycleResumeObserver extends LifecycleObserver {
   void onResume(LifecycleOwner owner);
}
