package unnamed;

/**
 * A result delivered to a connection: its status code and data.
 */
public class ResultInfo {
    public final int status;
    public final Object data;

    public ResultInfo(int status, Object data) {
        this.status = status;
        this.data = data;
    }
}
