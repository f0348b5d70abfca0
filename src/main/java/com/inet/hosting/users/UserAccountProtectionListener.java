/*
 * Keeps the master account from being changed by other accounts and hides administrator accounts
 * from searches made by ordinary accounts. Every update, deactivation, reactivation, deletion and
 * binary data event goes through checkMasterAccountNotModified, which throws when the affected
 * account is the master account. Accounts are never checked on creation. When there is no current
 * account id, or it is the master or privileged account, nothing is blocked and searches are not
 * narrowed.
 */
package com.inet.hosting.users;

import com.inet.hosting.HostingServerPlugin;
import com.inet.http.ClientMessageException;
import com.inet.id.GUID;
import com.inet.search.command.SearchCondition;
import com.inet.search.command.SearchExpression;
import com.inet.search.command.SearchID;
import com.inet.usersandgroups.api.user.BinaryDataKey;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserAccountType;
import com.inet.usersandgroups.api.user.UserEventListener;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Checks if current user account has permission to modify user accounts
 * 
 */
public class UserAccountProtectionListener implements UserEventListener
{

  @Override
  public void userAccountCreated( @Nonnull UserAccount userAccount )
  {
    // nothing to do
  }

  @Override
  public void userAccountUpdated( @Nonnull UserAccount userAccountBefore, @Nonnull UserAccount userAccountAfter )
  {
    // The check uses the state before the update, so it matches on the id the account had before
    // the change.
    checkMasterAccountNotModified( userAccountBefore );
  }

  @Override
  public void userAccountDeactivated( @Nonnull UserAccount userAccount )
  {
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void userAccountBeforeUpdate( @Nonnull UserAccount userAccount )
  {
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void userAccountReactivated( @Nonnull UserAccount userAccount )
  {
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void userAccountBeforeDeleted( @Nonnull UserAccount userAccount )
  {
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void userAccountDeleted( @Nonnull UserAccount userAccount )
  {
    // The check runs again after deletion, not only in userAccountBeforeDeleted, so a deletion
    // event for the master account still throws for other callers.
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void beforeDeleteBinaryData( @Nonnull UserAccount userAccount, BinaryDataKey key )
  {
    checkMasterAccountNotModified( userAccount );
  }

  @Override
  public void beforeStoreBinaryData( @Nonnull UserAccount userAccount, BinaryDataKey key )
  {
    checkMasterAccountNotModified( userAccount );
  }

  /**
   * filter user accounts by access permission and other conditions.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void beforeUserSearch( String phrase,
                                List<SearchExpression> additionalExpressions,
                                List<SearchExpression> boostingExpressions,
                                int maxResults,
                                @Nullable SearchID searchID )
  {
    GUID currentUserAccountID = UserManager.getInstance().getCurrentUserAccountID();
    // Without a current account id the search gets no extra condition at all.
    if( currentUserAccountID == null )
    {
      return;
    }
    if( UserManager.PRIVILEGED_ACCOUNT_ID.equals( currentUserAccountID )
        || UserManager.MASTER_ACCOUNT_ID.equals( currentUserAccountID ) )
    {
      // Privileged has all access
      return;
    }
    // The search matches accounts whose "useraccounttype" field is not Administrator, so an
    // ordinary account searching for any phrase gets no administrator accounts back.
    SearchCondition adminExpression = new SearchCondition( "useraccounttype", SearchCondition.SearchTermOperator.Unequals,
                                                           UserAccountType.Administrator.name() );
    // The condition goes into the caller's own list, so it takes effect in the search that runs
    // after this hook.
    additionalExpressions.add( adminExpression );
  }

  /**
   * Refuses any modification of the master account unless the current account is the master or the privileged
   * account.
   *
   * @param account to check
   */
  private void checkMasterAccountNotModified( UserAccount account )
  {
    GUID currentUserAccountID = UserManager.getInstance().getCurrentUserAccountID();
    // Events with no current account id pass unchecked, like searches in beforeUserSearch.
    if( currentUserAccountID == null )
    {
      return;
    }
    if( UserManager.PRIVILEGED_ACCOUNT_ID.equals( currentUserAccountID )
        || UserManager.MASTER_ACCOUNT_ID.equals( currentUserAccountID ) )
    {
      // Privileged has all access
      return;
    }
    // Only the master account's own id is protected; changes to other administrator accounts pass
    // this check for any caller.
    if( UserManager.MASTER_ACCOUNT_ID.equals( account.getID() ) )
    {
      // The exception leaves the listener call and carries the localized message for the key
      // "operationNotAllowed".
      throw new ClientMessageException( HostingServerPlugin.MSG.getMsg( "operationNotAllowed" ) );
    }
  }
}
