// Stand-in for the host: the stand-in host runs behind no proxy, so no request needs wrapping.
package com.inet.shared.servlet;

import jakarta.servlet.http.HttpServletRequest;

public class ProxyHttpServletRequest
{
    public static HttpServletRequest wrapRequestIfNeeded( HttpServletRequest request )
    {
        return request;
    }
}
