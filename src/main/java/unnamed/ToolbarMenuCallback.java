/*
 * Relays menu mode changes from the toolbar's menu. Unless the overflow menu is showing, each
 * registered provider's manager prepares the menu. The change is then passed to the toolbar's menu
 * builder callback if one is set.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements MenuSelectionCallback, MenuCallback
{
  public final Toolbar toolbar;

  public ToolbarMenuCallback(Toolbar toolbar)
  {
    super();
    this.toolbar = toolbar;
  }

  @Override
  public void onMenuModeChange(MenuModel menu)
  {
    Toolbar toolbar = this.toolbar;
    OverflowMenuPresenter presenter = toolbar.mMenuView.mPresenter;
    if(presenter == null || !presenter.isOverflowMenuShowing())
    {
      for(MenuEntryProvider provider: (CopyOnWriteArrayList<MenuEntryProvider>) toolbar.mMenuHostHelper.mMenuProviders)
      {
        ((FragmentMenuProvider) provider).manager.prepareMenu(menu);
      }
    }

    PanelCallbackBridge panelCallback = toolbar.mMenuBuilderCallback;
    if(panelCallback != null)
    {
      panelCallback.onMenuStateChanged(menu);
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuModel menu, MenuItem item)
  {
    // Item selections are left unhandled, so the caller sees false.
    return false;
  }
}
