// Stand-in for the host: the registry of the extensions that plug-ins register; the one last created serves.
package com.inet.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicExtensionManager
{
    private static DynamicExtensionManager instance;

    private final Map<Class<?>, List<Object>> extensions = new HashMap<>();

    protected DynamicExtensionManager()
    {
        instance = this;
    }

    public static DynamicExtensionManager getInstance()
    {
        return instance;
    }

    public <T> void register( Class<T> type, T extension )
    {
        extensions.computeIfAbsent( type, key -> new ArrayList<>() ).add( extension );
    }

    @SuppressWarnings( "unchecked" )
    public <T> List<T> get( Class<T> type )
    {
        return (List<T>)extensions.getOrDefault( type, new ArrayList<>() );
    }
}
