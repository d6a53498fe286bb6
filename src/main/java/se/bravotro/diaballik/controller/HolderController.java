/*
 * Redraws the field a holder stands on whenever that holder's ball property changes, so a pass
 * shows the ball on its new holder. The field and its label are looked up each time because the
 * holder can move.
 */
package se.bravotro.diaballik.controller;

import java.beans.PropertyChangeEvent;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

import se.bravotro.Field;
import se.bravotro.Holder;
import se.bravotro.diaballik.Util;
import se.bravotro.diaballik.gui.DiaballikMainScreen;

public class HolderController extends AbstractController {	
	private Holder holder;
	private DiaballikMainScreen mainScreen;
	
	public HolderController(DiaballikMainScreen mainScreen, Holder holder) {
		this.mainScreen = mainScreen;
		this.holder = holder;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		refreshUI();
	}

	@Override
	public void refreshUI() {
		// The field is read when the runnable runs on the UI thread, not when the event fires.
		Display.getDefault().asyncExec(new Runnable() {			
			@Override
			public void run() {
				Field field = holder.getField();
				Image img = Util.getImage(field);
				Label label = Util.findLabelForField(mainScreen, field);
				label.setImage(img);
			}
		});
	}

	@Override
	public void registerListeners() {
		listenTo("ball", holder);
	}

}
