package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSizeHelper extends ActivityHolder {
  public final AppCompatTextView textView;

  /**
   * The same view goes to the base with type 13 and is kept in textView for both overrides.
   */
  public TextViewSizeHelper(AppCompatTextView appCompatTextView) {
      super(13, appCompatTextView);
      textView = appCompatTextView;
  }

  @Override
  public final void F(int n) {
      AppCompatTextView.e(textView, n);
  }

  @Override
  public final void W(int n) {
      AppCompatTextView.d(textView, n);
  }
}
