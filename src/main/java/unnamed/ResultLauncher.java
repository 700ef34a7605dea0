/*
 * Launches a result contract registered under a key in a LauncherRegistry. The launch looks up the
 * key's request code and records the key in launchedKeys before calling onLaunch. If onLaunch
 * throws, the key is removed again, so a failed launch leaves no record. Every kind, 0 or any
 * other value, follows these same steps. unregister hands the key back to the registry.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultLauncher extends LauncherBase {
    public final int kind;
    public final LauncherRegistry registry;
    public final String key;
    public final ResultContract contract;

    public ResultLauncher(LauncherRegistry registry, String key, ResultContract contract, int kind) {
        super();
        this.kind = kind;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input) {
        int kind = this.kind;
        ResultContract contract = this.contract;
        String key = this.key;
        LauncherRegistry registry = this.registry;
        switch (kind) {
            case 0:
                ArrayList launchedKeys = registry.launchedKeys;
                // A key with no request code has not been registered, and the launch fails with
                // IllegalStateException.
                Object code = registry.requestCodes.get(key);
                if (code != null) {
                    int requestCode = ((Number) code).intValue();
                    // launchedKeys is an ArrayList, so launching the same key twice stores it
                    // twice. A failing launch removes only one of those entries.
                    launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, input);
                        return;
                    } catch (Exception e) {
                        // The exception is rethrown after the key is removed, so the caller still
                        // sees the original failure.
                        launchedKeys.remove(key);
                        throw e;
                    }
                }
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
            default:
                ArrayList launchedKeys2 = registry.launchedKeys;
                Object code2 = registry.requestCodes.get(key);
                if (code2 != null) {
                    int requestCode2 = ((Number) code2).intValue();
                    launchedKeys2.add(key);
                    try {
                        registry.onLaunch(requestCode2, contract, input);
                        return;
                    } catch (Exception e) {
                        launchedKeys2.remove(key);
                        throw e;
                    }
                }
                throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
    }

    /**
     * Only passes the key to the registry; it does not check whether a launch is still pending.
     */
    public void unregister() {
        this.registry.unregister(this.key);
    }
}
