// Stand-in for the JDBC-ODBC bridge, which left the JDK with Java 8: it looks an ODBC
// data source name up in odbc.properties on the classpath and hands the connection to
// the JDBC URL found there.
package sun.jdbc.odbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
    private static final String PREFIX="jdbc:odbc:";

    static
    {
        try
        {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        }
        catch(SQLException e){throw new ExceptionInInitializerError(e);}
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if(!acceptsURL(url))
            return null;
        // Unlike the JDK bridge, which accepted attributes such as ;UID= after the data source
        // name, this stub uses all of the text after the prefix as the lookup key.
        String name=url.substring(PREFIX.length());
        Properties sources=new Properties();
        try(InputStream in=JdbcOdbcDriver.class.getResourceAsStream("/odbc.properties"))
        {
            if(in!=null)
                sources.load(in);
        }
        catch(IOException e){throw new SQLException("Cannot read odbc.properties", e);}
        String target=sources.getProperty(name);
        if(target==null)
            throw new SQLException("Data source not found: "+name);
        return DriverManager.getConnection(target, info);
    }
    public boolean acceptsURL(String url)
    {
        return url!=null && url.startsWith(PREFIX);
    }
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }
    public int getMajorVersion()
    {
        return 1;
    }
    public int getMinorVersion()
    {
        return 0;
    }
    public boolean jdbcCompliant()
    {
        return false;
    }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
