package unnamed;

public class OptionClickListener {
    public OptionClickListener(RadioOptionPanel arg0, AppCompatRadioButton arg1, Object arg2, int arg3) {
    }
}
