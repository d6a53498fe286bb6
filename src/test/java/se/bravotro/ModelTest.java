/*
 * Checks the model without any screen. One test builds a game with init and reads back the board,
 * the players and the first turn, finding fields through the Board helpers and players through
 * Util.findPlayer. The other test calls setters and removeYou on each link and checks that both
 * ends change together. Each test builds its own objects, so the two share no state.
 */
package se.bravotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.bravotro.Board.field;
import static se.bravotro.Board.holder;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import se.bravotro.diaballik.Util;

/** The board that init lays out, and the two-way links the model keeps in step. */
class ModelTest {

	@Test
	void initLaysOutTheBoardAndGivesTheStarterThreeActions() {
		DiaballikGame game = new DiaballikGame();
		game.init("Ann", "Ben");

		// The board is a 5 by 5 grid: x and y each run from 1 to 5, which is what the loop below
		// walks.
		assertEquals(25, game.sizeOfFields());
		assertEquals(2, game.sizeOfPlayers());
		// The first name given to init is expected to get Red and the second Green.
		Player red = Util.findPlayer("Ann", game);
		Player green = Util.findPlayer("Ben", game);
		assertEquals("Red", red.getColor());
		assertEquals("Green", green.getColor());
		for (int x = 1; x <= 5; x++) {
			assertSame(red, ((StartField) field(game, x, 1)).getPlayer());
			assertSame(red, holder(game, x, 1).getPlayer());
			assertSame(green, ((StartField) field(game, x, 5)).getPlayer());
			assertSame(green, holder(game, x, 5).getPlayer());
			// Rows 2 to 4 are plain fields and start empty; only rows 1 and 5 carry holders.
			for (int y = 2; y <= 4; y++) {
				assertFalse(field(game, x, y) instanceof StartField);
				assertNull(field(game, x, y).getHolder());
			}
		}
		// Each ball starts on the middle holder, x=3, of its owner's home row.
		assertSame(red.getBall(), holder(game, 3, 1).getBall());
		assertSame(green.getBall(), holder(game, 3, 5).getBall());
		// With two players, next and previous both point to the other player, which closes the
		// ring in both directions.
		assertSame(green, red.getNext());
		assertSame(red, green.getNext());
		assertSame(green, red.getPrevious());

		// Either player may start, so the checks below go through starter rather than through red
		// or green.
		Player starter = game.getCurrentPlayer();
		assertTrue(starter == red || starter == green);
		assertSame(game, starter.getCurrentGame());
		long moves = starter.getActions().stream().filter(action -> action instanceof Move).count();
		long passes = starter.getActions().stream().filter(action -> action instanceof Pass).count();
		// Comparing both counts as one list reports both in a single failure: the starter has two
		// Move actions and one Pass, and the other player has none until its turn.
		assertEquals(List.of(2L, 1L), List.of(moves, passes));
		assertEquals(0, starter.getNext().sizeOfActions());
	}

	@Test
	void linksAreKeptInStepOnBothSides() {
		Field from = new Field();
		Field to = new Field();
		Holder holder = new Holder();
		from.setHolder(holder);
		assertSame(from, holder.getField());
		// Setting the holder's field from the holder's side must also clear the old field and fill
		// the new one.
		holder.setField(to);
		assertNull(from.getHolder());
		assertSame(holder, to.getHolder());

		Player player = new Player();
		Action move = new Move();
		List<PropertyChangeEvent> events = new ArrayList<>();
		// The listener is added before any change, so it counts only what follows: two adds and
		// one removal are expected to fire exactly three events.
		player.addPropertyChangeListener(Player.PROPERTY_ACTIONS, events::add);
		move.setPlayer(player);
		player.withActions(new Pass());
		assertEquals(2, player.sizeOfActions());
		move.removeYou();
		assertFalse(player.hasInActions(move));
		assertEquals(3, events.size());
		player.removeAllFromActions();
		assertEquals(0, player.sizeOfActions());

		player.addToHolders(holder);
		// removeYou on a holder is expected to cut both its field link and the player's holders
		// link.
		holder.removeYou();
		assertNull(to.getHolder());
		assertEquals(0, player.sizeOfHolders());

		DiaballikGame game = new DiaballikGame();
		game.init("Ann", "Ben");
		Player ann = game.getCurrentPlayer();
		// Handing the turn over moves the currentGame link: the old current player loses it and
		// the new one gains it.
		game.setCurrentPlayer(ann.getNext());
		assertNull(ann.getCurrentGame());
		assertSame(game, ann.getNext().getCurrentGame());
		// removeYou on the game detaches its players and empties its fields.
		game.removeYou();
		assertNull(ann.getGame());
		assertEquals(0, game.sizeOfFields());
	}
}
