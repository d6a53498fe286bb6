package de.upb.tools.fca;

import java.util.Collections;
import java.util.Iterator;

/**
 * Stand-in for the tools library's FEmptyIterator, which no package registry serves: the iterator
 * of an association that holds nothing yet.
 */
public final class FEmptyIterator {
	private FEmptyIterator() {
	}

	public static <T> Iterator<T> get() {
		return Collections.emptyIterator();
	}
}
