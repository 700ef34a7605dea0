package unnamed;

/**
 * The operating mode settings as one screen reads them at once: the mode with its label, the
 * profile, option, extra and detail values, and the flags some modes set.
 */
public final class ModeConfig {
    public String profileValue;
    public String optionValue;
    public String extraValue;
    public String detailValue;
    public String modeLabel;
    public boolean modeMissing;
    public boolean specialVariant;
    public boolean alternateMode;
    public boolean standardMode = true;
}
