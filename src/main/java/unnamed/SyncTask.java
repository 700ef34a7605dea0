package unnamed;

public class SyncTask {
}
