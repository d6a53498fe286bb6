/*
 * Holds a player's name and color and keeps two-sided links to games, start fields, a ball,
 * holders, actions and the next and previous player. To-one links use setters that clear the old
 * partner before linking the new one. To-many links live in FPropHashSet sets created on first add
 * and reached through add, remove, has, iterator and size methods. Each side calls the other's
 * setter or add/remove method, and the same-value or already-present checks on the shown sides end
 * the exchange after one round. Attribute and to-one setters fire events through the one
 * PropertyChangeSupport this player owns.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler;
import de.uni_kassel.features.annotation.util.Property;
import de.upb.tools.fca.FEmptyIterator;
import de.upb.tools.fca.FPropHashSet;
import de.upb.tools.pcs.PropertyChangeClient;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class Player implements PropertyChangeClient
{
   @Property(name = "color", kind = ReferenceHandler.ReferenceKind.ATTRIBUTE)
   private String color;
   @Property(name = "name", kind = ReferenceHandler.ReferenceKind.ATTRIBUTE)
   private String name;
   /**
    * Kept in step with the game's winner link through DiaballikGame.setWinner.
    */
   @Property(name = "wonGame", partner = "winner", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private DiaballikGame wonGame;
   @Property(name = "currentGame", partner = "currentPlayer", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private DiaballikGame currentGame;
   @Property(name = "game", partner = "players", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private DiaballikGame game;
   /**
    * Created on first add, so null means no start field was ever added; every accessor treats null
    * as empty.
    */
   @Property(name = "startFields", partner = "player", kind = ReferenceHandler.ReferenceKind.TO_MANY, adornment = ReferenceHandler.Adornment.NONE)
   private FPropHashSet<StartField> startFields;
   @Property(name = "ball", partner = "player", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Ball ball;
   @Property(name = "holders", partner = "player", kind = ReferenceHandler.ReferenceKind.TO_MANY, adornment = ReferenceHandler.Adornment.NONE)
   private FPropHashSet<Holder> holders;
   /**
    * Holder.move iterates this set to find a Move for the player.
    */
   @Property(name = "actions", partner = "player", kind = ReferenceHandler.ReferenceKind.TO_MANY, adornment = ReferenceHandler.Adornment.NONE)
   private FPropHashSet<Action> actions;
   /**
    * next and previous mirror each other: a.setNext(b) also makes b's previous a.
    */
   @Property(name = "next", partner = "previous", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Player next;
   @Property(name = "previous", partner = "next", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Player previous;

   public static final String PROPERTY_COLOR = "color";

   @Property(name = "color")
   public void setColor(String value)
   {
      // Fires only when the new value differs by JavaSDM.stringEquals; unlike the reference
      // setters it returns nothing.
      if (!de.upb.tools.sdm.JavaSDM.stringEquals(this.color, value))
      {
         String oldValue = this.color;
         this.color = value;
         getPropertyChangeSupport().firePropertyChange(PROPERTY_COLOR, oldValue, value);
      }
   }

   public Player withColor(String value)
   {
      setColor(value);
      return this;
   }

   @Property(name = "color")
   public String getColor()
   {
      return this.color;
   }

   public static final String PROPERTY_NAME = "name";

   @Property(name = "name")
   public void setName(String value)
   {
      // Same change test as setColor; an equal name fires no event.
      if (!de.upb.tools.sdm.JavaSDM.stringEquals(this.name, value))
      {
         String oldValue = this.name;
         this.name = value;
         getPropertyChangeSupport().firePropertyChange(PROPERTY_NAME, oldValue, value);
      }
   }

   public Player withName(String value)
   {
      setName(value);
      return this;
   }

   @Property(name = "name")
   public String getName()
   {
      return this.name;
   }

   public static final String PROPERTY_WON_GAME = "wonGame";

   @Property(name = "wonGame")
   public boolean setWonGame(DiaballikGame value)
   {
      // Returns true only if the won game reference changed.
      boolean changed = false;

      if (this.wonGame != value)
      {
         DiaballikGame oldValue = this.wonGame;

         if (this.wonGame != null)
         {
            // Cleared before setWinner(null) on the old game, so a call back into this setter
            // finds nothing to change.
            this.wonGame = null;
            oldValue.setWinner(null);
         }

         this.wonGame = value;

         if (value != null)
         {
            value.setWinner(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_WON_GAME, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "wonGame")
   public Player withWonGame(DiaballikGame value)
   {
      setWonGame(value);
      return this;
   }

   public DiaballikGame getWonGame()
   {
      return this.wonGame;
   }

   public static final String PROPERTY_CURRENT_GAME = "currentGame";

   @Property(name = "currentGame")
   public boolean setCurrentGame(DiaballikGame value)
   {
      // Same two-sided pattern as setWonGame, kept in step through DiaballikGame.setCurrentPlayer.
      boolean changed = false;

      if (this.currentGame != value)
      {
         DiaballikGame oldValue = this.currentGame;

         if (this.currentGame != null)
         {
            this.currentGame = null;
            oldValue.setCurrentPlayer(null);
         }

         this.currentGame = value;

         if (value != null)
         {
            value.setCurrentPlayer(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_CURRENT_GAME, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "currentGame")
   public Player withCurrentGame(DiaballikGame value)
   {
      setCurrentGame(value);
      return this;
   }

   public DiaballikGame getCurrentGame()
   {
      return this.currentGame;
   }

   public static final String PROPERTY_GAME = "game";

   @Property(name = "game")
   public boolean setGame(DiaballikGame value)
   {
      boolean changed = false;

      if (this.game != value)
      {
         DiaballikGame oldValue = this.game;

         // The game side is to-many: this player leaves the old game's players set and joins the
         // new game's.
         if (this.game != null)
         {
            this.game = null;
            oldValue.removeFromPlayers(this);
         }

         this.game = value;

         if (value != null)
         {
            value.addToPlayers(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_GAME, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "game")
   public Player withGame(DiaballikGame value)
   {
      setGame(value);
      return this;
   }

   public DiaballikGame getGame()
   {
      return this.game;
   }

   public static final String PROPERTY_START_FIELDS = "startFields";

   @Property(name = "startFields")
   public Set<? extends StartField> getStartFields()
   {
      // Returns a read-only view, or an empty set if none was ever created; changes go through
      // addToStartFields and removeFromStartFields.
      return (this.startFields != null) ? Collections.unmodifiableSet(this.startFields) : Collections.<StartField>emptySet();
   }

   @Property(name = "startFields")
   public boolean addToStartFields(StartField value)
   {
      boolean changed = false;

      // A null value is ignored and returns false.
      if (value != null)
      {
         if (this.startFields == null)
         {
            this.startFields = new FPropHashSet<StartField>(this, PROPERTY_START_FIELDS);
         }

         // add returns false for a start field already present, which ends the round trip:
         // p.addToStartFields(s) adds s and calls s.setPlayer(p), which sets s's player to p and
         // calls p.addToStartFields(s) again, now a no-op.
         changed = this.startFields.add(value);

         if (changed)
         {
            value.setPlayer(this);
         }

      }

      return changed;
   }

   @Property(name = "startFields")
   public Player withStartFields(StartField value)
   {
      addToStartFields(value);
      return this;
   }

   public Player withoutStartFields(StartField value)
   {
      removeFromStartFields(value);
      return this;
   }

   public boolean removeFromStartFields(StartField value)
   {
      boolean changed = false;

      if ((this.startFields != null) && (value != null))
      {
         changed = this.startFields.remove(value);

         if (changed)
         {
            // StartField.setPlayer(null) then calls removeFromStartFields again, which finds
            // nothing left to remove and returns false.
            value.setPlayer(null);
         }

      }

      return changed;
   }

   @Property(name = "startFields")
   public void removeAllFromStartFields()
   {
      StartField tmpValue;
      // Unlinks each current start field through removeFromStartFields, so each field's player is
      // cleared too.
      for(Iterator<? extends StartField>iter=iteratorOfStartFields();iter.hasNext();)
      {
         tmpValue=iter.next();
         removeFromStartFields(tmpValue);
      }

   }

   @Property(name = "startFields")
   public boolean hasInStartFields(StartField value)
   {
      if ((this.startFields != null) && (value != null))
      {
         if (this.startFields.contains(value))
         {
            return true;
         }

      }

      return false;
   }

   @Property(name = "startFields")
   public Iterator<? extends StartField> iteratorOfStartFields()
   {
      // Returns an empty iterator when no set exists yet, so callers need no null check.
      return (this.startFields != null) ? this.startFields.iterator() : FEmptyIterator.<StartField>get();
   }

   @Property(name = "startFields")
   public int sizeOfStartFields()
   {
      return (this.startFields != null) ? this.startFields.size() : 0;
   }
   public static final String PROPERTY_BALL = "ball";

   @Property(name = "ball")
   public boolean setBall(Ball value)
   {
      // Same pattern as the other to-one setters, kept in step through Ball.setPlayer; returns
      // true only on a real change.
      boolean changed = false;

      if (this.ball != value)
      {
         Ball oldValue = this.ball;

         if (this.ball != null)
         {
            this.ball = null;
            oldValue.setPlayer(null);
         }

         this.ball = value;

         if (value != null)
         {
            value.setPlayer(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_BALL, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "ball")
   public Player withBall(Ball value)
   {
      setBall(value);
      return this;
   }

   public Ball getBall()
   {
      return this.ball;
   }

   public static final String PROPERTY_HOLDERS = "holders";

   @Property(name = "holders")
   public Set<? extends Holder> getHolders()
   {
      return (this.holders != null) ? Collections.unmodifiableSet(this.holders) : Collections.<Holder>emptySet();
   }

   @Property(name = "holders")
   public boolean addToHolders(Holder value)
   {
      // Round trip with Holder.setPlayer: p.addToHolders(h) adds h and calls h.setPlayer(p), which
      // assigns h's player and calls p.addToHolders(h); that add returns false, so no further call
      // is made.
      boolean changed = false;

      if (value != null)
      {
         if (this.holders == null)
         {
            this.holders = new FPropHashSet<Holder>(this, PROPERTY_HOLDERS);
         }

         changed = this.holders.add(value);

         if (changed)
         {
            value.setPlayer(this);
         }

      }

      return changed;
   }

   @Property(name = "holders")
   public Player withHolders(Holder value)
   {
      addToHolders(value);
      return this;
   }

   public Player withoutHolders(Holder value)
   {
      removeFromHolders(value);
      return this;
   }

   public boolean removeFromHolders(Holder value)
   {
      boolean changed = false;

      if ((this.holders != null) && (value != null))
      {
         changed = this.holders.remove(value);

         if (changed)
         {
            // Holder.setPlayer(null) then calls removeFromHolders again, which returns false
            // because the holder is already gone.
            value.setPlayer(null);
         }

      }

      return changed;
   }

   @Property(name = "holders")
   public void removeAllFromHolders()
   {
      Holder tmpValue;
      // Each holder is unlinked through removeFromHolders, clearing its player as well.
      for(Iterator<? extends Holder>iter=iteratorOfHolders();iter.hasNext();)
      {
         tmpValue=iter.next();
         removeFromHolders(tmpValue);
      }

   }

   @Property(name = "holders")
   public boolean hasInHolders(Holder value)
   {
      // A null value or a never-created set gives false.
      if ((this.holders != null) && (value != null))
      {
         if (this.holders.contains(value))
         {
            return true;
         }

      }

      return false;
   }

   @Property(name = "holders")
   public Iterator<? extends Holder> iteratorOfHolders()
   {
      return (this.holders != null) ? this.holders.iterator() : FEmptyIterator.<Holder>get();
   }

   @Property(name = "holders")
   public int sizeOfHolders()
   {
      // 0 when the set was never created.
      return (this.holders != null) ? this.holders.size() : 0;
   }

   public static final String PROPERTY_ACTIONS = "actions";

   @Property(name = "actions")
   public Set<? extends Action> getActions()
   {
      return (this.actions != null) ? Collections.unmodifiableSet(this.actions) : Collections.<Action>emptySet();
   }

   @Property(name = "actions")
   public boolean addToActions(Action value)
   {
      boolean changed = false;

      if (value != null)
      {
         if (this.actions == null)
         {
            this.actions = new FPropHashSet<Action>(this, PROPERTY_ACTIONS);
         }

         // add returns false for an action already present, so setPlayer is called only for a new
         // action.
         changed = this.actions.add(value);

         if (changed)
         {
            value.setPlayer(this);
         }

      }

      return changed;
   }

   @Property(name = "actions")
   public Player withActions(Action value)
   {
      addToActions(value);
      return this;
   }

   public Player withoutActions(Action value)
   {
      removeFromActions(value);
      return this;
   }

   public boolean removeFromActions(Action value)
   {
      boolean changed = false;

      if ((this.actions != null) && (value != null))
      {
         changed = this.actions.remove(value);

         if (changed)
         {
            value.setPlayer(null);
         }

      }

      return changed;
   }

   @Property(name = "actions")
   public void removeAllFromActions()
   {
      Action tmpValue;
      // Each action is unlinked through removeFromActions, which also clears its player.
      for(Iterator<? extends Action>iter=iteratorOfActions();iter.hasNext();)
      {
         tmpValue=iter.next();
         removeFromActions(tmpValue);
      }

   }

   @Property(name = "actions")
   public boolean hasInActions(Action value)
   {
      if ((this.actions != null) && (value != null))
      {
         if (this.actions.contains(value))
         {
            return true;
         }

      }

      return false;
   }

   @Property(name = "actions")
   public Iterator<? extends Action> iteratorOfActions()
   {
      // With no set this iterator is empty, so Holder.move finds no Move and returns false.
      return (this.actions != null) ? this.actions.iterator() : FEmptyIterator.<Action>get();
   }

   @Property(name = "actions")
   public int sizeOfActions()
   {
      return (this.actions != null) ? this.actions.size() : 0;
   }

   public static final String PROPERTY_NEXT = "next";

   @Property(name = "next")
   public boolean setNext(Player value)
   {
      boolean changed = false;

      // Trace a.setNext(b) where b's previous was c: a's next becomes b, then b.setPrevious(a)
      // clears b's previous, calls c.setNext(null) (which ends at b because b's previous is
      // already null), sets b's previous to a, and calls a.setNext(b), which is now a no-op.
      if (this.next != value)
      {
         Player oldValue = this.next;

         if (this.next != null)
         {
            this.next = null;
            oldValue.setPrevious(null);
         }

         this.next = value;

         if (value != null)
         {
            value.setPrevious(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_NEXT, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "next")
   public Player withNext(Player value)
   {
      setNext(value);
      return this;
   }

   public Player getNext()
   {
      return this.next;
   }

   public static final String PROPERTY_PREVIOUS = "previous";

   @Property(name = "previous")
   public boolean setPrevious(Player value)
   {
      boolean changed = false;

      // Mirror of setNext; the same clear-first order stops the mutual calls.
      if (this.previous != value)
      {
         Player oldValue = this.previous;

         if (this.previous != null)
         {
            this.previous = null;
            oldValue.setNext(null);
         }

         this.previous = value;

         if (value != null)
         {
            value.setNext(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_PREVIOUS, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "previous")
   public Player withPrevious(Player value)
   {
      setPrevious(value);
      return this;
   }

   public Player getPrevious()
   {
      return this.previous;
   }

   public void removeYou()
   {
      // Breaks every link in turn, each call also updating the partner's side; the to-many sets
      // are emptied through their removeAll methods.
      setWonGame(null);
      setCurrentGame(null);
      setGame(null);
      removeAllFromStartFields();
      setBall(null);
      removeAllFromHolders();
      removeAllFromActions();
      setNext(null);
      setPrevious(null);
   }

   //<editor-fold defaultstate="collapsed" desc="Fujaba PCS/Media Support">

   protected final java.beans.PropertyChangeSupport listeners = new java.beans.PropertyChangeSupport(this);

   /**
    * Listeners added without a property name receive every event this player fires.
    */
   @Override
   public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
   {
      getPropertyChangeSupport().addPropertyChangeListener(listener);
   }

   @Override
   public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
   {
      getPropertyChangeSupport().removePropertyChangeListener(listener);
   }

   @Override
   public void addPropertyChangeListener(String property, java.beans.PropertyChangeListener listener)
   {
      getPropertyChangeSupport().addPropertyChangeListener(property, listener);
   }

   public void removePropertyChangeListener(String property, java.beans.PropertyChangeListener listener)
   {
      getPropertyChangeSupport().removePropertyChangeListener(property, listener);
   }


   /**
    * The same support object backs all listener methods and setters.
    */
   public java.beans.PropertyChangeSupport getPropertyChangeSupport()
   {
      return this.listeners;
   }

   //</editor-fold>
}
