/*
 * Implements the connection-status callback with an empty body, so every status change is ignored.
 */
package unnamed;

import com.gardaria.protocols.IProtocolConnectionStatusHandler;

public final class NoOpConnectionStatusHandler implements IProtocolConnectionStatusHandler {
   @Override
   public final void OnConnectionStatusChanged(Object deviceRemovingHelper, boolean removingDevice) {
   }
}
