package unnamed;

public abstract class Encoder {
    public Encoder(BitBuffer arg0) {
    }
}
