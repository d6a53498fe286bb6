package de.upb.tools.pcs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for the tools library's PropertyChangeClient, which no package registry serves: a model
 * object that listeners can watch. Its PropertyChangeSupport lets the to-many sets fire on it.
 */
public interface PropertyChangeClient {
	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String property, PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	PropertyChangeSupport getPropertyChangeSupport();
}
