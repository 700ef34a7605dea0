package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class ApiConnectionManager {
    public final Map connections = new HashMap();
    public Handler handler;
}
