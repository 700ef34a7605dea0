/*
 * Declares two lookups of a resource id by its name within a Context.
 */
package unnamed;

import android.content.Context;

public interface ResourceResolver {
    int getResourceId(Context context, String name, boolean flag);

    int getResourceIdOrZero(Context context, String name);
}
