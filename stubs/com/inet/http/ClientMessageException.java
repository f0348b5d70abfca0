// Stand-in for the host: an error whose message is shown to the client.
package com.inet.http;

public class ClientMessageException extends RuntimeException
{
    public ClientMessageException( String message )
    {
        super( message );
    }
}
