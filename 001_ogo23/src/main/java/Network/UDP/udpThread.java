/*
 * Plain-UDP thread for a SYN/ACK/FIN exchange: run() only opens the DatagramSocket. Callers
 * therefore start and join the thread before calling send or listen on their own thread. listen
 * feeds each received packet to packetHandler until it returns 1.
 */
package Network.UDP;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class udpThread extends Thread
{
	protected DatagramSocket dSocket = null;
	boolean bType;
	int iPort;
	String sName;
	
	public udpThread(String sName, boolean bType, int iPort)
	{
		super(sName);
		this.bType = bType;
		this.iPort = iPort;
		this.sName = sName;
	}
	
	@Override
	public void run()
	{
		System.out.println("[DEBUG]Thread('" + this.sName + "') started!\n");
		// Once the socket is open the thread ends; the socket stays open for other threads until
		// close is called.
		open(this.bType, this.iPort);
	}
	
	public void open(boolean bType, int iPort)
	{
		try
		{
			if (bType == true)
			{
				dSocket = new DatagramSocket(iPort);
			}
			else
			{
				dSocket = new DatagramSocket();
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
		dSocket.close();
	}
	
	/**
	 * Trace: the client sends SYN; the server answers ACK and keeps listening (0); the client gets
	 * ACK, sends FIN and stops (1); the server gets FIN and stops (1). Any other text is ignored
	 * with 0.
	 */
	public int packetHandler(DatagramPacket dPacket)
	{
		String sMessage = new String(dPacket.getData(), 0, dPacket.getLength());
		byte[] bBuffer = new byte[256];
		
		if (sMessage.equals("SYN"))
		{
			bBuffer = "ACK".getBytes();
			send(bBuffer, dPacket.getAddress(), dPacket.getPort());
			return 0;
		}
		else if (sMessage.equals("ACK"))
		{
			bBuffer = "FIN".getBytes();
			send(bBuffer, dPacket.getAddress(), dPacket.getPort());
			return 1;
		}
		else if (sMessage.equals("FIN"))
		{
			return 1;
		}
		return 0;
	}

	// Send Packet
	public void send(byte[] bBuffer, InetAddress toAddress, int toPort)
	{
		try
		{
			DatagramPacket dPacket = new DatagramPacket(bBuffer, bBuffer.length, toAddress, toPort);
			dSocket.send(dPacket);
			System.out.println("[DEBUG]SENT: <" + new String(bBuffer, 0, bBuffer.length) + "> to <" + toAddress + "@" + toPort + ">");
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during send!\n");
		}
	}

	// Receive packet
	public DatagramPacket receive(byte[] bBuffer)
	{
		try
		{

			DatagramPacket dPacket = new DatagramPacket(bBuffer, bBuffer.length);
			dSocket.receive(dPacket);
			// Logs only the bytes that arrived, using getLength rather than the buffer size.
			System.out.println("[DEBUG]RECEIVED: <" + new String(dPacket.getData(), 0, dPacket.getLength()) + ">@<" + dSocket.getLocalAddress() + "@" + dSocket.getLocalPort() + ">");

			return dPacket;
		}
		catch (IOException e)
		{
			System.err.println("[-]Error during receive!\n");
		}
		return null;
	}

	// Loop "listen and handle"
	public void listen(byte[] buf)
	{
		DatagramPacket dPacket;
		int iResponse = 0;
		while (iResponse != 1)
		{
			dPacket = receive(buf);
			iResponse = packetHandler(dPacket);
		}
	}
}
