/*
 * Three shared one-argument functions whose behaviour is chosen by kind: narrowing to
 * BaseConstants, rendering a map entry as key and value text, and naming a component's runtime
 * class.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class ValueMapper extends ArityFunction implements ResolverCache {
    public final int kind;

    public ValueMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public static final ValueMapper AS_BASE_CONSTANTS = new ValueMapper(1, 0);
    public static final ValueMapper ENTRY_TEXT = new ValueMapper(1, 1);
    public static final ValueMapper SIMPLE_NAME = new ValueMapper(1, 2);

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ProvidedValue providedValue = (ProvidedValue) obj;
                // Any other type yields null rather than an exception.
                return providedValue instanceof BaseConstants ? (BaseConstants) providedValue : null;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // getClass() only throws NullPointerException early on a null entry.
                entry.getClass();
                // Keys must be Strings; another key type throws ClassCastException.
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder builder = MessageFormatter.startBuilder(key, " : ");
                // Only reference-element arrays match Object[]; an int[] is appended through its
                // default toString.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                builder.append(value);
                return builder.toString();
            default:
                Component component = (Component) obj;
                component.getClass();
                return component.getClass().getSimpleName();
        }
    }
}
