package unnamed;

import java.util.Objects;

/**
 * Identifies a connection: the API it serves and the option it was made with.
 */
public final class ApiKey {
    public final String api;
    public final Object option;

    public ApiKey(String api, Object option) {
        this.api = api;
        this.option = option;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApiKey && api.equals(((ApiKey) o).api) && Objects.equals(option, ((ApiKey) o).option);
    }

    @Override
    public int hashCode() {
        return Objects.hash(api, option);
    }
}
