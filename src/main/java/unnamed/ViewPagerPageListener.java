package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerPageListener implements wd2 {
    public final ViewPager2 viewPager;

    public ViewPagerPageListener(ViewPager2 viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public final void a(zd2 event) {
        int position = event.b;
        ViewPager2 viewPager2 = this.viewPager;
        Object adapter = viewPager2.A.c;
        // Moves the pager to the index held in the event's b field.
        viewPager2.c(position);
    }
}
