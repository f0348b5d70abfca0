// Stand-in for the host: the accounts' well-known ids and who is logged in.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;

public class UserManager
{
    public static final GUID MASTER_ACCOUNT_ID = new GUID();
    public static final GUID PRIVILEGED_ACCOUNT_ID = new GUID();

    private static final UserManager INSTANCE = new UserManager();

    private UserAccount currentUserAccount;

    public static UserManager getInstance()
    {
        return INSTANCE;
    }

    public UserAccount getCurrentUserAccount()
    {
        return currentUserAccount;
    }

    public GUID getCurrentUserAccountID()
    {
        return currentUserAccount == null ? null : currentUserAccount.getID();
    }

    /** The host logs an account in, or out with null. */
    public void setCurrentUserAccount( UserAccount account )
    {
        currentUserAccount = account;
    }
}
