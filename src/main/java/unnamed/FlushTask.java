/*
 * Builds a camera session update from the stored key, value, properties and two clients and
 * applies it. It then processes every pending request in the session's request tracker. When the
 * session has no camera, execute does nothing, and the request argument is never read.
 */
package unnamed;

import java.util.HashSet;

public final class FlushTask implements Task {
   public final CameraSession session;
   public final String key;
   public final String value;
   public final CommonProperties properties;
   public final Client first;
   public final Client second;

   public FlushTask(CameraSession session, String key, String value, CommonProperties properties, Client first, Client second) {
      this.session = session;
      this.key = key;
      this.value = value;
      this.properties = properties;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void execute(v52 request) {
      CameraSession session = this.session;
      if(session.getCamera() != null) {
         // applyUpdate runs between beginUpdate and endUpdate, and pending requests are processed
         // only after endUpdate has run.
         session.beginUpdate();
         session.applyUpdate(session.buildUpdate(this.key, this.value, this.properties, this.first, this.second));
         session.endUpdate();
         RequestTracker tracker = session.requestTracker;
         MainThreadUtils.checkMainThread();
         for(PendingRequest pending : (HashSet<PendingRequest>)tracker.pendingRequests) {
            tracker.process(pending);
         }
      }

   }
}
