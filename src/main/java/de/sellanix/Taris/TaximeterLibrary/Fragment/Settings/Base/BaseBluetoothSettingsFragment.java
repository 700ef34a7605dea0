/*
 * Abstract base for the Bluetooth-related settings fragments; it adds nothing to
 * BaseSettingsFragment.
 */
package de.sellanix.Taris.TaximeterLibrary.Fragment.Settings.Base;

import de.sellanix.Taris.BaseLibrary.Fragment.Settings.Base.BaseSettingsFragment;

public abstract class BaseBluetoothSettingsFragment extends BaseSettingsFragment {
}
