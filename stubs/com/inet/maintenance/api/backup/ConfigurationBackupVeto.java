// Stand-in for the host: what the host's backup asks before it saves or restores a configuration key.
package com.inet.maintenance.api.backup;

import com.inet.config.ConfigKey;

public interface ConfigurationBackupVeto
{
    /** @return true if the key is left out of configuration backups and restores */
    boolean isVetoed( ConfigKey key );
}
