// Stand-in for the host: a part of a search.
package com.inet.search.command;

public interface SearchExpression
{
}
