package se.bravotro;

/**
 * Looks up the board of a game the way a player names it: by coordinates and by colour.
 */
public final class Board {
	private Board() {
	}

	public static Field field(DiaballikGame game, int x, int y) {
		for (Field field : game.getFields()) {
			if (field.getX() == x && field.getY() == y) {
				return field;
			}
		}
		// Fails the test instead of returning null, so a wrong coordinate shows at the lookup.
		throw new AssertionError("no field " + x + "," + y);
	}

	public static Holder holder(DiaballikGame game, int x, int y) {
		return field(game, x, y).getHolder();
	}

	/** The row of the player's start fields: red starts on y=1, green on y=5. */
	public static int homeRow(Player player) {
		return "Red".equals(player.getColor()) ? 1 : 5;
	}

	/** One step from the player's start row towards the middle of the board. */
	public static int forward(Player player) {
		// +1 for red (row 1 towards 2), -1 for green (row 5 towards 4).
		return homeRow(player) == 1 ? 1 : -1;
	}
}
