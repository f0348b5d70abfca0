// Stand-in for the host: the description of a plug-in.
package com.inet.plugin;

public @interface PluginInfo
{
    String id();

    String version();

    String group();

    String dependencies();

    String optionalDependencies();

    String packages();

    String external();

    String internal();

    String initAfter();

    String icon();

    String flags();
}
