// Stand-in for the host: a page of the host's maintenance, active as its supplier says.
package com.inet.maintenance.api;

import java.util.function.Supplier;

public class MaintenanceExtension
{
    private final String id;
    private Supplier<Boolean> isActive = () -> Boolean.TRUE;

    public MaintenanceExtension( String id )
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setIsActive( Supplier<Boolean> isActive )
    {
        this.isActive = isActive;
    }

    public boolean isActive()
    {
        return isActive.get();
    }
}
