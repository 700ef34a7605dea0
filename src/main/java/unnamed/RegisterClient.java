package unnamed;

/**
 * The client of the payment register app.
 */
public class RegisterClient {
}
