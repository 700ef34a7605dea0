/*
 * On state restore, fetches the host's delegate and calls its a, passes the "androidx:appcompat"
 * key to the host's saved-state registry, then calls the delegate's d.
 */
package unnamed;

public final class AppCompatStateProvider implements UyCallback 
{
	public final AppCompatHostActivity host;

	public AppCompatStateProvider(AppCompatHostActivity host) {
		this.host = host;
	}

	@Override
	public final void onRestoreState(LifecycleOwner2 unused) {
		AppCompatHostActivity host = this.host;
		a7 delegate = host.getDelegate();
		delegate.a();
		host.getSavedStateRegistry().a("androidx:appcompat");
		delegate.d();
	}
}
