// Stand-in for the host: what the host's web API asks before it serves a request.
package com.inet.plugin.webapi.api;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

public interface WebAPIAccessProvider
{
    String getExtensionName();

    boolean isWebApiAccessGranted( HttpServletRequest request, HttpServletResponse response );

    boolean isAccessToExtensionGranted( WebAPIExtension apiExtension, HttpServletRequest request, HttpServletResponse response, List<String> pathTokens );
}
