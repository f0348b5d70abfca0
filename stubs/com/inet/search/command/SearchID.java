// Stand-in for the host: the id of a running search.
package com.inet.search.command;

public class SearchID
{
}
