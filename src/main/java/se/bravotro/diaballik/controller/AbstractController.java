/*
 * Base for controllers that react to property changes on model objects: start sets the running
 * flag and calls the subclass's registerListeners, which subscribes through listenTo, and stop
 * unsubscribes this listener from each client recorded there and clears the flag.
 */
package se.bravotro.diaballik.controller;

import de.upb.tools.pcs.PropertyChangeClient;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractController implements PropertyChangeListener {
	Collection<PropertyChangeClient> observedObjects = new ArrayList<>();
	private boolean running = false;

	public void start() {
		running = true;
		registerListeners();
	}

	public void stop() {
		for (PropertyChangeClient observed : observedObjects) {
			observed.removePropertyChangeListener(this);
		}
		running = false;
	}

	protected boolean isRunning() {
		return running;
	}

	public abstract void refreshUI();

	public abstract void registerListeners();

	protected final void listenTo(String property, PropertyChangeClient client) {
		if (property != null) {
			client.addPropertyChangeListener(property, this);
		} else {
			client.addPropertyChangeListener(this);
		}
		// Recorded whether or not a property was given, so stop can call
		// removePropertyChangeListener on it; a client passed twice is stored twice.
		observedObjects.add(client);
	}

	protected final void listenTo(PropertyChangeClient client) {
		listenTo(null, client);
	}
}
