package unnamed;

import android.view.View;

public class RowHolder {
    public View contentView;
}
