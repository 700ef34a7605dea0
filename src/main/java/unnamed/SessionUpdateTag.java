package unnamed;

/**
 * Stand-in tag of the camera control's session update under its shortened name.
 */
public final class SessionUpdateTag {
}
