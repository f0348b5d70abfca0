// Stand-in for the host: the key of binary data stored with an account.
package com.inet.usersandgroups.api.user;

public class BinaryDataKey
{
}
