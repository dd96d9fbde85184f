package client_server;

import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Holds the query parameters of one request line. Properties gives lookup by name, and itemList
 * keeps every pair in order, including repeated names.
 */
public class Request
{
    private Properties list;
    private Item[] itemList;
    private int size=0;
    private String method;
    //creates the Request object
    public Request(StringTokenizer st, String method){
    
    this.method=method;
    itemList=new Item[10];
    //properties() creates an empty set of key/value pairs
    list= new Properties();
    //reads key/value token pairs while tokens remain; a value runs from its '=' to the next '&' or space, so it may be empty
    while(st.hasMoreTokens()&& size<10) {
      String key = st.nextToken("/?&= ");
      // The token still starts with the '=' after the key, e.g. "=1" for "a=1", so substring(1)
      // keeps "1".
      String value = st.nextToken("& ").substring(1);
      System.out.println( key +" "+value );
      // The protocol "HTTP/1.1" splits into key HTTP and value "1.1", so it is not stored as a
      // parameter.
      if(!key.equals("HTTP")){
          value=replaceHexCode(value);
          list.setProperty(key, value); //setProperty is in Properties class
          Item i= new Item(key, value);
          itemList[size]=i;
          size++;
      }
    }
  }
    //decodes URL-encoded '+' and %xx sequences, escaping '<' and '>'
    private String replaceHexCode(String s)
    {
        s=s.replace('+',' ');
        s=s.replace("<","&lt").replace(">","&gt");//escapes "<" and ">" sent as they are
        int j=s.indexOf('%');

        while(j>=0)//while another % character is found
        {
            try
            {
                // Reads the two hex digits after '%'; e.g. "%41" becomes "A". A malformed or
                // cut-off sequence is left as it is.
                int value=Integer.parseInt(s.substring(j+1,j+3),16);
                char ch=(char)value;
                String vString=String.valueOf(ch);
                vString=vString.replace("<","&lt");//replaces characters "<" to "&lt"
                vString=vString.replace(">","&gt");
                
                s=s.substring(0,j)+vString+s.substring(j+3);
            }
            catch(NumberFormatException|IndexOutOfBoundsException e){;}
            // Searching from j+1 skips the character just inserted, so "%25" decodes to "%" and is
            // not decoded again.
            j=s.indexOf('%',j+1);
        }
        return s;
    }
  
  public String getParameter(String s)
  {
       // Returns null for an absent name; with repeated names the last value wins because
       // setProperty overwrites.
       return list.getProperty(s);
  }
  //get method of Request
  public String getMethod()
  {
      return method;
  }
  //returns the values stored under the given parameter name
  public String[] getParameterValues(String s)
  {
      // Never more than ten values, the same limit as itemList; copyOf trims the array to n,
      // giving an empty array when the name is absent.
      String[] vArray=new String[10];
      int n=0;
      for(int i=0;i<size;i++)
      if(itemList[i].getName().equals(s))
      {
          vArray[n++]=itemList[i].getValue();
        }
      return Arrays.copyOf(vArray,n);
  } 
}
