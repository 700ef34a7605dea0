/*
 * Reacts to lifecycle events for one key of the f4 registry: start installs the callback and
 * flushes stored results, stop removes the callback, and destroy calls registry.f with the key.
 */
package unnamed;

 /**
  * Keeps the callback for {@code key} registered while the lifecycle is started and
  * delivers results that arrived while it was not.
  */
public final class RegistryLifecycleObserver implements q61 {
 public final f4 registry;
 public final String key;
 public final v3 launcher;
 public final w3 contract;

 public RegistryLifecycleObserver(f4 registry, String key, v3 launcher, w3 contract) {
  this.registry = registry;
  this.key = key;
  this.launcher = launcher;
  this.contract = contract;
 }

 @Override
 public final void b(t61 lifecycleOwner, k61 event) {
  var registry = this.registry;
  var mKeyToCallback = registry.e;
  if (k61.ON_START.equals(event)) {
   var bundle = registry.g;
   var mPendingResults = registry.f;
   var key = this.key;
   var launcher = this.launcher;
   var intentFactory = this.contract;
   mKeyToCallback.put(key, new c4(intentFactory, launcher));
   // A result stored in f is removed before it is delivered, so the next start does not deliver it
   // again.
   if (mPendingResults.containsKey(key)) {
    var value = mPendingResults.get(key);
    mPendingResults.remove(key);
    launcher.b(value);
   }
   // A parcel stored in g under the key is also removed, and its c and a are converted through the
   // contract before delivery.
   var parcel = (u3) StringUtils.getParcelable(key, bundle);
   if (parcel != null) {
    bundle.remove(key);
    launcher.b(intentFactory.c(parcel.c, parcel.a));
   }
  } else if (k61.ON_STOP.equals(event)) {
   // Stop only drops the callback; stored results stay, so the next start can deliver them.
   mKeyToCallback.remove(key);
  } else if (k61.ON_DESTROY.equals(event)) {
   registry.f(key);
  }
 }

}
