/*
 * Shows how many moves and passes the player has left on the shared instruction label, refreshing
 * whenever the player's actions change. start also starts one HolderController per holder so ball
 * changes redraw their fields.
 */
package se.bravotro.diaballik.controller;

import java.beans.PropertyChangeEvent;

import org.eclipse.swt.widgets.Label;

import se.bravotro.Action;
import se.bravotro.Holder;
import se.bravotro.Move;
import se.bravotro.Player;
import se.bravotro.diaballik.gui.DiaballikMainScreen;

public class PlayerController extends AbstractController {
	Player player;
	Label instructionLabel;
	DiaballikMainScreen mainScreen;
	
	public PlayerController(DiaballikMainScreen mainScreen, Player player, Label instructionLabel) {
		this.player = player;
		this.instructionLabel = instructionLabel;
		this.mainScreen = mainScreen;
	}
	
	@Override
	public void start() {
		for(Holder holder : player.getHolders()) {
			HolderController hController = new HolderController(mainScreen, holder);		
			hController.start();
		}
		super.start();
		// Called with null to draw the label once at start; propertyChange never reads its
		// argument.
		propertyChange(null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if(player.getCurrentGame() != null) {
			refreshUI();
		}
	}

	@Override
	public void refreshUI() {
		if(player.getCurrentGame() != null) {
			int moves = 0;
			for(Action action : player.getActions()) {
				if(action instanceof Move) {
					moves++;
				}
			}
			// Every action that is not a Move counts as a pass. With two Move and one Pass the
			// text reads "Actions left: 2 move(s), 1 pass".
			instructionLabel.setText("Actions left: " + moves + " move(s), " + (player.getActions().size() - moves) + " pass");
		}
	}

	@Override
	public void registerListeners() {
		listenTo("actions", player);
	}

}
