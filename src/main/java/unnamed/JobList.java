package unnamed;

import java.util.ArrayList;

/**
 * The jobs of an area (JobRecords), as they travel in an intent.
 */
public final class JobList extends ArrayList {
}
