package de.upb.tools.sdm;

/**
 * Stand-in for the tools library's JavaSDMException, which no package registry serves: thrown by
 * {@link JavaSDM#ensure(boolean)} when a condition of a story pattern does not hold.
 */
public class JavaSDMException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
