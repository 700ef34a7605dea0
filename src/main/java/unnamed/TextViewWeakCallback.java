/*
 * Callback from uh0 that reaches either an EditText or a SwitchCompat through a WeakReference, so
 * it does not keep the view reachable. The constructor that ran fixes actionType, 0 for the
 * EditText and 1 for the switch, and a() and b() both branch on it. For the switch, both methods
 * call c() on it if it still exists; for the EditText, a() does nothing and b() passes it with 1
 * to ji0.a.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class TextViewWeakCallback extends uh0
{
    public final WeakReference target;
    public final int actionType;

    public TextViewWeakCallback(EditText target)
    {
        super();
        this.actionType = 0;
        this.target = new WeakReference(target);
    }

    public TextViewWeakCallback(SwitchCompat target)
    {
        super();
        this.actionType = 1;
        this.target = new WeakReference(target);
    }

    @Override
    public void a()
    {
        switch(this.actionType)
        {
            case 0:
            {
                return;
            }

            case 1:
            {
                // get() returns null once the switch has been collected, and then nothing happens.
                final SwitchCompat target = (SwitchCompat) this.target.get();
                if(target != null)
                {
                    target.c();
                }

                return;
            }

            default:return;
        }
    }

    @Override
    public final void b()
    {
        switch(this.actionType)
        {
            case 0:
            {
                ji0.a((EditText) this.target.get(), 1);
                return;
            }

            // Only 0 or 1 is ever set, so this branch handles the switch.
            default:
            {
                final SwitchCompat target = (SwitchCompat) this.target.get();
                if(target != null)
                {
                    target.c();
                }
            }
        }
    }
}
