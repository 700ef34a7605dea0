package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Checker that returns true for every object and member.
 */
public final class AllowAllExclusion extends
		AccessibilityChecker {
	/**
	 * Ignores both arguments, so every field and method is reported skippable.
	 */
	@Override
	public final boolean shouldSkipField(Object object,
									  AccessibleObject fieldOrMethod) {
		return true;
	}
}
