package unnamed;

public interface TaggedComponent {
    public Object tag;
}
