package unnamed;

public class ActionTask {
    public ActionTask(BaseActivity arg0, String arg1, View arg2, int arg3, boolean arg4) {
    }
}
