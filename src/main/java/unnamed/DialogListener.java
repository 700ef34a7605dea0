package unnamed;

import de.sellanix.Taris.BaseLibrary.Activity.StartscreenActivity;

/**
 * Kind 2: reads a scanned login QR code (LoginTask 5 has put it into the login screen's holder)
 * as the login data page reads its code (LoginDataLoader): MPCID and Password become the name and
 * password the login screen then logs in with (TaskDispatcher2 27). True when a name was read.
 */
public class DialogListener implements Supplier<Boolean> {
    public final MultiModeHandler loginHandler;
    public final int kind;

    public DialogListener(MultiModeHandler loginHandler, int kind) {
        this.loginHandler = loginHandler;
        this.kind = kind;
    }

    @Override
    public Boolean apply() {
        CacheTables holder = ((StartscreenActivity) loginHandler.target).loginHelper;
        holder.valueTable = ((EventSource) holder.keyTable).getString("MPCID", "");
        holder.countTable = ((EventSource) holder.keyTable).getString("Password", "");
        return !StringUtils.isEmpty((String) holder.valueTable);
    }
}
