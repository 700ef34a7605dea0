package unnamed;

import android.content.Context;

/**
 * A client of a context with its options, its network stack and a kind.
 */
public class ContextClient {
    public final Context context;
    public final ClientOptions options;
    public final HttpStack stack;
    public final int kind;

    public ContextClient(Context context, ClientOptions options, HttpStack stack, int kind) {
        this.context = context;
        this.options = options;
        this.stack = stack;
        this.kind = kind;
    }
}
