package unnamed;

public class SpannableHolder {
}
