package unnamed;

/**
 * Told the data of a finished request with the request's id.
 */
public interface ICallback {
    void onCallback(int id, String data);
}
