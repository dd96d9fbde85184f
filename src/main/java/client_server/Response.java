package client_server;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Response
{
    private PrintWriter out;
    //constructor: creates a Response object
    public Response(OutputStream m)
    {
        // Auto-flush is on, so each println reaches the socket without an explicit flush.
        out=new PrintWriter(new OutputStreamWriter(m),true);
    }
    public PrintWriter getWriter()
    {
        return out;
    }
    public void setContentType(String s)//set content type of Response
    {
        // print does not trigger auto-flush, so this line goes out with the next println.
        out.print("Content-type: "+s+"\r\n");
    }
}
