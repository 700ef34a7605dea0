package unnamed;

import android.media.Image;

import java.util.HashSet;

/**
 * Delegates to the wrapped image and notifies registered listeners after closing it.
 */
public abstract class ForwardingImageProxy
  implements ImageProxy
{
  public final Object lock = new Object();
  public final HashSet onImageCloseListeners = new HashSet<>();
  public final ImageProxy image;
  
  public ForwardingImageProxy(ImageProxy image)
  {
    this.image = image;
  }
  
  @Override
  public int b()
  {
    return this.image.b();
  }
  
  @Override
  public int c()
  {
    return this.image.c();
  }
  
  @Override
  public void close()
  {
    try
    {
      // The wrapped image is closed first, so listeners see it already closed. If close throws, no
      // listener is notified.
      this.image.close();
      HashSet snapshot;
      synchronized (this.lock)
      {
        // Listeners run on a copy made under the lock, so a listener can register another without
        // a ConcurrentModificationException.
        snapshot = new HashSet<>(this.onImageCloseListeners);
      }
      for (xn0 listener : (HashSet<xn0>)snapshot) {
        listener.a(this);
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public final cy1[] d()
  {
    return this.image.d();
  }
  
  public final void addOnImageCloseListener(xn0 listener)
  {
    synchronized (this.lock)
    {
      // A listener already in the set is not added twice, so it is notified once per close.
      this.onImageCloseListeners.add(listener);
      return;
    }
  }
  
  @Override
  public final int getFormat()
  {
    return this.image.getFormat();
  }
  
  @Override
  public sz0 j()
  {
    return this.image.j();
  }
  
  @Override
  public final Image o()
  {
    return this.image.o();
  }
  
  // Rethrows checked exceptions unchanged, since close() does not declare them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
