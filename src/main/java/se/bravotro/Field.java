/*
 * A board square with integer coordinates and three single-valued links: to the game whose fields
 * set contains it, to the holder standing on it, and to a game that has it as selected field. Each
 * link setter clears its own reference before telling the old partner, then sets the new one and
 * asks the new partner to link back. The partner's identity check then finds the link already in
 * place, which ends the mutual calls. Every change fires an event on the field's own listener
 * support.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler.Adornment;
import de.uni_kassel.features.ReferenceHandler.ReferenceKind;
import de.uni_kassel.features.annotation.util.Property;
import de.upb.tools.pcs.PropertyChangeClient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Field implements PropertyChangeClient  {

	/**
	 * Shared by the listener methods and by every setter in this class that fires a change.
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

	public static final String PROPERTY_X = "x";

	/**
	 * Plain int attributes that stay 0 until set; DiaballikGame.init gives them values from 1 to
	 * 5.
	 */
	@Property(name=PROPERTY_X, kind=ReferenceKind.ATTRIBUTE)
	private int x;

	public static final String PROPERTY_Y = "y";

	@Property(name=PROPERTY_Y, kind=ReferenceKind.ATTRIBUTE)
	private int y;

	public static final String PROPERTY_DIABALLIK_GAME = "diaballikGame";

	/**
	 * Membership in the game's fields set; unrelated to the game link below, which marks this
	 * square as selected.
	 */
	@Property(name=PROPERTY_DIABALLIK_GAME, partner="fields", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private DiaballikGame diaballikGame;

	public static final String PROPERTY_HOLDER = "holder";

	@Property(name=PROPERTY_HOLDER, partner="field", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private Holder holder;

	public static final String PROPERTY_GAME = "game";

	@Property(name=PROPERTY_GAME, partner="selectedField", kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
	private DiaballikGame game;



	@Property(name=PROPERTY_X)
	public void setX(final int newValue) {
		if (x != newValue) {
			int oldValue = x;
			this.x = newValue;
			getPropertyChangeSupport().firePropertyChange(PROPERTY_X, oldValue, newValue);
		}
	}

	public Field withX(final int newValue) {
		setX(newValue);
		return this;
	}

	@Property(name=PROPERTY_X)
	public int getX() {
		return this.x;
	}


	@Property(name=PROPERTY_Y)
	public void setY(final int newValue) {
		if (y != newValue) {
			int oldValue = y;
			this.y = newValue;
			getPropertyChangeSupport().firePropertyChange(PROPERTY_Y, oldValue, newValue);
		}
	}

	public Field withY(final int newValue) {
		setY(newValue);
		return this;
	}

	@Property(name=PROPERTY_Y)
	public int getY() {
		return this.y;
	}


	@Property(name=PROPERTY_DIABALLIK_GAME)
	public boolean setDiaballikGame(DiaballikGame new_diaballikGame) {
		boolean callResult = false;
		if (diaballikGame != new_diaballikGame) {
			DiaballikGame oldDiaballikGame = diaballikGame;
			if (diaballikGame != null) {
				diaballikGame = null;
				oldDiaballikGame.removeFromFields(this);
			}
			diaballikGame = new_diaballikGame;
			if (new_diaballikGame != null) {
				new_diaballikGame.addToFields(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_DIABALLIK_GAME, oldDiaballikGame, new_diaballikGame);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_DIABALLIK_GAME)
	public Field withDiaballikGame(DiaballikGame new_diaballikGame) {
		setDiaballikGame(new_diaballikGame);
		return this;
	}

	public DiaballikGame getDiaballikGame() {
		return this.diaballikGame;
	}


	@Property(name=PROPERTY_HOLDER)
	public boolean setHolder(Holder new_holder) {
		boolean callResult = false;
		if (holder != new_holder) {
			Holder oldHolder = holder;
			if (holder != null) {
				holder = null;
				oldHolder.setField(null);
			}
			holder = new_holder;
			if (new_holder != null) {
				new_holder.setField(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_HOLDER, oldHolder, new_holder);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_HOLDER)
	public Field withHolder(Holder new_holder) {
		setHolder(new_holder);
		return this;
	}

	public Holder getHolder() {
		return this.holder;
	}


	@Property(name=PROPERTY_GAME)
	public boolean setGame(DiaballikGame new_game) {
		boolean callResult = false;
		if (game != new_game) {
			DiaballikGame oldGame = game;
			if (game != null) {
				game = null;
				oldGame.setSelectedField(null);
			}
			game = new_game;
			if (new_game != null) {
				new_game.setSelectedField(this);
			}
			getPropertyChangeSupport().firePropertyChange(PROPERTY_GAME, oldGame, new_game);
			callResult = true;
		}
		return callResult;
	}

	@Property(name=PROPERTY_GAME)
	public Field withGame(DiaballikGame new_game) {
		setGame(new_game);
		return this;
	}

	public DiaballikGame getGame() {
		return this.game;
	}


	/**
	 * Clears all three links, each through its setter, so the game, holder and selecting game drop
	 * their references to this field too.
	 */
	public void removeYou() {
		setDiaballikGame(null);
		setHolder(null);
		setGame(null);
	}

}
