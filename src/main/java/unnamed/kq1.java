package unnamed;

/** Stands in for the camera library's process camera provider; a is the lock its set-up holds. */
public final class kq1 {
    public final Object a = new Object();
}
