// Stand-in for the host: a banner shown at the top of the host's pages.
package com.inet.globalbanner;

import com.inet.id.GUID;

public interface GlobalBanner
{
    enum BannerType
    {
        danger
    }

    class BannerLink
    {
    }

    String getExtensionName();

    boolean isVisibleInApp( String app );

    BannerLink getLink();

    boolean isAvailableForUser( GUID userGUID );

    String getText();

    BannerType getBannerType();
}
