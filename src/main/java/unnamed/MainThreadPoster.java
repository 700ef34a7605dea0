package unnamed;

import android.os.Looper;

public final class MainThreadPoster extends BaseComponent {

  public static final ExecutorWrapper executor = new ExecutorWrapper(0);
  public final HandlerHolder handler = new HandlerHolder();

  /**
   * Cached instance of singleton {@link MainThreadPoster}
   */
  public volatile static MainThreadPoster INSTANCE;

  /**
   * Getter method for the instance of {@link MainThreadPoster} which is singleton in nature
   * @return Instance of the {@link MainThreadPoster}
   */
  public static MainThreadPoster getInstance(){
    // This is double-checked locking. The volatile INSTANCE makes the unlocked read see a fully
    // built object, and the lock allows only one construction.
    if (INSTANCE != null) {
      return INSTANCE;
    }
    synchronized (MainThreadPoster.class){
      if (INSTANCE == null){
        INSTANCE = new MainThreadPoster();
      }
    }
    return INSTANCE;
  }

  public MainThreadPoster() {
    super(0);
  }

  /**
   * Posts a {@link Runnable} to the main thread, creating the main-thread handler on first use.
   * @param command {@link Runnable} to run on the main thread
   */
  public final void post(Runnable command){
    HandlerHolder holder = handler;
    // The main-thread handler is created at most once, under holder.lock. Later posts skip the
    // lock.
    if (holder.mainHandler == null) {
      synchronized (holder.lock) {
        if (holder.mainHandler == null) {
          holder.mainHandler = HandlerHolder.createHandler(Looper.getMainLooper());
        }
      }
    }
    holder.mainHandler.post(command);
  }

}
