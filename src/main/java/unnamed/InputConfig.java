/*
 * An immutable value holding two Edge references plus an input format and an output format, with
 * value-based equals, hashCode and toString.
 */
package unnamed;

public final class InputConfig {
  public final Edge edge;
  public final Edge postviewEdge;
  public final int inputFormat;
  public final int outputFormat;

  public InputConfig(Edge edge, Edge postviewEdge, int inputFormat, int outputFormat) {
    this.edge = edge;
    this.postviewEdge = postviewEdge;
    this.inputFormat = inputFormat;
    this.outputFormat = outputFormat;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj != this) {
      if (obj instanceof InputConfig) {
        InputConfig pair = (InputConfig) obj;
        // The edges are compared by reference with ==, not with equals(). Two distinct Edge
        // objects therefore make the configs unequal even when the Edge objects are alike.
        return this.edge == pair.edge
            && this.postviewEdge == pair.postviewEdge
            && this.inputFormat == pair.inputFormat
            && this.outputFormat == pair.outputFormat;
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Each field is XORed into a running value that is multiplied by 1000003 between steps. The
    // edges contribute through their own hashCode.
    int result =
        (((this.edge.hashCode() ^ 1000003) * 1000003 ^ this.postviewEdge.hashCode())
                * 1000003
                ^ this.inputFormat)
            * 1000003;
    return this.outputFormat ^ result;
  }

  @Override
  public final String toString() {
    StringBuilder builder =
        new StringBuilder("In{edge=")
            .append(this.edge)
            .append(", postviewEdge=")
            .append(this.postviewEdge)
            .append(", inputFormat=")
            .append(this.inputFormat)
            .append(", outputFormat=");
    // The output format and the closing brace are handed to MessageFormatter.format together with
    // the builder to finish the text.
    return MessageFormatter.format(this.outputFormat, "}", builder);
  }
}
