/*
 * Forwarding listener with two modes fixed by the constructor: mode 0 wraps an ActionMenuItemView,
 * and mode 1 wraps an e3 view while the superclass receives a separate anchor. Each overridden
 * method switches on mode, and d falls back to the superclass outside mode 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemActionHelper extends ForwardingListener {
  public final int mode;
  public final View view;

  @Override
  public boolean d()
  {
    boolean result;

    if (mode != 1)
    {
      return super.d();
    };

    f3 om;
    om = ((e3)(view)).g;
    result = true;
    // In mode 1, d calls e() and returns true only when L is null; a non-null L yields false
    // without calling e().
    if (om.L != null)
    {
      result = false;
    }
    else
    {
      om.e();
    };
    return result;
  };


  @Override
  public final boolean c()
  {
    switch(mode)
    {
      case 0: { // ActionMenuItemView
        boolean result;
        e72 popup;
        ActionMenuItemView amiw;
        amiw = (ActionMenuItemView)(view);
        result = false;
        yc1 pib;
        pib = amiw.t;
        // Mode 0 returns true only if the item's t accepts its n and b yields a popup whose a() is
        // true.
        if ((pib != null) && (pib.a(amiw.n)))
        {
          popup = b();
          if ((popup != null) && popup.a())
          {
            result = true;
          };
        };
        return result;
      }

      case 1: {
        ((e3)(view)).g.l();
        return true;
      }
    };

    return false;
  };


  @Override
  public final e72 b()
  {
    md1 f;

    switch(mode)
    {
      case 0: { // ActionMenuItemView
        d3 di;
        f = null;
        b3 bg;
        bg = ((ActionMenuItemView)(view)).y;
        // A missing y, a failed d3 cast or a null a.H all return null.
        if (((bg == null) || ((di = (d3)(bg)) == null)) || (di.a.H == null))
        {
          return f;
        };
        od1 psw;
        psw = di.a.H;
        if (psw != null)
        {
          f = psw.a();
        };
        return f;
      }

      case 1: {
        od1 psw;
        psw = ((e3)(view)).g.G;
        if (psw != null)
        {
          return psw.a();
        }
        else
        {
          return null;
        }
      }
    };

    return null;
  };


  public MenuItemActionHelper(ActionMenuItemView view)
  {
    super(view);

    this.mode = 0;
    this.view = view;
  };
  public MenuItemActionHelper(e3 button, e3 anchor)
  {
    // The superclass gets the anchor while view holds the button, and the two may be different
    // objects.
    super(anchor);

    this.mode = 1;
    this.view = button;
  };

}
