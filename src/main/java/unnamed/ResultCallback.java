package unnamed;

/**
 * A BaseCallback subtype that adds no members.
 */
public interface ResultCallback extends BaseCallback
{
}
