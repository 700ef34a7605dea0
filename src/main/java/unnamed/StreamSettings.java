package unnamed;

/**
 * The settings of the stream a use case was given when it was attached to a camera; the use
 * case builds its pipeline for them.
 */
public class StreamSettings {
}
