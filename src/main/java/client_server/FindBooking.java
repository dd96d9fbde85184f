/*
 * Looks up one booking by the BookingID parameter and writes its fields as HTML, or writes a
 * not-found message. The ID is bound through a placeholder, and only the first matching row is
 * shown.
 */
package client_server;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FindBooking extends WebRequestProcessor{
    
    public void process(Request req, Response resp)
    {
        try{
            String booking=req.getParameter("BookingID");
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination");
            PreparedStatement stmt=con.prepareStatement("Select * From Bookings Where BookingID = ?");
            stmt.setString(1,booking);
            ResultSet rs=stmt.executeQuery();
            PrintWriter out = resp.getWriter();   //creates printwriter that PrintWriter with auto-flush on
            Page.createHeader(out,"Booking List");
                
            // rs.next() moves to the first match, so any further row with the same BookingID is
            // never printed.
            if (rs.next())
            {                      
                // Columns are read by name, and a name missing from the result set throws
                // SQLException, which ends the page after its header but before the footer.
                out.println("<p>Client ID: "+rs.getString("ClientID"));
                out.println("<br/>Booking ID: "+rs.getString("BookingID"));
                // TripID and People are read as ints, so a NULL in either column prints as 0.
                out.println("<br/>Trip ID: "+rs.getInt("TripID"));//ResultSet.getInt() retrieves value of column
                out.println("<br/>Trip Date: "+rs.getString("TripDate"));
                out.println("<br/>People: "+rs.getInt("People"));
                out.println("<br/>Client Name: "+rs.getString("ClientName"));
                out.println("<br/>Status: "+rs.getString("Status"));
            }
            else
                out.println("<h4>Your reservation is not in the database</h4>"); 
            Page.createFooter(out);
            con.close(); //closes connection to database           
        }
        catch(SQLException e)//catches SQLException
        {
            // Errors go only to the server console, and the client keeps whatever was already
            // written.
            System.out.println("SQL Exception");
        }
        catch(ClassNotFoundException e)//catches when the driver isnt found. 
        {
            System.out.println("Driver not found");
        }
    }
}
