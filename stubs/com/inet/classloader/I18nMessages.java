// Stand-in for the host: a plug-in's message bundle, with {0} arguments.
package com.inet.classloader;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class I18nMessages
{
    private final String bundleName;
    private final ClassLoader loader;

    public I18nMessages( String bundleName, Class<?> owner )
    {
        this.bundleName = bundleName;
        this.loader = owner.getClassLoader();
    }

    public String getMsg( String key, Object... args )
    {
        return MessageFormat.format( ResourceBundle.getBundle( bundleName, Locale.getDefault(), loader ).getString( key ), args );
    }
}
