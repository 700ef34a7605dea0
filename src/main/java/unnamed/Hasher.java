package unnamed;

public interface Hasher {
    public void accept(Serializable arg0) {}
}
