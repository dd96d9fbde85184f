/*
 * Echoes the name and email parameters back inside an HTML page. The values were already decoded
 * by Request, and a missing one prints as the word null.
 */
package client_server;

import java.io.PrintWriter;

public class EmailProcessor extends WebRequestProcessor {
    
    public void process(Request req, Response resp) {
        String name = req.getParameter("name");
        String email=req.getParameter("email");
        //creates printwriter that PrintWriter with auto-flush on
        PrintWriter out = resp.getWriter();
        Page.createHeader(out,"Test Data");
        out.println("<h3>Hello.</h3>"); 
        out.println("<h3>Your name is "+name+"</h3>"); 
        out.println("<h3>Your email address is "+email+"</h3>"); 
        Page.createFooter(out);
    }
}
