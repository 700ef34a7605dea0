/*
 * Does one of three things, chosen by kind. Kind 0 pushes rotation updates to listeners keyed by
 * OutConfig, kind 1 releases a surface, and any other kind completes a FutureCompleter with the
 * received SurfaceResult.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class SwitchingConsumer implements CameraConsumer {
   public final int kind;
   public final Object target;

   public SwitchingConsumer(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         Map outConfigs = (Map)target;
         Reading reading = (Reading)value;
         for(Map.Entry entry : (Set<Map.Entry>)outConfigs.entrySet()) {
            // Subtracts the output's offset from the reading's timestamp and negates the result
            // for inverted outputs. For example, timestamp 90 and offset 180 give -90, or 90 when
            // inverted, before normalizeDegrees runs.
            int degrees = reading.timestamp - ((OutConfig)entry.getKey()).offset;
            if(((OutConfig)entry.getKey()).inverted) {
               degrees = -degrees;
            }

            int normalized = ImageRotationUtils.normalizeDegrees(degrees);
            RotationListener listener = (RotationListener)entry.getValue();
            MainThreadUtils.runOnMain(new ListenerUpdateTask(listener, normalized, -1, 0));
         }
         break;
      case 1:
         SurfaceReleaser releaser = (SurfaceReleaser)target;
         LogUtil.debug("SurfaceViewImpl", "Safe to release surface.");
         if(releaser != null) {
            releaser.release();
         }
         break;
      default:
         ((FutureCompleter)target).setValue((SurfaceResult)value);
      }

   }
}
