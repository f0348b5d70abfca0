// Stand-in for the host: what the task planner asks before it sets a task's owner.
package com.inet.taskplanner.server.api.ui;

import com.inet.id.GUID;

public interface TaskOwnerFilter
{
    boolean checkIsValidTaskOwner( GUID taskOwnerAccountId );
}
