// Stand-in for the host: a configuration key; a change of its value reaches each ConfigValue made for it.
package com.inet.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigKey
{
    public static final ConfigKey MASTER_PASSWORD = new ConfigKey();

    private final List<ConfigValue<?>> configValues = new ArrayList<>();
    private String value;

    public String getValue()
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
        for( ConfigValue<?> configValue : configValues )
        {
            configValue.setValue( value );
        }
    }

    void add( ConfigValue<?> configValue )
    {
        configValues.add( configValue );
        configValue.setValue( value );
    }
}
