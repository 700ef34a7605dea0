package unnamed;

import java.util.List;

/**
 * Stands in for the camera library's attach info of one use case: its session config (a), its
 * use case config (b), stream settings and capture types, and whether it is attached (e) and
 * active (f).
 */
public final class sn2 {
    public final ViewConfig a;
    public final UseCaseConfig b;
    public final StreamSettings c;
    public final List d;
    public boolean e;
    public boolean f;

    public sn2(ViewConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSettings streamSettings, List captureTypes) {
        this.a = sessionConfig;
        this.b = useCaseConfig;
        this.c = streamSettings;
        this.d = captureTypes;
    }
}
