// Stand-in for the host: an extension of the host's web API.
package com.inet.plugin.webapi.api;

public interface WebAPIExtension
{
    String getExtensionName();

    /** The name shown to users, by default the extension name. */
    default String getName()
    {
        return getExtensionName();
    }
}
