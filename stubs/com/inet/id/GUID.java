// Stand-in for the host: a unique id; each one is equal only to itself.
package com.inet.id;

public class GUID
{
}
