/*
 * Drives the login window through a LoginController whose start runs the SWT loop. Each test
 * queues steps that wait until the Start button has a Selection listener, which means the
 * controller has wired the window. The steps then type names, fire focus and selection events on
 * the widgets and read any dialogs, and most tests end by disposing the login shell so that start
 * returns. The checks made after start read the game's state and what the steps recorded.
 */
package se.bravotro.diaballik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.junit.jupiter.api.Test;

import se.bravotro.DiaballikGame;
import se.bravotro.Player;
import se.bravotro.diaballik.controller.LoginController;
import se.bravotro.diaballik.gui.DiaballikStartScreen;

/** Jobs 1 to 5: the login window, run by the LoginController as StartDiaballik starts it. */
class LoginJobsTest extends SwtTestCase {
	private final DiaballikGame game = new DiaballikGame();
	private final DiaballikStartScreen screen = new DiaballikStartScreen();
	/**
	 * Each test instance has its own game, screen and controller, so the tests share no model
	 * state.
	 */
	private final LoginController controller = new LoginController(game, screen);

	private boolean ready() {
		return screen.getStartButton() != null && screen.getStartButton().isListening(SWT.Selection);
	}

	/**
	 * SWTResourceManager keeps one Image for each class and path, so this returns the very object
	 * the screen shows, and == can compare them.
	 */
	private static Image playerImage(String color) {
		return SWTResourceManager.getImage(DiaballikStartScreen.class, "/img/" + color + "Player.png");
	}

	private void close() {
		screen.getStartGameShell().dispose();
	}

	private void enterNames(String first, String second) {
		screen.getPlayer1Text().setText(first);
		screen.getPlayer2Text().setText(second);
	}

	@Test
	void startOpensTheLoginWindow() {
		List<String> images = new ArrayList<>();
		queueWhen(this::ready, () -> {
			Shell shell = screen.getStartGameShell();
			assertEquals("Diaballik Login", shell.getText());
			assertTrue(shell.isVisible());
			// Labels are collected in widget order, so the list also checks that red comes before
			// green.
			for (Label label : all(shell, Label.class)) {
				if (label.getImage() != null) {
					images.add(label.getImage() == playerImage("red") ? "red" : label.getImage() == playerImage("green") ? "green" : "?");
				}
			}
			assertEquals("Diaballik", screen.getLblDiaballik().getText());
			// The first name field may already hold the focus, which clears its placeholder.
			Text first = screen.getPlayer1Text();
			assertEquals(first.isFocusControl() ? "" : "Player 1", first.getText());
			assertEquals("Player 2", screen.getPlayer2Text().getText());
			assertEquals("Start Game", screen.getStartButton().getText());
			assertEquals("Exit Game", screen.getExitButton().getText());
		}, this::close);
		controller.start();
		assertEquals(List.of("red", "green"), images);
	}

	@Test
	void placeholderIsClearedOnFocusAndRestoredWhenLeftBlank() {
		queueWhen(this::ready, () -> {
			Text name = screen.getPlayer1Text();
			// Gaining focus clears the placeholder.
			fire(name, SWT.FocusIn);
			assertEquals("", name.getText());
			name.setText("   ");
			// A name of only blanks counts as empty, and leaving the field restores the
			// placeholder.
			fire(name, SWT.FocusOut);
			assertEquals("Player 1", name.getText());

			name.setText("Ann");
			fire(name, SWT.FocusIn);
			// A real name survives a focus round trip.
			fire(name, SWT.FocusOut);
			assertEquals("Ann", name.getText());
		}, this::close);
		controller.start();
	}

	@Test
	void invalidNamesShowAnErrorAndStayOnTheLogin() {
		List<String> dialogs = new ArrayList<>();
		queueWhen(this::ready, () -> {
			// The four pairs are an empty name, the placeholder kept on the left, the placeholder
			// kept on the right, and the same name twice.
			for (String[] names : new String[][] {{"", "Ben"}, {"Player 1", "Ben"}, {"Ann", "Player 2"}, {"Ann", "Ann"}}) {
				enterNames(names[0], names[1]);
				dialogs.add(dialogOf(() -> fire(screen.getStartButton(), SWT.Selection)));
				assertFalse(screen.getStartGameShell().isDisposed());
			}
		}, this::close);
		controller.start();
		assertEquals(4, dialogs.size());
		for (String dialog : dialogs) {
			assertTrue(dialog.contains("Enter two different usernames!"), dialog);
		}
		// No invalid try is expected to add any player to the game.
		assertEquals(0, game.sizeOfPlayers());
	}

	@Test
	void twoNamesStartTheGameOnTheBoard() {
		String[] seen = new String[5];
		queueWhen(this::ready, () -> {
			enterNames("Ann", "Ben");
			// This is queued before Start is fired, since firing Start opens the board, and the
			// nested steps wait until the board's first button listens.
			queueWhen(() -> shellTitled("Diaballik") != null && all(shellTitled("Diaballik"), Button.class).get(0).isListening(SWT.Selection), () -> {
				assertTrue(screen.getStartGameShell().isDisposed());
				Shell board = shellTitled("Diaballik");
				assertNotNull(board);
				Player current = game.getCurrentPlayer();
				// The fields' labels stand row by row from y=1; r and g are holders, capitals hold the ball.
				StringBuilder rows = new StringBuilder();
				for (Label label : all(board, Label.class)) {
					Image image = label.getImage();
					if (image != null) {
						// Worked case: a red holder becomes 'r', a red holder with the ball 'R',
						// and an empty field '.'; '?' marks an image that matches none of these.
						rows.append(image == image("fieldEmpty") ? '.' : image == image("fieldRedHolder") ? 'r'
								: image == imageWithBall("Red") ? 'R' : image == image("fieldGreenHolder") ? 'g'
								: image == imageWithBall("Green") ? 'G' : '?');
					}
					if (current.getName().equals(label.getText())) {
						seen[0] = label.getText();
						// The name label's background is read as Red when its red channel is 255.
						seen[1] = label.getBackground().getRed() == 255 ? "Red" : "Green";
					}
					if (label.getText().startsWith("Actions left")) {
						seen[2] = label.getText();
					}
				}
				seen[4] = rows.toString();
				Button skip = all(board, Button.class).get(0);
				seen[3] = skip.getText() + " " + skip.getEnabled();
				// Disposing the board ends its loop; the values are kept in seen so the assertions
				// below run after start returns.
				board.dispose();
			});
			fire(screen.getStartButton(), SWT.Selection);
		});
		controller.start();
		Player current = game.getCurrentPlayer();
		assertNotNull(current);
		assertEquals(current.getName(), seen[0]);
		assertEquals(current.getColor(), seen[1]);
		assertEquals("Actions left: 2 move(s), 1 pass", seen[2]);
		assertEquals("Skip false", seen[3]);
		// Row 1 holds red holders with the ball in the middle, three rows are empty, and row 5
		// holds green holders.
		assertEquals("rrRrr" + "....." + "....." + "....." + "ggGgg", seen[4]);
	}

	@Test
	void exitClosesTheLoginAndEndsTheProgram() {
		// Exit is the only step here; no closing step is needed because Exit itself disposes the
		// shell.
		queueWhen(this::ready, () -> fire(screen.getExitButton(), SWT.Selection));
		controller.start();
		assertTrue(screen.getStartGameShell().isDisposed());
		// Without a start, init never runs, so no player is current.
		assertNull(game.getCurrentPlayer());
	}
}
