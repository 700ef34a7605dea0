package unnamed;

public class DialogParams {
    public Object secondButtonText;
    public Object context;
    public Object secondButtonListener;
}
