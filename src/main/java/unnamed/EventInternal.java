/*
 * Immutable event value holding a transport name, an optional code, a payload, two timestamps and
 * a string metadata map. The metadata getters supply defaults for missing keys. build copies the
 * fields into a new EventBuilder, and equals, hashCode and toString use all six fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
  public final String transportName;
  public final Integer code;
  public final Payload encodedPayload;
  public final long eventMillis;
  public final long uptimeMillis;
  /**
   * The constructor stores the caller's map reference, so later changes to that map show up in
   * this event.
   */
  public final Map autoMetadata;

  public EventInternal(String transportName, Integer code, Payload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
    this.transportName = transportName;
    this.code = code;
    this.encodedPayload = encodedPayload;
    this.eventMillis = eventMillis;
    this.uptimeMillis = uptimeMillis;
    this.autoMetadata = autoMetadata;
  }

  public final String getMetadataString(String key) {
    String value = (String) autoMetadata.get(key);
    return value == null ? "" : value;
  }

  public final int getMetadataInt(String key) {
    String value = (String) autoMetadata.get(key);
    // A missing key gives 0 and "42" gives 42, while a non-numeric value makes Integer.valueOf
    // throw NumberFormatException.
    return value == null ? 0 : Integer.valueOf(value);
  }

  public final EventBuilder build() {
    EventBuilder builder = new EventBuilder();

    String name = this.transportName;
    // Returns null after logging when transportName or encodedPayload is null; code may be null
    // and is copied as is.
    if (name != null) {
      builder.transportName = name;
      builder.code = this.code;
      if (this.encodedPayload != null) {
        builder.encodedPayload = this.encodedPayload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // The metadata is copied into a new HashMap, so edits through the builder do not reach
        // this event.
        builder.autoMetadata = new HashMap(this.autoMetadata);
        return builder;
      }

      String msg = "Null encodedPayload";
      Checks.log(msg);
      return null;
    }
    String msg = "Null transportName";
    Checks.log(msg);
    return null;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof EventInternal) {
      final EventInternal that = (EventInternal) obj;
      // Only code is compared null-safely, so equals throws NullPointerException if transportName,
      // encodedPayload or autoMetadata is null.
      return this.transportName.equals(that.transportName) && ((this.code == null) ? (that.code == null) : this.code.equals(that.code)) && this.encodedPayload.equals(that.encodedPayload) && this.eventMillis == that.eventMillis && this.uptimeMillis == that.uptimeMillis && this.autoMetadata.equals(that.autoMetadata);
    }

    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1000003;

    h = ((h ^ this.transportName.hashCode()) * 1000003);
    h = ((h ^ ((this.code == null) ? 0 : this.code.hashCode())) * 1000003);
    h = ((h ^ this.encodedPayload.hashCode()) * 1000003);

    long millis = this.eventMillis;
    // A long is folded to an int by XOR-ing its two halves; for example 4294967297 (0x100000001)
    // folds to 0.
    h = ((h ^ (int) (millis ^ (millis >>> 32))) * 1000003);

    final long l = this.uptimeMillis;
    // The metadata hash is XOR-ed in last, without the multiply that every other field gets.
    return ((h ^ (int) (l ^ (l >>> 32))) * 1000003) ^ this.autoMetadata.hashCode();
  }

  @Override
  public final String toString() {
    return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
  }
}
