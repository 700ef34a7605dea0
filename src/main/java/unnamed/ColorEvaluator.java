/*
 * Blends two ARGB colors, passed as Integers, for animations. Each RGB channel is turned into
 * linear light with a 2.2 power, mixed linearly by fraction, then turned back with the 1/2.2
 * power. Alpha is mixed directly, without that curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator 
{
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

	@Override
	public final Object evaluate(float fraction, Object startValue, Object endValue) 
	{
		int startInt = ((Integer) startValue).intValue();
        // Channels are unpacked to the range 0 to 1; a top byte of 0x80 gives 128/255, about
        // 0.502.
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt      ) & 0xff) / 255.0f, 2.2);

        int endInt = ((Integer)endValue).intValue();
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt      ) & 0xff) / 255.0f, 2.2);

        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        a = a * 255.0f;
        // Halfway between black and white, the linear mix is 0.5, and 0.5 raised to 1/2.2 is about
        // 0.73. That gives 186 rather than 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // Math.round on a float returns an int, so the shifted channels form an int that is
        // autoboxed to Integer.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
	}
}
