package unnamed;

public class HeaderField {
    public Object a;
    public Object b;
}
