/*
 * Runs the game window. start builds the main screen, creates one FieldController per field and
 * one PlayerController per player, opens the centred shell, registers its own listeners and then
 * blocks in the SWT event loop until the shell is disposed. Every currentPlayer or winner change
 * refreshes the current player's name and colour. When a winner exists it is announced, then stop
 * disposes the shell and opens a new login screen with a fresh game.
 */
package se.bravotro.diaballik.controller;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import se.bravotro.DiaballikGame;
import se.bravotro.Field;
import se.bravotro.Move;
import se.bravotro.Pass;
import se.bravotro.Player;
import se.bravotro.diaballik.Util;
import se.bravotro.diaballik.gui.DiaballikMainScreen;
import se.bravotro.diaballik.gui.DiaballikStartScreen;

public class GameController extends AbstractController {
	
	private DiaballikMainScreen mainScreen;
	private DiaballikGame game;
	
	public GameController(DiaballikGame game, DiaballikMainScreen diaballikMainScreen) {
		mainScreen = diaballikMainScreen;
		this.game = game;
	}
	
	@Override
	public void start() {
		Display display = Display.getDefault();
		mainScreen.createContents();
		
		for(Field field : game.getFields()) {
			// Each label is looked up by reflection from the field's coordinates; refreshUI draws
			// the initial image before the controller starts listening.
			FieldController fController = new FieldController(field, Util.findLabelForField(mainScreen, field), mainScreen);
			fController.refreshUI();
			fController.start();
		}
		
		Label instructionLabel = mainScreen.getLblInstruction();
		for(Player player : game.getPlayers()) {
			PlayerController pController = new PlayerController(mainScreen, player, instructionLabel);
			pController.start();
		}
		
		Util.centerShell(mainScreen.getGameShell());
		mainScreen.getGameShell().open();
		mainScreen.getGameShell().layout();
		mainScreen.getGameShell().pack();
		
		// Off at the start of a turn; FieldController turns it on after the first action and off
		// again on a turn change.
		mainScreen.getBtnSkip().setEnabled(false);
		
		// The skip listener and game listeners are registered only after the child controllers are
		// running; refreshUI then shows the first player's name.
		super.start();
		refreshUI();
		
		// stop disposes this shell and starts a LoginController whose own event loop runs nested
		// inside this dispatch, so this call returns only after that loop ends.
		while (!mainScreen.getGameShell().isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	@Override
	public void stop() {	
		super.stop();
		mainScreen.getGameShell().dispose();
		LoginController startGameController = new LoginController(new DiaballikGame(), new DiaballikStartScreen());
		startGameController.start();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		refreshUI();
	}

	@Override
	public void refreshUI() {
		Player currentPlayer = game.getCurrentPlayer();
		if(currentPlayer != null) {
			mainScreen.getLblCurrentPlayerName().setText(currentPlayer.getName());
			
			Color color = null;
			// Any colour string other than "Red" is shown in green.
			if(currentPlayer.getColor().equals("Red")) {
				color = new Color(null, 255, 0, 0);
			} else {
				color = new Color(null, 0, 255, 0);
			}
			mainScreen.getLblCurrentPlayerName().setBackground(color);
		}
		Player winner = game.getWinner();
		if(winner != null) {
			// The dialog blocks until closed; stop then tears down this window and opens the login
			// screen.
			MessageDialog.openInformation(mainScreen.getGameShell(), "Winner", "Player " + winner.getName() + " has won the game!");	
			stop();
		}
	}

	@Override
	public void registerListeners() {
		mainScreen.getBtnSkip().addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Skipping ends the turn like using all actions: the next player gets two moves
				// and one pass. A holder left selected is let go, as after a second click.
				Field selectedField = GameController.this.game.getSelectedField();
				if(selectedField != null) {
					Util.findLabelForField(GameController.this.mainScreen, selectedField).setEnabled(true);
					GameController.this.game.setSelectedField(null);
				}
				GameController.this.game.getCurrentPlayer().removeAllFromActions();
				GameController.this.game.setCurrentPlayer(GameController.this.game.getCurrentPlayer().getNext());
				GameController.this.game.getCurrentPlayer()
					.withActions(new Move())
					.withActions(new Move())
					.withActions(new Pass());
				GameController.this.mainScreen.getBtnSkip().setEnabled(false);
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent event) { }			
		});
		
		// Only these two properties trigger refreshUI; action counts are shown by
		// PlayerController.
		listenTo("winner", game);
		listenTo("currentPlayer", game);
	}

}
