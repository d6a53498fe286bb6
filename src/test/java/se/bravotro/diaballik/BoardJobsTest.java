/*
 * Drives the board as a user would, through a GameController started on a new game. play inits the
 * game, works out the rows, and queues the test's steps plus a last step that disposes the board.
 * The steps start once the Skip button has a Selection listener, that is once the controller has
 * wired the screen, and then start runs the event loop. Each step runs after everything the step
 * before it queued, so a later step sees the repainted labels. The checks made after play read
 * what the steps left behind.
 */
package se.bravotro.diaballik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.bravotro.Board.field;
import static se.bravotro.Board.forward;
import static se.bravotro.Board.holder;
import static se.bravotro.Board.homeRow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.Test;

import se.bravotro.DiaballikGame;
import se.bravotro.Player;
import se.bravotro.diaballik.controller.GameController;
import se.bravotro.diaballik.gui.DiaballikMainScreen;

/** Jobs 6 to 11: the board, run by the GameController after init as the LoginController starts it. */
class BoardJobsTest extends SwtTestCase {
	private final DiaballikGame game = new DiaballikGame();
	private final DiaballikMainScreen screen = new DiaballikMainScreen();
	private Player current;
	private int home;
	private int ahead;

	/**
	 * Each test calls this once, because it runs init and fills current, home and ahead.
	 */
	private void play(Runnable... steps) {
		game.init("Ann", "Ben");
		current = game.getCurrentPlayer();
		home = homeRow(current);
		ahead = home + forward(current);
		// The closing step comes last, so the test's own steps always run before the board is
		// disposed.
		Runnable[] all = new Runnable[steps.length + 1];
		System.arraycopy(steps, 0, all, 0, steps.length);
		all[steps.length] = () -> screen.getGameShell().dispose();
		// Waiting for the listener rather than just for the button keeps a click from landing
		// before the controller's handlers are in place.
		queueWhen(() -> screen.getBtnSkip() != null && screen.getBtnSkip().isListening(SWT.Selection), all);
		// The checks after play expect start to return once the last step has disposed the board
		// shell.
		new GameController(game, screen).start();
	}

	/**
	 * Util.findLabelForField gives the label that shows this model field on the board screen.
	 */
	private Label label(int x, int y) {
		return Util.findLabelForField(screen, field(game, x, y));
	}

	private void click(int x, int y) {
		click(label(x, y));
	}

	/**
	 * Returns the title and label texts of the dialog the click opens, after the dialog is closed.
	 */
	private String clickWithDialog(int x, int y) {
		return dialogOf(() -> click(x, y));
	}

	private String actionsLeft() {
		return screen.getLblInstruction().getText();
	}

	@Test
	void firstClickSelectsOnlyAHolderOfTheCurrentPlayer() {
		List<String> dialogs = new ArrayList<>();
		play(() -> {
			// (1,3) is an empty middle field, and (1, 6 - home) holds a holder of the other
			// player; both are expected to raise a dialog and select nothing.
			dialogs.add(clickWithDialog(1, 3));
			dialogs.add(clickWithDialog(1, 6 - home));
			assertNull(game.getSelectedField());

			click(1, home);
			assertSame(field(game, 1, home), game.getSelectedField());
			// The selected holder's label is expected to be disabled while it is selected.
			assertFalse(label(1, home).getEnabled());
		});
		assertEquals(2, dialogs.size());
		for (String dialog : dialogs) {
			assertTrue(dialog.startsWith("Invalid field!"), dialog);
		}
	}

	@Test
	void moveTakesOneStepOntoAnEmptyField() {
		String[] dialog = new String[1];
		play(() -> {
			click(1, home);
			click(1, ahead);
		}, () -> {
			assertSame(image("fieldStart" + current.getColor()), label(1, home).getImage());
			assertSame(image("field" + current.getColor() + "Holder"), label(1, ahead).getImage());
			assertTrue(label(1, home).getEnabled());
			assertNull(game.getSelectedField());
			// One Move is used up, so the label reads 1 move left and 1 pass.
			assertEquals("Actions left: 1 move(s), 1 pass", actionsLeft());

			click(2, home);
			// (3,ahead) is a diagonal step from (2,home), so the move is refused and the dialog
			// says so.
			dialog[0] = clickWithDialog(3, ahead);
		});
		assertTrue(dialog[0].startsWith("Invalid move!"), dialog[0]);
		assertNotNull(holder(game, 2, home));
		// The refused move leaves two actions, the ones left after the first move.
		assertEquals(2, current.sizeOfActions());
	}

	@Test
	void passGoesToTheFirstOwnHolderInLine() {
		String[] dialog = new String[1];
		play(() -> {
			// Selecting the ball's holder and then an own holder in line is read as a pass, not a
			// move.
			click(3, home);
			click(2, home);
		}, () -> {
			assertSame(imageWithBall(current.getColor()), label(2, home).getImage());
			assertSame(image("field" + current.getColor() + "Holder"), label(3, home).getImage());
			// The pass uses up the Pass action, and both moves remain.
			assertEquals("Actions left: 2 move(s), 0 pass", actionsLeft());

			click(2, home);
			// From (2,home), the pass to (4,home) is refused, and the ball stays on (2,home).
			dialog[0] = clickWithDialog(4, home);
		});
		assertTrue(dialog[0].startsWith("Invalid pass!"), dialog[0]);
		assertSame(current.getBall(), holder(game, 2, home).getBall());
	}

	@Test
	void skipIsEnabledAfterAnActionAndEndsTheTurn() {
		Player[] next = new Player[1];
		play(() -> {
			// Skip stays disabled until the player has used an action.
			assertFalse(screen.getBtnSkip().getEnabled());
			click(1, home);
			click(1, ahead);
			assertTrue(screen.getBtnSkip().getEnabled());
			fire(screen.getBtnSkip(), SWT.Selection);
			next[0] = game.getCurrentPlayer();
			assertEquals(next[0].getName(), screen.getLblCurrentPlayerName().getText());
			// Worked case: when Red hands the turn to Green, the name label's red channel is 0;
			// when Green hands it to Red, it is 255.
			assertEquals(current.getColor().equals("Red") ? 0 : 255, screen.getLblCurrentPlayerName().getBackground().getRed());
			// The new player starts with the full two moves and one pass.
			assertEquals("Actions left: 2 move(s), 1 pass", actionsLeft());
			assertFalse(screen.getBtnSkip().getEnabled());
		});
		assertSame(current.getNext(), next[0]);
		// The turn change leaves the old player with no actions.
		assertEquals(0, current.sizeOfActions());
	}

	@Test
	void threeUsedActionsEndTheTurn() {
		play(() -> {
			click(1, home);
			click(1, ahead);
			click(5, home);
			click(5, ahead);
			click(3, home);
			// The third action, a pass from (3,home) to (2,home), uses up all three, so the turn
			// changes without Skip.
			click(2, home);
			assertSame(current.getNext(), game.getCurrentPlayer());
			assertEquals(current.getNext().getName(), screen.getLblCurrentPlayerName().getText());
			assertEquals("Actions left: 2 move(s), 1 pass", actionsLeft());
			assertFalse(screen.getBtnSkip().getEnabled());
		});
		assertEquals(0, current.sizeOfActions());
	}

	@Test
	void ballOnAStartFieldOfTheOtherPlayerWins() {
		String[] seen = new String[2];
		play(() -> {
			// The ball's holder stands in column 1, an own holder on the other's start field.
			int other = 6 - home;
			holder(game, 1, other).setField(field(game, 2, 3));
			holder(game, 1, home).setField(field(game, 1, other));
			// Placing the ball's holder on (1,3) lines it up in column 1 with the own holder now
			// on the other player's start field.
			holder(game, 3, home).setField(field(game, 1, 3));
			click(1, 3);
			// The win dialog is read inside during, which then waits for the login window to open
			// and disposes it so that its loop ends.
			during(() -> seen[0] = clickWithDialog(1, other), shell -> "Diaballik Login".equals(shell.getText()), login -> {
				seen[1] = login.getText();
				login.dispose();
			});
		});
		assertSame(current, game.getWinner());
		assertTrue(seen[0].contains("Player " + current.getName() + " has won the game!"), seen[0]);
		// After a win the board shell is expected to be gone and the login window shown in its
		// place.
		assertTrue(screen.getGameShell().isDisposed());
		assertEquals("Diaballik Login", seen[1]);
	}
}
