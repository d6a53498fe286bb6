package de.upb.tools.fca;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import de.upb.tools.pcs.PropertyChangeClient;

/**
 * Stand-in for the tools library's FPropHashSet, which no package registry serves: the set behind
 * a to-many link. Each add and remove fires a property change on the owner under the link's name,
 * and its iterator walks a copy, so a loop may remove members as it goes.
 */
public class FPropHashSet<T> extends HashSet<T> {
	private static final long serialVersionUID = 1L;

	private final Object owner;
	private final String property;

	public FPropHashSet(Object owner, String property) {
		this.owner = owner;
		this.property = property;
	}

	@Override
	public boolean add(T value) {
		boolean changed = super.add(value);
		if (changed) {
			fire(null, value);
		}
		return changed;
	}

	@Override
	public boolean remove(Object value) {
		boolean changed = super.remove(value);
		if (changed) {
			fire(value, null);
		}
		return changed;
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayList<T>(this).iterator();
	}

	private void fire(Object oldValue, Object newValue) {
		((PropertyChangeClient) owner).getPropertyChangeSupport().firePropertyChange(property, oldValue, newValue);
	}
}
