/*
 * Builds a single ViewConfig when constructed and exposes it through the config field. The config
 * gets empty outline and item lists, a settings builder over fresh mutable settings, and a copy of
 * the default tag bundle. Outlines and items start empty because they are copied from new, empty
 * collections.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ConfigHolder {

  public final ViewConfig config;

  public ConfigHolder() {
    final HashSet viewPageOutlines = new HashSet<>();
    final MutableSettings options = MutableSettings.create();
    final ArrayList rowItemStamps = new ArrayList<>();
    final TagBundle settings = DefaultSettings.create();
    final Object option = ViewConfig.OPTION;
    final ArrayList outlines = new ArrayList<>(viewPageOutlines);
    final SettingsBuilder settingsBuilder = SettingsBuilder.from(options);
    final ArrayList items = new ArrayList<>(rowItemStamps);
    final TagBundle empty = TagBundle.empty;
    // Copy the settings' entries into a new instance
    final ArrayMap copy = new ArrayMap<>();
    // Entries are copied key by key into a separate map, so puts into the new bundle's map leave
    // the default bundle's map untouched.
    final ArrayMap entries = settings.entries;
    for (String key : (Set<String>) entries.keySet()) {
      copy.put(key, entries.get(key));
    }
    final TagBundle settingsCopy = new TagBundle(copy);
    config = new ViewConfig(
        outlines,
        settingsBuilder, -1, false,
        items,
        false,
        settingsCopy,
        null
    );
  }
}
