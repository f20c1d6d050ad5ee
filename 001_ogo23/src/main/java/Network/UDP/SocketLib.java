/*
 * Single-connection TCP helper: setupServer blocks until one client connects, and it must run
 * before the other methods, which use the streams it creates. readMessage then echoes each line
 * back until the client sends "Bye." or closes. closeServer releases the streams and the sockets.
 */
package Network.UDP;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketLib
{
	private ServerSocket sServer;
	private Socket sAccept;
	
	private PrintWriter outWriter;
	private BufferedReader inReader;
		
	public void setupServer(int iPort)
	{
    	try 
    	{
			sServer = new ServerSocket(iPort);
	        sAccept = sServer.accept();
	        System.out.print("[+]Server has connected!\n");
	        // Autoflush makes each println in writeMessage and readMessage go out immediately.
	        outWriter = new PrintWriter(sAccept.getOutputStream(), true);
	        inReader = new BufferedReader(new InputStreamReader(sAccept.getInputStream()));
		} 
    	catch (Exception e) 
    	{
    		e.printStackTrace();
    		System.out.print("[-]Error!\n");
		}
	}
	
	public void writeMessage(String sMessage)
	{
		try 
		{
			System.out.print("[+]Sending string: '" + sMessage + "'\n");
			outWriter.println(sMessage);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.print("[-]Error!\n");
		}
	}
	
	public void readMessage()
	{
		try
		{
			String inputLine, outputLine;
			// Echo lines back until "Bye." or end of stream
			while ((inputLine = inReader.readLine()) != null)
			{
				outputLine = inputLine;
				outWriter.println(outputLine);
				// The terminating line is echoed back before the loop stops.
				if (outputLine.equals("Bye."))
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print("[-]Error!\n");
		}
	}
	
	public void closeServer()
	{
		try
		{
			outWriter.close();
			inReader.close();
			sAccept.close();
			sServer.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.print("[-]Error!\n");
		}
	}
}
