// Stand-in for the host: where plug-ins register their help.
package com.inet.plugin;

public interface HelpProviderContainer
{
}
