/*
 * Base screen that hosts one detail fragment, chosen by the subclass, and passes service events on
 * to every hosted BaseFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class DetailFragmentActivity extends FragmentHostActivity {
    public DetailFragmentActivity() {
        super(0, R.menu.default_menu);
    }

    @Override
    public final void initState() {
        super.initState();
        setContentView(R.layout.activity_base_fragment);
        replaceFragment(R.id.FragmentContainer, createDetailFragment(), "DetailFragment");
    }

    public abstract BaseFragment createDetailFragment();

    @Override
    public final void onServiceReady() {
        super.onServiceReady();
        // Once the service is bound, each BaseFragment reloads; fragments of other types are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onUiRefresh();
            }
        }
    }

    @Override
    public final void onServiceCallback(int i) {
        // Callback 55 is handled only here: it goes neither to the fragments nor to the
        // superclass.
        if (i != 55) {
            BaseFragment.notifyAllFragments(getSupportFragmentManager(), i);
            super.onServiceCallback(i);
        } else {
            StringUtils.runSafely(new TypedHolder2(5, this), this.logTag, "GetContactRecived");
        }
    }
}
