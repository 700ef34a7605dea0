package unnamed;

import java.util.List;

/**
 * Stands in for the camera library's attach info of one use case: its session config, its use
 * case config, stream settings and capture types, and whether it is attached and active.
 */
public final class UseCaseAttachInfo {
    public final ViewConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSettings streamSettings;
    public final List captureTypes;
    public boolean attached;
    public boolean active;

    public UseCaseAttachInfo(ViewConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSettings streamSettings, List captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSettings = streamSettings;
        this.captureTypes = captureTypes;
    }
}
