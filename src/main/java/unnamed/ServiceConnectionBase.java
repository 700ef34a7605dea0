/*
 * Abstract type that joins l6 with the platform ServiceConnection interface and adds no members.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ServiceConnectionBase implements l6, ServiceConnection
{
}
