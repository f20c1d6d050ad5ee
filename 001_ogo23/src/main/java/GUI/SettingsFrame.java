/*
 * Small dialog that edits the player name kept in Settings.name. The field is filled with the
 * current name when the dialog is built. OK, or Enter in the field, copies the text into
 * Settings.name and hides the dialog; Cancel only hides it. Join messages read Settings.name when
 * they are built, so a new name applies to joins sent after OK.
 */
package GUI;

import Network.Settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * The settings frame allows the user to edit his player name
 */
public class SettingsFrame extends JFrame implements ActionListener, KeyListener {
	LobbyFrame 					parent;
	JPanel 						panel;
	JButton 					cancel;
	JButton 					ok;	
	public JTextField			name;
	
	public SettingsFrame(LobbyFrame parentFrame)
	{
		super();
		this.parent 		= parentFrame;
		this.setSize(200, 100);
		this.setLocationRelativeTo(null);
		// The dialog is hidden rather than disposed, so LobbyFrame can show the same instance from
		// the Settings menu and at every init.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setTitle("Settings");
		init();
	}
	
	private void init()
	{
		panel 							= new JPanel();
		setContentPane(panel);
		this.setResizable(false);
		cancel 							= new JButton("Cancel");
		cancel.addActionListener(this);
		cancel.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		cancel.setBackground(CSS.FIELDS);
		cancel.setOpaque(true);
		ok 								= new JButton("OK");
		ok.addActionListener(this);
		ok.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		ok.setBackground(CSS.FIELDS);
		ok.setOpaque(true);
		// Filled only once, at construction: after a Cancel, the next opening shows the unsaved
		// text rather than Settings.name.
		name							= new JTextField( Settings.name );
		name.addKeyListener(this);
		name.setBackground(CSS.FIELDS);
		name.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		
		panel.setLayout( new GridLayout(2, 2, 5, 5) );
		panel.setBackground(CSS.BACKGROUND);
		JLabel nameLabel				= new JLabel("Name:");
		nameLabel.setForeground(CSS.FIELDS);
		panel.add( nameLabel );
		panel.add( name );
		panel.add(cancel);
		panel.add(ok);
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		setContentPane(panel);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if( e.getSource().equals(ok) )
		{
			// The text is stored without any check, so an empty name is kept as it is.
			Settings.name = name.getText();
			this.setVisible(false);
		}
		else if( e.getSource().equals(cancel) ) 
		{
			this.setVisible(false);
		}
	}
	
	@Override
	public void keyTyped(KeyEvent e) 
	{
		// Enter in the name field runs the same save path as OK through doClick.
		if( e.getKeyChar() == '\n' )
		{
			ok.doClick();
		}
	}	
	@Override
	public void keyPressed(KeyEvent e) {}
	@Override
	public void keyReleased(KeyEvent e) {}
}
