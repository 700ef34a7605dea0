/*
 * Makes BaseHolder Serializable without adding any members.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableHolder extends BaseHolder implements Serializable
{
}
