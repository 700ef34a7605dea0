/*
 * Reads a header, a body and an optional tail from a decoded sequence, and writes them back out as
 * a sequence in the same order.
 */
package unnamed;

/**
 * ASN.1 sequence of two or three elements; the third element is optional.
 */
public final class ParsedSequence extends d0
{
  public qt0 header;
  public b0 body;
  public q optionalTail; // Can be null

  public ParsedSequence(){};

  public static ParsedSequence parse(r0 ht, boolean explicit)
  {
    ParsedSequence result;
    n0 sq;

    result = null;

    // A null decode result makes parse return null.
    sq = (n0) n0.c.d(ht, explicit);
    if (sq != null)
    {
      sq = n0.r(sq);
      result = new ParsedSequence();

      // Any size other than 2 or 3 is logged and returns null.
      if ((sq.size() != 2) && (sq.size() != 3))
      {
        JLog.error(SizeMessages.appendSize(sq, new StringBuilder("Bad sequence size: ")));
        return null;
      }

      result.header = qt0.f(sq.s(0));
      result.body = b0.o(sq.s(1));
      if (sq.size() == 3)
      {
        result.optionalTail = q.q(sq.s(2));
      };
    };

    return result;
  };



  @Override
  public final k0 toASN1Primitive()
  {
    v elements;
    elements = new v(3);

    elements.f(header);
    elements.f(body);
    // A null tail is left out, which gives a two-element sequence.
    if (optionalTail != null){ elements.f(optionalTail); };

    w40 sequence;
    sequence = new w40(elements, 0);
    sequence.d = -1;
    return sequence;
  };


};
