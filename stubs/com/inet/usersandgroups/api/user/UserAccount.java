// Stand-in for the host: a user account.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;

public class UserAccount
{
    private final GUID id;
    private final UserAccountType accountType;

    public UserAccount( GUID id, UserAccountType accountType )
    {
        this.id = id;
        this.accountType = accountType;
    }

    public GUID getID()
    {
        return id;
    }

    public UserAccountType getAccountType()
    {
        return accountType;
    }
}
