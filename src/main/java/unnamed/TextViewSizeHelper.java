package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSizeHelper extends ActivityHolder {
  public final AppCompatTextView q;

  /**
   * The same view goes to the base with type 13 and is kept in q for both overrides.
   */
  public TextViewSizeHelper(AppCompatTextView appCompatTextView) {
      super(13, appCompatTextView);
      q = appCompatTextView;
  }

  @Override
  public final void F(int n) {
      AppCompatTextView.e(q, n);
  }

  @Override
  public final void W(int n) {
      AppCompatTextView.d(q, n);
  }
}
