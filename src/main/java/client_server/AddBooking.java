/*
 * Inserts one booking row from the request's BookingID, TripID, People and ClientName parameters,
 * then writes an HTML page saying whether the insert worked. Each parameter is bound as a string,
 * in that fixed column order, into the Bookings table.
 */
package client_server;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AddBooking extends WebRequestProcessor{
    
    public void process(Request req, Response resp)
    {
        try
        {
            String url="jdbc:odbc:DYDestination";//data source name
            PrintWriter out=resp.getWriter();
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // The connection is opened before the header is written, so a failed connection sends
            // nothing to the client and the error reaches only the console.
            Connection con=DriverManager.getConnection(url);
            Page.createHeader(out,"Insert Bookings");
            // A parameter absent from the request comes back null from getParameter.
            String bookingID=req.getParameter("BookingID");
            String tripID=req.getParameter("TripID");
            String people=req.getParameter("People");
            String clientNumber=req.getParameter("ClientName");
            //sql insert method
            String sql="Insert Into Bookings Values (?, ?, ?, ?)";  //preparing sql insert statement
            PreparedStatement stmt=con.prepareStatement(sql);   //creates statement object
            stmt.setString(1,bookingID);
            stmt.setString(2,tripID);
            stmt.setString(3,people);
            stmt.setString(4,clientNumber);
            int result=0;
            // The insert's own exception is caught here, so result stays 0 and the page still
            // shows the error message and footer.
            try{result = stmt.executeUpdate();}
            catch(SQLException e){System.out.println("SQL Exception");}
            stmt.close();
            con.close();
            
            // executeUpdate returns how many rows were added, and zero means nothing was stored.
            if(result==0)
            out.println("<h3>Insert error. Your booking was not added. Please try again.</h3>");
            else 
            out.println("<h3>Your booking has been successfully inserted.");
            Page.createFooter(out);
        } 
        catch(ClassNotFoundException e){System.out.println("Class Not Found Exception.");}
        catch(SQLException e){System.out.println("SQL Exception");}
    }
}
