// Stand-in for the host: the base of a plug-in's configuration structure provider.
package com.inet.config.structure.provider;

public abstract class AbstractStructureProvider implements ConfigStructureProvider
{
}
