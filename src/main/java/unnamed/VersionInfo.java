package unnamed;

public final class VersionInfo {
	public final String name;
	public final int type;
	public final int count;
	public final int flags;

	public VersionInfo(String str, int i, int i2) {
		this.name = str;
		this.type = i;
		this.count = i2;
		// Without an explicit value, flags is -1.
		this.flags = -1;
	}

	public VersionInfo(int i, int i2, int i3, String str) {
		this.name = str;
		this.type = i;
		this.count = i2;
		this.flags = i3;
	}
}
