// Stand-in for the host: the settings a configuration structure is built for.
package com.inet.config.structure.provider;

public class ConfigStructureSettings
{
}
