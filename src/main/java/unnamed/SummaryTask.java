package unnamed;

public class SummaryTask {
}
