// Stand-in for the host: an element of the configuration structure.
package com.inet.config.structure.model;

public class ConfigProperty
{
}
