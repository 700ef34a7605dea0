package unnamed;

public class LauncherSettings {
}
