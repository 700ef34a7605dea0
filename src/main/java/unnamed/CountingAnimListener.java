/*
 * Fields are shared between two kinds selected by the constructor. For kind 0, count holds the
 * visibility to apply when the animation ends, and finished is set by b(). Once finished is set,
 * that final visibility change is skipped. For kind 1, finished makes c() forward the group start
 * only once. count tallies d() calls until it equals the number of animations in the group. At
 * that point the listener's d() is called, and count, finished and the group's e flag are reset so
 * the group can run again.
 */
package unnamed;

import android.view.View;

/**
 * Kind 0 shows a toolbar when its animation starts and applies the target visibility when it ends;
 * kind 1 forwards start and end of an animation group to its listener.
 */
public final class CountingAnimListener extends x70
{

    public final int kind;
    /**
     * Kind 0 never changes count after construction; kind 1 starts it at 0 and raises it by one
     * per d() call.
     */
    public int count;
    public boolean finished;
    public final Object source;

    public CountingAnimListener(zi2 toolbarWrapper, int visibility)
    {
        this.kind = 0;
        this.source = toolbarWrapper;
        this.count = visibility;
        this.finished = false;
    }

    public CountingAnimListener(dr2 animationGroup)
    {
        this.kind = 1;
        this.source = animationGroup;
        this.finished = false;
        this.count = 0;
    }

    @Override
    public void b()
    {
        switch (kind)
        {
            case 0:
            {
                // Kind 0 never clears finished again, so after one b() call every later d() on
                // this instance leaves the toolbar visibility alone.
                this.finished = true;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void c()
    {
        switch (kind)
        {
            // The toolbar shows as soon as the animation starts.
            case 0:
            {
                ((zi2) source).a.setVisibility(View.VISIBLE);
                break;
            }
            default:
            {
                if (!finished)
                {
                    // finished is set before the listener is called, so repeated c() calls in one
                    // run forward the start once.
                    finished = true;
                    er2 listener = ((dr2) source).d;
                    if (listener != null)
                    {
                        listener.c();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void d()
    {
        switch (kind)
        {
            case 0:
            {
                if (!finished) {
                    ((zi2) source).a.setVisibility(this.count);
                }
                break;
            }
            default:
            {
                count += 1;
                dr2 animationGroup = (dr2) source;
                // Example: with three animations in a, the third d() call makes count 3, which
                // ends the group and notifies the listener.
                if (count == animationGroup.a.size())
                {
                    er2 listener = animationGroup.d;
                    if (listener != null)
                    {
                        listener.d();
                    }
                    count = 0;
                    finished = false;
                    animationGroup.e = false;
                }
                break;
            }
        }
    }

}
