/*
 * These tests drive WebServer end to end. startServer picks a free port, sends System.out into a
 * shared buffer, feeds the port to System.in, runs WebServer.main on a daemon thread and polls
 * until a GET gets an answer. Each test then sends a request line through get and checks the raw
 * HTTP reply, or checks the console buffer for messages. Database tests seed and read rows through
 * sql on the ODBC name DYDestination, and two of them use PostgreSQL's pg_stat_activity to check
 * that a processor closed its connection after answering.
 */
package client_server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.StringTokenizer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//runs the server as a user does: a port typed at the prompt, a request line sent over a socket
class WebServerTest
{
    /**
     * Collects everything the server prints and is never reset, so a check on it matches text from
     * startup or from any earlier test.
     */
    static final ByteArrayOutputStream console=new ByteArrayOutputStream();
    static int port;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Port 0 makes the OS pick a free port, and the socket closes at once so the server can
        // bind that number.
        try(ServerSocket free=new ServerSocket(0)){port=free.getLocalPort();}
        // Set before main starts, so the server's prompt and messages land in console.
        System.setOut(new PrintStream(console, true));
        // WebServer.main reads its port from standard input as if typed, hence the trailing
        // newline.
        System.setIn(new ByteArrayInputStream((port+"\n").getBytes()));
        Thread t=new Thread(() -> WebServer.main(new String[0]));
        // As a daemon, the server thread does not keep the JVM alive once the tests finish.
        t.setDaemon(true);
        t.start();
        // Up to 100 tries 100 ms apart, about ten seconds; a refused connection throws IOException
        // and retries, and the first answered request ends setup.
        for(int i=0;i<100;i++)
        {
            try{get("client_server.EmailProcessor");return;}
            catch(java.io.IOException e){Thread.sleep(100);}
        }
        fail("server did not start");
    }

    static String get(String path) throws Exception
    {
        try(Socket s=new Socket("localhost", port))
        {
            // With a ten-second read timeout, a server that never replies fails the test instead
            // of blocking it.
            s.setSoTimeout(10000);
            // The path goes after the slash, so "client_server.X?a=1" is sent as GET
            // /client_server.X?a=1 HTTP/1.1.
            s.getOutputStream().write(("GET /"+path+" HTTP/1.1\r\nHost: localhost\r\n\r\n").getBytes());
            // readAllBytes returns only when the server closes the socket, so the result is status
            // line, headers and page together; "" means it closed without writing.
            return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    //runs one statement on the data source with its values; returns a query's first row as "a|b|c"
    static String sql(String sql, Object... values) throws Exception
    {
        // Loading the class runs its static block, which registers the driver so DriverManager can
        // resolve the jdbc:odbc URL.
        Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
        try(Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination"); PreparedStatement stmt=con.prepareStatement(sql))
        {
            for(int i=0;i<values.length;i++)
                stmt.setObject(i+1, values[i]);
            // execute gives true only when there is a result set, so inserts and deletes return
            // null here, as does a query with no rows.
            ResultSet rs=stmt.execute()?stmt.getResultSet():null;
            if(rs==null || !rs.next())
                return null;
            // Columns are joined with '|': TripID 901, People 3, ClientID T1 give "901|3|T1".
            StringBuilder row=new StringBuilder(rs.getString(1));
            for(int i=2;i<=rs.getMetaData().getColumnCount();i++)
                row.append('|').append(rs.getString(i));
            return row.toString();
        }
    }

    //waits up to a second for each client connection opened after the given time, but the one that asks, to close
    static boolean connectionsClosedSince(String start) throws Exception
    {
        // The start time comes from the database's own now(), so it and backend_start use the same
        // clock.
        try(Connection con=DriverManager.getConnection("jdbc:odbc:DYDestination"); PreparedStatement stmt=con.prepareStatement(
            "Select pid From pg_stat_activity Where backend_type = 'client backend' And backend_start > ?::timestamptz And pid <> pg_backend_pid()"))
        {
            stmt.setString(1, start);
            // The sleep sits in the update clause, so it runs only after a check still finds a
            // row; true returns as soon as none remains.
            for(int i=0;i<10;i++,Thread.sleep(100))
                if(!stmt.executeQuery().next())
                    return true;
        }
        return false;
    }

    @Test
    void nonNumberPortPrintsNumberError()
    {
        // Replaces stdin for this one call; main runs on the test thread, and "abc" is not a port
        // number.
        System.setIn(new ByteArrayInputStream("abc\n".getBytes()));
        WebServer.main(new String[0]);
        assertTrue(console.toString().contains("Number error"));
    }

    @Test
    void emailProcessorShowsDecodedNameAndEmail() throws Exception
    {
        // '+' decodes to a space and %3C, %40, %3E to <, @, >; the page must show < and > as &lt
        // and &gt, with no semicolon.
        String page=get("client_server.EmailProcessor?name=Ann+Lee&email=%3Cann%40example.org%3E");
        assertTrue(page.startsWith("HTTP/1.0 200 OK\r\n"), page);
        assertTrue(page.contains("<title>Test Data</title>"), page);
        assertTrue(page.contains("Your name is Ann Lee</h3>"), page);
        assertTrue(page.contains("Your email address is &ltann@example.org&gt</h3>"), page);
        page=get("client_server.EmailProcessor?name=<i>Ann&email=x");
        assertTrue(page.contains("Your name is &lti&gtAnn</h3>"), page);
        // An empty value still prints its label; the expected text also fixes the newline between
        // the two h3 lines.
        page=get("client_server.EmailProcessor?name=&email=ann");
        assertTrue(page.contains("Your name is </h3>\n<h3>Your email address is ann</h3>"), page);
    }

    @Test
    void classThatIsNotAProcessorPrintsClassNotFoundAndClosesTheSocket() throws Exception
    {
        // Item exists but is not a processor, so the server must close the socket without writing,
        // and get returns "".
        assertEquals("", get("client_server.Item?x=1"));
        assertTrue(console.toString().contains("Class not found"));
    }

    @Test
    void getParameterValuesReturnsEachValueOfARepeatedName()
    {
        // The tokens are a,1,b,2,a,3,HTTP,1.1: the part after '?' split on the server's
        // delimiters, with the protocol's tokens at the end.
        Request req=new Request(new StringTokenizer("a=1&b=2&a=3 HTTP/1.1", "/?&= "), "GET");
        String[] values=req.getParameterValues("a");
        // Values of a repeated name come back in request order.
        assertEquals("1", values[0]);
        assertEquals("3", values[1]);
        assertEquals("2", req.getParameter("b"));
    }

    @Test
    void tripProcessorListsTrips() throws Exception
    {
        // Deleting first lets the inserts below succeed again on every rerun.
        sql("Delete From Trips Where TripID In (?, ?)", 901, 902);
        sql("Insert Into Trips Values (?, ?, ?, ?, ?)", 901, "Alps Walk", "Hiking", 7, 1200.5);
        sql("Insert Into Trips Values (?, ?, ?, ?, ?)", 902, "Nile Cruise", "Cruise", 10, 2300);
        String page=get("client_server.TripProcessor");
        assertTrue(page.contains("<title>Trip List</title>"), page);
        // Each field follows a <br/> on its own line, and the rate 1200.5 must print unchanged.
        assertTrue(page.contains("Trip ID: 901\n<br/>Tour Name: Alps Walk\n<br/>Tour Type: Hiking\n<br/>Trip Days: 7\n<br/>Rate: 1200.5"), page);
        assertTrue(page.contains("Tour Name: Nile Cruise"), page);
    }

    @Test
    void clientProcessorListsClients() throws Exception
    {
        sql("Delete From Clients Where ClientID In (?, ?)", "T1", "T2");
        sql("Insert Into Clients Values (?, ?, ?, ?, ?)", "T1", "Ann Lee", "1 Main St", "Ontario", 901);
        sql("Insert Into Clients Values (?, ?, ?, ?, ?)", "T2", "Bo Chan", "2 High St", "Texas", 902);
        String page=get("client_server.ClientProcessor");
        assertTrue(page.contains("ClientID: T1\n<br/>ClientName: Ann Lee\n<br/>Address: 1 Main St\n<br/>State/Providence: Ontario\n<br/>TripID: 901"), page);
        assertTrue(page.contains("ClientName: Bo Chan"), page);
    }

    @Test
    void addBookingStoresTheBooking() throws Exception
    {
        sql("Delete From Bookings Where BookingID = ?", "TB1");
        // Taken before the request, so only connections opened while serving it are checked.
        String start=sql("Select now()");
        // ClientName carries the ID T1, which is stored in ClientID, as the check below shows.
        String page=get("client_server.AddBooking?BookingID=TB1&TripID=901&People=3&ClientName=T1");
        assertTrue(page.contains("Your booking has been successfully inserted."), page);
        assertEquals("901|3|T1", sql("Select TripID, People, ClientID From Bookings Where BookingID = ?", "TB1"));
        // Fails if AddBooking leaves a database connection open after answering.
        assertTrue(connectionsClosedSince(start));
    }

    @Test
    void findBookingShowsTheBookingOrSaysItIsMissing() throws Exception
    {
        sql("Delete From Bookings Where BookingID In (?, ?)", "TB2", "TB3");
        // The page lists the seven stored values in a different order than the insert gives them.
        sql("Insert Into Bookings Values (?, ?, ?, ?, ?, ?, ?)", "TB2", 902, 2, "T2", "2027-05-04", "Bo Chan", "Confirmed");
        String page=get("client_server.FindBooking?BookingID=TB2");
        assertTrue(page.contains("Client ID: T2\n<br/>Booking ID: TB2\n<br/>Trip ID: 902\n<br/>Trip Date: 2027-05-04\n<br/>People: 2\n<br/>Client Name: Bo Chan\n<br/>Status: Confirmed"), page);
        // TB3 was deleted above, so this covers the not-found reply.
        assertTrue(get("client_server.FindBooking?BookingID=TB3").contains("Your reservation is not in the database"));
    }

    @Test
    void sendBookingStoresTheRequest() throws Exception
    {
        sql("Delete From Request Where ClientName = ?", "Cy Dale");
        String start=sql("Select now()");
        // Cy+Dale decodes to "Cy Dale", the name the cleanup and the check both use.
        String page=get("client_server.SendBooking?ClientName=Cy+Dale&TripID=901&TotalPeople=2&ArrivalDate=2027-03-01&PaymentType=Visa");
        assertTrue(page.contains("Full payment is due"), page);
        assertEquals("901|2|2027-03-01|Visa", sql("Select TripID, TotalPeople, ArrivalDate, PaymentType From Request Where ClientName = ?", "Cy Dale"));
        assertTrue(connectionsClosedSince(start));
    }
}
