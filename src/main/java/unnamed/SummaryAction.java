package unnamed;

public class SummaryAction {
}
