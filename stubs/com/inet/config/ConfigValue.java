// Stand-in for the host: the value of a configuration key, given the current value at once and every change after.
package com.inet.config;

import javax.annotation.Nullable;

public class ConfigValue<T>
{
    private String value;

    public ConfigValue( ConfigKey key )
    {
        key.add( this );
    }

    protected void setValue( @Nullable String strValue ) throws IllegalArgumentException
    {
        value = strValue;
    }
}
