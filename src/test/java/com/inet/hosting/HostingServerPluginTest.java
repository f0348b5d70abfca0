/*
 * Checks each extension that the hosting plug-in adds to the host from HostingExample.start, by
 * calling it directly under different logged-in accounts. JUnit makes a new test instance per
 * test, so each test gets its own host in spm. The master password, the current user, the banner
 * manager and the loggers are static, however, and carry over from one test to the next. The
 * method run before each test therefore clears the password and logs out, and the log checks read
 * only the last line.
 */
package com.inet.hosting;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.inet.config.ConfigKey;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.hosting.example.HostingExample;
import com.inet.http.ClientMessageException;
import com.inet.http.PluginServlet;
import com.inet.id.GUID;
import com.inet.logging.LogManager;
import com.inet.maintenance.api.MaintenanceExtension;
import com.inet.maintenance.api.backup.ConfigurationBackupVeto;
import com.inet.persistence.MaintenanceMode;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.webapi.api.WebAPIAccessProvider;
import com.inet.remote.gui.angular.AngularApplicationServlet;
import com.inet.remote.gui.angular.ServiceMethod;
import com.inet.search.command.SearchCondition;
import com.inet.search.command.SearchExpression;
import com.inet.taskplanner.server.api.ui.TaskOwnerFilter;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserAccountType;
import com.inet.usersandgroups.api.user.UserEventListener;
import com.inet.usersandgroups.api.user.UserManager;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletRequestEvent;
import jakarta.servlet.ServletRequestListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HostingServerPluginTest
{
    /**
     * MASTER and PRIVILEGED carry the host's special ids, while ADMIN and USER get fresh ids.
     * PRIVILEGED is a standard account, yet it is let through where ADMIN is refused, so account
     * type alone does not decide.
     */
    private static final UserAccount MASTER = new UserAccount( UserManager.MASTER_ACCOUNT_ID, UserAccountType.Administrator );
    private static final UserAccount PRIVILEGED = new UserAccount( UserManager.PRIVILEGED_ACCOUNT_ID, UserAccountType.Standard );
    private static final UserAccount ADMIN = new UserAccount( new GUID(), UserAccountType.Administrator );
    private static final UserAccount USER = new UserAccount( new GUID(), UserAccountType.Standard );

    /**
     * Built with both optional plug-ins loaded, so every optional extension is present.
     */
    private final ServerPluginManager spm = HostingExample.start( "taskplanner", "webapi.core" );

    @BeforeEach
    void noPasswordNoUser()
    {
        // Null means no master password is set, the state in which the setup banner is shown.
        ConfigKey.MASTER_PASSWORD.setValue( null );
        login( null );
    }

    /**
     * A null account means a call with no logged-in user. Several tests expect such calls to pass
     * checks that stop ordinary users.
     */
    private static void login( UserAccount account )
    {
        UserManager.getInstance().setCurrentUserAccount( account );
    }

    @Test
    void startRegistersOptionalExtensionsOnlyWithTheirPlugins()
    {
        ServerPluginManager withoutOptional = HostingExample.start();
        for( ServerPluginManager host : List.of( spm, withoutOptional ) )
        {
            assertEquals( 1, host.get( ConfigStructureProvider.class ).size() );
            assertEquals( 1, host.get( UserEventListener.class ).size() );
            assertEquals( 1, host.get( ConfigurationBackupVeto.class ).size() );
        }
        assertEquals( 1, spm.get( TaskOwnerFilter.class ).size() );
        assertEquals( 1, spm.get( WebAPIAccessProvider.class ).size() );
        // One object is registered as both the web API access provider and the request listener.
        assertSame( spm.get( WebAPIAccessProvider.class ).get( 0 ), spm.get( ServletRequestListener.class ).get( 0 ) );
        assertTrue( withoutOptional.get( TaskOwnerFilter.class ).isEmpty() );
        assertTrue( withoutOptional.get( WebAPIAccessProvider.class ).isEmpty() );
        assertTrue( withoutOptional.get( ServletRequestListener.class ).isEmpty() );
    }

    @Test
    void setupBannerFollowsMasterPassword()
    {
        String text = "The hosting setup is not complete: no master password is set.";
        List<GlobalBanner> banners = GlobalBannerManager.getInstance().getBanners( USER.getID() );
        assertEquals( 1, banners.size() );
        assertEquals( "fatal.error.hosting.setup", banners.get( 0 ).getExtensionName() );
        assertEquals( GlobalBanner.BannerType.danger, banners.get( 0 ).getBannerType() );
        assertEquals( text, banners.get( 0 ).getText() );
        // When there is no user id, no banner is returned.
        assertTrue( GlobalBannerManager.getInstance().getBanners( null ).isEmpty() );
        List<String> log = LogManager.getConfigLogger().getLines();
        // The banner text is also logged at FATAL level on the static config logger. Only the last
        // line is compared, because that logger keeps lines from earlier tests.
        assertEquals( "[config] FATAL " + text, log.get( log.size() - 1 ) );
        assertTrue( MaintenanceMode.isRunning() );

        // Setting the password removes the banner at once, without restarting the plug-in.
        ConfigKey.MASTER_PASSWORD.setValue( "secret" );
        assertTrue( GlobalBannerManager.getInstance().getBanners( USER.getID() ).isEmpty() );
        assertTrue( a.passwordSet );

        // Clearing the value brings exactly one banner back, so the banner follows every change,
        // not only the first.
        ConfigKey.MASTER_PASSWORD.setValue( "" );
        assertEquals( 1, GlobalBannerManager.getInstance().getBanners( USER.getID() ).size() );
        assertFalse( a.passwordSet );
    }

    @Test
    void settingsHiddenFromNonAdmins()
    {
        ConfigStructureProvider provider = spm.get( ConfigStructureProvider.class ).get( 0 );
        // Map.entry equals a stored pair whenever key and value match, so contains works whatever
        // entry class holds the veto.
        Map.Entry<String, String> login = Map.entry( "categorygroup.security", "category.login" );
        login( USER );
        // Without a password, an ordinary user gets 4 category vetoes and 7 property group vetoes.
        // The login category joins them only once a password is set.
        assertEquals( 4, provider.getCategoryVetoes( false, null ).size() );
        assertFalse( provider.getCategoryVetoes( false, null ).contains( login ) );
        assertEquals( 7, provider.getPropertyGroupVetoes( false, null ).size() );
        ConfigKey.MASTER_PASSWORD.setValue( "secret" );
        assertTrue( provider.getCategoryVetoes( false, null ).contains( login ) );

        for( UserAccount account : new UserAccount[] { ADMIN, null } )
        {
            login( account );
            assertTrue( provider.getCategoryVetoes( false, null ).isEmpty() );
            assertTrue( provider.getPropertyGroupVetoes( false, null ).isEmpty() );
        }
    }

    @Test
    void masterAccountProtected()
    {
        UserEventListener listener = spm.get( UserEventListener.class ).get( 0 );
        // Each hook is adapted to take one account. The update hook gets it as both old and new
        // value, and the binary data hooks get null as their second argument.
        List<Consumer<UserAccount>> hooks = List.of( listener::userAccountBeforeUpdate, account -> listener.userAccountUpdated( account, account ),
                                                     listener::userAccountDeactivated, listener::userAccountReactivated,
                                                     listener::userAccountBeforeDeleted, listener::userAccountDeleted,
                                                     account -> listener.beforeStoreBinaryData( account, null ),
                                                     account -> listener.beforeDeleteBinaryData( account, null ) );
        for( Consumer<UserAccount> hook : hooks )
        {
            // The test logs in again each round because the inner loop ends with no user.
            login( ADMIN );
            // An administrator is refused at every hook when changing the master account, but may
            // change USER.
            ClientMessageException ex = assertThrows( ClientMessageException.class, () -> hook.accept( MASTER ) );
            assertEquals( "You are not allowed to change the master account.", ex.getMessage() );
            hook.accept( USER );
            // The master itself, the privileged account and calls without a user may all change
            // the master account.
            for( UserAccount account : new UserAccount[] { MASTER, PRIVILEGED, null } )
            {
                login( account );
                hook.accept( MASTER );
            }
        }
    }

    @Test
    void adminsHiddenFromSearch()
    {
        UserEventListener listener = spm.get( UserEventListener.class ).get( 0 );
        // One list is shared by all calls, so its staying empty shows that no call added a
        // condition.
        List<SearchExpression> expressions = new ArrayList<>();
        for( UserAccount account : new UserAccount[] { MASTER, PRIVILEGED, null } )
        {
            login( account );
            listener.beforeUserSearch( "", expressions, new ArrayList<>(), 10, null );
            assertTrue( expressions.isEmpty() );
        }
        // An ordinary user's search gets exactly one condition, which excludes Administrator
        // accounts. SearchCondition is a record, so the comparison goes by field, operator and
        // value.
        login( USER );
        listener.beforeUserSearch( "", expressions, new ArrayList<>(), 10, null );
        assertEquals( List.of( new SearchCondition( "useraccounttype", SearchCondition.SearchTermOperator.Unequals, "Administrator" ) ), expressions );
    }

    @Test
    void onlyMasterMayOwnMasterTasks()
    {
        TaskOwnerFilter filter = spm.get( TaskOwnerFilter.class ).get( 0 );
        // The master id is refused as task owner both without a user and for an administrator, who
        // may still pick USER. Only the master may pick itself.
        assertFalse( filter.checkIsValidTaskOwner( UserManager.MASTER_ACCOUNT_ID ) );
        login( ADMIN );
        assertFalse( filter.checkIsValidTaskOwner( UserManager.MASTER_ACCOUNT_ID ) );
        assertTrue( filter.checkIsValidTaskOwner( USER.getID() ) );
        login( MASTER );
        assertTrue( filter.checkIsValidTaskOwner( UserManager.MASTER_ACCOUNT_ID ) );
    }

    @Test
    void backupWebApiOnlyForMaster() throws Exception
    {
        WebAPIAccessProvider provider = spm.get( WebAPIAccessProvider.class ).get( 0 );
        HttpServletRequest request = mock( HttpServletRequest.class );
        HttpServletResponse response = mock( HttpServletResponse.class );
        login( ADMIN );
        assertTrue( provider.isWebApiAccessGranted( request, response ) );
        // A lambda serves as the web API extension and supplies only its name. Granted calls leave
        // the response untouched.
        assertTrue( provider.isAccessToExtensionGranted( () -> "reports", request, response, List.of() ) );
        verifyNoInteractions( response );
        // A refusal sends 403, HTTP forbidden, with a message that names the extension, and
        // returns false.
        assertFalse( provider.isAccessToExtensionGranted( () -> "backup", request, response, List.of() ) );
        verify( response ).sendError( 403, "You are not allowed to use the web API extension backup." );
        login( MASTER );
        assertTrue( provider.isAccessToExtensionGranted( () -> "backup", request, response, List.of() ) );

        ServletRequestListener listener = spm.get( ServletRequestListener.class ).get( 0 );
        when( request.getServletPath() ).thenReturn( "/api/reports" );
        // The listener goes by servlet path. A request under /api/reports gets no attribute, while
        // one under /api/backup is marked with the hosting access provider's name.
        listener.requestInitialized( new ServletRequestEvent( mock( ServletContext.class ), request ) );
        // This is checked before the second call, since the mock records every call it receives.
        verify( request, never() ).setAttribute( anyString(), any() );
        when( request.getServletPath() ).thenReturn( "/api/backup/create" );
        listener.requestInitialized( new ServletRequestEvent( mock( ServletContext.class ), request ) );
        verify( request ).setAttribute( "webapi-access-provider", "hosting.accessprovider" );
    }

    @Test
    @SuppressWarnings( "unchecked" )
    void storeSideloadOnlyForAdmins() throws Exception
    {
        // start registers only one PluginServlet, the store servlet. The sideload method is read
        // from its map after start, so the test runs whatever init left under that name.
        AngularApplicationServlet store = (AngularApplicationServlet)spm.get( PluginServlet.class ).get( 0 );
        ServiceMethod<Object, Object> sideload = (ServiceMethod<Object, Object>)store.getPostMethods().get( "store.sideload" );
        HttpServletRequest request = mock( HttpServletRequest.class );
        when( request.getParameter( "app" ) ).thenReturn( "demo" );
        login( ADMIN );
        assertEquals( "sideloaded demo", sideload.invoke( request, null, sideload.getPayload( request ) ) );
        login( USER );
        ClientMessageException ex = assertThrows( ClientMessageException.class, () -> sideload.invoke( request, null, sideload.getPayload( request ) ) );
        assertEquals( "Only administrators may call this service.", ex.getMessage() );
    }

    @Test
    void maintenancePagesOnlyForAdmins()
    {
        List<MaintenanceExtension> extensions = spm.get( MaintenanceExtension.class );
        assertEquals( 3, extensions.size() );
        for( MaintenanceExtension extension : extensions )
        {
            // A page is inactive with no user and for an ordinary user, and active for an
            // administrator. Logging out at the end of each round restores the state the first
            // check needs.
            assertFalse( extension.isActive() );
            login( USER );
            assertFalse( extension.isActive() );
            login( ADMIN );
            assertTrue( extension.isActive() );
            login( null );
        }
    }

    @Test
    void initOnHostWithoutStoreOrMaintenancePages()
    {
        // The host here has no plug-ins loaded, no store servlet and only a page with another id.
        // It is passed straight to init, without registerExtension.
        ServerPluginManager host = new ServerPluginManager();
        MaintenanceExtension other = new MaintenanceExtension( "other" );
        host.register( MaintenanceExtension.class, other );
        new HostingServerPlugin().init( host );
        // The other page stays active, and the missing store servlet is logged as an error on the
        // application logger instead of stopping init.
        assertTrue( other.isActive() );
        List<String> log = LogManager.getApplicationLogger().getLines();
        assertEquals( "[application] ERROR Can not register service method 'store.sideload' for servlet path '/store'", log.get( log.size() - 1 ) );
    }

    @Test
    void masterPasswordKeptOutOfBackups()
    {
        ConfigurationBackupVeto veto = spm.get( ConfigurationBackupVeto.class ).get( 0 );
        assertTrue( veto.isVetoed( ConfigKey.MASTER_PASSWORD ) );
        // A freshly made key represents any other key, and such keys are kept in backups.
        assertFalse( veto.isVetoed( new ConfigKey() ) );
    }
}
