/*
 * Opens each screen through its own open method, with no controller and no game. Each test waits
 * only until the shell exists, since no listener is needed. It then checks the title and a few
 * widgets and disposes the shell so that open returns.
 */
package se.bravotro.diaballik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.wb.swt.SWTResourceManager;
import org.junit.jupiter.api.Test;

import se.bravotro.diaballik.gui.DiaballikMainScreen;
import se.bravotro.diaballik.gui.DiaballikStartScreen;

/** Jobs 12 and 13: each screen opened by itself, as its main method does. */
class ScreensAloneTest extends SwtTestCase {

	@Test
	void loginScreenOpensAlone() {
		DiaballikStartScreen screen = new DiaballikStartScreen();
		queueWhen(() -> screen.getStartGameShell() != null, () -> {
			assertTrue(screen.getStartGameShell().isVisible());
			assertEquals("Diaballik Login", screen.getStartGameShell().getText());
			assertEquals("Player 2", screen.getPlayer2Text().getText());
			screen.getStartGameShell().dispose();
		});
		screen.open();
	}

	@Test
	void boardScreenOpensAlone() {
		DiaballikMainScreen screen = new DiaballikMainScreen();
		queueWhen(() -> screen.getGameShell() != null, () -> {
			assertTrue(screen.getGameShell().isVisible());
			assertEquals("Diaballik", screen.getGameShell().getText());
			assertEquals("Current player:", screen.getLblCurrentPlayer().getText());
			assertEquals("Skip", screen.getBtnSkip().getText());
			// decorateImage makes each pair only once, so the same decorated image can be compared
			// with ==.
			assertSame(SWTResourceManager.decorateImage(image("converter"), image("converterDecoration")), screen.getF14().getImage());
			assertSame(image("fieldStartGreen"), screen.getF55().getImage());
			screen.getGameShell().dispose();
		});
		screen.open();
	}
}
