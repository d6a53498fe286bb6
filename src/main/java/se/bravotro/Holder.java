/*
 * Represents an object that sits on a Field, may carry a Ball and belongs to a Player, with each
 * of these links kept on both sides. Each reference setter updates the partner's side by calling
 * its setter, then fires a property change event through the one PropertyChangeSupport this object
 * owns. The move method runs three guarded stages in order. The first checks that this holder
 * carries no ball and its player owns a Move action. The second checks that the target field is
 * free and adjacent. The third relinks the fields and consumes that Move.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler;
import de.uni_kassel.features.annotation.util.Property;
import de.upb.tools.pcs.PropertyChangeClient;

public class Holder implements PropertyChangeClient
{
   @Property(name = "ball", partner = "holder", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Ball ball;
   @Property(name = "field", partner = "holder", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Field field;
   @Property(name = "player", partner = "holders", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Player player;

   /**
    * Moves this holder to the field f. The holder must not carry the ball,
    * its player must still have a move action, f must not be occupied by
    * another holder and must be a direct neighbour of the current field.
    * On success one move action of the player is consumed.
    */
   public boolean move(Field f)
   {
      // fujaba__Success carries each stage's outcome; every ensure that fails throws
      // JavaSDMException, which the stage's catch turns into false.
      boolean fujaba__Success = false;
      java.util.Iterator fujaba__IterP1ToMove;
      Object _TmpObject;
      Move move = null;
      Player p1 = null;
      Holder h1 = null;
      Field fOld = null;
      try
      {
         fujaba__Success = false;
         // A holder that currently carries a ball cannot move.
         de.upb.tools.sdm.JavaSDM.ensure(this.getBall() == null);
         p1 = this.getPlayer();
         de.upb.tools.sdm.JavaSDM.ensure(p1 != null);
         fujaba__Success = false;
         // Looks for the first Move among the player's actions; a non-Move element such as a Pass
         // fails the instanceof ensure, is caught inside the loop, and the search goes on.
         fujaba__IterP1ToMove = p1.iteratorOfActions();
         while (!fujaba__Success && fujaba__IterP1ToMove.hasNext())
         {
            try
            {
               _TmpObject = fujaba__IterP1ToMove.next();
               de.upb.tools.sdm.JavaSDM.ensure(_TmpObject instanceof Move);
               move = (Move) _TmpObject;
               fujaba__Success = true;
            }
            catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
            {
               fujaba__Success = false;
            }
         }
         // With no Move found the stage fails and move returns false before anything is changed.
         de.upb.tools.sdm.JavaSDM.ensure(fujaba__Success);
         fujaba__Success = true;
      }
      catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
      {
         fujaba__Success = false;
      }
      if (!fujaba__Success)
      {
         return false;
      }
      try
      {
         fujaba__Success = false;
         de.upb.tools.sdm.JavaSDM.ensure(f != null);
         // the target field must not be held by another holder
         try
         {
            // This inner pattern succeeds only when f has a holder other than this one; the
            // negation that follows turns that into a failure, so an empty f or one already
            // holding this holder passes.
            fujaba__Success = false;
            h1 = f.getHolder();
            de.upb.tools.sdm.JavaSDM.ensure(h1 != null);
            de.upb.tools.sdm.JavaSDM.ensure(!h1.equals(this));
            fujaba__Success = true;
         }
         catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
         {
            fujaba__Success = false;
         }
         fujaba__Success = !fujaba__Success;
         de.upb.tools.sdm.JavaSDM.ensure(fujaba__Success);
         fOld = this.getField();
         de.upb.tools.sdm.JavaSDM.ensure(fOld != null);
         // Moving onto the current field is rejected.
         de.upb.tools.sdm.JavaSDM.ensure(!fOld.equals(f));
         // Manhattan distance must be at most 1: from (3,4) to (4,4) gives 1+0=1 and passes, while
         // the diagonal step to (4,5) gives 1+1=2 and fails.
         de.upb.tools.sdm.JavaSDM.ensure(Math.abs(f.getX() - fOld.getX()) + Math.abs(f.getY() - fOld.getY()) <= 1);
         fujaba__Success = true;
      }
      catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
      {
         fujaba__Success = false;
      }
      if (!fujaba__Success)
      {
         return false;
      }
      try
      {
         // Re-checks the bound objects and that fOld still points back to this holder, then looks
         // up a Move again the same way as the first stage.
         fujaba__Success = false;
         de.upb.tools.sdm.JavaSDM.ensure(f != null);
         de.upb.tools.sdm.JavaSDM.ensure(fOld != null);
         de.upb.tools.sdm.JavaSDM.ensure(p1 != null);
         de.upb.tools.sdm.JavaSDM.ensure(!fOld.equals(f));
         de.upb.tools.sdm.JavaSDM.ensure(this.equals(fOld.getHolder()));
         fujaba__Success = false;
         fujaba__IterP1ToMove = p1.iteratorOfActions();
         while (!fujaba__Success && fujaba__IterP1ToMove.hasNext())
         {
            try
            {
               _TmpObject = fujaba__IterP1ToMove.next();
               de.upb.tools.sdm.JavaSDM.ensure(_TmpObject instanceof Move);
               move = (Move) _TmpObject;
               fujaba__Success = true;
            }
            catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
            {
               fujaba__Success = false;
            }
         }
         de.upb.tools.sdm.JavaSDM.ensure(fujaba__Success);
         // fOld is released before f is linked to this holder; the found Move is then unlinked
         // from its player and removed, so each successful move uses up one Move action.
         fOld.setHolder(null);
         move.setPlayer(null);
         move.removeYou();
         f.setHolder(this);
         fujaba__Success = true;
      }
      catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
      {
         fujaba__Success = false;
      }
      return true;
   }// end of move

   public static final String PROPERTY_BALL = "ball";

   @Property(name = "ball")
   public boolean setBall(Ball value)
   {
      // Returns true and fires an event only when the reference really changes; setting the same
      // ball again returns false.
      boolean changed = false;

      if (this.ball != value)
      {
         Ball oldValue = this.ball;

         if (this.ball != null)
         {
            // Clearing the field before notifying the old ball means any call back into
            // setBall(null) sees no change and returns at once.
            this.ball = null;
            oldValue.setHolder(null);
         }

         this.ball = value;

         if (value != null)
         {
            // The field is already assigned, so a call back with this holder is likewise a no-op.
            value.setHolder(this);
         }

         // Old or new value may be null when a link is made or broken.
         getPropertyChangeSupport().firePropertyChange(PROPERTY_BALL, oldValue, value);
         changed = true;

      }
      return changed;
   }

   /**
    * Chaining form that drops setBall's boolean result.
    */
   @Property(name = "ball")
   public Holder withBall(Ball value)
   {
      setBall(value);
      return this;
   }

   public Ball getBall()
   {
      return this.ball;
   }

   public static final String PROPERTY_FIELD = "field";

   @Property(name = "field")
   public boolean setField(Field value)
   {
      // Same two-sided update as setBall, against the field's holder link; returns true only on a
      // real change.
      boolean changed = false;

      if (this.field != value)
      {
         Field oldValue = this.field;

         if (this.field != null)
         {
            this.field = null;
            oldValue.setHolder(null);
         }

         this.field = value;

         if (value != null)
         {
            value.setHolder(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_FIELD, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "field")
   public Holder withField(Field value)
   {
      setField(value);
      return this;
   }

   public Field getField()
   {
      return this.field;
   }

   public static final String PROPERTY_PLAYER = "player";

   @Property(name = "player")
   public boolean setPlayer(Player value)
   {
      // The player side is a to-many set: the old player drops this holder through
      // removeFromHolders, and the new one adds it through addToHolders, whose add returns false
      // for a holder already present, so the call back stops there.
      boolean changed = false;

      if (this.player != value)
      {
         Player oldValue = this.player;

         if (this.player != null)
         {
            this.player = null;
            oldValue.removeFromHolders(this);
         }

         this.player = value;

         if (value != null)
         {
            value.addToHolders(this);
         }

         getPropertyChangeSupport().firePropertyChange(PROPERTY_PLAYER, oldValue, value);
         changed = true;

      }
      return changed;
   }

   @Property(name = "player")
   public Holder withPlayer(Player value)
   {
      setPlayer(value);
      return this;
   }

   public Player getPlayer()
   {
      return this.player;
   }

   /**
    * Detaches this holder from its ball, field and player.
    */
   public void removeYou()
   {
      // Each null setter also notifies the former partner, exactly as in a normal change.
      setBall(null);
      setField(null);
      setPlayer(null);
   }

   //<editor-fold defaultstate="collapsed" desc="Fujaba PCS/Media Support">

   protected final java.beans.PropertyChangeSupport listeners = new java.beans.PropertyChangeSupport(this);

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
    * The listener methods register on this single support object, which the setters also use to
    * fire their events.
    */
   public java.beans.PropertyChangeSupport getPropertyChangeSupport()
   {
      return this.listeners;
   }

   //</editor-fold>
}
