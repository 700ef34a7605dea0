package unnamed;

public interface ContentInfoWrapper {
}
