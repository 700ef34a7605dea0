package unnamed;

public class QuirkSelector {
}
