/*
 * StateHolder with no payload that records only whether it is active, printed as Empty{Active} or
 * Empty{New}.
 */
package unnamed;

public final class EmptyNode implements StateHolder {
	public final boolean active;

	public EmptyNode(boolean active) {
		this.active = active;
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final ViewState getPayload() {
		// Always null, so callers must check before using the payload.
		return null;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Empty{");
		sb.append(this.active ? "Active" : "New");
		sb.append('}');
		return sb.toString();
	}
}
