package unnamed;

public class SizeHolder {
    public Object cropRect;
}
