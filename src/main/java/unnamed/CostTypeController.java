package unnamed;

public class CostTypeController {
    public Object activity;
}
