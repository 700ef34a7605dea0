/*
 * Holds a network type and a mobile subtype, set once, with value-based equals, hashCode and a
 * readable toString.
 */
package unnamed;

public final class NetworkConnectionInfo extends NetworkInfo2 {
  public final NetworkType networkType;

  public final MobileSubtype mobileSubtype;

  public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
    this.networkType = networkType;
    this.mobileSubtype = mobileSubtype;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{networkType=" + networkType + ", mobileSubtype=" + mobileSubtype + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NetworkInfo2) {
      NetworkConnectionInfo that = (NetworkConnectionInfo) o;
      // A null field counts as equal only to null.
      return (this.networkType == null ? that.networkType == null : this.networkType.equals(that.networkType))
           && (this.mobileSubtype == null ? that.mobileSubtype == null : this.mobileSubtype.equals(that.mobileSubtype));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Both fields are mixed in with the multiplier 1000003; with both null the result is 1000003 *
    // 1000003 in int arithmetic, which overflows to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (networkType == null) ? 0 : this.networkType.hashCode();
    h *= 1000003;
    h ^= (mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
    return h;
  }
}
