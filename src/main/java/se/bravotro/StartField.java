/*
 * Extends Field with a to-one link to the Player that owns it, kept in step with that player's
 * startFields set.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler;
import de.uni_kassel.features.annotation.util.Property;

public class StartField extends Field
{
   @Property(name = "player", partner = "startFields", kind = ReferenceHandler.ReferenceKind.TO_ONE, adornment = ReferenceHandler.Adornment.NONE)
   private Player player;

   public static final String PROPERTY_PLAYER = "player";

   @Property(name = "player")
   public boolean setPlayer(Player value)
   {
      // Links both sides like Player's setters but fires no property change event; returns true
      // only when the owner changes.
      boolean changed = false;

      if (this.player != value)
      {
         Player oldValue = this.player;

         if (this.player != null)
         {
            // Cleared before calling the old player, so the call back finds this field already
            // unlinked.
            this.player = null;
            oldValue.removeFromStartFields(this);
         }

         this.player = value;

         if (value != null)
         {
            value.addToStartFields(this);
         }

         changed = true;

      }
      return changed;
   }

   @Property(name = "player")
   public StartField withPlayer(Player value)
   {
      setPlayer(value);
      return this;
   }

   public Player getPlayer()
   {
      return this.player;
   }

   @Override
   public void removeYou()
   {
      // The owner link is cleared before Field's own removeYou runs.
      setPlayer(null);
      super.removeYou();
   }
}
