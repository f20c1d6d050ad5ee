/*
 * Client side of a tcpThread. The constructor connects to iAddress:iPort on the caller's thread,
 * so writeData works right after construction. run does nothing, and messageHandler answers -1.
 */
package Network.TCP;

import java.net.InetAddress;

public class tcpClientThread extends tcpThread
{

	String sName;
	boolean bType;
	int iPort;
	InetAddress iAddress;

	public tcpClientThread(String sName, boolean bType, int iPort, InetAddress iAddress)
	{
		super(sName, bType, iPort, iAddress);
		this.sName = sName;
		this.bType = bType;
		this.iPort = iPort;
		this.iAddress = iAddress;

		/* Create a client socket */
		super.tcpSocket.open(bType, iPort, iAddress);

	}

	@Override
	public void run()
	{
	}

	@Override
	public int messageHandler(String sMessage, InetAddress iAddress)
	{
		return -1;
	}
}
