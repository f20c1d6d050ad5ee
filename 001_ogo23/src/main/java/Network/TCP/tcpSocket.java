/*
 * Holds one TCP connection and its byte streams, made either by accepting a single client on a
 * listening port or by connecting out. open must run before writeData and readData. Every method
 * catches its own exceptions and prints them, so callers detect failure through null streams or a
 * -1 read.
 */
package Network.TCP;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class tcpSocket
{

	protected Socket sTcpSocket = null;
	protected ServerSocket sTcpServerSocket = null;
	protected OutputStream tcpOutput = null;
	protected InputStream tcpInput = null;

	public tcpSocket()
	{
		System.err.println("[+] tcpSocket created");
	}

	/**
	 * Opens this socket
	 *
	 * @param bType true for server socket, false for client socket
	 * @param iPort the used port
	 * @param iAddress if server then null, if client then the address to connect to
	 */
	public void open(boolean bType, int iPort, InetAddress iAddress)
	{
		System.err.println("[+] tcpSocket opened by " + Thread.currentThread().getName());
		try
		{

			/* Create the socket */
			if (bType)
			{
				// accept blocks until one peer connects. Only that one connection is served, and
				// the ServerSocket stays open until close.
				sTcpServerSocket = new ServerSocket(iPort);
				System.err.println("[+] tcp Server Socket is awaiting connection");
				sTcpSocket = sTcpServerSocket.accept();
				System.err.println("[+] tcp Server Socket has accepted a connection from " + sTcpSocket.getInetAddress().getHostAddress());
			}
			else
			{
				sTcpSocket = new Socket(iAddress, iPort);
				System.err.println("[+] tcp Client Socket opened");
			}
			/* Create the in- and outputstreams */
			tcpOutput = sTcpSocket.getOutputStream();
			System.out.println("[+] tcp Socket " + Thread.currentThread().getName() + " created outputstream");
			tcpInput = sTcpSocket.getInputStream();
			System.out.println("[+] tcp Socket " + Thread.currentThread().getName() + " created inputstream");
		}
		catch (Exception e)
		{
			// After a failure the streams keep their earlier values, which are null on a fresh
			// socket; tcpTokenRingThread checks for that.
			e.printStackTrace();
			System.err.println("[-] Error creating tcp socket!\n");
		}
	}

	public void close()
	{
		try
		{
			if (sTcpSocket != null)
			{
				sTcpSocket.close();
			}
			if (sTcpServerSocket != null)
			{
				sTcpServerSocket.close();
			}
			// Nulling the streams makes later writeData calls log instead of writing to a closed
			// socket.
			tcpInput = null;
			tcpOutput = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-] Error closing tcp socket!\n");
		}
	}

	public void writeData(byte[] bMessage)
	{
		try
		{
			if (tcpOutput != null)
			{
				tcpOutput.write(bMessage);
			}
			else
			{
				System.err.println("[-] Error during WriteData due to nullpointer!\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-] Error writing data to stream!\n");
		}
	}

	public int readData(byte[] bMessage)
	{
		try
		{
			// Returns the count of bytes read, or -1 at end of stream. A null stream or an I/O
			// error is caught and also gives -1, which listen treats as a lost connection.
			return tcpInput.read(bMessage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-] Error reading data from stream!\n");
			return -1;
		}

	}
}
