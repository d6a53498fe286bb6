/*
 * Links a Ball to one Player and one Holder, keeping each link on both sides through the partner's
 * setBall, and moves the ball with pass. pass first finds a Pass action of the ball's current
 * player. It then checks that the ball and the target holder h sit on different fields owned by
 * that player, and steps from the ball's field toward h over fields with no holder. The move
 * succeeds only if h stands on the first position where that step stops. Every check failure
 * returns false, and the links change only in the last block, which uses up the Pass action and
 * sets the new holder.
 */
package se.bravotro;

import de.uni_kassel.features.ReferenceHandler.Adornment;
import de.uni_kassel.features.ReferenceHandler.ReferenceKind;
import de.uni_kassel.features.annotation.util.Property;

import java.util.Iterator;

public class Ball
   {
    /** Default constructor. */
    public Ball()
       {
       }
    
    
   /********************************************************************
    * <pre>
    *                one                            one
    * Ball ----------------------------------------- Player
    *              ball                        player
    * </pre>
    */
   public static final String PROPERTY_PLAYER = "player";
   
   @Property(name="player",partner="ball" ,kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
   private Player player;
   
   @Property(name="player")  
   public boolean setPlayer(Player value)
      {
      boolean changed = false;
      if (this.player != value)
         {
         Player oldValue = this.player;
         if (this.player != null)
            {
            // Same order as in setHolder: the old link is cleared before the partner is told, so
            // the partner's call back finds nothing left to undo.
            this.player = null;
            oldValue.setBall(null);
            }
         this.player = value;
         if (value != null)
            {
            // The partner is told after the field is set, so when it calls back with this ball the
            // equality check stops the recursion.
            value.setBall(this);
            }
         changed = true;
         }
      return changed;
      }
  
  @Property(name="player") 
  public Ball withPlayer(Player value)
     {
     this.setPlayer(value);
     return this;
     }
  
  public Player getPlayer()
     {
     return this.player;
     }




/********************************************************************
 * <pre>
 *                0..1                            0..1
 * Ball ----------------------------------------- Holder
 *              ball                        holder
 * </pre>
 */
public static final String PROPERTY_HOLDER = "holder";

@Property(name="holder",partner="ball" ,kind=ReferenceKind.TO_ONE, adornment=Adornment.NONE)
private Holder holder;

@Property(name="holder")  
public boolean setHolder(Holder value)
   {
   boolean changed = false;
   if (this.holder != value)
      {
      Holder oldValue = this.holder;
      if (this.holder != null)
         {
         this.holder = null;
         // Holder.setBall(null) lets the old holder drop its side of the link; this side is
         // already null, so a call back changes nothing.
         oldValue.setBall(null);
         }
      this.holder = value;
      if (value != null)
         {
         value.setBall(this);
         }
      changed = true;
      }
   return changed;
   }

@Property(name="holder") 
public Ball withHolder(Holder value)
   {
   this.setHolder(value);
   return this;
   }

public Holder getHolder()
   {
   return this.holder;
   }

   
   /*
    * This method moves the Ball to the Holder h
    */
   public boolean pass(Holder h)
      {
      // Each block below clears this flag, runs JavaSDM.ensure checks that throw JavaSDMException
      // on a false condition, and sets it true only if all of them pass. The catch turns a failed
      // check into false, and the flag then decides whether to return, break or go on.
      boolean fujaba__Success;
      DiaballikGame game = null;
      Iterator fujaba__IterP1ToPass = null;
      Field iField = null;
      Field fieldH = null;
      Field ballField = null;
      Holder ballHolder = null;
      Pass pass = null;
      Player currentPlayer = null;
      int directionX = 0;
      int directionY = 0;
      Iterator<? extends Field> fujaba__IterGameToIField = null;
      Field hField = null;
      int iX = 0;
      int iY = 0;
      /* pre: h != null;
      *
      * The holder given as parameter exists;
      */
      
      
      //Pre-Condition
      try
         {
         fujaba__Success = false;
         currentPlayer = this.getPlayer();    

         //pre: currentPlayer != null;
         de.upb.tools.sdm.JavaSDM.ensure(currentPlayer != null);
                  
         
         
         Object _TmpObject = null;
         fujaba__Success = false;

         fujaba__IterP1ToPass = currentPlayer.iteratorOfActions();
         // Takes the first action that is a Pass: for any other action the ensure throws, the
         // inner catch swallows it and the loop moves on to the next action.
         while (!fujaba__Success && fujaba__IterP1ToPass.hasNext())
            {
            try
               {
               _TmpObject = fujaba__IterP1ToPass.next();

            //pre: currentPlayer has a Pass action;
               de.upb.tools.sdm.JavaSDM.ensure(_TmpObject instanceof Pass);
               pass = (Pass) _TmpObject;
               fujaba__Success = true;
               }
            catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
               { fujaba__Success = false; }
            }
         // If no Pass was found the flag is still false, so this throws, the outer catch sets
         // false and the method returns false below.
         de.upb.tools.sdm.JavaSDM.ensure(fujaba__Success);
         fujaba__Success = true;
         }
      catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
         { fujaba__Success = false; }
      
      if (!(fujaba__Success))
      {
      return false;
      }
      
      
      try
         {
         fujaba__Success = false;
        
         
         
         //pre: h != null;
         de.upb.tools.sdm.JavaSDM.ensure(h != null);
         
         
         //pre: currentPlayer != null;
         de.upb.tools.sdm.JavaSDM.ensure(currentPlayer != null);
          
         
         //pre: currentPlayer -> ball == this;
         de.upb.tools.sdm.JavaSDM.ensure(this.equals(currentPlayer.getBall()));
         
         
         //pre: game != null            
         game = currentPlayer.getCurrentGame();                         
         de.upb.tools.sdm.JavaSDM.ensure(game != null);
         
         
         
         //pre: currentPlayer == h.player;
         de.upb.tools.sdm.JavaSDM.ensure(currentPlayer.equals(h.getPlayer()));
         
         
         // pre: ballHolder != null;            
         ballHolder = this.getHolder();
         
         //pre: ballHolder != null;            
         de.upb.tools.sdm.JavaSDM.ensure(ballHolder != null);
         
         //pre: ballHolder != h;         
         de.upb.tools.sdm.JavaSDM.ensure(!ballHolder.equals(h));
         
         
         //pre: currentPlayer == ballHolder.player;
         de.upb.tools.sdm.JavaSDM.ensure(currentPlayer.equals(ballHolder.getPlayer()));
         
         
         // pre: ballField != null;
         ballField = ballHolder.getField();
         de.upb.tools.sdm.JavaSDM.ensure(ballField != null);
         

         // pre: fieldH != null;
         fieldH = h.getField();
         de.upb.tools.sdm.JavaSDM.ensure(fieldH != null);
         
         
         // Without distinct fields both directions would be zero and the scan would never move off
         // the ball's own field.
         de.upb.tools.sdm.JavaSDM.ensure(!fieldH.equals(ballField));
           
         
         directionX = 0;
         if (fieldH.getX() - ballField.getX() != 0)
         {
             // Dividing the difference by its absolute value yields the sign, -1 or 1, with
             // integer division; for example, the ball at x=2 and h at x=5 gives 3/3 = 1.
             directionX = (fieldH.getX() - ballField.getX()) / Math.abs(fieldH.getX() - ballField.getX());
         }
         
         
         directionY = 0;
         
         
      	  if (fieldH.getY() - ballField.getY() != 0)
      	  {
      	      directionY = (fieldH.getY() - ballField.getY()) / Math.abs(fieldH.getY() - ballField.getY());
      	  }
      	  // The scan starts one step past the ball's field; for example, the ball at (2,3) and h
      	  // at (5,3) give direction (1,0) and a start at (3,3).
      	  iX = ballField.getX() + directionX;
      	  iY = ballField.getY() + directionY;
         
          fujaba__Success = true;
         }
      catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
         { fujaba__Success = false; }
      if (!(fujaba__Success))
         { return false; }

      // step over the free fields in the direction of h
      while (true)
         {


         try
            {
            fujaba__Success = false;
            
            
            // pre: game != null;            
            de.upb.tools.sdm.JavaSDM.ensure(game != null);
            fujaba__Success = false;
            fujaba__IterGameToIField = game.iteratorOfFields();
            while (!fujaba__Success && fujaba__IterGameToIField.hasNext())
               {
               try
                  {
                  // A field matches only if it has no holder and the current coordinates; any
                  // failing ensure throws, and the catch lets the loop try the next field.
                  iField = fujaba__IterGameToIField.next();
                  // pre: iField != null;
                  de.upb.tools.sdm.JavaSDM.ensure(iField != null);
                  
                  
                  // pre: iField -> holder == null;
                  de.upb.tools.sdm.JavaSDM.ensure(iField.getHolder() == null);
                  
                  
                  // pre: iField -> x == iX;
                  de.upb.tools.sdm.JavaSDM.ensure(iField.getX() == iX);
                  
                  
                  // pre: iField -> y == iY;
                  de.upb.tools.sdm.JavaSDM.ensure(iField.getY() == iY);
                  
                  
                  fujaba__Success = true;
                  }
               catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
                  { fujaba__Success = false; }
               }
            de.upb.tools.sdm.JavaSDM.ensure(fujaba__Success);
            fujaba__Success = true;
            }
         catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
            { fujaba__Success = false; }
         // The scan ends at the first position with no free field: one held by a holder, or one
         // where no field of the game has those coordinates.
         if (!(fujaba__Success))
            { break; }

         try
            {
            fujaba__Success = false;
            // Advances one step after each free field; in the example, free fields (3,3) and (4,3)
            // move the position to (5,3), where h's holder makes the search fail.
            iX += directionX;
            iY += directionY;
            fujaba__Success = true;
            }
         catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
            { fujaba__Success = false; }
         }
      
      // The blocks before the scan have returned false if they failed; this one checks that h
      // stands where the scan stopped.
      try
        {
        // All state changes happen in this block, and only after every check in it has passed.
        fujaba__Success = false;

        
      // pre: game != null
      de.upb.tools.sdm.JavaSDM.ensure(game != null);
        
        
   	// pre: h != null;
   	de.upb.tools.sdm.JavaSDM.ensure(h != null);
   	
   	
   	// pre: currentPlayer != null;
   	de.upb.tools.sdm.JavaSDM.ensure(currentPlayer != null);
   	
   	
   	// pre: pass != null;
   	de.upb.tools.sdm.JavaSDM.ensure(pass != null);
   	
   	
   	// pre: currentPlayer == pass.player;
   	de.upb.tools.sdm.JavaSDM.ensure(currentPlayer.equals(pass.getPlayer()));
   	
   	
   	
   	// holder h must sit on the first occupied field in the direction
   	// from the ball's field to the position of holder h
     
    hField = h.getField();
   	
   	// pre: hField != null;
   	de.upb.tools.sdm.JavaSDM.ensure(hField != null);
   	
   	
   	// pre: hField -> game == game;
   	de.upb.tools.sdm.JavaSDM.ensure(game.equals(hField.getDiaballikGame()));
   	
   	
   	// pre: hField -> x == iX;
   	de.upb.tools.sdm.JavaSDM.ensure(hField.getX() == iX);
   	
   		
   	// pre: hField -> y == iY;
   	de.upb.tools.sdm.JavaSDM.ensure(hField.getY() == iY);
   	
   
  	// Unlinking the Pass from its player uses it up, so one Pass action allows one pass. Because
  	// it uses the same sign-based steps, a target off the line also fails here. For example, from
  	// (2,3) to (5,4) the steps visit (3,4) and (4,5) and never reach (5,4).
  	pass.setPlayer(null);
   	// setHolder first has the old holder drop the ball, then calls h.setBall(this). The ball's
   	// player link stays as it was.
   	this.setHolder(h);
	   
   	fujaba__Success = true;
   	}
    catch (de.upb.tools.sdm.JavaSDMException fujaba__InternalException)
      { fujaba__Success = false; }
    if (!(fujaba__Success))
       {
       return false;
       }
    
    return true;
    }
   
   
   /**
    * Clears both links, and each former partner is told through its setBall(null).
    */
   public void removeYou()
      {
      this.setPlayer(null);
      this.setHolder(null);
      }
}
