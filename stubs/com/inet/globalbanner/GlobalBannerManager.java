// Stand-in for the host: the registered banners, and those a user sees.
package com.inet.globalbanner;

import com.inet.id.GUID;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GlobalBannerManager
{
    private static final GlobalBannerManager INSTANCE = new GlobalBannerManager();

    private final List<GlobalBanner> banners = new ArrayList<>();

    public static GlobalBannerManager getInstance()
    {
        return INSTANCE;
    }

    public void registerGlobalBanner( GlobalBanner banner )
    {
        banners.add( banner );
    }

    public void unregisterGlobalBanner( String extensionName )
    {
        banners.removeIf( banner -> banner.getExtensionName().equals( extensionName ) );
    }

    /** The banners shown to the given user, null for a call without user. */
    public List<GlobalBanner> getBanners( GUID userGUID )
    {
        return banners.stream().filter( banner -> banner.isAvailableForUser( userGUID ) ).collect( Collectors.toList() );
    }
}
