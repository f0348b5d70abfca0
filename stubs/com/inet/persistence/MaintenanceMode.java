// Stand-in for the host: the server's maintenance mode.
package com.inet.persistence;

public class MaintenanceMode
{
    private static boolean running;

    public static void start()
    {
        running = true;
    }

    public static boolean isRunning()
    {
        return running;
    }
}
