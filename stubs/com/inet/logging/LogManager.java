// Stand-in for the host: the host's loggers.
package com.inet.logging;

public class LogManager
{
    private static final Logger CONFIG = new Logger( "config" );
    private static final Logger APPLICATION = new Logger( "application" );

    public static Logger getConfigLogger()
    {
        return CONFIG;
    }

    public static Logger getApplicationLogger()
    {
        return APPLICATION;
    }
}
