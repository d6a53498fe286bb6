/*
 * Drives the start screen. start builds and centres the shell, registers the button listeners and
 * blocks in the SWT event loop until the shell is disposed. Start validates the two names,
 * initialises the game with them, closes this screen and starts a GameController, whose own event
 * loop then runs inside this button handler. Exit only closes the screen, which ends the loop and
 * returns from start.
 */
package se.bravotro.diaballik.controller;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;

import se.bravotro.DiaballikGame;
import se.bravotro.diaballik.Util;
import se.bravotro.diaballik.gui.DiaballikMainScreen;
import se.bravotro.diaballik.gui.DiaballikStartScreen;

public class LoginController extends AbstractController {

	private DiaballikStartScreen startScreen;
	private DiaballikGame game;
	
	public LoginController(DiaballikGame diaballikGame, DiaballikStartScreen diaballikStartScreen) {
		startScreen = diaballikStartScreen;
		game = diaballikGame;
	}
	
	@Override
	public void start() {
		Display display = Display.getDefault();
		startScreen.createContents();
		
		Util.centerShell(startScreen.getStartGameShell());
		startScreen.getStartGameShell().open();
		startScreen.getStartGameShell().layout();
		
		super.start();
		
		while (!startScreen.getStartGameShell().isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}
	
	@Override
	public void stop() {
		super.stop();
		startScreen.getStartGameShell().dispose();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}

	@Override
	public void refreshUI() {	
	}
	
	@Override
	public void registerListeners() {
		startScreen.getStartButton().addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent event) {	
				String playerName1 = LoginController.this.startScreen.getPlayer1Text().getText();
				String playerName2 = LoginController.this.startScreen.getPlayer2Text().getText();
				
				if(!areNamesValid(playerName1, playerName2)) {
					MessageDialog.openError(LoginController.this.startScreen.getStartGameShell(), "Error", "Enter two different usernames!");
				} else {
					LoginController.this.game.init(playerName1, playerName2);
					GameController gameController = new GameController(LoginController.this.game, new DiaballikMainScreen());
					
					// Must come before gameController.start, which blocks until the game window
					// closes; otherwise the start screen stays open for the whole game.
					stop();
					gameController.start();
				}
			}

			private boolean areNamesValid(String playerName1, String playerName2) {
				// For example "Ann" and "Bob" pass. An empty name, the default text "Player 1" in
				// the first box or "Player 2" in the second, or two equal names fail. "Player 2"
				// typed in the first box is accepted.
				if(!playerName1.isEmpty() && !playerName2.isEmpty() && !playerName1.matches("Player 1") && !playerName2.matches("Player 2") && !playerName1.equals(playerName2)) {
					return true;
				}
				return false;
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {	
			}			
		});
		
		startScreen.getExitButton().addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				LoginController.this.stop();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent event) { }			
		});
	}

}
