package unnamed;

/**
 * Checks on token values before a token is made.
 */
public final class TokenChecks {
    private TokenChecks() {
    }

    /**
     * Only the values normalizeTokenValue keeps (1–15, 31, 47, 63) are accepted.
     */
    public static void validate(int value) {
        if (Curve25519Utils.normalizeTokenValue(value) == 0) {
            throw new IllegalArgumentException("Unsupported token value: " + value);
        }
    }
}
