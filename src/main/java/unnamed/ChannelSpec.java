package unnamed;

import android.media.AudioAttributes;
import android.net.Uri;

/**
 * The settings of one notification channel, created from them on API 26 and later.
 */
public final class ChannelSpec {
    public final String id;
    public final int importance;
    public CharSequence name;
    public String description;
    public boolean showBadge = true;
    public Uri sound;
    public AudioAttributes audioAttributes;
    public boolean enableLights;
    public int lightColor;
    public boolean enableVibration;
    public long[] vibrationPattern;

    public ChannelSpec(String id, int importance) {
        this.id = id;
        this.importance = importance;
    }
}
