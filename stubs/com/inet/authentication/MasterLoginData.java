// Stand-in for the host: the master account's login data, read from the configured master password.
package com.inet.authentication;

import com.inet.config.ConfigKey;

public class MasterLoginData
{
    private static final MasterLoginData LOGIN_DATA = new MasterLoginData();

    public static MasterLoginData getLoginData()
    {
        return LOGIN_DATA;
    }

    public boolean isPasswordSet()
    {
        String password = ConfigKey.MASTER_PASSWORD.getValue();
        return password != null && !password.isEmpty();
    }
}
