package unnamed;

public interface ContentInfoBuilder {
    public void setExtras(Bundle arg0) {}
    public Object build() { return null; }
}
