package unnamed;

import android.media.Image;

import java.util.HashSet;

/**
 * Delegates to the wrapped image and notifies registered listeners after closing it.
 */
public abstract class yn0
  implements ImageProxy
{
  public final Object a = new Object();
  public final HashSet d = new HashSet<>();
  public final ImageProxy c;
  
  public yn0(ImageProxy image)
  {
    this.c = image;
  }
  
  @Override
  public int b()
  {
    return this.c.b();
  }
  
  @Override
  public int c()
  {
    return this.c.c();
  }
  
  @Override
  public void close()
  {
    try
    {
      // The wrapped image is closed first, so listeners see it already closed. If close throws, no
      // listener is notified.
      this.c.close();
      HashSet snapshot;
      synchronized (this.a)
      {
        // Listeners run on a copy made under the lock, so a listener can register another without
        // a ConcurrentModificationException.
        snapshot = new HashSet<>(this.d);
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
    return this.c.d();
  }
  
  public final void g(xn0 listener)
  {
    synchronized (this.a)
    {
      // A listener already in the set is not added twice, so it is notified once per close.
      this.d.add(listener);
      return;
    }
  }
  
  @Override
  public final int getFormat()
  {
    return this.c.getFormat();
  }
  
  @Override
  public sz0 j()
  {
    return this.c.j();
  }
  
  @Override
  public final Image o()
  {
    return this.c.o();
  }
  
  // Rethrows checked exceptions unchanged, since close() does not declare them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
