package client_server;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Lists all rows of the Clients table as HTML.
 */
public class ClientProcessor extends WebRequestProcessor{
    
    //process method is used with the Request and Response objects
    public void process(Request req, Response resp)
    {
        try 
        // gets the JdbcOdbcDriver class
        {           
            // Loading the JDBC-ODBC bridge class registers its driver, which getConnection needs
            // to resolve the jdbc:odbc URL.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); 
            // connects to the database and create connection 
            Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination");//this line connects
            // creates statement object
            Statement stmt=con.createStatement();
            // creates an sql statement to query the database
            ResultSet rs=stmt.executeQuery("Select * From Clients");
            //creates printwriter that PrintWriter with auto-flush on
            PrintWriter out = resp.getWriter();
            Page.createHeader(out,"Clients List");
            out.println("<h3>Clients List</h3>");
            // Each client row becomes one paragraph; an empty Clients table gives only the heading
            // and the footer.
            while (rs.next())
            
            {          
                out.println("<p>ClientID: "+rs.getString("clientID"));
                out.println("<br/>ClientName: "+rs.getString("clientName"));
                out.println("<br/>Address: "+rs.getString("address"));
                out.println("<br/>State/Providence: "+rs.getString("stateProvidence"));
                // tripID is read as an int, so a NULL value prints as 0.
                out.println("<br/>TripID: "+rs.getInt("tripID"));
            }  
            Page.createFooter(out);
         con.close();  
        }
         catch(SQLException e)//shows the general form of a SQL exception.
        {
            // Errors are reported only on the server console; the client gets whatever was written
            // before the failure.
            System.out.println("SQL Exception");
            
        }
            catch(ClassNotFoundException e)//catches exceptions when driver isn't found
        {
            System.out.println("Driver not found"); 
        }
    }     
}
