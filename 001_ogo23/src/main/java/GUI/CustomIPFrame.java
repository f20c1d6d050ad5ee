/*
 * Small dialog that joins a game at a typed address instead of one found by searching. Pressing
 * Join Game, or Enter in a text field, starts a new UDP client in the shared lobby frame
 * (Main.lf). It sends a join message with this host's address, client port and player name to the
 * typed address at the server port. It then starts a TCP listener on the server port to wait for
 * the host's start message and hides the dialog. Because it writes Main.lf's client and tcpServerT
 * fields, it replaces whatever client or listener the lobby held before. Cancel only hides the
 * dialog.
 */
package GUI;

import Data.JoinMessage;

import MainPackage.Main;

import Network.Settings;
import Network.TCP.tcpServerThread;
import Network.UDP.Client;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * This class is used when the user wants to connect to an other client via his IP address.
 */
public class CustomIPFrame extends JFrame implements ActionListener, KeyListener {
	/**
	 * Owning lobby window passed in by LobbyFrame; the join path reaches the lobby through Main.lf
	 * instead.
	 */
	LobbyFrame 					parent;
	JPanel 						panel;
	JButton 					cancel;
	JButton 					join;	
	JTextField					ip;
	JTextField					port;
	
	public CustomIPFrame(LobbyFrame parentFrame)
	{
		super();
		this.parent 		= parentFrame;
		this.setSize(300, 100);
		// LobbyFrame calls setLocationRelativeTo on itself before each show, so this first
		// placement is always overridden.
		this.setLocationRelativeTo(this.getParent());
		// Hiding keeps the instance alive, since LobbyFrame builds it once and shows the same one
		// on every Custom IP click.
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
		join 							= new JButton("Join Game");
		join.addActionListener(this);
		join.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		join.setBackground(CSS.FIELDS);
		join.setOpaque(true);
		ip								= new JTextField();
		ip.addKeyListener(this);
		ip.setBackground(CSS.FIELDS);
		ip.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		port							= new JTextField();
		port.addKeyListener(this);
		port.setBackground(CSS.FIELDS);
		port.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		
		// The grid fills row by row: label and ip field first, then Cancel and Join.
		panel.setLayout( new GridLayout(2, 2, 5, 5) );
		panel.setBackground(CSS.BACKGROUND);
		JLabel sip						= new JLabel("Server IP:");
		sip.setForeground(CSS.FIELDS);
		panel.add( sip );
		panel.add( ip );
		panel.add(cancel);
		panel.add(join);
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		setContentPane(panel);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Only the join path does network work; any exception in it is printed and the dialog
		// stays open, so the address can be tried again.
		if( e.getSource().equals(join) )
		{
			try
	        {
				/*
				 * Start UDP Client for sending the JoinMessage
				 */
	    	    Main.lf.client = new Client();
	    	    // The last argument is false here, while searchGame passes true; the new client
	    	    // replaces any client the lobby already held.
	    	    Main.lf.client.startClient("CustomClient", Settings.group, Settings.clientPort, false);
    			/*
    			 * Sends JoinMessage
    			 */
    			JoinMessage j = new JoinMessage( InetAddress.getLocalHost().getHostAddress() , Settings.clientPort, Settings.name );
    			// An ip text that cannot be resolved throws here, so no TCP listener is started
    			// and the dialog stays visible.
    			Main.lf.client.thread.singleSend( j.toString().getBytes(), InetAddress.getByName( ip.getText() ), Settings.serverPort);    			
            	/*
            	 *  Start TCP Server for receiving possible game start message.
            	 */
            	// An earlier join's listener still holds 1337, so it is closed first.
            	if( Main.lf.tcpServerT != null ) Main.lf.tcpServerT.close();
            	// It listens on the server port because the host's startGame connects to every
            	// joined client at that port to deliver the start message.
            	Main.lf.tcpServerT = new tcpServerThread("tcpServerThread",Settings.serverPort);
            	Main.lf.tcpServerT.start();
            	System.out.println("started tcpServerThread");
	        	this.setVisible(false);
	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	        }			
		}
		else if( e.getSource().equals(cancel) ) 
		{
			this.setVisible(false);
		}
	}
	
	@Override
	public void keyTyped(KeyEvent e) 
	{
		// Enter in either text field acts as a click on Join Game, so the same actionPerformed
		// path runs.
		if( e.getKeyChar() == '\n' )
		{
			join.doClick();
		}
	}	
	@Override
	public void keyPressed(KeyEvent e) {}
	@Override
	public void keyReleased(KeyEvent e) {}
	
}
