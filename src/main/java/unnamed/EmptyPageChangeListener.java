package unnamed;

// Page change callback that ignores every event
public final class EmptyPageChangeListener extends PageChangeCallback {
    /**
     * All three overrides are empty, so nothing is kept or forwarded.
     */
    @Override public final void onPageSelected(int position) { }
    @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override public final void onPageScrollStateChanged(int state) { }
}
