// Stand-in for the host: a plug-in as the host loads it.
package com.inet.plugin;

public interface ServerPlugin
{
    void registerHelp( HelpProviderContainer hpc );

    void registerExtension( ServerPluginManager spm );

    void init( ServerPluginManager spm );

    void reset();

    void restart();
}
