package unnamed;

/**
 * A capture request the capture node works on; id tells requests apart.
 */
public class CaptureRequest {
    public int id;
}
