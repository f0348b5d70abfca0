/*
 * Only a caller running as the master account may choose the master account as a task owner, while
 * any other owner id is always accepted.
 */
package com.inet.hosting.taskplanner;

import com.inet.id.GUID;
import com.inet.taskplanner.server.api.ui.TaskOwnerFilter;
import com.inet.usersandgroups.api.user.UserManager;

/**
 * Extension of {@link TaskOwnerFilter} for restricting master account as owner to master account.
 * 
 */
public class MasterAccountTaskOwnerFilter implements TaskOwnerFilter
{

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean checkIsValidTaskOwner( GUID taskOwnerAccountId )
  {
    if( taskOwnerAccountId.equals( UserManager.MASTER_ACCOUNT_ID ) )
    {
      GUID currentUserAccountID = UserManager.getInstance().getCurrentUserAccountID();
      // A null current account id is refused too, so assigning the master account as owner needs
      // an active master account call.
      if( currentUserAccountID == null || !currentUserAccountID.equals( UserManager.MASTER_ACCOUNT_ID ) )
      {
        return false;
      }
    }
    return true;
  }

}
