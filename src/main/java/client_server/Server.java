package client_server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Serves one client connection on its own thread. It parses the request line, loads the named
 * processor class and runs it.
 */
class Server extends Thread{

	WebRequestProcessor p;
	Socket s;

	public Server( Socket s )
	{ this.s = s; }

	public void run()
	{
		try{
			
			// get input stream from client
			BufferedReader r=new BufferedReader(
						new InputStreamReader(s.getInputStream()));
			// first line is of the form e.g. GET /?name=value 
			String inputLine=r.readLine();
			if(inputLine==null) return;//the client closed without a request
			
			System.out.println(inputLine);
			//split the request line into tokens
			StringTokenizer st=new StringTokenizer(inputLine,"/?&= ");
			String method  = st.nextToken();
			System.out.println(method);
			String path  = st.nextToken();//returns next token of input string as String
			System.out.println(path);
			//create a Request object from the tokenised input
			Request req = new Request(st,method);
			//create an resp object 
			//that is wrapped round output stream from client
			Response resp = new Response(s.getOutputStream());
			System.out.println("Processing: "+path);

			// The path is used as a class name. Passing false leaves static initialisers unrun
			// until the type check passes.
			Class<?> c = Class.forName(path, false, Server.class.getClassLoader());
			// Only WebRequestProcessor subclasses may be created; any other class is reported as
			// not found.
			if(!WebRequestProcessor.class.isAssignableFrom(c))
				throw new ClassNotFoundException(path);
			// newInstance needs a public no-argument constructor.
			p = (WebRequestProcessor)c.newInstance();
			//call the process method of the Processor object
			p.process(req,resp);
		}
		catch(IOException e){System.out.println("Processing Exception");}
		catch(ClassNotFoundException e){System.out.println("Class not found");}
		catch(InstantiationException e){System.out.println("Instantiation exception");}
		catch(IllegalAccessException e){System.out.println("Illegal Access Exception");}
		finally{try{s.close();}catch(IOException e){System.out.println("Processing Exception");}}
		// getInetAddress still returns the connected address after the socket is closed.
		System.out.println("Client at "+s.getInetAddress()+" disconnected");
	}
}
