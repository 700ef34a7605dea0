package unnamed;

public class ResultRelay {
    public Object consumer;
}
