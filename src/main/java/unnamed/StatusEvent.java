package unnamed;

/**
 * The meter's periodic status: its state ("For Hire", "Hired", "Stopped", "Closed") and the
 * detail sent with it (the driver card read at the meter, empty when none).
 */
public final class StatusEvent {
    public final String status;
    public final String detail;

    public StatusEvent(String status, String detail) {
        this.status = status;
        this.detail = detail;
    }
}
