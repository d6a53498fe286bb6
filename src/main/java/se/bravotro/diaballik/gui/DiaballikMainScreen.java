/*
 * Builds the SWT game window: a 5x5 board of cells on the left, a vertical separator, and an info
 * panel on the right with the current player, an instruction line and a Skip button.
 * createContents creates every widget and keeps the board cells, info labels and button in fields.
 * open calls it, shows the shell and runs the event loop until the shell is disposed; main only
 * creates and opens a screen. The getters hand these widgets to other code so it can update the
 * board and the panel. Where each board cell sits depends purely on the order in which widgets are
 * created inside a 15-column grid.
 */
package se.bravotro.diaballik.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Only widgets that change during play are kept in fields; the filler labels are created
 * anonymously and never stored.
 */
public class DiaballikMainScreen
{

	/**
	 * Set by createContents; open's event loop runs until this shell is disposed.
	 */
	protected Shell                       gameShell;
	/**
	 * Board cells are named f, then column, then row, each from 1 to 5, as traced from
	 * createContents: f11 is top-left, f51 top-right, f15 bottom-left and f55 bottom-right.
	 */
	private Label                         f11;
	private Label                         f21;
	private Label                         f31;
	private Label                         f41;
	private Label                         f51;
	private Label                         f12;
	private Label                         f22;
	private Label                         f32;
	private Label                         f42;
	private Label                         f52;
	private Label                         f13;
	private Label                         f23;
	private Label                         f33;
	private Label                         f43;
	private Label                         f53;
	private Label                         f14;
	private Label                         f24;
	private Label                         f34;
	private Label                         f44;
	private Label                         f54;
	private Label                         f15;
	private Label                         f25;
	private Label                         f35;
	private Label                         f45;
	private Label                         f55;
	private Label                         lblInstruction;
	private Button                        btnSkip;
	private Label                         lblCurrentPlayer;
	private Label                         lblCurrentPlayerName;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		// Any exception while building or running the window is printed, and main then returns.
		try
		{
			DiaballikMainScreen window = new DiaballikMainScreen();
			window.open();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Open the window.
	 */
	public void open()
	{
		// Display.getDefault creates the display on first use, bound to the calling thread;
		// createContents and the loop must run on that same thread.
		Display display = Display.getDefault();
		// Must come before gameShell.open, because gameShell is null until createContents assigns
		// it.
		createContents();
		gameShell.open();
		gameShell.layout();
		// Blocks until the window is closed; readAndDispatch returns false when no event is
		// pending, so sleep only waits while the queue is empty.
		while (!gameShell.isDisposed())
		{
			if (!display.readAndDispatch())
			{
				display.sleep();
			}
		}
	}

	/**
	 * Create contents of the window.
	 */
	public void createContents()
	{
		gameShell = new Shell();
		gameShell.setText("Diaballik");
		gameShell.setSize(720, 480);
		// FillLayout lets the single child composite fill the whole shell.
		gameShell.setLayout(new FillLayout(SWT.HORIZONTAL));

		Composite cmpSurrounding = new Composite(gameShell, SWT.NONE);
		// Three columns, filled in creation order below: board, separator, info panel.
		cmpSurrounding.setLayout(new GridLayout(3, false));

		Composite cmpField = new Composite(cmpSurrounding, SWT.NONE);
		cmpField.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		cmpField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// With 15 columns, each board column gets grid column 2, 5, 8, 11 or 14 (counting from 0),
		// with two empty columns before it.
		cmpField.setLayout(new GridLayout(15, false));

		// 15-column grid: empty filler labels position the 5x5 board fields
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);

		// After 17 fillers (15 fill grid row 0, 2 take columns 0 and 1 of row 1), f11 lands in
		// column 2 of row 1; two fillers between cells move each next cell three columns right, so
		// f51 ends row 1 in column 14.
		f11 = new Label(cmpField, SWT.NONE);
		// Placeholder text, shown until other code changes the cell.
		f11.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f21 = new Label(cmpField, SWT.NONE);
		f21.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f31 = new Label(cmpField, SWT.NONE);
		f31.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f41 = new Label(cmpField, SWT.NONE);
		f41.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f51 = new Label(cmpField, SWT.NONE);
		f51.setText("New Label");

		// 32 fillers: 15 for each of the two empty grid rows between board rows, plus 2 leading
		// columns of the next row. GridLayout places children strictly in creation order, so
		// adding or removing one filler shifts every later cell.
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);

		// Second board row, in grid row 4, with the same column pattern as the first.
		f12 = new Label(cmpField, SWT.NONE);
		f12.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f22 = new Label(cmpField, SWT.NONE);
		f22.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f32 = new Label(cmpField, SWT.NONE);
		f32.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f42 = new Label(cmpField, SWT.NONE);
		f42.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f52 = new Label(cmpField, SWT.NONE);
		f52.setText("New Label");

		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);

		// Third board row, in grid row 7.
		f13 = new Label(cmpField, SWT.NONE);
		f13.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f23 = new Label(cmpField, SWT.NONE);
		f23.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f33 = new Label(cmpField, SWT.NONE);
		f33.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f43 = new Label(cmpField, SWT.NONE);
		f43.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f53 = new Label(cmpField, SWT.NONE);
		f53.setText("New Label");

		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		
		// f14 (column 1, board row 4, grid row 10) shows an image instead of text.
		f14 = new Label(cmpField, SWT.NONE);

		Image img = SWTResourceManager.getImage(DiaballikMainScreen.class, "/img/converter.png");
		Image decoration = SWTResourceManager.getImage(DiaballikMainScreen.class, "/img/converterDecoration.png");
		// decorateImage draws the decoration over img and returns the combined image used for this
		// cell.
		f14.setImage(SWTResourceManager.decorateImage(img, decoration));
		// Two fillers still follow f14, so f24 keeps column 5 like the other rows.
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);

		f24 = new Label(cmpField, SWT.NONE);
		f24.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f34 = new Label(cmpField, SWT.NONE);
		f34.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f44 = new Label(cmpField, SWT.NONE);
		f44.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f54 = new Label(cmpField, SWT.NONE);
		f54.setText("New Label");

		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);

		// Last board row, in grid row 13.
		f15 = new Label(cmpField, SWT.NONE);
		f15.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f25 = new Label(cmpField, SWT.NONE);
		f25.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f35 = new Label(cmpField, SWT.NONE);
		f35.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f45 = new Label(cmpField, SWT.NONE);
		f45.setText("New Label");
		new Label(cmpField, SWT.NONE);
		new Label(cmpField, SWT.NONE);
		f55 = new Label(cmpField, SWT.NONE);
		// The bottom-right cell gets an image rather than the placeholder text.
		f55.setImage(SWTResourceManager.getImage(DiaballikMainScreen.class, "/img/fieldStartGreen.png"));

		// The vertical separator is the middle column of cmpSurrounding; like the board and the
		// info panel it grabs extra space, so the three columns share any extra width.
		Label label = new Label(cmpSurrounding, SWT.SEPARATOR | SWT.VERTICAL);
		label.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Composite cmpInfo = new Composite(cmpSurrounding, SWT.NONE);
		// Two columns: row 0 is empty, row 1 holds the caption and the name, and later widgets
		// span both columns.
		cmpInfo.setLayout(new GridLayout(2, false));
		cmpInfo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Two fillers leave info grid row 0 empty.
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);

		lblCurrentPlayer = new Label(cmpInfo, SWT.CENTER);
		lblCurrentPlayer.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		lblCurrentPlayer.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
		lblCurrentPlayer.setText("Current player:");

		lblCurrentPlayerName = new Label(cmpInfo, SWT.CENTER);
		GridData gd_lblCurrentPlayerName = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		// A fixed width hint keeps the name column at 151 pixels whatever text the label currently
		// holds.
		gd_lblCurrentPlayerName.widthHint = 151;
		lblCurrentPlayerName.setLayoutData(gd_lblCurrentPlayerName);
		lblCurrentPlayerName.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
		lblCurrentPlayerName.setText("NoName");

		// Four fillers leave grid rows 2 and 3 empty between the name row and the instruction.
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);

		new Label(cmpInfo, SWT.NONE);

		lblInstruction = new Label(cmpInfo, SWT.CENTER);
		// Spanning 2 columns puts the instruction alone in grid row 4.
		GridData gd_lblInstruction = new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1);
		gd_lblInstruction.widthHint = 214;
		lblInstruction.setLayoutData(gd_lblInstruction);
		lblInstruction.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.NORMAL));
		lblInstruction.setText("no instruction..");

		// 12 fillers make six empty two-column rows (5 to 10) above the Skip button.
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);
		new Label(cmpInfo, SWT.NONE);

		// The Skip button spans both columns of row 11; no listener is added here, so other code
		// reaches it through getBtnSkip.
		btnSkip = new Button(cmpInfo, SWT.NONE);
		btnSkip.setFont(SWTResourceManager.getFont("Segoe UI", 16, SWT.NORMAL));
		GridData gd_btnSkip = new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1);
		gd_btnSkip.heightHint = 45;
		gd_btnSkip.widthHint = 135;
		btnSkip.setLayoutData(gd_btnSkip);
		btnSkip.setText("Skip");

	}

	/**
	 * Each getter returns its field as stored; all are null until createContents has run, and the
	 * widgets may only be touched from the display's thread.
	 */
	public Button getBtnSkip()
	{
		return btnSkip;
	}

	public Label getLblCurrentPlayer()
	{
		return lblCurrentPlayer;
	}

	public Label getLblInstruction()
	{
		return lblInstruction;
	}

	public Label getLblCurrentPlayerName()
	{
		return lblCurrentPlayerName;
	}

	public Shell getGameShell()
	{
		return gameShell;
	}

	public Label getF24()
	{
		return f24;
	}

	public Label getF31()
	{
		return f31;
	}

	public Label getF22()
	{
		return f22;
	}

	public Label getF43()
	{
		return f43;
	}

	public Label getF12()
	{
		return f12;
	}

	public Label getF25()
	{
		return f25;
	}

	public Label getF32()
	{
		return f32;
	}

	public Label getF35()
	{
		return f35;
	}

	public Label getF15()
	{
		return f15;
	}

	public Label getF21()
	{
		return f21;
	}

	/**
	 * Returns the bottom-right cell, the one created with an image.
	 */
	public Label getF55()
	{
		return f55;
	}

	public Label getF42()
	{
		return f42;
	}

	public Label getF33()
	{
		return f33;
	}

	public Label getF45()
	{
		return f45;
	}

	public Label getF54()
	{
		return f54;
	}

	public Label getF44()
	{
		return f44;
	}

	public Label getF13()
	{
		return f13;
	}

	public Label getF53()
	{
		return f53;
	}

	public Label getF14()
	{
		return f14;
	}

	public Label getF34()
	{
		return f34;
	}

	/**
	 * Returns the top-left cell; every f getter follows the column-then-row naming of the fields.
	 */
	public Label getF11()
	{
		return f11;
	}

	public Label getF52()
	{
		return f52;
	}

	public Label getF41()
	{
		return f41;
	}

	public Label getF51()
	{
		return f51;
	}

	public Label getF23()
	{
		return f23;
	}
}
