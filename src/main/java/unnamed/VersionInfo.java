/*
 * Immutable record of a name with type, count and flags; the three-argument constructor sets flags
 * to -1.
 */
package unnamed;

public final class VersionInfo {
	public final String name;
	public final int type;
	public final int count;
	public final int flags;

	public VersionInfo(String name, int type, int count) {
		this.name = name;
		this.type = type;
		this.count = count;
		this.flags = -1;
	}

	public VersionInfo(int type, int count, int flags, String name) {
		this.name = name;
		this.type = type;
		this.count = count;
		this.flags = flags;
	}
}
