/*
 * Keeps an Action and its Player linked on both sides: setPlayer unlinks the action from any
 * previous player and then links it to the new one by calling the player's removeFromActions and
 * addToActions.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler.Adornment;
import de.uni_kassel.features.ReferenceHandler.ReferenceKind;
import de.uni_kassel.features.annotation.util.Property;

public class Action
   {
    /** Default constructor. */
    public Action()
       {
       }
    
	/********************************************************************
    * <pre>
    *              many                        one
    * Action ----------------------------------------- Player
    *              actions                   player
    * </pre>
    */
    public static final String PROPERTY_PLAYER = "player";
    
    @Property(name="player",partner="actions" ,kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
    private Player player;
    
    @Property(name="player")  
    public boolean setPlayer(Player value)
       {
       boolean changed = false;
       // Returns false without touching either side when the value is already set, which also ends
       // any call back from the partner with the same value.
       if (this.player != value)
          {
          Player oldValue = this.player;
          if (this.player != null)
             {
             // The field is cleared before removeFromActions is called, so a call back into
             // setPlayer(null) from the old player would find it already null and return false at
             // once.
             this.player = null;
             oldValue.removeFromActions(this);
             }
          // Assigned before addToActions, so a call back with this same player stops at the
          // equality check above.
          this.player = value;
          if (value != null)
             {
             value.addToActions(this);
             }
          changed = true;
          }
       return changed;
       }
   
   @Property(name="player") 
   public Action withPlayer(Player value)
      {
      this.setPlayer(value);
      return this;
      }
   
   public Player getPlayer()
      {
      return this.player;
      }
   
   public void removeYou()
      {
      this.setPlayer(null);
      }
}
