/*
 * Builds the shared default StyleSet once, when the class is first loaded, from five options put
 * into the builder's settings before they are snapshotted.
 */
package unnamed;

public final class StyleDefaults
{
    public static final StyleSet DEFAULT_STYLE;
    
    static {
        // One boxed zero serves both the mode and the option key.
        Integer zero = 0;
        ExpressionValue expression = new ExpressionValue(JobKey.instance, HttpStack.instance, 0);
        ImageCaptureUseCase builder = new ImageCaptureUseCase(3);
        SettingsBuilder options = builder.options;
        options.put(CommonProperties.LEVEL_KEY, 4);
        options.put(AttributeKeys.MODE_KEY, zero);
        options.put(AttributeKeys.EXPRESSION_KEY, expression);
        options.put(StyleSet.OPTION_KEY, zero);
        options.put(ViewKeys.DEFAULT_VALUE_KEY, DefaultValues.STANDARD);
        DEFAULT_STYLE = new StyleSet(SettingsSnapshot.of(options));
    }
}
