/*
 * Checks the game rules by calling move, pass and checkEnd directly on model objects, without any
 * screen. setUp runs init again for each test and works out the current player, its home row and
 * the row one step ahead through Board, so every test holds whichever colour starts. For each
 * refused action the tests also check that nothing changed: the holder's field, the ball's holder
 * and the three actions all stay as they were. Positions are arranged with setField and setHolder,
 * which use no actions.
 */
package se.bravotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.bravotro.Board.field;
import static se.bravotro.Board.forward;
import static se.bravotro.Board.holder;
import static se.bravotro.Board.homeRow;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of a move, a pass and the end of the game, on a board as init lays it out. */
class RulesTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh game.
	 */
	private final DiaballikGame game = new DiaballikGame();
	private Player current;
	private int home;
	private int ahead;

	@BeforeEach
	void setUp() {
		game.init("Ann", "Ben");
		current = game.getCurrentPlayer();
		home = homeRow(current);
		// For red, home 1 plus 1 gives ahead 2; for green, home 5 minus 1 gives ahead 4.
		ahead = home + forward(current);
	}

	private void assertRefusedMove(int fromX, int fromY, int toX, int toY) {
		Holder holder = holder(game, fromX, fromY);
		assertFalse(holder.move(field(game, toX, toY)), "move to " + toX + "," + toY);
		assertSame(field(game, fromX, fromY), holder.getField());
		// A refused move must not use up an action, so all three remain.
		assertEquals(3, current.sizeOfActions());
	}

	@Test
	void moveTakesOnlyOneStraightStepOntoAFreeField() {
		// In order: a diagonal step, two rows forward, a sideways step onto the occupied (2,home),
		// a step onto its own field, and a move by (3,home), which carries the ball.
		assertRefusedMove(1, home, 2, ahead);
		assertRefusedMove(1, home, 1, ahead + forward(current));
		assertRefusedMove(1, home, 2, home);
		assertRefusedMove(1, home, 1, home);
		assertRefusedMove(3, home, 3, ahead);

		Holder holder = holder(game, 1, home);
		assertTrue(holder.move(field(game, 1, ahead)));
		assertSame(holder, field(game, 1, ahead).getHolder());
		assertNull(field(game, 1, home).getHolder());
	}

	@Test
	void everyMoveUsesOneMoveAction() {
		// Two legal moves use up both Move actions, which leaves only the Pass.
		assertTrue(holder(game, 1, home).move(field(game, 1, ahead)));
		assertTrue(holder(game, 5, home).move(field(game, 5, ahead)));
		assertEquals(1, current.sizeOfActions());
		assertTrue(current.getActions().iterator().next() instanceof Pass);

		Holder third = holder(game, 2, home);
		// The move is refused because no Move action is left, even though the step is one straight
		// step onto a free field.
		assertFalse(third.move(field(game, 2, ahead)));
		assertSame(field(game, 2, home), third.getField());
	}

	private void assertRefusedPass(int toX, int toY) {
		Ball ball = current.getBall();
		Holder carrier = ball.getHolder();
		assertFalse(ball.pass(holder(game, toX, toY)), "pass to " + toX + "," + toY);
		assertSame(carrier, ball.getHolder());
	}

	@Test
	void passGoesOnlyToTheFirstOwnHolderInALine() {
		// (3,home) holds the ball; (4,home) steps out of the row and off every line from it.
		holder(game, 4, home).setField(field(game, 5, ahead));
		// (2,home) stands between the ball and (1,home), so (1,home) is not the first own holder
		// along that line.
		assertRefusedPass(1, home);
		assertRefusedPass(5, ahead);
		// 6 - home is the other player's home row (1 becomes 5, 5 becomes 1), so (3, 6 - home)
		// belongs to the other player.
		assertRefusedPass(3, 6 - home);
		assertEquals(3, current.sizeOfActions());

		// setField moves the holder without using an action, which places it on the diagonal next
		// to the ball.
		holder(game, 2, home).setField(field(game, 2, ahead));
		assertTrue(current.getBall().pass(holder(game, 2, ahead)));
		assertSame(holder(game, 2, ahead), current.getBall().getHolder());
		assertNull(holder(game, 3, home).getBall());
		// A successful pass uses up the Pass action, so the count drops from three to two.
		assertEquals(2, current.sizeOfActions());

		// The only Pass is spent, so the pass back to the ball's neighbour is refused.
		assertRefusedPass(3, home);
	}

	@Test
	void aRefusedPassEndsBeforeTheScanOfTheLine() {
		// A pass to the ball's own holder fails; the scan from (0,0) must not then accept it.
		Field corner = new Field();
		game.addToFields(corner);
		current.getBall().getHolder().setField(corner);
		assertRefusedPass(0, 0);
		// A refused pass uses no action.
		assertEquals(3, current.sizeOfActions());
	}

	@Test
	void checkEndNeedsTheBallOnAStartFieldOfTheOtherPlayer() {
		// At the start no ball stands in the other player's home row.
		assertFalse(game.checkEnd());

		int other = 6 - home;
		// Moving the other player's holder off (1, other) frees a start field for the current
		// player's holder.
		holder(game, 1, other).setField(field(game, 2, 3));
		Holder runner = holder(game, 1, home);
		runner.setField(field(game, 1, other));
		current.getBall().setHolder(holder(game, 2, home));
		// An own holder on the other player's start field is not enough while the ball is
		// elsewhere.
		assertFalse(game.checkEnd());
		assertNull(game.getWinner());

		// setHolder on the ball moves it without a pass, so no action and no line rule is
		// involved.
		current.getBall().setHolder(runner);
		assertTrue(game.checkEnd());
		assertSame(current, game.getWinner());
		// A win fills both the winner link and the player's wonGame link.
		assertSame(game, current.getWonGame());
	}
}
