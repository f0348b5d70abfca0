// Stand-in for the host: the hooks the host calls around changes of accounts and searches for them.
package com.inet.usersandgroups.api.user;

import com.inet.search.command.SearchExpression;
import com.inet.search.command.SearchID;

import java.util.List;

public interface UserEventListener
{
    void userAccountCreated( UserAccount userAccount );

    void userAccountUpdated( UserAccount userAccountBefore, UserAccount userAccountAfter );

    void userAccountDeactivated( UserAccount userAccount );

    void userAccountBeforeUpdate( UserAccount userAccount );

    void userAccountReactivated( UserAccount userAccount );

    void userAccountBeforeDeleted( UserAccount userAccount );

    void userAccountDeleted( UserAccount userAccount );

    void beforeDeleteBinaryData( UserAccount userAccount, BinaryDataKey key );

    void beforeStoreBinaryData( UserAccount userAccount, BinaryDataKey key );

    void beforeUserSearch( String phrase, List<SearchExpression> additionalExpressions, List<SearchExpression> boostingExpressions, int maxResults, SearchID searchID );
}
