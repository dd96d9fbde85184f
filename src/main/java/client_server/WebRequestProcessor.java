/*
 * Base type that Server loads by class name before calling process.
 */
package client_server;

public abstract class WebRequestProcessor
{
    public abstract void process(Request req,Response resp);
}
