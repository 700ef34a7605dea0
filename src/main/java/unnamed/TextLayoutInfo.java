package unnamed;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/**
 * The parameters a text view lays its text out with: paint, direction, break strategy and
 * hyphenation frequency; on API 28+ the platform's own parameters.
 */
public final class TextLayoutInfo {
    public final TextPaint paint;
    public final TextDirectionHeuristic textDir;
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final PrecomputedText.Params wrapped;

    public TextLayoutInfo(PrecomputedText.Params wrapped) {
        this.wrapped = wrapped;
        this.paint = wrapped.getTextPaint();
        this.textDir = wrapped.getTextDirection();
        this.breakStrategy = wrapped.getBreakStrategy();
        this.hyphenationFrequency = wrapped.getHyphenationFrequency();
    }

    public TextLayoutInfo(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        this.wrapped = null;
        this.paint = paint;
        this.textDir = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
}
