package se.bravotro.diaballik;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.wb.swt.SWTResourceManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import se.bravotro.diaballik.gui.DiaballikMainScreen;

/**
 * Drives the screens as a user would: steps queued into the SWT event loop that the controllers
 * run, events fired on the widgets, and JFace dialogs read and closed.
 */
abstract class SwtTestCase {
	protected final Display display = Display.getDefault();

	private boolean timedOut;

	/** Closes every window, and again each second, so that a screen left waiting ends the test. */
	private final Runnable watchdog = new Runnable() {
		@Override
		public void run() {
			timedOut = true;
			for (Shell shell : display.getShells()) {
				shell.dispose();
			}
			// Runs again each second, since closing one window may let another open.
			display.timerExec(1000, this);
		}
	};

	@BeforeEach
	void startWatchdog() {
		// 20 seconds for the whole test.
		display.timerExec(20_000, watchdog);
	}

	@AfterEach
	void closeShells() {
		// -1 cancels the watchdog if it has not yet run.
		display.timerExec(-1, watchdog);
		while (display.readAndDispatch()) {
			// runs what the test left queued while its widgets still stand
		}
		for (Shell shell : display.getShells()) {
			shell.dispose();
		}
		// A test the watchdog ended fails here even when its asserts passed.
		assertFalse(timedOut, "the screen did not finish in time");
	}

	/**
	 * Runs the steps in the event loop once ready holds, each after all that the one before queued.
	 * A step that blocks in a nested loop queues what follows it itself.
	 */
	protected void queueWhen(BooleanSupplier ready, Runnable... steps) {
		display.asyncExec(() -> {
			if (ready.getAsBoolean()) {
				queue(0, steps);
			} else {
				// Polls every 10 ms; the ready check runs in the loop, on the UI thread.
				display.timerExec(10, () -> queueWhen(ready, steps));
			}
		});
	}

	private void queue(int index, Runnable[] steps) {
		if (index < steps.length) {
			// Each step is queued only after the one before has run, so it follows whatever that
			// step queued.
			display.asyncExec(() -> {
				steps[index].run();
				queue(index + 1, steps);
			});
		}
	}

	/** Runs the action, which opens a dialog; closes it and returns its title and texts. */
	protected String dialogOf(Runnable action) {
		StringBuilder seen = new StringBuilder();
		// JFace sets a window as its shell's data, which tells a MessageDialog apart from other
		// shells.
		during(action, shell -> shell.getData() instanceof MessageDialog, shell -> {
			seen.append(shell.getText());
			for (Label label : all(shell, Label.class)) {
				seen.append('\n').append(label.getText());
			}
			((MessageDialog) shell.getData()).close();
		});
		return seen.toString();
	}

	/**
	 * Runs the action; once a shell that matches opens while it runs, hands it to handle after
	 * all that was queued till then, as a user answers only a window that is drawn.
	 */
	protected void during(Runnable action, Predicate<Shell> which, Consumer<Shell> handle) {
		boolean[] done = {false};
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (which.test(shell)) {
						// Handled on a later turn of the loop, after the shell is drawn.
						display.asyncExec(() -> handle.accept(shell));
						return;
					}
				}
				// Polling stops once the action has returned without the shell opening.
				if (!done[0]) {
					display.timerExec(20, () -> display.asyncExec(this));
				}
			}
		});
		// The action blocks while its window is open; the poll above runs in that window's nested
		// loop.
		action.run();
		done[0] = true;
	}

	protected Shell shellTitled(String title) {
		for (Shell shell : display.getShells()) {
			if (title.equals(shell.getText())) {
				return shell;
			}
		}
		return null;
	}

	protected static void fire(Widget widget, int type) {
		// An empty Event: listeners get no coordinates or button.
		widget.notifyListeners(type, new Event());
	}

	protected static void click(Label field) {
		fire(field, SWT.MouseUp);
	}

	protected static Image image(String name) {
		return SWTResourceManager.getImage(DiaballikMainScreen.class, "/img/" + name + ".png");
	}

	protected static Image imageWithBall(String color) {
		return SWTResourceManager.decorateImage(image("field" + color + "Holder"), image("ball" + color));
	}

	/** The widgets of that type inside parent, at any depth. */
	protected static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			} else if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}
}
