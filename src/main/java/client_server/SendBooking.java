/*
 * Stores a booking request as a row of the Request table, using the ClientName, TripID,
 * TotalPeople, ArrivalDate and PaymentType parameters. It then writes an HTML page that either
 * confirms receipt or asks the user to retry. It follows the same connect, bind, update and report
 * sequence as AddBooking.
 */
package client_server;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SendBooking extends WebRequestProcessor
{
    /**
     * Server creates processors with newInstance, which needs this public no-argument constructor.
     */
    public SendBooking(){}//constructor
    
    public void process(Request req, Response resp)
    {
        try
        {
            PrintWriter out=resp.getWriter();//creates printwriter that PrintWriter with auto-flush on
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // A connection failure here happens before the header is written, so the client
            // receives an empty response.
            Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination");//this line connects
            Page.createHeader(out,"Insert Request");
            //inserts information for processing
            String clientName=req.getParameter("ClientName");
            String tripID=req.getParameter("TripID");
            String totalPeople=req.getParameter("TotalPeople");
            String arrivalDate=req.getParameter("ArrivalDate");
            String paymentType=req.getParameter("PaymentType");
           
            
            //inserts into the the Request table the following info.
            String sql="Insert Into Request Values (?, ?, ?, ?, ?)";  //preparing sql insert statement
            PreparedStatement stmt=con.prepareStatement(sql);   //creates statement object
            stmt.setString(1,clientName);
            stmt.setString(2,tripID);
            stmt.setString(3,totalPeople);
            stmt.setString(4,arrivalDate);
            stmt.setString(5,paymentType);
            // Starting at 0 and catching the insert's exception locally lets the page show the
            // retry message instead of ending early.
            int result=0;
            try{result = stmt.executeUpdate();}// returns the number of rows
            catch(SQLException e){System.out.println("SQL Exception");}
            stmt.close();
            con.close();
            
            // Any nonzero count is treated as success, and a single-row insert gives 1.
            if(result==0)
                out.println("<h3>Request Error. Your request was not received. Please try again.</h3>");
            else 
                out.println("<h3>Your request has been received. Your Booking and Client ID will be sent in a separate email.</br>"
                        + "Full payment is due <font color='#333000'><em>two weeks</em></font> before arrival date if booking is made more than one month in advance, otherwise <em>immediately.</em>");
            Page.createFooter(out);
         } 
        catch(ClassNotFoundException e){System.out.println("Class Not Found Exception.");}
        catch(SQLException e){System.out.println("SQL Exception");}
    }
}
