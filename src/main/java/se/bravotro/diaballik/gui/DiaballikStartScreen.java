/*
 * Builds the login window: a title, text fields for the red and green players' names, and Start
 * and Exit buttons. createContents creates the widgets; open centers the shell with Util, opens it
 * and runs the event loop until it is disposed; main only creates and opens a screen. Each name
 * field gets a focus listener that clears its placeholder name on entry and puts it back when the
 * field is left blank. No listener is attached to either button here: the getters expose the
 * buttons, the fields and the shell so that other code can add behavior.
 */
package se.bravotro.diaballik.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import se.bravotro.diaballik.Util;

public class DiaballikStartScreen
{

	protected Shell				startGameShell;
	private Text				txtPlayer1;
	private Text				txtPlayer2;
	private Composite			buttonPane;
	private Button				btnStart;
	private Button				btnExit;
	private Label				lblDiaballik;
	private Label				lblRedPlayerImg;
	private Label				lblGreenPlayerImg;

	/**
	 * Placeholder behavior for one Text. focusGained clears the field only if it still holds
	 * exactly toRestore, so a typed name is kept. focusLost restores toRestore when the field is
	 * empty or whitespace only, so "  " becomes "Player 1" again.
	 */
	private class RestoreContentFocusAdapter extends FocusAdapter
	{
		private final String	toRestore;

		public RestoreContentFocusAdapter(String toRestore)
		{
			this.toRestore = toRestore;
		}

		@Override
		public void focusGained(FocusEvent e)
		{
			Text text = getText(e);
			if (toRestore.equals(text.getText()))
				text.setText("");
		}

		@Override
		public void focusLost(FocusEvent e)
		{
			Text text = getText(e);
			if (text.getText() == null || text.getText().trim().length() == 0)
				text.setText(toRestore);
		}

		private Text getText(FocusEvent e)
		{
			// Casts the event source, so this adapter must only be added to Text widgets, or a
			// ClassCastException follows.
			return (Text) e.widget;
		}
	}

	public Label getLblDiaballik()
	{
		return lblDiaballik;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		try
		{
			DiaballikStartScreen window = new DiaballikStartScreen();
			window.open();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Open the window.
	 */
	public void open()
	{
		Display display = Display.getDefault();
		createContents();
		// Called after createContents, because startGameShell is created there.
		Util.centerShell(startGameShell);
		startGameShell.open();
		startGameShell.layout();

		while (!startGameShell.isDisposed())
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
		startGameShell = new Shell();
		startGameShell.setSize(451, 379);
		startGameShell.setText("Diaballik Login");
		// A vertical FillLayout gives the title, the player pane and the button pane equal
		// heights.
		startGameShell.setLayout(new FillLayout(SWT.VERTICAL));

		lblDiaballik = new Label(startGameShell, SWT.CENTER);
		lblDiaballik.setAlignment(SWT.CENTER);
		lblDiaballik.setFont(SWTResourceManager.getFont("Rockwell", 17, SWT.BOLD));
		lblDiaballik.setText("Diaballik");

		Composite playerPane = new Composite(startGameShell, SWT.NONE);
		GridLayout gl_playerPane = new GridLayout(1, false);
		playerPane.setLayout(gl_playerPane);

		Composite playerNamesPane = new Composite(playerPane, SWT.NONE);
		playerNamesPane.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1, 1));
		GridLayout gl_playerNamesPane = new GridLayout(2, false);
		gl_playerNamesPane.verticalSpacing = 10;
		playerNamesPane.setLayout(gl_playerNamesPane);

		lblRedPlayerImg = new Label(playerNamesPane, SWT.NONE);
		lblRedPlayerImg.setImage(SWTResourceManager.getImage(DiaballikStartScreen.class, "/img/redPlayer.png"));
		lblRedPlayerImg.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		txtPlayer1 = new Text(playerNamesPane, SWT.BORDER | SWT.CENTER);
		// Both name fields use the widget-border color for their text.
		txtPlayer1.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BORDER));
		txtPlayer1.setFont(SWTResourceManager.getFont("Segoe UI", 18, SWT.NORMAL));
		txtPlayer1.setText("Player 1");
		// The string passed to the adapter matches the initial text; if the two differed,
		// focusGained would never clear the placeholder.
		txtPlayer1.addFocusListener(new RestoreContentFocusAdapter("Player 1"));
		GridData gd_txtPlayer1 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_txtPlayer1.widthHint = 334;
		txtPlayer1.setLayoutData(gd_txtPlayer1);

		lblGreenPlayerImg = new Label(playerNamesPane, SWT.NONE);
		lblGreenPlayerImg.setImage(SWTResourceManager.getImage(DiaballikStartScreen.class, "/img/greenPlayer.png"));
		lblGreenPlayerImg.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

		txtPlayer2 = new Text(playerNamesPane, SWT.BORDER | SWT.CENTER);
		txtPlayer2.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BORDER));
		txtPlayer2.setFont(SWTResourceManager.getFont("Segoe UI", 18, SWT.NORMAL));
		txtPlayer2.setText("Player 2");
		txtPlayer2.addFocusListener(new RestoreContentFocusAdapter("Player 2"));
		txtPlayer2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		buttonPane = new Composite(startGameShell, SWT.NONE);
		// With no layout, the buttons keep the absolute bounds set below; Exit starts at x 361 and
		// is 64 wide, so it ends at 425, inside the 451-wide shell.
		buttonPane.setLayout(null);

		btnStart = new Button(buttonPane, SWT.NONE);
		btnStart.setBounds(10, 50, 74, 31);
		btnStart.setText("Start Game");

		btnExit = new Button(buttonPane, SWT.NONE);
		btnExit.setBounds(361, 50, 64, 31);
		btnExit.setText("Exit Game");
	}

	/**
	 * These getters return null until createContents has run; button behavior is added by whoever
	 * calls them.
	 */
	public Button getStartButton()
	{
		return btnStart;
	}

	public Button getExitButton()
	{
		return btnExit;
	}

	public Text getPlayer1Text()
	{
		return txtPlayer1;
	}

	public Text getPlayer2Text()
	{
		return txtPlayer2;
	}

	public Shell getStartGameShell()
	{
		return startGameShell;
	}
}
