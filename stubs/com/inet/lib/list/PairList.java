// Stand-in for the host: a list of pairs.
package com.inet.lib.list;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Map;

public class PairList<F, S> extends ArrayList<Map.Entry<F, S>>
{
    public void add( F first, S second )
    {
        add( new SimpleImmutableEntry<>( first, second ) );
    }
}
