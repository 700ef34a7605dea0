package unnamed;

public class ResultHolder {
}
