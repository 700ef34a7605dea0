/*
 * Captures a map position, zoom level, padding and animation flag when built, and on execute
 * passes them unchanged to a new MapPositionRunnable posted through AppConfig.post.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

// posts a map position update with the stored values
public final class LatLngTask implements RemoteTask {
	public final MapFocusController owner;
	public final LatLng position;
	public final int zoomLevel;
	public final int padding;
	public final boolean animate;

	public LatLngTask(MapFocusController owner, LatLng position, int zoomLevel, int padding, boolean animate) {
		this.owner = owner;
		this.position = position;
		this.zoomLevel = zoomLevel;
		this.padding = padding;
		this.animate = animate;
	}

	@Override
	public final void execute() { AppConfig.post(new MapPositionRunnable(owner, position, zoomLevel, padding, animate)); }
}
