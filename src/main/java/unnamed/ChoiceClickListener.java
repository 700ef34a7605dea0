/*
 * Adds or removes the clicked item's entry value in the owner's set as it is checked or unchecked.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.HashSet;

public final class ChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener
{
	public final ChoiceDialogState owner;

	public ChoiceClickListener(ChoiceDialogState owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		ChoiceDialogState state = owner;
		HashSet selectedSet = state.newValues;
		// preferenceChanged turns true only when the set actually changes, and the OR keeps it
		// true afterwards.
		state.preferenceChanged |= isChecked ? selectedSet.add(state.entryValues[which].toString()) : selectedSet.remove(state.entryValues[which].toString());
	}
}
