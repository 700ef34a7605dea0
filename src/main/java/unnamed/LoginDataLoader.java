/*
 * Reads stored login values from the holder's key table into the holder and reports whether any
 * are present. passwordChanged is set when MPCID and Password are both non-empty. serverChanged is
 * set when a Vehicle child has a non-empty VehicleID. The result is true if either flag is set.
 */
package unnamed;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.LoginDataSettingsFragment;

public final class LoginDataLoader implements Supplier
{
	public final LoginDataSettingsFragment fragment;
	public final CacheTables holder;

    public LoginDataLoader(LoginDataSettingsFragment fragment, CacheTables holder)
    {
        this.fragment = fragment;
        this.holder = holder;
    }


    @Override
    public final Object apply()
    {
        LoginDataSettingsFragment fragment = this.fragment;
        CacheTables holder = this.holder;
        // A missing key reads as an empty string, which counts as absent.
        holder.valueTable = ((EventSource)holder.keyTable).getString("MPCID", "");
        holder.countTable = ((EventSource)holder.keyTable).getString("Password", "");
        fragment.passwordChanged = !CommonUtils.isNullOrEmpty((String)holder.valueTable) && !CommonUtils.isNullOrEmpty((String)holder.countTable);
        EventSource obj = ((EventSource)holder.keyTable).getChild("Vehicle");
        if (obj != null)
        {
            holder.offsetTable = obj.getString("VehicleID", "");
            fragment.serverChanged = !CommonUtils.isNullOrEmpty((String)holder.offsetTable);
        }
        else
            fragment.serverChanged = false;

        // Autoboxed to Boolean. With MPCID set, Password empty and no Vehicle child, the result is
        // false.
        return (fragment.passwordChanged || fragment.serverChanged);
    }
}
