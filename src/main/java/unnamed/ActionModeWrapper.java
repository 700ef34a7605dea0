package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Action mode drawn by an ActionBarContextView; lifecycle and item clicks go to the presenter.
 */
public final class ActionModeWrapper extends ActionModeBase implements Callback {
   public ActionBarContextView actionBarView;
   public boolean closed;
   public Context context;
   public WeakReference customViewRef;
   public MenuBuilder menu;
   public MultiRoleHandler presenter;

   @Override
   public final void finish() {
      // While closed stays true, later calls do nothing, so the presenter hears
      // onDestroyActionMode once.
      if(!this.closed) {
         this.closed = true;
         this.presenter.onDestroyActionMode(this);
      }
   }

   @Override
   public final View getCustomView() {
      // Returns null once the view has been collected or cleared.
      Reference ref = this.customViewRef;
      return ref == null ? null : ((View)ref.get());
   }

   @Override
   public final MenuBuilder getSupportMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return new SupportMenuInflater(this.actionBarView.getContext());
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.actionBarView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.actionBarView.getTitle();
   }

   @Override
   public final void onMenuStateChanged(MenuBuilder menuBuilder) {
      // Menu changes re-run onPrepareActionMode before any overflow menu is shown.
      this.invalidate();
      OverflowMenu overflowMenu = this.actionBarView.g;
      if(overflowMenu != null) {
         overflowMenu.showOverflowMenu();
      }
   }

   @Override
   public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
      // presenter.target must be an ActionModeCallback or this cast throws.
      return ((ActionModeCallback)this.presenter.target).onActionItemClicked(this, item);
   }

   @Override
   public final void invalidate() {
      this.presenter.onPrepareActionMode(this, this.menu);
   }

   @Override
   public final boolean isTitleOptional() {
      return this.actionBarView.G;
   }

   @Override
   public final void setCustomView(View view) {
      this.actionBarView.setCustomView(view);
      // A weak reference lets this mode avoid keeping the view alive.
      this.customViewRef = view == null ? null : new WeakReference<>(view);
   }

   @Override
   public final void setSubtitle(int resId) {
      this.setSubtitle(this.context.getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence title) {
      this.actionBarView.setSubtitle(title);
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.actionBarView.setTitle(title);
   }

   @Override
   public final void setTitleOptional(boolean titleOptional) {
      // isTitleOptional reads the view's flag, not this stored hint.
      this.titleOptional = titleOptional;
      this.actionBarView.setTitleOptional(titleOptional);
   }
}
