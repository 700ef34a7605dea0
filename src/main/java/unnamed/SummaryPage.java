package unnamed;

public class SummaryPage {
}
