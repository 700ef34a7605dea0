package unnamed;

// Page change callback that ignores every event
public final class EmptyPageChangeListener extends PageChangeCallback {
    /**
     * All three overrides are empty, so nothing is kept or forwarded.
     */
    @Override public final void onPageSelected(int i) { }
    @Override public final void onPageScrolled(int i, float v, int i1) { }
    @Override public final void onPageScrollStateChanged(int i) { }
}
