// Stand-in for the host: a servlet of the host's web application, with its post methods by name.
package com.inet.remote.gui.angular;

import com.inet.http.PluginServlet;

import java.util.HashMap;
import java.util.Map;

public class AngularApplicationServlet implements PluginServlet
{
    private final String pathSpec;
    private final Map<String, ServiceMethod<?, ?>> postMethods = new HashMap<>();

    public AngularApplicationServlet( String pathSpec )
    {
        this.pathSpec = pathSpec;
    }

    @Override
    public String getPathSpec()
    {
        return pathSpec;
    }

    public Map<String, ServiceMethod<?, ?>> getPostMethods()
    {
        return postMethods;
    }
}
