/*
 * Holds one batch of log events with its wall-clock and uptime request times, client info, and
 * optional log source id and name, all in final fields. equals, hashCode and toString cover the
 * same six fields plus the fixed QosTier.DEFAULT, so equal requests hash alike.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
  public final long requestTimeMs;
  public final long requestUptimeMs;
  public final ClientInfo clientInfo;
  public final Integer logSource;
  public final String logSourceName;
  public final ArrayList logEvents;


  /**
   * clientInfo and logEvents must be non-null, since equals and hashCode call methods on them
   * directly, while logSource and logSourceName may be null.
   */
  public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo,
      Integer logSource, String logSourceName, ArrayList logEvents) {

    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two null logSource or logSourceName values count as equal; the QosTier term compares a
    // constant with itself and never changes the result.
    if (o instanceof LogRequestBase) {
      LogRequestBase that = (LogRequestBase) o;
        return (this.requestTimeMs == ((LogRequest) that).requestTimeMs)
            && (this.requestUptimeMs == ((LogRequest) that).requestUptimeMs)
            && (this.clientInfo.equals(((LogRequest) that).clientInfo))
            && (this.logSource == null ? ((LogRequest) that).logSource == null : this.logSource.equals(((LogRequest) that).logSource))
            && (this.logSourceName == null ? ((LogRequest) that).logSourceName == null : this.logSourceName.equals(((LogRequest) that).logSourceName))
            && (this.logEvents.equals(((LogRequest) that).logEvents))
            && (QosTier.DEFAULT.equals(QosTier.DEFAULT));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing, with longs reduced to
    // their high and low words XOR-ed, so 0x100000002 gives 3.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) (this.requestTimeMs ^ (this.requestTimeMs >>> 32));
    h$ *= 1000003;
    h$ ^= (int) (this.requestUptimeMs ^ (this.requestUptimeMs >>> 32));
    h$ *= 1000003;
    h$ ^= this.clientInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (logSource == null) ? 0 : logSource.hashCode();
    h$ *= 1000003;
    h$ ^= (logSourceName == null) ? 0 : logSourceName.hashCode();
    h$ *= 1000003;
    h$ ^= this.logEvents.hashCode();
    h$ *= 1000003;
    h$ ^= QosTier.DEFAULT.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LogRequest{"
        + "requestTimeMs=" + requestTimeMs
        + ", requestUptimeMs=" + requestUptimeMs
        + ", clientInfo=" + clientInfo
        + ", logSource=" + logSource
        + ", logSourceName=" + logSourceName
        + ", logEvents=" + logEvents
        + ", qosTier=" + QosTier.DEFAULT
        + "}";
  }

}
