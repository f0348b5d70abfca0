// Stand-in for the host: the types of account.
package com.inet.usersandgroups.api.user;

public enum UserAccountType
{
    Administrator, Standard
}
