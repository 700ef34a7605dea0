package unnamed;

/**
 * Something the camera is bound for (preview, picture taking), with its configuration and the
 * options in effect.
 */
public abstract class UseCase {
    public UseCaseConfig config = new UseCaseConfig();
    public UseCaseConfig options = config;
}
