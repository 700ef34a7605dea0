package unnamed;

/**
 * The continue action of the job form (members still to be written).
 */
public class SummaryTask {
}
