// Stand-in for the host: a search condition on one field.
package com.inet.search.command;

public record SearchCondition( String field, SearchTermOperator operator, Object value ) implements SearchExpression
{
    public enum SearchTermOperator
    {
        Unequals
    }
}
