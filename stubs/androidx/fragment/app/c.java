package androidx.fragment.app;

/**
 * Stand-in for the fragment library's animation info under its shortened name, as the app's copy
 * of its end-of-animation task reads it: the effect it belongs to (c), whose controller (a) is
 * told when the animation info is done (c). a reads a fragment's enter transition callback.
 */
public final class c {
    public final Effect c;

    public c(Effect effect) {
        this.c = effect;
    }

    /** The fragment's enter transition callback, which the library keeps to its own package. */
    public static Object a(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }

    /** The special effect an animation belongs to, with its controller. */
    public static final class Effect {
        public final Controller a;

        public Effect(Controller controller) {
            this.a = controller;
        }
    }

    /** Told when an animation info has finished. */
    public interface Controller {
        void c(c info);
    }
}
