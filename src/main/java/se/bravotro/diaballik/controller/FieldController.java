/*
 * Binds one board field to its label: the label's image is redrawn when the field's holder
 * changes, and clicks on the label become selection, move or pass actions on the game. A first
 * click on a field holding one of the current player's holders selects it and disables its label.
 * The next click passes if the selected holder has the ball and moves it otherwise, then
 * re-enables the selected label and clears the selection. After each action the skip button or the
 * turn change is updated.
 */
package se.bravotro.diaballik.controller;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import se.bravotro.Ball;
import se.bravotro.DiaballikGame;
import se.bravotro.Field;
import se.bravotro.Holder;
import se.bravotro.Move;
import se.bravotro.Pass;
import se.bravotro.diaballik.Util;
import se.bravotro.diaballik.gui.DiaballikMainScreen;

public class FieldController extends AbstractController {
	private Field field;
	private Label label;
	private Button skipButton;
	private DiaballikMainScreen mainScreen;
	
	public FieldController(Field field, Label label, DiaballikMainScreen mainScreen) {
		this.field = field;
		this.label = label;
		this.mainScreen = mainScreen;
		
		skipButton = mainScreen.getBtnSkip();
	}
	
	@Override
	public void start() {		
		super.start();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {	
		// Queued with asyncExec so the label is changed on the SWT UI thread, the only thread
		// allowed to touch widgets.
		Display.getDefault().asyncExec(new Runnable() {			
			@Override
			public void run() {
				Image img = Util.getImage(field);
				label.setImage(img);
			}
		});
	}

	@Override
	public void refreshUI() {
		Image img = Util.getImage(field);
		label.setImage(img);		
	}

	@Override
	public void registerListeners() {	
		label.addMouseListener(new MouseListener() {
			@Override
			public void mouseUp(MouseEvent event) {
				DiaballikGame game = field.getDiaballikGame();
				
				Field selectedField = game.getSelectedField();
				
				if(selectedField != null) {
					Holder holder = selectedField.getHolder();
					if(holder != null) {
						Ball ball = holder.getBall();
						if(ball != null) {
							boolean pass = ball.pass(field.getHolder());
							if(!pass) {
								MessageDialog.openInformation(null, "Invalid pass!", "Invalid pass! Select your ball and pass it to a valid holder!");
							}
						} else {
							boolean move = holder.move(field);
							if(!move) {
								MessageDialog.openInformation(null, "Invalid move!", "Invalid move! Select one of your holders and move it to a valid empty field!");
							}
						}
						// When the game has ended this returns before the selected label is
						// re-enabled and the selection is cleared.
						if(game.checkEnd()) {
							return;
						}
						// A turn starts with three actions, two Move and one Pass. Size 2 means
						// one was used, so skipping becomes allowed. Empty means all were used, so
						// the turn passes to the next player with a fresh set.
						if(game.getCurrentPlayer().getActions().size()==2) {
							skipButton.setEnabled(true);
						} else if(game.getCurrentPlayer().getActions().isEmpty()) {
							game.getCurrentPlayer().removeAllFromActions();
							game.setCurrentPlayer(game.getCurrentPlayer().getNext());
							game.getCurrentPlayer()
								.withActions(new Move())
								.withActions(new Move())
								.withActions(new Pass());
							skipButton.setEnabled(false);
						}						
					}
					// Runs after both valid and invalid attempts, so a failed move or pass also
					// drops the selection and the player must select again.
					Util.findLabelForField(mainScreen, selectedField).setEnabled(true);
					game.setSelectedField(null);
				} else {
					Holder sourceHolder = field.getHolder();
					// Empty fields and the opponent's holders cannot be selected.
					if(sourceHolder == null || sourceHolder.getPlayer() != game.getCurrentPlayer()) {
						MessageDialog.openInformation(null, "Invalid field!", "Select your ball or one of your holders!");
					} else {
						label.setEnabled(false);
						game.setSelectedField(field);
					}
				}
				
			}
			@Override
			public void mouseDown(MouseEvent event) { }			
			@Override
			public void mouseDoubleClick(MouseEvent event) { }
		});
		
		listenTo("holder", field);
	}

}
