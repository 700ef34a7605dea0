package unnamed;

public class RowHolder {
    public Object contentView;
}
