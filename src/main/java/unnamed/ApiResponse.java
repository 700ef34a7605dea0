package unnamed;

/**
 * The JSON answer of the SumUp web API's checkout query, read with Gson.
 */
public final class ApiResponse {
    public String status;
    public int code;
    public String message;
}
