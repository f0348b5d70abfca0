// Stand-in for the host: a servlet that a plug-in registers.
package com.inet.http;

public interface PluginServlet
{
    String getPathSpec();
}
