package unnamed;

public class ep1 {
    public void a(int arg0) {}
    public boolean d;
}
