/*
 * Main lobby window that lets a player either host a game or find and join one, and then launches
 * the game. Hosting (openLobby) starts a UDP server and a one-second timer that multicasts
 * BROADCAST. The New Game button then becomes Start Game, which stops broadcasting, sends a start
 * message over TCP to each listed client, builds the player list, opens the game window and starts
 * the token ring. Joining (searchGame, then joinGame) starts a UDP client, sends a join message to
 * the selected host and opens a TCP listener for the start message. The click handlers branch on
 * the buttons' current captions, and reset closes the connections and rebuilds the window.
 */
package GUI;

import Data.ClientData;
import Data.JoinMessage;
import Data.LobbyData;
import Data.OwnData;
import Data.StartGameMessage;

import GameMain.GameMain_2;

import MainPackage.Main;

import Network.Settings;
import Network.TCP.tcpClient;
import Network.TCP.tcpServerThread;
import Network.TCP.tcpTokenRing;
import Network.UDP.Client;
import Network.UDP.Server;

import Players.Location;
import Players.Player;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

import ogo23.SimpleJOGL;

/*
 * This class is the main menu where the user can either start his own game or join another game.
 */
public class LobbyFrame extends JFrame implements ActionListener, MouseListener {

	/**
	 * UDP host side. When non-null this instance is hosting: mouseClicked then keeps Join
	 * disabled, and reset closes it together with the broadcast timer.
	 */
	public Server				server;
	/**
	 * UDP client set by searchGame or by CustomIPFrame; joinGame sends its join message through
	 * this client's thread.
	 */
	public Client				client;
	/**
	 * One instance is reused for every start message in startGame, and each connection is opened,
	 * written and closed before the next one.
	 */
	tcpClient					tClient;
	/**
	 * TCP listener that waits for the host's start message; it is package-visible so CustomIPFrame
	 * can replace it.
	 */
	tcpServerThread				tcpServerT;
	JPanel 						buttons;
	JPanel 						panel;
	JPanel						infoPanel;
	JPanel						hostIPPanel;
	public JLabel				newGameLabel;
	public JLabel				joinGameLabel;
	public JLabel				labelHost;
	public JLabel				labelIP;
	JTable						info;
	JButton 					newGameButton;
	JButton 					joinGameButton;
	JScrollPane 				scrollpane;
	JMenuBar					menu;
	JMenu						file;
	JMenu						pack;
	JMenu						texture;
	JMenu						sound;
	JMenuItem					q;
	JMenuItem					settings;
	JMenuItem					custom;
	JMenuItem					reset;
	JRadioButtonMenuItem		brutalSound;
	JRadioButtonMenuItem		dukeSound;
	JRadioButtonMenuItem		realismSound;
	JRadioButtonMenuItem		brutalTexture;
	JRadioButtonMenuItem		dukeTexture;
	JRadioButtonMenuItem		realismTexture;
	JRadioButtonMenuItem		mixflipTexture;
	ButtonGroup					groupSound;
	ButtonGroup					groupTexture;
	/**
	 * Last lobby list passed to updateLobbyData. joinGame indexes it with the table's selected
	 * row, so it must hold the same list as the shown model.
	 */
	LobbyData					ld;
	SettingsFrame				sFrame;
	CustomIPFrame				customFrame;
	/**
	 * A new Timer is created on each broadcastTimer(true); broadcastTimer(false) stops only the
	 * most recent one.
	 */
	Timer						broadcastTimer;
	int							broadcastTimerDelay;

	public LobbyFrame() {
		super();
		// The settings dialog is created before init because init ends by showing it, so the name
		// prompt appears at startup.
		this.sFrame 					= new SettingsFrame(this);
		this.customFrame 				= new CustomIPFrame(this);
		this.customFrame.setVisible( false );
		this.tClient					= new tcpClient();
		this.setVisible(true);
		this.setSize(450, 300);
		this.setLocationRelativeTo(null);
		this.setTitle("maZe lobby");
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		init();
	}

	/*
	 * Initialise the Lobby window.
	 */
	private void init()
	{
		menu 							= new JMenuBar();
		menu.setBackground(CSS.FIELDS);
		file							= new JMenu("File");
		settings						= new JMenuItem("Settings");
		file.add(settings);
		q 								= new JMenuItem("Quit");
		file.add(q);
		menu.add(file);
		pack							= new JMenu("Pack");
		sound							= new JMenu("Sound");
		texture							= new JMenu("Texture");	
		brutalSound						= new JRadioButtonMenuItem("Brutal");
		brutalSound.addActionListener(this);
		realismSound					= new JRadioButtonMenuItem("Realism");
		realismSound.addActionListener(this);
		dukeSound						= new JRadioButtonMenuItem("I've got balls of steel");
		dukeSound.addActionListener(this);
		// Each radio item's selection follows Main.soundPack; a value matching none of the names
		// leaves all three unselected.
		brutalSound.setSelected(Main.soundPack.equals("BRUTAL"));
		realismSound.setSelected(Main.soundPack.equals("REALISM"));
		dukeSound.setSelected(Main.soundPack.equals("DUKE"));
		groupSound						= new ButtonGroup();
		groupSound.add(brutalSound);
		groupSound.add(realismSound);
		groupSound.add(dukeSound);
		sound.add(brutalSound);
		sound.add(realismSound);
		sound.add(dukeSound);	
		brutalTexture					= new JRadioButtonMenuItem("Brutal");
		brutalTexture.addActionListener(this);
		realismTexture					= new JRadioButtonMenuItem("Realism");
		realismTexture.addActionListener(this);
		dukeTexture						= new JRadioButtonMenuItem("I've got balls of steel");
		dukeTexture.addActionListener(this);
		mixflipTexture					= new JRadioButtonMenuItem("MixFlip");
		mixflipTexture.addActionListener(this);
		brutalTexture.setSelected(Main.texturePack.equals("BRUTAL"));
		realismTexture.setSelected(Main.texturePack.equals("REALISM"));
		dukeTexture.setSelected(Main.texturePack.equals("DUKE"));
		mixflipTexture.setSelected(Main.texturePack.equals("MIXFLIP"));
		groupTexture					= new ButtonGroup();
		groupTexture.add(brutalTexture);
		groupTexture.add(realismTexture);
		groupTexture.add(dukeTexture);
		groupTexture.add(mixflipTexture);
		texture.add(brutalTexture);
		texture.add(realismTexture);
		texture.add(dukeTexture);
		texture.add(mixflipTexture);
		pack.add(sound);
		pack.add(texture);
		menu.add(pack);
		custom							= new JMenuItem("Custom IP");
		custom.setBackground(CSS.FIELDS);
		menu.add(custom);
		reset							= new JMenuItem("Close all connections");
		reset.setBackground(CSS.FIELDS);
		menu.add(reset);
		
		
		// Quit, Settings, Custom IP and Reset share this frame's actionPerformed with the pack
		// radio items, which tells them apart by event source.
		q.addActionListener(this);
		settings.addActionListener(this);
		custom.addActionListener(this);
		reset.addActionListener(this);
		setJMenuBar( menu );
		
		panel 							= new JPanel();
		setContentPane(panel);
		this.setResizable(false);
		buttons                         = new JPanel();
		buttons.setLayout(new GridLayout(2, 0, 5, 5));

		newGameLabel					= new JLabel("Create new game", JLabel.CENTER );
		newGameLabel.setForeground(CSS.FIELDS);
		joinGameLabel					= new JLabel("Search for games", JLabel.CENTER );
		joinGameLabel.setForeground(CSS.FIELDS);
		
		newGameButton                   = new JButton("New Game");
		newGameButton.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		newGameButton.setBackground(CSS.FIELDS);
		newGameButton.setOpaque(true);
		newGameButton.addActionListener(this);
		joinGameButton                  = new JButton("Search Game");
		joinGameButton.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		joinGameButton.setBackground(CSS.FIELDS);
		joinGameButton.setOpaque(true);
		joinGameButton.addActionListener(this);

		buttons.add(newGameLabel);
		buttons.add(joinGameLabel);
		buttons.add(newGameButton);
		buttons.add(joinGameButton);
		buttons.setBackground(CSS.BACKGROUND);

		
		infoPanel						= new JPanel();
		infoPanel.setBackground( Color.black );
		// The table starts from an empty LobbyData, and updateLobbyData swaps in a new model when
		// lobby data arrives.
		LobbyTableModel tableModel 		= new LobbyTableModel( new LobbyData() );
		info							= new JTable(tableModel);
		info.setBackground(CSS.FIELDS);
		// Only single selection is allowed because joinGame reads one selected row.
		info.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		scrollpane 						= new JScrollPane(info);
		scrollpane.setBorder( BorderFactory.createLineBorder(CSS.LINES) );
		info.setFillsViewportHeight(true);
		info.addMouseListener(this);
		tableModel.setColumnWidths(info);
		
		hostIPPanel						= new JPanel();
		hostIPPanel.setBackground(CSS.BACKGROUND);
		// When rows is non-zero, GridLayout computes the columns from the component count: four
		// labels in 3 rows give 2 columns. Hostname and IP therefore take two rows and the third
		// row stays empty.
		hostIPPanel.setLayout( new GridLayout(3, 3, 5, 5) );
		ClientData ownData 				= OwnData.get();
		labelHost						= new JLabel( ownData.HostName );
		labelHost.setForeground(CSS.FIELDS);
		labelIP							= new JLabel( ownData.IP );
		labelIP.setForeground(CSS.FIELDS);
		
		
		JLabel hostLabel				= new JLabel("Hostname:", JLabel.RIGHT);
		hostLabel.setForeground(CSS.FIELDS);
		hostIPPanel.add( hostLabel );
		hostIPPanel.add( labelHost );
		
		JLabel ipLabel					= new JLabel("IP:", JLabel.RIGHT);
		ipLabel.setForeground(CSS.FIELDS);
		hostIPPanel.add( ipLabel );
		hostIPPanel.add( labelIP );
		
		panel.setLayout(new BorderLayout( 10, 10 ) );
		panel.setBackground(CSS.BACKGROUND);
		panel.add(buttons, BorderLayout.NORTH);
		panel.add(scrollpane, BorderLayout.CENTER);
		panel.add( hostIPPanel, BorderLayout.SOUTH);
		panel.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		// The settings dialog is shown every time init runs, which includes every reset.
		sFrame.setVisible(true);
	}

	/**
	 * The model is replaced rather than updated, which also clears the table's row selection. ld
	 * is assigned alongside it so joinGame's row index matches the shown list.
	 */
	public void updateLobbyData(LobbyData d) 
	{ 		
		ld = d;
		info.setModel( new LobbyTableModel(d) );    
	}

	/*
	 * This broadcasts timer sends a Broadcast Message every 1000ms.
	 */
	ActionListener taskPerformer = new ActionListener() 
	{
		// Runs on the Swing event thread on each tick and needs the server started by openLobby. A
		// failed send is only logged, and the timer keeps running.
		public void actionPerformed(ActionEvent evt) 
		{
			try 
	        {
	            // Multicasts to the group at the client port, where clients started by searchGame
	            // listen.
	            server.serverThread.broadSend("BROADCAST".getBytes(), InetAddress.getByName(Settings.group), Settings.clientPort);
	        } catch(Exception x)
	        {
	        	x.printStackTrace();
	            System.out.println("Exeption by timer.");
	        }	  
		}
	};
	
	/*
	 * Fires the broadcast timer if the parameter is true, stops it otherwise.
	 */
	public void broadcastTimer( boolean start )
	{
		// Stop acts on the timer made by the latest start call, so calls are expected to alternate
		// between start and stop.
		if( start )
		{
			broadcastTimerDelay = 1000;
			broadcastTimer = new Timer(broadcastTimerDelay, taskPerformer );
			broadcastTimer.start();					
		}
		else
		{
			broadcastTimer.stop();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		/*
		 * newGameButton may be a "Start Game" or a "New Game" Button
		 * Start Game returns true if the client is the server
		 * New Game returns true if the client is not already the server
		 * 
		 */
		if( e.getSource().equals(newGameButton) )
		{
			if( newGameButton.getText().equals("Start Game") )
				startGame();
			else openLobby();
		}
		
		/*
		 * joinGameButton may be a "Search Game" or a "Join Game" Button
		 * Search Game returns true if the client is not already connected to a server
		 * Join Game returns true if the client has already found a server
		 */
		else if( (e.getSource().equals(joinGameButton)) )
		{
			// Any Join-button click disables Custom IP; only reset rebuilds the menu with that
			// item enabled again.
			custom.setEnabled( false );
			// When the caption is Join Game and no row is selected, the click does nothing beyond
			// disabling Custom IP.
			if( joinGameButton.getText().equals("Search Game") )
				searchGame();
			else if( info.getSelectedRow() != -1 )
				joinGame();
		}

		else if( e.getSource().equals(q) )
			System.exit(0);
		else if( e.getSource().equals(settings) )
		{
			this.sFrame.setLocationRelativeTo(this);
			this.sFrame.setVisible(true);
		}
		else if( e.getSource().equals(custom) )
		{
			this.customFrame.setLocationRelativeTo(this);
			this.customFrame.setVisible(true);
		}
		else if( e.getSource().equals(reset) )
		{
			reset();
		}
		else if( e.getSource().equals(dukeSound) || e.getSource().equals(realismSound) || e.getSource().equals(brutalSound))
		{
			System.out.println("Sound changed");
			// The ButtonGroup allows only one selected item, so exactly one of these assignments
			// runs for the clicked sound item.
			if( dukeSound.isSelected() )	Main.soundPack = "DUKE"; 
			if( realismSound.isSelected() )	Main.soundPack = "REALISM"; 
			if( brutalSound.isSelected() )	Main.soundPack = "BRUTAL"; 
		}
		else if( e.getSource().equals(dukeTexture) || e.getSource().equals(realismTexture) || e.getSource().equals(brutalTexture) || e.getSource().equals(mixflipTexture))
		{
			System.out.println("Texture changed");
			if( dukeTexture.isSelected() )	Main.texturePack = "DUKE"; 
			if( realismTexture.isSelected() )Main.texturePack = "REALISM"; 
			if( brutalTexture.isSelected() )	Main.texturePack = "BRUTAL"; 
			if( mixflipTexture.isSelected() )Main.texturePack = "MIXFLIP"; 
		}		
	}

	@Override
	public void mouseClicked(MouseEvent e) 
	{
		if( e.getSource().equals(info) )
		{
			// The checks run in order and later ones win. Example: a host still showing the Search
			// Game caption is enabled by this check and by the next one, then disabled because
			// server is non-null.
			if( ( info.getSelectedRowCount() != 0 && joinGameButton.getText().equals("Join Game") ) || joinGameButton.getText().equals("Search Game") )
			{
				joinGameButton.setEnabled(true);
			}	
			else
			{
				joinGameButton.setEnabled(false);
			}	
			if( joinGameButton.getText().equals("Search Game") )
			{
				joinGameButton.setEnabled(true);
			}
			if( server != null )
			{
				joinGameButton.setEnabled(false);
			}
		}
	}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	
	/*
	 * Starts a game as GameMain_2 Object, every player in the lobby will start a game and an SimpleJOGL game window will be opened.
	 */
	private void startGame()
	{
		// Broadcasting and the UDP server stop first, so the lobby list in Main.lobbyData no longer
		// changes while the start messages are built from it.
		this.broadcastTimer( false );		
		System.out.println("Broadcast stopped");		
		server.serverThread.close();
		try 
		{
			// The start message is built once from the whole lobby list, and the same bytes go to
			// every client.
			StartGameMessage sgm = new StartGameMessage(Main.lobbyData);
			System.out.println( sgm.toString() );
			
			InetAddress nextToken = null;
			
			//send a start game message to every client whose port is not 1337
			for(int i=0; i<Main.lobbyData.data.size(); i++)
			{
				ClientData c = Main.lobbyData.data.get(i);
				if( c.port == Settings.serverPort ) // this entry is the server itself
				{
					// The modulo wraps the index: with three entries and the host at index 2, the
					// next token holder is entry 0.
					ClientData nextClientData = Main.lobbyData.data.get( (i+1) % Main.lobbyData.data.size() );	//p1's next tokenRing id is stored
					nextToken = InetAddress.getByName( nextClientData.IP );
				}
				else
				{
					System.out.println("[*] Starting tcp client to <" + c.IP + "@" + Settings.serverPort + ">, sending start game message.");
					// Connects to the TCP listener that joinGame or CustomIPFrame opened on the
					// client. A failure for any client throws and skips the remaining clients and
					// the game start; the catch prints it.
					tClient.startClient("tcpClient", InetAddress.getByName( c.IP ), Settings.serverPort);	
				    tClient.thread.writeData( sgm.toString().getBytes() );
					System.out.println("[+] Sent start game message to: " + c.IP);
				    tClient.thread.close();
					System.err.println( "[-] Closed connection to " + c.IP );
				}
			}
			// nextToken is non-null only if some entry has the server port; otherwise this line
			// throws and startGame ends in the catch.
			System.out.println("[+] nextToken: " + nextToken.getHostName() + " / " + nextToken.getHostAddress());

			//build the list of players
			Player[] plist = new Player[Main.lobbyData.data.size()];
			for(int i=0; i<Main.lobbyData.data.size(); i++)
			{
				ClientData c = Main.lobbyData.data.get(i);
				// Every player starts at location (3, 3), and index i in plist is lobby entry i.
				Player pl = new Player( c.IP, c.name, new Location(3.0F, 3.0F) );
				plist[i] = pl;
			}			
			Settings.totalPlayers = Main.lobbyData.data.size();
			
			//calculate client number in playerlist
			if (Settings.mynr == -1) {
				for(int i=0; i<Main.lobbyData.data.size(); i++)	{
					if ( OwnData.get().IP.equals(Main.lobbyData.data.get(i).IP)) {
						Settings.mynr = i;
						System.out.println("mynumber set to " + Settings.mynr);
					}
				}
			}
			
			// mynr must be a valid index here; plist[mynr] is passed as this host's own player.
			GameMain_2 gm = new GameMain_2( plist , plist[ Settings.mynr ] , null	);
			Main.gm = gm;		
			// Pickups are generated on the host once the game object exists and before the game
			// window opens.
			Main.gm.pickups = Main.gm.generatePickups();
			new SimpleJOGL(gm);  
			
			//start tokenRing listening, and send begin to 0
			if( nextToken != null )
			{
				Main.tokenRing = new tcpTokenRing(Main.gm);
				// The token ring is given the next ring member's address, and BEGIN is the first
				// message sent on it.
				Main.tokenRing.startTokenRing(nextToken);			
				Main.tokenRing.sendMessage("BEGIN");
				System.out.println("begin message sent");	
				System.out.println("[+] Tokenring started");
			}
			else
			{
				System.err.println("[-]Error initializing token ring!\n");
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}	
	
	/*
	 * Opens a game lobby by initializing a UDP Server and a timer to send BROADCAST messages over the multicast address.
	 */
	private void openLobby()
	{			
		// The UDP server listens on 1337 for join messages. One BROADCAST goes out at once, then
		// one every second via the timer, to port 1338. The timer starts even if the first send
		// fails, since startGame and reset stop it.
		server = new Server();
		// The UDP server uses the multicast group and the server port, the port to which joinGame
		// and CustomIPFrame send join messages.
		server.startServer("Server", Settings.group , Settings.serverPort);
		this.broadcastTimer( true );
		try 
        {
        	server.serverThread.broadSend("BROADCAST".getBytes(), InetAddress.getByName(Settings.group), Settings.clientPort);
    		System.out.println("Broadcast started");
        } 
        catch(Exception x) 
        {
        	x.printStackTrace();
        }
		// The captions now mark the hosting state: the next New Game click calls startGame, and
		// Join stays disabled.
		this.newGameLabel.setText("Server started - Broadcasting");
		newGameButton.setText("Start Game");
		joinGameButton.setEnabled(false);
	}
	
	/*
	 * Starts a new a Client, this function does not yet connect to any game server
	 */
	private void searchGame()
	{
		client = new Client();
		// Listens on the group at the client port for hosts' BROADCAST messages; after the caption
		// change, the next Join click calls joinGame.
		client.startClient("Client", Settings.group, Settings.clientPort, true);
		joinGameButton.setText("Join Game");
		joinGameLabel.setText("Select to join");
		// New Game stays disabled until reset rebuilds the window.
		newGameButton.setEnabled(false);
	}
	
	/*
	 * Sends a join message to the chosen game server and starts a TCP server waiting for the start game message
	 */
	private void joinGame()
	{
	       //Get Chosen ClientData		
	
		ClientData c = ld.data.get( info.getSelectedRow() );
		try
        {
			// Sends OwnData's IP, the client port and the current Settings.name to the selected
			// host's server port, where openLobby's UDP server listens.
			JoinMessage j = new JoinMessage( OwnData.get().IP, Settings.clientPort, Settings.name);
			this.client.thread.singleSend( j.toString().getBytes(), InetAddress.getByName( c.IP), Settings.serverPort);
			System.out.println("[+] Join Message Sent");

        	/*
        	 *  Start TCP
        	 */
        	// An earlier join's listener still holds 1337, so it is closed first.
        	if( tcpServerT != null ) tcpServerT.close();
        	tcpServerT = new tcpServerThread("tcpServerThread",Settings.serverPort);
        	tcpServerT.start();
        	System.out.println("started tcpServerThread");
        	
            // Join is disabled only after the send and the listener start both succeed; on failure
            // it stays enabled so the user can try again.
            joinGameButton.setEnabled(false);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            System.err.println("Starting TCP to Server failed!");
        }
	}	

	/**
	 * Clears Main.lobbyData and closes whichever of the UDP server (with its broadcast timer), UDP
	 * client and TCP listener exist, then rebuilds the window. An exception while closing skips
	 * the remaining closes but not the nulling or the rebuild; ld and tcpServerT keep their old
	 * values.
	 */
	private void reset()
	{
		Main.lobbyData = new LobbyData();
		try
		{
			if( server != null )
			{
				server.serverThread.close();
				this.broadcastTimer( false ); 
			}
			if( client != null )
				client.thread.close();
			if( tcpServerT != null )
				tcpServerT.close();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.err.println("Closing of threads failed");
		}
		server = null;
		client = null;
		// init builds new components and a new content pane, so all captions return to their
		// starting text, the table starts empty and the settings dialog appears again.
		this.init();
	}
}
