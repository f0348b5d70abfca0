// Stand-in for the host: a logger that prints its lines and keeps them to be read.
package com.inet.logging;

import java.util.ArrayList;
import java.util.List;

public class Logger
{
    private final String name;
    private final List<String> lines = new ArrayList<>();

    Logger( String name )
    {
        this.name = name;
    }

    public void fatal( String message )
    {
        log( "FATAL", message );
    }

    public void error( String message )
    {
        log( "ERROR", message );
    }

    private void log( String level, String message )
    {
        String line = "[" + name + "] " + level + " " + message;
        lines.add( line );
        System.out.println( line );
    }

    public List<String> getLines()
    {
        return lines;
    }
}
