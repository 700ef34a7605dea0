package unnamed;

public interface OnScaledUpdatedListener {
}
