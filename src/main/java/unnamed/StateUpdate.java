package unnamed;

public class StateUpdate {
    public StateUpdate(BaseDialogActivity arg0, int arg1, boolean arg2, boolean arg3) {
    }
}
