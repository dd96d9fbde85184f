/*
 * Holds one request parameter's name and value, fixed at construction and read back through the
 * two getters.
 */
package client_server;

//one name/value pair of a request
public class Item
{
    private String name;
    private String value;

    public Item(String name, String value)
    {
        this.name=name;
        this.value=value;
    }
    public String getName()
    {
        return name;
    }
    public String getValue()
    {
        return value;
    }
}
