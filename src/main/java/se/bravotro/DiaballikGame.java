/*
 * Builds and tracks one two-player board game, keeping two-way links to its players, its board
 * fields, the current player, the winner and the selected field. Each link setter clears the old
 * partner's back-reference, sets the new partner's, and fires a property change on the shared
 * listener support. The identity check at the top of each setter is what ends the mutual calls
 * between partners. init lays out a 5x5 board with a start row for each player, places one ball
 * per side, picks a random starting player and gives it one pass and two moves. checkEnd looks for
 * a player whose ball rests on the opponent's start row and records that player as winner.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler.Adornment;
import de.uni_kassel.features.ReferenceHandler.ReferenceKind;
import de.uni_kassel.features.annotation.util.Property;
import de.upb.tools.fca.FEmptyIterator;
import de.upb.tools.fca.FPropHashSet;
import de.upb.tools.pcs.PropertyChangeClient;
import de.upb.tools.sdm.JavaSDM;
import de.upb.tools.sdm.JavaSDMException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class DiaballikGame implements PropertyChangeClient  {

	/**
	 * The one listener registry used by every add/remove listener method and by every setter that
	 * fires a change in this class.
	 */
	protected final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChangeSupport().removePropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		getPropertyChangeSupport().addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
		getPropertyChangeSupport().removePropertyChangeListener(property, listener);
	}

	public PropertyChangeSupport getPropertyChangeSupport() {
		return listeners;
	}

	public static final String PROPERTY_WINNER = "winner";

	/**
	 * One side of a two-way link whose partner is the player's wonGame; setWinner keeps both sides
	 * in step.
	 */
	@Property(name="winner", partner="wonGame", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private Player winner;

	public static final String PROPERTY_CURRENT_PLAYER = "currentPlayer";

	/**
	 * Linked with the player's currentGame; init depends on that partner link to learn which
	 * player starts.
	 */
	@Property(name="currentPlayer", partner="currentGame", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private Player currentPlayer;

	public static final String PROPERTY_PLAYERS = "players";

	/**
	 * Created on the first successful add, so null here means no players; every accessor below
	 * treats null as empty.
	 */
	@Property(name="players", partner="game", kind=ReferenceKind.TO_MANY, adornment=Adornment.NONE)
	private FPropHashSet<Player> players;

	public static final String PROPERTY_FIELDS = "fields";

	/**
	 * Created lazily in addToFields like players; filled during init through each field's
	 * setDiaballikGame call.
	 */
	@Property(name="fields", partner="diaballikGame", kind=ReferenceKind.TO_MANY, adornment=Adornment.NONE)
	private FPropHashSet<Field> fields;

	public static final String PROPERTY_SELECTED_FIELD = "selectedField";

	/**
	 * Partner of Field.game, a link separate from the fields membership set.
	 */
	@Property(name="selectedField", partner="game", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private Field selectedField;

	/**
	 * Runs three independent try blocks: board setup, choosing the starting player, and handing
	 * out the first turn's actions; a JavaSDMException in one block is caught there and the
	 * following blocks still run.
	 */
	public void init(String playerName1, String playerName2) {
		boolean success = false;
		StartField startField11 = null;
		Field fieldX3Y2 = null;
		StartField startField12 = null;
		Field fieldX5Y3 = null;
		Player red = null;
		Field fieldX4Y2 = null;
		StartField startField13 = null;
		Field fieldX5Y2 = null;
		StartField startField22 = null;
		StartField startField14 = null;
		Field fieldX1Y4 = null;
		StartField startField23 = null;
		Field fieldX2Y4 = null;
		Field fieldX1Y3 = null;
		StartField startField15 = null;
		StartField startField24 = null;
		Field fieldX3Y4 = null;
		Field fieldX1Y2 = null;
		Field fieldX2Y3 = null;
		Field fieldX2Y2 = null;
		Field fieldX3Y3 = null;
		Field fieldX4Y3 = null;
		Field fieldX4Y4 = null;
		Field fieldX5Y4 = null;
		StartField startField25 = null;
		StartField startField21 = null;
		Player green = null;
		Holder holder11 = null;
		Holder holder12 = null;
		Holder holder13 = null;
		Holder holder14 = null;
		Holder holder15 = null;
		Holder holder21 = null;
		Holder holder22 = null;
		Holder holder23 = null;
		Holder holder24 = null;
		Holder holder25 = null;
		Ball redBall = null;
		Ball greenBall = null;
		double coinFlip = 0.0;
		Player player = null;
		Pass pass = null;
		Move move1 = null;
		Move move2 = null;
		
		try {
			success = false;
			
			// create fields and players
			startField11 = new StartField();
			fieldX3Y2 = new Field();
			startField12 = new StartField();
			fieldX5Y3 = new Field();
			red = new Player();
			fieldX4Y2 = new Field();
			startField13 = new StartField();
			fieldX5Y2 = new Field();
			startField22 = new StartField();
			startField14 = new StartField();
			fieldX1Y4 = new Field();
			startField23 = new StartField();
			fieldX2Y4 = new Field();
			fieldX1Y3 = new Field();
			startField15 = new StartField();
			startField24 = new StartField();
			fieldX3Y4 = new Field();
			fieldX1Y2 = new Field();
			fieldX2Y3 = new Field();
			fieldX2Y2 = new Field();
			fieldX3Y3 = new Field();
			fieldX4Y3 = new Field();
			fieldX4Y4 = new Field();
			fieldX5Y4 = new Field();
			startField25 = new StartField();
			startField21 = new StartField();
			green = new Player();
	
			// create holders for red
			holder11 = new Holder();
			holder12 = new Holder();
			holder13 = new Holder();
			holder14 = new Holder();
			holder15 = new Holder();
	
			// create holders for green
			holder21 = new Holder();
			holder22 = new Holder();
			holder23 = new Holder();
			holder24 = new Holder();
			holder25 = new Holder();
	
			redBall = new Ball();
			greenBall = new Ball();
			
			// set coordinates
			startField11.setX(1);
			startField11.setY(1);
			startField12.setX(2);
			startField12.setY(1);
			startField13.setX(3);
			startField13.setY(1);
			startField14.setX(4);
			startField14.setY(1);
			startField15.setX(5);
			startField15.setY(1);
			fieldX1Y2.setX(1);
			fieldX1Y2.setY(2);
			fieldX2Y2.setX(2);
			fieldX2Y2.setY(2);
			fieldX3Y2.setX(3);
			fieldX3Y2.setY(2);
			fieldX4Y2.setX(4);
			fieldX4Y2.setY(2);
			fieldX5Y2.setX(5);
			fieldX5Y2.setY(2);
			fieldX1Y3.setX(1);
			fieldX1Y3.setY(3);
			fieldX2Y3.setX(2);
			fieldX2Y3.setY(3);
			fieldX3Y3.setX(3);
			fieldX3Y3.setY(3);
			fieldX4Y3.setX(4);
			fieldX4Y3.setY(3);
			fieldX5Y3.setX(5);
			fieldX5Y3.setY(3);
			fieldX1Y4.setX(1);
			fieldX1Y4.setY(4);
			fieldX2Y4.setX(2);
			fieldX2Y4.setY(4);
			fieldX3Y4.setX(3);
			fieldX3Y4.setY(4);
			fieldX4Y4.setX(4);
			fieldX4Y4.setY(4);
			fieldX5Y4.setX(5);
			fieldX5Y4.setY(4);
			startField21.setX(1);
			startField21.setY(5);
			startField22.setX(2);
			startField22.setY(5);
			startField23.setX(3);
			startField23.setY(5);
			startField24.setX(4);
			startField24.setY(5);
			startField25.setX(5);
			startField25.setY(5);
			
			// set colors and names of players
			red.setColor("Red");
			red.setName(playerName1);
			green.setColor("Green");
			green.setName(playerName2);
	
			// put the balls into the middle holders
			holder13.setBall(redBall);
			holder23.setBall(greenBall);
	
			// set references to diaballikgame
			startField11.setDiaballikGame(this);
			fieldX3Y2.setDiaballikGame(this);
			startField12.setDiaballikGame(this);
			fieldX5Y3.setDiaballikGame(this);
			red.setGame(this);
			fieldX4Y2.setDiaballikGame(this);
			startField13.setDiaballikGame(this);
			fieldX5Y2.setDiaballikGame(this);
			startField22.setDiaballikGame(this);
			startField14.setDiaballikGame(this);
			fieldX1Y4.setDiaballikGame(this);
			startField23.setDiaballikGame(this);
			fieldX2Y4.setDiaballikGame(this);
			fieldX1Y3.setDiaballikGame(this);
			startField15.setDiaballikGame(this);
			startField24.setDiaballikGame(this);
			fieldX3Y4.setDiaballikGame(this);
			fieldX1Y2.setDiaballikGame(this);
			fieldX2Y3.setDiaballikGame(this);
			fieldX2Y2.setDiaballikGame(this);
			fieldX3Y3.setDiaballikGame(this);
			fieldX4Y3.setDiaballikGame(this);
			fieldX4Y4.setDiaballikGame(this);
			fieldX5Y4.setDiaballikGame(this);
			startField25.setDiaballikGame(this);
			startField21.setDiaballikGame(this);
			green.setGame(this);
	
			// assign start fields to players and holders to start fields
			red.addToStartFields(startField11);
			holder11.setField(startField11);
			holder12.setField(startField12);
			red.addToStartFields(startField12);
			holder13.setField(startField13);
			red.addToStartFields(startField13);
			holder14.setField(startField14);
			red.addToStartFields(startField14);
			red.addToStartFields(startField15);
			holder15.setField(startField15);
			holder21.setField(startField21);
			green.addToStartFields(startField21);
			holder22.setField(startField22);
			green.addToStartFields(startField22);
			holder23.setField(startField23);
			green.addToStartFields(startField23);
			holder24.setField(startField24);
			green.addToStartFields(startField24);
			holder25.setField(startField25);
			green.addToStartFields(startField25);
	
			// add players to balls and holders
			// red
			redBall.setPlayer(red);
			holder12.setPlayer(red);
			holder11.setPlayer(red);
			holder13.setPlayer(red);
			holder14.setPlayer(red);
			holder15.setPlayer(red);
			// link players in a cycle
			green.setPrevious(red);
			green.setNext(red);
			// green
			holder24.setPlayer(green);
			greenBall.setPlayer(green);
			holder21.setPlayer(green);
			holder22.setPlayer(green);
			holder23.setPlayer(green);
			holder25.setPlayer(green);
			success = true;
		}
		catch (JavaSDMException exc) {
			success = false;
		}
		
		// Math.random returns a value in [0, 1); e.g. 0.37 is below 0.5 so red starts, while 0.5
		// or 0.81 make green start.
		try {
			success = false;
			
			coinFlip = Math.random();
			
			// get starting player (red or green)
			if (coinFlip < 0.5) {
				// JavaSDM.ensure throws JavaSDMException when its condition is false, which lands
				// in this block's catch.
				JavaSDM.ensure(red != null);
				red.setCurrentGame(this);
		    } else { 
		    	JavaSDM.ensure(green != null);
		    	green.setCurrentGame(this);
		    }
			success = true;
		}
		catch (JavaSDMException exc) {
			success = false;
		}
		
		// Reads the starting player back through getCurrentPlayer, relying on setCurrentGame
		// having set currentPlayer through the partner link; if it is still null, ensure throws
		// and no pass or moves are created.
		try {
			success = false;
			player = this.getCurrentPlayer();
			JavaSDM.ensure(player != null);
			
			// give the starting player one pass and two moves
			pass = new Pass();
			move1 = new Move();
			move2 = new Move();
	
			pass.setPlayer(player);
			move1.setPlayer(player);
			move2.setPlayer(player);
			success = true;
		}
		catch (JavaSDMException exc) {
			success = false;
		}
	}
	 
	
	/**
	 * Returns true and records a winner when some player p has a ball held by a holder that
	 * belongs to p and stands on a start field owned by a different player of this game. Each
	 * failed ensure throws and is caught, which moves the search to the next field or player; both
	 * loops stop once callResult is true, so p is the matching player. Example: if red's ball is
	 * in a red holder placed on startField23, which green owns, red wins.
	 */
	public boolean checkEnd() {
		
		boolean callResult = false;
		Player player = null;
		Holder holder1 = null;
		Iterator<? extends Field> iterator1 = null;
		Object iteratedObject1 = null;
		StartField f = null;
		Ball ball = null;
		Iterator<? extends Player> it = null;
		Player p = null;
	
		try {
			callResult = false;
			
			// find a player p with ball b and a start field f such that
			// the owner of f is another player of this game,
			// f.holder belongs to p and f.holder holds b
			it = this.iteratorOfPlayers();
			
			while(!callResult &&
					it.hasNext()) {
				try {
					p = it.next();
					JavaSDM.ensure(p != null);
					
					ball = p.getBall();
					JavaSDM.ensure(ball != null);
					
					callResult = false;
					
					iterator1 = this.iteratorOfFields();
					
					while(!callResult &&
							iterator1.hasNext()) {
						try {
							iteratedObject1 = iterator1.next();
							// Plain fields fail this check and are skipped, so only start fields
							// can end the game.
							JavaSDM.ensure(iteratedObject1 instanceof StartField);
							f = (StartField) iteratedObject1;
							
							player = f.getPlayer();
							JavaSDM.ensure(player != null);
							// A player's own start row does not count; the start field must belong
							// to another player.
							JavaSDM.ensure(!(p.equals(player)));
							JavaSDM.ensure(this.equals(player.getGame()));
							
							holder1 = f.getHolder();
							JavaSDM.ensure(holder1 != null);
							JavaSDM.ensure(p.equals(holder1.getPlayer()));
							// The ball must actually be in this holder; a p-owned holder on the
							// opponent's row without the ball does not end the game.
							JavaSDM.ensure(holder1.equals(ball.getHolder()));
							
							callResult = true;
						}
						catch (JavaSDMException exc) {
							callResult = false;
						}
					}
					// Turns "no matching field for this player" into an exception so the outer
					// catch moves on to the next player.
					JavaSDM.ensure(callResult);
					callResult = true;
				}
				catch (JavaSDMException exc) {
					callResult = false;
				}
			}
			// Reached after all players are tried; a false callResult here makes checkEnd return
			// false.
			JavaSDM.ensure(callResult);
			callResult = true;
		}
		catch (JavaSDMException exc) {
			callResult = false;
		}
		
		if (!callResult) {
			return false;
		}
		
		// player p wins this game
		try {
			callResult = false;
			p.setWonGame(this);
			callResult = true;
		}
		catch (JavaSDMException exc) {
			callResult = false;
		}
		
		return true;
	}
	
	/**
	 * Returns true only when the value actually changed. winner is cleared before the old winner
	 * is told, so a reentrant setWinner(null) from that partner sees winner already null and
	 * returns false instead of recursing.
	 */
	@Property(name=PROPERTY_WINNER)
	public boolean setWinner(Player new_winner) {
		boolean callResult = false;
		if (winner != new_winner) {
			Player oldWinner = winner;
			if (winner != null) {
				winner = null;
				oldWinner.setWonGame(null);
			}
			winner = new_winner;
			if (new_winner != null) {
				new_winner.setWonGame(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_WINNER, oldWinner, new_winner);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_WINNER)
	public DiaballikGame withWinner(Player new_winner) {
		setWinner(new_winner);
		return this;
	}

	public Player getWinner() {
		return this.winner;
	}


	/**
	 * Same mutual-link pattern as setWinner, paired with the player's currentGame.
	 */
	@Property(name=PROPERTY_CURRENT_PLAYER)
	public boolean setCurrentPlayer(Player new_currentPlayer) {
		boolean callResult = false;
		if (currentPlayer != new_currentPlayer) {
			Player oldCurrentPlayer = currentPlayer;
			if (currentPlayer != null) {
				currentPlayer = null;
				oldCurrentPlayer.setCurrentGame(null);
			}
			currentPlayer = new_currentPlayer;
			if (new_currentPlayer != null) {
				new_currentPlayer.setCurrentGame(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_CURRENT_PLAYER, oldCurrentPlayer, new_currentPlayer);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_CURRENT_PLAYER)
	public DiaballikGame withCurrentPlayer(Player new_currentPlayer) {
		setCurrentPlayer(new_currentPlayer);
		return this;
	}

	public Player getCurrentPlayer() {
		return this.currentPlayer;
	}


	@Property(name=PROPERTY_PLAYERS)
	public Set<? extends Player> getPlayers() {
		// Callers get a read-only view, or an empty set if no player was ever added, so changes
		// must go through addToPlayers and removeFromPlayers.
		return this.players == null ? Collections.emptySet() : Collections.unmodifiableSet(this.players);
	}

	@Property(name=PROPERTY_PLAYERS)
	public boolean addToPlayers(final Player value) {
		boolean callResult = false;

		if (value != null) {
			if (this.players == null) {
				this.players = new FPropHashSet<Player>(this, PROPERTY_PLAYERS);
			}
			callResult = this.players.add(value);

			if (callResult) {
				value.setGame(this);
			}
		}
		return callResult;
	}

	@Property(name=PROPERTY_PLAYERS)
	public DiaballikGame withPlayers(final Player value) {
		addToPlayers(value);
		return this;
	}

	public DiaballikGame withoutPlayers(final Player value) {
		removeFromPlayers(value);
		return this;
	}

	/**
	 * Only a player that was actually in the set is unlinked from this game.
	 */
	public boolean removeFromPlayers(final Player value) {
		boolean callResult = false;

		if (this.players != null && value != null) {
			callResult = this.players.remove(value);

			if (callResult) {
				value.setGame(null);
			}
		}
		return callResult;
	}

	@Property(name=PROPERTY_PLAYERS)
	public void removeAllFromPlayers() {
		Player tmpValue;
		Iterator<? extends Player> iter = iteratorOfPlayers();

		while (iter.hasNext()) {
			tmpValue = iter.next();
			removeFromPlayers(tmpValue);
		}
	}

	@Property(name=PROPERTY_PLAYERS)
	public boolean hasInPlayers(final Player value) {
		if (this.players != null) {
			if (value != null && this.players.contains(value)) {
				return true;
			}
		}
		return false;
	}

	@Property(name=PROPERTY_PLAYERS)
	public Iterator<? extends Player> iteratorOfPlayers() {
		// Returns an empty iterator when the set was never created, so callers need no null check.
		return this.players == null ? FEmptyIterator.<Player>get() : this.players.iterator();
	}

	@Property(name=PROPERTY_PLAYERS)
	public int sizeOfPlayers() {
		return this.players == null ? 0 : this.players.size();
	}


	@Property(name=PROPERTY_FIELDS)
	public Set<? extends Field> getFields() {
		return this.fields == null ? Collections.emptySet() : Collections.unmodifiableSet(this.fields);
	}

	@Property(name=PROPERTY_FIELDS)
	public boolean addToFields(final Field value) {
		boolean callResult = false;

		if (value != null) {
			if (this.fields == null) {
				this.fields = new FPropHashSet<Field>(this, PROPERTY_FIELDS);
			}
			callResult = this.fields.add(value);

			if (callResult) {
				value.setDiaballikGame(this);
			}
		}
		return callResult;
	}

	@Property(name=PROPERTY_FIELDS)
	public DiaballikGame withFields(final Field value) {
		addToFields(value);
		return this;
	}

	public DiaballikGame withoutFields(final Field value) {
		removeFromFields(value);
		return this;
	}

	/**
	 * Unlinks the field only if it was a member; the field's own setDiaballikGame(null) then sees
	 * its link already null.
	 */
	public boolean removeFromFields(final Field value) {
		boolean callResult = false;

		if (this.fields != null && value != null) {
			callResult = this.fields.remove(value);

			if (callResult) {
				value.setDiaballikGame(null);
			}
		}
		return callResult;
	}

	@Property(name=PROPERTY_FIELDS)
	public void removeAllFromFields() {
		Field tmpValue;
		Iterator<? extends Field> iter = iteratorOfFields();

		while (iter.hasNext()) {
			tmpValue = iter.next();
			removeFromFields(tmpValue);
		}
	}

	@Property(name=PROPERTY_FIELDS)
	public boolean hasInFields(final Field value) {
		if (this.fields != null) {
			if (value != null && this.fields.contains(value)) {
				return true;
			}
		}
		return false;
	}

	@Property(name=PROPERTY_FIELDS)
	public Iterator<? extends Field> iteratorOfFields() {
		return this.fields == null ? FEmptyIterator.<Field>get() : this.fields.iterator();
	}

	@Property(name=PROPERTY_FIELDS)
	public int sizeOfFields() {
		return this.fields == null ? 0 : this.fields.size();
	}


	@Property(name=PROPERTY_SELECTED_FIELD)
	public boolean setSelectedField(Field new_selectedField) {
		boolean callResult = false;
		if (selectedField != new_selectedField) {
			Field oldSelectedField = selectedField;
			if (selectedField != null) {
				selectedField = null;
				oldSelectedField.setGame(null);
			}
			selectedField = new_selectedField;
			if (new_selectedField != null) {
				new_selectedField.setGame(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_SELECTED_FIELD, oldSelectedField, new_selectedField);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_SELECTED_FIELD)
	public DiaballikGame withSelectedField(Field new_selectedField) {
		setSelectedField(new_selectedField);
		return this;
	}

	public Field getSelectedField() {
		return this.selectedField;
	}


	/**
	 * Detaches this game from every partner: winner, current player, all players, all fields, and
	 * the selected field.
	 */
	public void removeYou() {
		setWinner(null);
		setCurrentPlayer(null);
		removeAllFromPlayers();
		removeAllFromFields();
		setSelectedField(null);
	}

}
