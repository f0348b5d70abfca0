package com.inet.hosting;

import com.inet.authentication.MasterLoginData;
import com.inet.config.ConfigKey;
import com.inet.config.ConfigValue;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.id.GUID;
import com.inet.logging.LogManager;
import com.inet.persistence.MaintenanceMode;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Tracks whether the master password is set and shows a fatal-error banner to logged-in users
 * while it is not.
 */
public class a
{
    /**
     * Holds the result of the last check in updateSetupBanner and stays FALSE until the master
     * password value is first set. The structure provider reads it to decide whether to hide the
     * login category.
     */
    public static Boolean passwordSet = Boolean.FALSE;
    
    /**
     * The name of this plugin's global banner
     */
    private static String bannerName = "fatal.error.hosting.setup";

    /**
     * Listens for changes of the master password and updates the setup state.
     */
    private static final ConfigValue<?> masterPasswordValue = new ConfigValue<Object>( ConfigKey.MASTER_PASSWORD )
    {
        @Override
        protected void setValue( @Nullable String strValue ) throws IllegalArgumentException
        {
            // The new value is stored before the setup state is checked.
            super.setValue( strValue );
            updateSetupBanner();
        }
    };
    
    /**
     * Triggers loading of this class so that the master password listener gets created.
     */
    public static void init()
    {
    }

    /**
     * Checks whether the master password is set. If it is not, logs a fatal error, starts the maintenance mode and
     * registers a banner.
     */
    private static void updateSetupBanner()
    {
        // Always removed first, so repeated calls never stack banners and setting a password
        // clears an existing one.
        GlobalBannerManager.getInstance().unregisterGlobalBanner( bannerName );

        if( MasterLoginData.getLoginData().isPasswordSet() )
        {
            passwordSet = Boolean.TRUE;
            // With a password set, the banner stays removed and maintenance mode is not started.
            return;
        }
        else
        {
            passwordSet = Boolean.FALSE;
            LogManager.getConfigLogger().fatal( HostingServerPlugin.MSG.getMsg( "hosting.setup.not.given" ) );
            // Reached only without a password: the fatal error is logged, maintenance mode is
            // started and the banner below is registered.
            MaintenanceMode.start();
        }

        GlobalBannerManager.getInstance().registerGlobalBanner( new GlobalBanner()
        {

            @Override
            public @Nonnull String getExtensionName()
            {
                return bannerName;
            }

            @Override
            public boolean isVisibleInApp( @Nonnull String app )
            {
                return true;
            }

            @Override
            public BannerLink getLink()
            {
                return null;
            }

            /**
             * The banner is available for every logged-in user
             *
             * @param userGUID user guid
             * @return true, if a user guid is given
             */
            @Override
            public boolean isAvailableForUser( @Nullable GUID userGUID )
            {
                return userGUID != null;
            }

            @Override
            public @Nonnull
            String getText()
            {
                return HostingServerPlugin.MSG.getMsg( "hosting.setup.not.given" );
            }

            @Override
            public @Nonnull
            BannerType getBannerType()
            {
                return BannerType.danger;
            }
        } );

    }
}
