package unnamed;

/**
 * The app data store handed out by AppConfig (members still to be written).
 */
public class DataStore {
}
