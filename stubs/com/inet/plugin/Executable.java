// Stand-in for the host: code to run later.
package com.inet.plugin;

public interface Executable
{
    void execute();
}
