package unnamed;

public class IconViewModel {
}
