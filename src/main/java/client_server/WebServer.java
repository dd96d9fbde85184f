/*
 * Reads a port number from standard input and serves connections on it, handing each accepted
 * socket to its own Server thread.
 */
package client_server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class WebServer{

	public static void main(String[] argv){
		try
		{


			BufferedReader r=new BufferedReader(
						new InputStreamReader(System.in));
			System.out.print("Port: ");
			String s=r.readLine();
			//if to get s empty
			int portNo = s==null||s.equals("")?8080:Integer.parseInt(s);
			int clientNumber=1;
			ServerSocket ss = new ServerSocket(portNo);
			while(true)
			{	
				Socket s1 =ss.accept();
				// clientNumber only numbers these console log lines.
				System.out.println("Client " + clientNumber + " starting:");
				new Server(s1).start();
				clientNumber++;
			}

		}
		catch(IOException e){System.out.println("IO Exception");}
		catch(NumberFormatException e){System.out.println("Number error");}
		
		
	}

}
