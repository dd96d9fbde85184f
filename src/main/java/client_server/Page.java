package client_server;

import java.io.PrintWriter;

//writes the start and the end of every page
public class Page
{
    public static void createHeader(PrintWriter out, String title)
    {
        // The blank line after Content-type ends the headers, so the HTML must come after it.
        out.print("HTTP/1.0 200 OK\r\n");
        out.print("Content-type: text/html\r\n\r\n");
        out.println("<html><head><title>"+title+"</title></head><body>");
    }
    public static void createFooter(PrintWriter out)
    {
        out.println("</body></html>");
    }
}
