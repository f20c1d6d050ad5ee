/*
 * Base for the lobby threads: the constructor binds a MulticastSocket and joins the group named in
 * Settings. run() then receives datagrams into one 256-byte buffer and passes each to the
 * subclass's packetHandler until it returns 1, and then closes the socket. A receive error yields
 * a null packet, which ClientThread and ServerThread answer with 1 to stop.
 */
package Network.UDP;

import Network.Settings;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

abstract class udpMulticastThread extends Thread
{
	
	boolean type;
	int port;
	String name;
	
	protected MulticastSocket mSocket = null;
	InetAddress group;

	public udpMulticastThread(String sName, boolean bType, int iPort, InetAddress iGroup)
	{
		super(sName);
		type = bType;
		port = iPort;
		name = sName;
		group = iGroup;
		System.out.println("[DEBUG]Thread('" + sName + "') started!\n");
		// The socket is opened and the group joined in the constructor, so a subclass constructor
		// can use mSocket as soon as super returns.
		open(bType, iPort);
		joinInetGroup();
	}
	
	@Override
	synchronized public void run()
	{
		try
		{
			System.err.println("starting to listen");
			// The one buffer is reused for every packet, so handlers must copy its contents before
			// the next receive; datagrams longer than 256 bytes are truncated.
			this.listen(new byte[256]);
		}
		catch(InterruptedException ex)
		{
			System.err.println("interrupted");
		}
        
		System.err.println("closing thread");
		close();
	}

	/**
	 * Return 1 to end the listen loop, any other value to keep receiving.
	 */
	abstract int packetHandler(DatagramPacket dPacket);
	
	private void open(boolean bType, int iPort)
	{
		try
		{
		if (bType == true)
		{
			// true binds the given port so peers can reach it; false takes an ephemeral port.
			mSocket = new MulticastSocket(iPort);
		}
		else
		{
			mSocket = new MulticastSocket();
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]Error constructing new DatagramSocket!\n");
		}
	}

	//Ends connection 
	public void close()
	{
		mSocket.close();
	}

	//Broadcast send packet
	public void broadSend(byte[] bBuffer, InetAddress toGroup, int toPort)
	{
		try
		{
			DatagramPacket dPacket = new DatagramPacket(bBuffer, bBuffer.length, toGroup, toPort);
			mSocket.send(dPacket);
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during send!\n");
		}
	}
	
	public void singleSend(byte[] bBuffer, InetAddress toAddress, int toPort)
	{
		try
		{
			DatagramPacket dPacket = new DatagramPacket(bBuffer, bBuffer.length, toAddress, toPort);
			mSocket.send(dPacket);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]Error during send!\n");
		}
	}
	
	// Receive packet
	public DatagramPacket receive(byte[] bBuffer)
	{
		try
		{

			DatagramPacket dPacket = new DatagramPacket(bBuffer, bBuffer.length);
			mSocket.receive(dPacket);
			return dPacket;
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during receive!\n");
		}
		return null;
	}

	// Loop "listen and handle"
	public void listen(byte[] buf) throws InterruptedException
	{
		DatagramPacket dPacket;
		int response = 0;
		while (response != 1)
		{
			dPacket = receive(buf);
			response = packetHandler(dPacket);
		}
	}

	// Join multicast
	public void joinInetGroup(InetAddress iGroup)
	{
		try
		{
			mSocket.joinGroup(iGroup);
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during joinGroup!\n");
		}
	}
	private void joinInetGroup()
	{
		try {
			// The group always comes from Settings.group, replacing the iGroup passed to the
			// constructor.
			this.group = InetAddress.getByName(Settings.group);
			System.out.println("joined group " + this.group.getHostAddress());
			this.joinInetGroup(this.group);
		} catch (UnknownHostException ex) {}
		
	}

	// Quit multicast
	public void leaveInetGroup(InetAddress iGroup)
	{
		try
		{
			mSocket.leaveGroup(iGroup);
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during leaveGroup!\n");
		}
	}
}
