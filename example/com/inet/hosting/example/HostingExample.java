// Plays the host's part: loads the plug-ins, registers what the host's own plug-ins would, then loads the hosting plug-in.
package com.inet.hosting.example;

import com.inet.config.ConfigKey;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.hosting.HostingServerPlugin;
import com.inet.http.PluginServlet;
import com.inet.id.GUID;
import com.inet.maintenance.api.MaintenanceExtension;
import com.inet.maintenance.api.backup.ConfigurationBackupVeto;
import com.inet.persistence.MaintenanceMode;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.api.WebAPIAccessProvider;
import com.inet.remote.gui.angular.AngularApplicationServlet;
import com.inet.remote.gui.angular.ServiceMethod;
import com.inet.taskplanner.server.api.ui.TaskOwnerFilter;
import com.inet.usersandgroups.api.user.UserEventListener;

import jakarta.servlet.ServletRequestListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;
import java.util.stream.Stream;

/**
 * Builds a host in memory and runs the hosting plug-in on it; each test gets a fresh host from
 * start.
 */
public class HostingExample
{
    /**
     * Starts a host that loaded the hosting plug-in's dependencies and the given optional plug-ins.
     *
     * @param optionalPlugins the ids of the optional plug-ins that are loaded
     * @return the host's plug-in manager
     */
    public static ServerPluginManager start( String... optionalPlugins )
    {
        // The two required plug-ins come first, then the optional ids. Calling start with no ids
        // gives a host where only those two count as loaded, and the test expects the task planner
        // and web API extensions to be absent there.
        ServerPluginManager spm = new ServerPluginManager( Stream.concat( Stream.of( "maintenance", "remotegui" ), Stream.of( optionalPlugins ) ).toArray( String[]::new ) );
        // All three pages are registered before init. The test expects each to be active for
        // administrators only, while a page with another id stays active.
        for( String id : List.of( "backup", "programdata", "dbmigration" ) )
        {
            spm.register( MaintenanceExtension.class, new MaintenanceExtension( id ) );
        }
        // The store servlet and its sideload method must be in the manager before init. On a host
        // without them, the test expects init to log that it cannot register 'store.sideload' for
        // '/store'.
        AngularApplicationServlet store = new AngularApplicationServlet( "/store" );
        store.getPostMethods().put( "store.sideload", new ServiceMethod<String, String>()
        {
            @Override
            public String getPayload( HttpServletRequest request )
            {
                // The payload is the request's app parameter, or null when that parameter is
                // absent.
                return request.getParameter( "app" );
            }

            @Override
            public String invoke( HttpServletRequest request, HttpServletResponse response, String payload )
            {
                // For app=demo this gives "sideloaded demo", the answer the test expects for an
                // administrator.
                return "sideloaded " + payload;
            }

            @Override
            public short getMethodType()
            {
                return 1;
            }
        } );
        spm.register( PluginServlet.class, store );

        // registerExtension runs before init, and both get the same manager, so each of them can
        // find what was registered above.
        HostingServerPlugin plugin = new HostingServerPlugin();
        plugin.registerExtension( spm );
        plugin.init( spm );
        return spm;
    }

    /**
     * @param args the master password, if one is set
     */
    public static void main( String[] args )
    {
        // With no argument, no master password is set and the run lists the danger setup banner.
        if( args.length > 0 )
        {
            ConfigKey.MASTER_PASSWORD.setValue( args[0] );
        }
        // Both optional plug-ins are loaded, so every type in the loop below has a registration.
        // The access provider and the request listener print the same class because one object is
        // registered under both types.
        ServerPluginManager spm = start( "taskplanner", "webapi.core" );
        for( Class<?> type : List.of( ConfigStructureProvider.class, UserEventListener.class, ConfigurationBackupVeto.class, TaskOwnerFilter.class,
                                      ServletRequestListener.class, WebAPIAccessProvider.class ) )
        {
            // A type with no registrations gives an empty list and prints nothing.
            spm.get( type ).forEach( extension -> System.out.println( "registered " + type.getSimpleName() + ": " + extension.getClass().getName() ) );
        }
        System.out.println( "master password set: " + com.inet.hosting.a.passwordSet + ", maintenance mode: " + MaintenanceMode.isRunning() );
        // A fresh GUID acts as a logged-in user, because with null as the user id no banner is
        // returned.
        for( GlobalBanner banner : GlobalBannerManager.getInstance().getBanners( new GUID() ) )
        {
            System.out.println( "banner " + banner.getExtensionName() + " (" + banner.getBannerType() + "): " + banner.getText() );
        }
    }
}
