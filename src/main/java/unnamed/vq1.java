package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the work library's processor under its shortened name: its lock (k) and the
 * listeners told when work finishes (j).
 */
public final class vq1 {
    public static final String l = Logger2.tagWithPrefix("Processor");
    public final Object k = new Object();
    public final ArrayList<tj0> j = new ArrayList<>();
}
