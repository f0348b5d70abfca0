package com.inet.hosting.maintenance;

import com.inet.config.ConfigKey;
import com.inet.maintenance.api.backup.ConfigurationBackupVeto;

import javax.annotation.Nonnull;

/**
 * Keeps the master password, which the hosting sets, out of configuration backups and restores
 */
public class a implements ConfigurationBackupVeto
{
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVetoed( @Nonnull ConfigKey key )
    {
        // A backup must neither carry the master password out nor bring an old one back. Every other
        // key passes.
        return ConfigKey.MASTER_PASSWORD.equals( key );
    }
}
