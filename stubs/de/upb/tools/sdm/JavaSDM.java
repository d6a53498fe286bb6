package de.upb.tools.sdm;

import java.util.Objects;

/**
 * Stand-in for the tools library's JavaSDM, which no package registry serves: the checks that the
 * generated story patterns call.
 */
public final class JavaSDM {
	private JavaSDM() {
	}

	/** Throws a {@link JavaSDMException} when the condition is false. */
	public static void ensure(boolean condition) {
		if (!condition) {
			throw new JavaSDMException();
		}
	}

	/** Compares two strings, either of which may be null. */
	public static boolean stringEquals(String first, String second) {
		return Objects.equals(first, second);
	}
}
