package unnamed;

public interface PreferenceListener {
}
