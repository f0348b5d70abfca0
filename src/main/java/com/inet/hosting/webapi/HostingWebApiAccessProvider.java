/*
 * Controls access to web API extensions. The master account may use every extension, while any
 * other caller is refused the names in restrictedExtensions, currently only "backup", with a
 * forbidden response. As a servlet request listener, it also marks requests whose servlet path
 * starts with "/api/backup" with the same name that getExtensionName returns.
 */
package com.inet.hosting.webapi;

import com.inet.hosting.HostingServerPlugin;
import com.inet.plugin.webapi.api.ResponseWriter;
import com.inet.plugin.webapi.api.WebAPIAccessProvider;
import com.inet.plugin.webapi.api.WebAPIExtension;
import com.inet.shared.servlet.ProxyHttpServletRequest;
import com.inet.usersandgroups.api.user.UserManager;

import jakarta.servlet.ServletRequestEvent;
import jakarta.servlet.ServletRequestListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Block webapi extensions for subaccounts if restricted.
 * 
 */
public class HostingWebApiAccessProvider implements WebAPIAccessProvider, ServletRequestListener
{
  /**
   * Entries are compared with the extension's technical name from getExtensionName, not with its
   * display name.
   */
  private static Set<String> restrictedExtensions = Set.of( "backup" );

  @Override
  public @Nonnull String getExtensionName()
  {
    return "hosting.accessprovider";
  }

  @Override
  public boolean isWebApiAccessGranted( HttpServletRequest request, HttpServletResponse response )
  {
    // General web API access is never limited here; limits apply only per extension.
    return true;
  }

  @Override
  public boolean isAccessToExtensionGranted( WebAPIExtension apiExtension, HttpServletRequest request,
                                             HttpServletResponse response, List<String> pathTokens )
  {
    // equals is called on the constant, so a null current account id just yields false and falls
    // through to the list check.
    if( UserManager.MASTER_ACCOUNT_ID.equals( UserManager.getInstance().getCurrentUserAccountID() ) )
    {
      return true;
    }

    boolean granted = !restrictedExtensions.contains( apiExtension.getExtensionName() );
    if( !granted )
    {
      // The forbidden response is written here before false is returned, and its message uses the
      // extension's display name.
      ResponseWriter.forbidden( response,
                                HostingServerPlugin.MSG.getMsg( "hosting.webapi.not.allowed",
                                                                apiExtension.getName() ) );
    }
    return granted;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void requestInitialized( ServletRequestEvent event )
  {
    try
    {
      // A request that is not an HttpServletRequest fails the cast, and the catch below leaves
      // that request unmarked.
      HttpServletRequest request = ProxyHttpServletRequest.wrapRequestIfNeeded( (HttpServletRequest)event.getServletRequest() );
      if( request.getServletPath().startsWith( "/api/backup" ) )
      {
        // The value matches getExtensionName, so backup requests name this provider.
        request.setAttribute( "webapi-access-provider", "hosting.accessprovider" );
      }
    }
    catch( ClassCastException ex )
    {
      // ignore
    }

  }

}
