/*
 * Reads the java.version system property once, when the class is loaded, and turns it into a major
 * version number. Both the old "1.x" scheme and the newer leading-number scheme are handled. If
 * neither parse succeeds, the value falls back to 6.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int JAVA_MAJOR_VERSION;

    static {
        String property = System.getProperty("java.version");
        int version;
        try {
            // Splits on dots and underscores into at most three parts. For example, "1.8.0_292"
            // gives "1", "8" and "0_292".
            String[] parts = property.split("[._]", 3);
            version = Integer.parseInt(parts[0]);
            // The old scheme puts the major version second, so "1.8..." yields 8. In the newer
            // scheme, "17.0.2" yields 17 directly.
            if (version == 1 && parts.length > 1) {
                version = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException unused) {
            version = -1;
        }
        if (version == -1) {
            // Fall back to the leading digits of the version string.
            try {
                StringBuilder digits = new StringBuilder();
                // For a version such as "21-ea", the first parse fails. This loop keeps "21" and
                // stops at the dash.
                for (int i = 0; i < property.length(); i++) {
                    char ch = property.charAt(i);
                    if (!Character.isDigit(ch)) {
                        break;
                    }
                    digits.append(ch);
                }
                // If the property starts with a non-digit, this parse fails too, and the default
                // of 6 is used.
                version = Integer.parseInt(digits.toString());
            } catch (NumberFormatException unused) {
            }
        }
        JAVA_MAJOR_VERSION = version == -1 ? 6 : version;
    }
}
