package unnamed;

public class JobKey {
}
