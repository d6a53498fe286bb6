package se.bravotro.diaballik;

import se.bravotro.DiaballikGame;
import se.bravotro.diaballik.controller.LoginController;
import se.bravotro.diaballik.gui.DiaballikStartScreen;

/**
 * Starts a new Diaballik Application.
 */
public class StartDiaballik {
	
	/**
	 * The entry point of the Diaballik program.
	 * 
	 * @param args Arguments fom command line.
	 */
	public static void main(String[] args) {
				
		// The login controller's start blocks in the SWT event loop until the start shell is
		// disposed, so main returns only after that.
		LoginController startGameController = new LoginController(new DiaballikGame(), new DiaballikStartScreen());
		startGameController.start();
	}

}
