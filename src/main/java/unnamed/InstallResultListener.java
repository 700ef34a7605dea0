package unnamed;

public interface InstallResultListener {
}
