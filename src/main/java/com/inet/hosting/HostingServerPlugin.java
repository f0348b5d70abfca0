/*
 * Plugin entry point that hides administrative configuration and limits maintenance and sideload
 * features to administrator accounts. registerExtension adds the configuration structure provider,
 * the user listener and the backup veto. It adds the task owner filter and the Web API access
 * provider only when their optional plugins are loaded. init then loads the master login data,
 * starts the master password listener, gates three maintenance extensions behind an administrator
 * check and wraps one service method.
 */
package com.inet.hosting;

import com.inet.authentication.MasterLoginData;
import com.inet.classloader.I18nMessages;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.maintenance.api.MaintenanceExtension;
import com.inet.maintenance.api.backup.ConfigurationBackupVeto;
import com.inet.plugin.Executable;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.api.WebAPIAccessProvider;
import com.inet.taskplanner.server.api.ui.TaskOwnerFilter;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserAccountType;
import com.inet.usersandgroups.api.user.UserEventListener;
import com.inet.usersandgroups.api.user.UserManager;

import jakarta.servlet.ServletRequestListener;

import javax.annotation.Nonnull;

@PluginInfo(id = "hosting", //
        version = "26.10.199", //
        group = "system", //
        dependencies = "maintenance;remotegui", //
        optionalDependencies = "taskplanner;webapi.core", //
        packages = "", //
        external = "", //
        internal = "", //
        initAfter = "", //
        icon = "", //
        flags = "core")
public class HostingServerPlugin implements ServerPlugin
{
    /**
     * The property resource bundle of this plugin.
     */
    public static final I18nMessages MSG = new I18nMessages("com.inet.hosting.structure.i18n.ConfigStructure", HostingServerPlugin.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerHelp( HelpProviderContainer hpc )
    {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerExtension( ServerPluginManager spm )
    {
        spm.register( ConfigStructureProvider.class, new com.inet.hosting.structure.a() );
        spm.register( UserEventListener.class, new com.inet.hosting.users.UserAccountProtectionListener() );
        // The task planner is only an optional dependency, so its owner filter is registered only
        // once that plugin is loaded.
        spm.runIfPluginLoaded( "taskplanner", new Executable()
        {
            @Override
            public void execute()
            {
                spm.register( TaskOwnerFilter.class, new com.inet.hosting.taskplanner.MasterAccountTaskOwnerFilter() );
            }
        } );
        spm.register( ConfigurationBackupVeto.class, new com.inet.hosting.maintenance.a() );
        spm.runIfPluginLoaded( "webapi.core", new Executable()
        {
            @Override
            public void execute()
            {
                // A single instance serves as both the servlet request listener and the Web API
                // access provider, so both registrations point to the same object.
                com.inet.hosting.webapi.HostingWebApiAccessProvider accessProvider = new com.inet.hosting.webapi.HostingWebApiAccessProvider();
                spm.register( ServletRequestListener.class, accessProvider );
                spm.register( WebAPIAccessProvider.class, accessProvider );
            }
        } );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init( ServerPluginManager spm )
    {
        // load the master login data as early as possible
        MasterLoginData.getLoginData();
        // The method does nothing itself; calling it loads that class, whose static master
        // password ConfigValue then refreshes the passwordSet flag and the setup banner whenever
        // the value is set.
        com.inet.hosting.a.init();

        setExtensionActive( spm, "backup" );
        setExtensionActive( spm, "programdata" );
        setExtensionActive( spm, "dbmigration" );

        // Replaces the post method "store.sideload" of the Angular servlet at "/store" with a
        // wrapper that runs it only for administrators and otherwise throws a
        // ClientMessageException; if no such servlet exists, an error is logged instead.
        com.inet.hosting.service.a.register( "/store", "store.sideload" );
    }

    private void setExtensionActive( @Nonnull ServerPluginManager manager, @Nonnull String id )
    {
        // Takes the first extension with the given id; when none is registered, the method leaves
        // everything unchanged.
        MaintenanceExtension extension =  manager.get( MaintenanceExtension.class ).stream().filter( ex -> id.equals( ex.getId() ) ).findFirst().orElse( null );
        if (extension != null) {
            // The supplier reads the current user on each call, so activity follows whoever is
            // logged in: no user or a non-administrator gets FALSE, and only Administrator
            // accounts get TRUE.
            extension.setIsActive( () -> {
                UserAccount currentAccount = UserManager.getInstance().getCurrentUserAccount();
                if (currentAccount == null) {
                    return Boolean.FALSE;
                }
                // allow for admins
                if( UserAccountType.Administrator.equals( currentAccount.getAccountType() ) )
                {
                    return Boolean.TRUE;
                }

                return Boolean.FALSE;
            } );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void restart()
    {
    }

}
