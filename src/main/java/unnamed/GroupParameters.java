package unnamed;

public class GroupParameters {
    public Object privateValueLength;
    public Object prime;
}
