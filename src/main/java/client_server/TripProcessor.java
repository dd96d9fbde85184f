/*
 * Lists every row of the Trips table as HTML paragraphs showing ID, tour name, type, length in
 * days and rate. It reads no request parameters, so every call shows the same listing.
 */
package client_server;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TripProcessor extends WebRequestProcessor{
    
    public void process(Request req, Response resp)
    {
        try 
        {           
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination");
            Statement stmt=con.createStatement();
            // There is no WHERE clause, so every trip is listed, and an empty table still produces
            // the heading and footer.
            ResultSet rs=stmt.executeQuery("Select * From Trips");
            PrintWriter out=resp.getWriter();   //creates printwriter that PrintWriter with auto-flush on
            Page.createHeader(out,"Trip List");
            out.println("<h3>List of Trips</h3>");
            
            while (rs.next())
            {          
                out.println("<p>Trip ID: "+rs.getString("TripID"));
                out.println("<br/>Tour Name: "+rs.getString("TourName"));
                out.println("<br/>Tour Type: "+rs.getString("TourType"));
                out.println("<br/>Trip Days: "+rs.getString("TripDays"));
                // Rate is read as a double and prints in Java's default form, so 120 appears as
                // 120.0 and a NULL rate appears as 0.0.
                out.println("<br/>Rate: "+rs.getDouble("Rate")+"</p>");//ResultSet.getDouble retrieves dbl value        
            }    
            Page.createFooter(out); //page.java leaves footer in HTML
            con.close(); //connection closed                
        }
        catch(SQLException e)
        {
            System.out.println("SQL Exception");
        }
        catch(ClassNotFoundException e)
        {
            System.out.println("Driver not found"); 
        }
    } 
}
