package unnamed;

/**
 * A Galois field GF(size) for Reed-Solomon codes, built from a primitive polynomial: addition is
 * XOR, multiplication goes through the exponent and logarithm tables. generatorBase is the
 * exponent the code's generator polynomial starts at.
 */
public final class GaloisField {
    /** GF(256) with x^8 + x^4 + x^3 + x^2 + 1, as QR codes use it. */
    public static final GaloisField DEFAULT = new GaloisField(0x011D, 256, 0);
    public static final GaloisField DEFAULT_FIELD = DEFAULT;

    public final int[] expTable;
    public final int[] logTable;
    public final TypedHolder2 zero;
    public final TypedHolder2 one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new TypedHolder2(this, new int[] {0});
        one = new TypedHolder2(this, new int[] {1});
    }

    /** The polynomial coefficient·x^degree. */
    public TypedHolder2 buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        final int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new TypedHolder2(this, coefficients);
    }

    /** Sum and difference alike. */
    public static int add(int a, int b) {
        return a ^ b;
    }

    public int exp(int a) {
        return expTable[a];
    }

    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
