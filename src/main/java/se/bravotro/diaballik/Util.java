package se.bravotro.diaballik;

import java.lang.reflect.Method;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

import se.bravotro.DiaballikGame;
import se.bravotro.Field;
import se.bravotro.Player;
import se.bravotro.StartField;
import se.bravotro.diaballik.gui.DiaballikMainScreen;

/**
 * This class contains helper methods for handling with the Diaballik user interface.
 */
public class Util {
	
	/**
	 * Helper method which retrieves the image for a given field.
	 * @param field The {@link Field} to retrieve the image for.
	 * @return The image.
	 */
	public static Image getImage(Field field) {
		String imagePath = toImagePath(field);
		Image image = null;
		// A path of the form "base|decoration" becomes the base image overlaid with the
		// decoration; anything else is loaded as a single image.
		String[] split = imagePath.split("\\|");
		if(split.length == 2) {
			Image baseImage = SWTResourceManager.getImage(DiaballikMainScreen.class, split[0]);
			Image decoration = SWTResourceManager.getImage(DiaballikMainScreen.class, split[1]);
			image = SWTResourceManager.decorateImage(baseImage, decoration);
		} else {
			image = SWTResourceManager.getImage(DiaballikMainScreen.class, split[0]);
		}
		return image;
	}
	
	/**
	 * Helper method that translates a {@link Field} into the path to the corresponding field image.
	 * @param field The {@link Field}.
	 * @return The path to the corresponding field image.
	 */
	public static String toImagePath(Field field) {
		
		// For a null field the result is just ".png", with no directory and no colour.
		StringBuilder sb = new StringBuilder();
		String ball = "";
		
		if(field != null) {
			sb.append("/img/field");
			if(field.getHolder() != null) {
				String color = field.getHolder().getPlayer().getColor();
				sb.append(color);
				sb.append("Holder");
				if(field.getHolder().getBall() != null) {
					// A holder with the ball adds a ball image overlay, e.g.
					// "/img/fieldRedHolder.png|/img/ballRed.png" for a red holder.
					ball = "|/img/ball" + color + ".png";
				}
			}
			else if(field instanceof StartField) {
				StartField startField = (StartField) field;
				String color = startField.getPlayer().getColor();
				// A start field that has no holder shows its owner's colour, e.g.
				// "/img/fieldStartRed.png".
				sb.append("Start" + color);
			}
			else {
				sb.append("Empty");
			}
		}
		sb.append(".png");
		sb.append(ball);
		return sb.toString();
	}
	
	/** 
	 * Helper method which retrieves the label for a given field.
	 * @param screen The main screen.
	 * @param field The field to retrieve the {@link Label} for.
	 * @return The corresponding {@link Label}.
	 */
	public static Label findLabelForField(DiaballikMainScreen screen, Field field) {
		Label l = null;
		// The getter name is "getF" followed by the x and y digits, e.g. field (3,5) gives
		// "getF35". Coordinates of two or more digits would run together.
		StringBuilder sb = new StringBuilder("getF");
		sb.append(field.getX());
		sb.append(field.getY());
		try {
			Method method = DiaballikMainScreen.class.getMethod(sb.toString());
			l = (Label) method.invoke(screen);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Centres the shell on the primary monitor, whichever monitor the shell is on.
	 */
	public static void centerShell(Shell shell) {
		Display display = shell.getDisplay();
		Monitor primary = display.getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = shell.getBounds();
		
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		
		shell.setLocation(x,y);
	}

	/**
	 * Returns the first player whose name equals the given name, or null. The name must not be
	 * null.
	 */
	public static Player findPlayer(String name, DiaballikGame game) {
		for (Player p : game.getPlayers()) {
			if(name.equals(p.getName())) {
				return p;
			}
		}
		return null;
	}
	
}
