/*
 * Callback interface for attach, detach, update, remove, select, reset and close events, most of
 * which carry the affected transition.
 */
package unnamed;

public interface StateListener {
    void onAttach(Transition transition);

    void onDetach();

    void onUpdate(Transition transition);

    void onRemove(Transition transition);

    void onSelect(Transition transition);

    void onReset();

    void onClose(Transition transition);
}
