// Stand-in for the host: the plug-in manager of a host that loaded the given plug-ins.
package com.inet.plugin;

import java.util.Set;

public class ServerPluginManager extends DynamicExtensionManager
{
    private final Set<String> loadedPlugins;

    public ServerPluginManager( String... loadedPlugins )
    {
        this.loadedPlugins = Set.of( loadedPlugins );
    }

    public void runIfPluginLoaded( String pluginId, Executable executable )
    {
        if( loadedPlugins.contains( pluginId ) )
        {
            executable.execute();
        }
    }
}
