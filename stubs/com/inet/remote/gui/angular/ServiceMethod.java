// Stand-in for the host: a method of a web application servlet, called with the payload it reads from the request.
package com.inet.remote.gui.angular;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public abstract class ServiceMethod<IN, OUT>
{
    /** Reads the payload from the request; a method without payload keeps this null. */
    public IN getPayload( HttpServletRequest request ) throws IOException
    {
        return null;
    }

    public abstract OUT invoke( HttpServletRequest request, HttpServletResponse response, IN payload ) throws IOException;

    public abstract short getMethodType();
}
