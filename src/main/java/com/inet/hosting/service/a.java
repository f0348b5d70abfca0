package com.inet.hosting.service;

import com.inet.hosting.HostingServerPlugin;
import com.inet.http.ClientMessageException;
import com.inet.http.PluginServlet;
import com.inet.logging.LogManager;
import com.inet.plugin.DynamicExtensionManager;
import com.inet.remote.gui.angular.AngularApplicationServlet;
import com.inet.remote.gui.angular.ServiceMethod;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserAccountType;
import com.inet.usersandgroups.api.user.UserManager;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Implementation of a wrapper for existing service methods
 */
public class a extends ServiceMethod<Object, Object>
{
    private String  methodName;
    private ServiceMethod<?, ?> delegate;

    /**
     * Wraps a ServiceMethod
     *
     * @param servletPath which identifies the servlet holding the ServiceMethod
     * @param methodName  which identifies the ServiceMethod
     */
    @SuppressWarnings("unchecked")
    public static void register( String servletPath, String methodName )
    {
        // Find servlet which holds the service
        AngularApplicationServlet servlet = DynamicExtensionManager.getInstance().get( PluginServlet.class ).stream().filter( s -> servletPath.equals( s.getPathSpec() ) && s instanceof AngularApplicationServlet ).map( s -> (AngularApplicationServlet)s ).findFirst().orElse( null );
        // Takes the first servlet whose path spec equals servletPath and which is an
        // AngularApplicationServlet.
        if( servlet != null )
        {
            // get post methods
            Map<String, ServiceMethod<?, ?>> postMethods = servlet.getPostMethods();
            // create wrapped ServiceMethod
            ServiceMethod<?, ?> serviceMethod = postMethods.get( methodName );
            // Replaces the entry in the servlet's own map, so the original method is reachable
            // only through this wrapper. Calling register twice for the same method wraps the
            // wrapper again.
            postMethods.put( methodName, new a( methodName, serviceMethod ) );
        }
        else
        {
            // Without a matching servlet the method stays unwrapped and only an error is logged.
            LogManager.getApplicationLogger().error( "Can not register service method '" + methodName + "' for servlet path '" + servletPath + "'" );
        }
    }

    /**
     * @param methodName the method name which is wrapped
     * @param serviceMethod the service method which should be wrapped
     */
    private a( String methodName, ServiceMethod<?, ?> serviceMethod )
    {
        this.methodName = methodName;
        this.delegate = serviceMethod;
    }

    @Override
    public Object invoke( @Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response, Object payload ) throws IOException
    {
        UserAccount user = UserManager.getInstance().getCurrentUserAccount();
        // Without a current account, or for any account type other than Administrator, the call
        // falls through to the veto exception.
        if( user != null )
        {
            if( UserAccountType.Administrator.equals( user.getAccountType() ) )
            {
                // The payload given to this method is not used; the delegate reads its own payload
                // from the request.
                return invokeDelegate( request, response, delegate );
            }
        }

        // all other users are not allowed to call the wrapped method
        throw new ClientMessageException( HostingServerPlugin.MSG.getMsg( "hosting.service.veto" ) );
    }

    /**
     * Invoke method with generic parameter types
     *
     * @param <IN>        the delegate service method's input type
     * @param <OUT>       the delegate service method's output type
     * @param request     current http request
     * @param response    current http response
     * @param innerMethod which is called
     * @return the response object
     * @throws IOException if io error occurs
     */
    private <IN, OUT> Object invokeDelegate( HttpServletRequest request, HttpServletResponse response, ServiceMethod<IN, OUT> innerMethod ) throws IOException
    {
        // The type parameters capture the delegate's wildcard types, so its parsed payload can be
        // passed back to its own invoke without a cast.
        IN payload = innerMethod.getPayload( request );
        return innerMethod.invoke( request, response, payload );
    }

    /**
    * Returns the name of the wrapped method
    *
    * @return the method name
    */
    public String getMethodName()
    {
        return methodName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public short getMethodType()
    {
        return 1;
    }

}
