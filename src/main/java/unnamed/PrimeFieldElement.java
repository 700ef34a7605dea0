/*
 * Element of a prime field GF(p), held as a BigInteger value with its modulus p and an optional
 * reduction constant. Each operation computes on the raw values, reduces the result with reduce,
 * and returns a new element that keeps the same modulus and constant, because all fields are
 * final. reduce uses pseudo-Mersenne folding when the constant is set and BigInteger.mod
 * otherwise. sqrt picks a method by p mod 4 and p mod 8, with a Lucas-sequence search for the
 * general case.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Random;

public final class PrimeFieldElement extends PrimeFieldElementBase {
  public final BigInteger modulus;
  /**
   * Folding in reduce gives correct results only when this equals 2^bitLength(p) − p. For example,
   * p = 13 gives 16 − 13 = 3.
   */
  public final BigInteger reductionConstant;
  /**
   * add, subtract and addOne expect values in [0, p), because each corrects its result by at most
   * one p.
   */
  public final BigInteger value;

  public PrimeFieldElement(BigInteger modulus, BigInteger reductionConstant, BigInteger value) {
    super(12);
    this.modulus = modulus;
    this.reductionConstant = reductionConstant;
    this.value = value;
  }

  @Override
  public final BigInteger toBigInteger() {
    return this.value;
  }

  @Override
  public final FieldElement divide(FieldElement that) {
    // Division multiplies this value by the inverse of the divisor modulo p.
    BigInteger value = BigIntegerMath.modInverse(this.modulus, that.toBigInteger());
    return new PrimeFieldElement(
        this.modulus, this.reductionConstant, multiplyReduce(this.value, value));
  }

  @Override
  public final FieldElement multiply(FieldElement that) {
    BigInteger b = that.toBigInteger();
    return new PrimeFieldElement(this.modulus, this.reductionConstant, multiplyReduce(this.value, b));
  }

  public final BigInteger multiplyReduce(BigInteger a, BigInteger b) {
    return reduce(a.multiply(b));
  }

  // Reduces n modulo the prime; with a reduction constant set, the fast
  // pseudo-Mersenne folding is used instead of BigInteger.mod.
  public final BigInteger reduce(BigInteger n) {
    BigInteger modulus = this.modulus;
    BigInteger reductionConstant = this.reductionConstant;

    // Example with p = 13 and constant 3: n = 200 folds to 12·3 + 8 = 44, then to 2·3 + 12 = 18,
    // and the final subtraction gives 5, which equals 200 mod 13.
    if (reductionConstant != null) {
      // A negative n is reduced as |n| and then mapped to p − r. For example, −200 gives 13 − 5 =
      // 8; zero stays zero.
      boolean negative = n.signum() < 0;
      if (negative) {
        n = n.abs();
      }

      int bitlen = modulus.bitLength();
      boolean u1IsOne = reductionConstant.equals(BigInteger.ONE);

      // Folding stops once n has at most bitlen + 1 bits, so n < 4p and the loop below subtracts p
      // at most three times.
      while (n.bitLength() > (bitlen + 1)) {
        BigInteger u = n.shiftRight(bitlen);
        BigInteger v = n.subtract(u.shiftLeft(bitlen));

        if (!u1IsOne) {
          u = u.multiply(reductionConstant);
        }

        n = u.add(v);
      }

      while (n.compareTo(modulus) >= 0) {
        n = n.subtract(modulus);
      }

      if (negative && (n.signum() != 0)) {
        n = modulus.subtract(n);
      }

      return n;
    }

    // BigInteger.mod always returns a value in [0, p), even for a negative n.
    return n.mod(modulus);
  }

  @Override
  public final FieldElement multiplyMinusProduct(FieldElement b, FieldElement x, FieldElement y) {
    BigInteger u = b.toBigInteger();
    BigInteger v = x.toBigInteger();
    BigInteger w = y.toBigInteger();

    // this·b − x·y is reduced once; reduce handles a negative difference.
    return new PrimeFieldElement(this.modulus, this.reductionConstant,
        reduce(this.value.multiply(u).subtract(v.multiply(w))));
  }

  @Override
  public final FieldElement multiplyPlusProduct(FieldElement b, FieldElement x, FieldElement y) {
    BigInteger u = b.toBigInteger();
    BigInteger v = x.toBigInteger();
    BigInteger w = y.toBigInteger();

    return new PrimeFieldElement(this.modulus, this.reductionConstant,
        reduce(this.value.multiply(u).add(v.multiply(w))));
  }

  @Override
  public final FieldElement negate() {
    // Zero is its own negative. Any other value v gives p − v, which stays in [1, p).
    if (this.value.signum() == 0) {
      return this;
    }

    return new PrimeFieldElement(this.modulus, this.reductionConstant, this.modulus.subtract(this.value));
  }

  @Override
  public final int getFieldSize() {
    return this.modulus.bitLength();
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof PrimeFieldElement)) {
      return false;
    }

    PrimeFieldElement that = (PrimeFieldElement) o;
    // Equality and hashCode both ignore the reduction constant.
    return this.modulus.equals(that.modulus) && this.value.equals(that.value);
  }

  @Override
  public final FieldElement add(FieldElement b) {
    BigInteger sum = this.value.add(b.toBigInteger());
    BigInteger modulus = this.modulus;

    // Both operands are below p, so the sum is below 2p and one subtraction is enough.
    if (sum.compareTo(modulus) >= 0) {
      sum = sum.subtract(modulus);
    }

    return new PrimeFieldElement(this.modulus, this.reductionConstant, sum);
  }

  @Override
  public final int hashCode() {
    return this.modulus.hashCode() ^ this.value.hashCode();
  }

  @Override
  public final FieldElement sqrt() {
    // Zero and one are their own square roots and are returned as this.
    if (!isZero() && !isOne()) {
      BigInteger modulus = this.modulus;
      if (modulus.testBit(0)) {
        BigInteger reductionConstant = this.reductionConstant;
        BigInteger value = this.value;
        BigInteger one = BigInteger.ONE;

        // Here p = 4m + 3, so the exponent (p >> 2) + 1 equals (p + 1)/4. For example, p = 7 and
        // value 2 give 2^2 = 4, and 4² = 16 ≡ 2. A non-residue fails the squaring check and
        // returns null.
        if (modulus.testBit(1)) {
          // p = 3 mod 4 case.
          BigInteger exp = modulus.shiftRight(2).add(one);

          PrimeFieldElement candidate = new PrimeFieldElement(modulus, reductionConstant,
              value.modPow(exp, modulus));

          if (candidate.square().equals(this)) {
            return candidate;
          }

          return null;
        }

        BigInteger two = BigInteger.valueOf(2);
        // Here p = 8m + 5. t1 = value^m and t2 = value^(m+1), so t2·t1 = value^((p−1)/4). Example:
        // p = 13, value 3 gives t1 = 3, t2 = 9 and 27 ≡ 1, so the result is 9, and 9² = 81 ≡ 3.
        if (modulus.testBit(2)) {
          // p = 5 mod 8 case.
          BigInteger t1 = value.modPow(modulus.shiftRight(3), modulus);
          BigInteger t2 = multiplyReduce(t1, value);

          if (multiplyReduce(t2, t1).equals(one)) {
            PrimeFieldElement candidate = new PrimeFieldElement(modulus, reductionConstant, t2);
            if (candidate.square().equals(this)) {
              return candidate;
            }

            return null;
          }

          // If value^((p−1)/4) is not 1, t2 is multiplied by 2^((p−1)/4), where p >> 2 equals (p −
          // 1)/4.
          BigInteger t4 = reduce(t2.multiply(two.modPow(modulus.shiftRight(2), modulus)));
          PrimeFieldElement candidate = new PrimeFieldElement(modulus, reductionConstant, t4);

          if (candidate.square().equals(this)) {
            return candidate;
          }

          return null;
        }

        // General case
        BigInteger legendreExp = modulus.shiftRight(1);
        // Euler's criterion: value^((p−1)/2) must be 1 for a root to exist; otherwise the method
        // returns null.
        if (value.modPow(legendreExp, modulus).equals(one)) {
          // 4·value mod p is built by two doublings, each brought below p with one subtraction.
          BigInteger doubled = value.shiftLeft(1);
          BigInteger fourValue = (doubled.compareTo(modulus) >= 0 ? doubled.subtract(modulus) : doubled)
              .shiftLeft(1);
          if (fourValue.compareTo(modulus) >= 0) {
            fourValue = fourValue.subtract(modulus);
          }

          // k = (p − 1)/2 + 1 = (p + 1)/2 is the Lucas index.
          BigInteger k = legendreExp.add(one);
          BigInteger modulusMinusOne = modulus.subtract(one);

          Random random = new Random();

          while (true) {
            BigInteger p = new BigInteger(modulus.bitLength(), random);

            // P is retried at random until it is below p and P² − 4·value is a non-residue, that
            // is, its Legendre power equals p − 1.
            if (p.compareTo(modulus) < 0
                && reduce(p.multiply(p).subtract(fourValue)).modPow(legendreExp, modulus).equals(modulusMinusOne)) {
              // Evaluate the Lucas sequences U_k and V_k for parameters (p, value).
              int bitLength = k.bitLength();
              int lowestSetBit = k.getLowestSetBit();

              BigInteger qh = one;
              BigInteger uh = qh;
              BigInteger ql = uh;
              BigInteger vl = two;
              BigInteger vh = p;

              // Ladder over the bits of k, from the top bit down to just above the lowest set bit.
              // ql and qh hold powers of value, and uh, vl, vh hold Lucas terms.
              for (int mask = bitLength - 1; mask >= lowestSetBit + 1; mask--) {
                ql = multiplyReduce(ql, qh);

                if (k.testBit(mask)) {
                  qh = multiplyReduce(ql, value);
                  uh = multiplyReduce(uh, vh);
                  vl = reduce(vh.multiply(vl).subtract(p.multiply(ql)));
                  vh = reduce(vh.multiply(vh).subtract(qh.shiftLeft(1)));
                } else {
                  uh = reduce(uh.multiply(vl).subtract(ql));
                  vh = reduce(vh.multiply(vl).subtract(p.multiply(ql)));
                  vl = reduce(vl.multiply(vl).subtract(ql.shiftLeft(1)));
                  qh = ql;
                }
              }

              // One more step covers the lowest set bit. The loop after it then doubles once for
              // each trailing zero bit of k.
              ql = multiplyReduce(ql, qh);
              qh = multiplyReduce(ql, value);
              uh = reduce(uh.multiply(vl).subtract(ql));
              vl = reduce(vh.multiply(vl).subtract(p.multiply(ql)));
              ql = reduce(ql.multiply(qh));

              for (int mask = 1; mask <= lowestSetBit; mask++) {
                uh = multiplyReduce(uh, vl);
                vl = reduce(vl.multiply(vl).subtract(ql.shiftLeft(1)));
                ql = reduce(ql.multiply(ql));
              }

              BigInteger[] result = new BigInteger[] { uh, vl };

              BigInteger lucasU = result[0];
              BigInteger lucasV = result[1];

              // If V_k² ≡ 4·value, then V_k/2 is a root. An odd V_k is halved as (p − V_k)/2,
              // which is −V_k/2 and squares to the same value.
              if (multiplyReduce(lucasV, lucasV).equals(fourValue)) {
                // Halve lucasV modulo p
                return new PrimeFieldElement(modulus, reductionConstant,
                    (lucasV.testBit(0) ? modulus.subtract(lucasV) : lucasV).shiftRight(1));
              }

              // If U_k is 1 or p − 1, no root was found for this P and another P is drawn.
              if (!lucasU.equals(one) && !lucasU.equals(modulusMinusOne)) {
                return null;
              }
            }
          }
        }

        return null;
      }

      Report.error("not done yet");
      return null;
    }

    return this;
  }

  @Override
  public final FieldElement square() {
    BigInteger n = multiplyReduce(this.value, this.value);
    return new PrimeFieldElement(this.modulus, this.reductionConstant, n);
  }

  @Override
  public final FieldElement addOne() {
    BigInteger n = this.value;
    // p − 1 plus one wraps to zero.
    if ((n = n.add(BigInteger.ONE)).compareTo(this.modulus) == 0) {
      n = BigInteger.ZERO;
    }

    return new PrimeFieldElement(this.modulus, this.reductionConstant, n);
  }

  @Override
  public final FieldElement squarePlusProduct(FieldElement x, FieldElement y) {
    BigInteger u1 = x.toBigInteger();
    BigInteger u2 = y.toBigInteger();
    BigInteger x1 = this.value;
    // value² + x·y is reduced once.
    BigInteger x1_2 = x1.multiply(x1);
    BigInteger u1_u2 = u1.multiply(u2);
    return new PrimeFieldElement(this.modulus, this.reductionConstant, reduce(x1_2.add(u1_u2)));
  }

  @Override
  public final FieldElement invert() {
    return new PrimeFieldElement(this.modulus, this.reductionConstant,
        BigIntegerMath.modInverse(this.modulus, this.value));
  }

  @Override
  public final FieldElement subtract(FieldElement that) {
    BigInteger n = this.value.subtract(that.toBigInteger());
    // The difference of two values in [0, p) lies in (−p, p), so adding p once brings a negative
    // result back into range.
    return new PrimeFieldElement(this.modulus, this.reductionConstant,
        n.signum() < 0 ? n.add(this.modulus) : n);
  }
}
