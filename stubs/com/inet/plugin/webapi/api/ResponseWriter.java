// Stand-in for the host: writes the web API's error answers.
package com.inet.plugin.webapi.api;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.UncheckedIOException;

public class ResponseWriter
{
    public static void forbidden( HttpServletResponse response, String message )
    {
        try
        {
            response.sendError( HttpServletResponse.SC_FORBIDDEN, message );
        }
        catch( IOException ex )
        {
            throw new UncheckedIOException( ex );
        }
    }
}
