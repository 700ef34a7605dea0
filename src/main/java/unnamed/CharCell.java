package unnamed;

public class CharCell {
}
