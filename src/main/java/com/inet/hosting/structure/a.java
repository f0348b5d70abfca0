/*
 * Configuration structure provider that contributes no groups, categories, properties, icons or
 * validation and acts only through its two veto lists. Both veto methods look up the current user
 * account. They return an empty list when there is no account or when it is an Administrator. For
 * any other account they list entries to hide, each keyed by parent and child. The login category
 * veto also depends on the static passwordSet flag kept by the master password listener in
 * com.inet.hosting.a.
 */
package com.inet.hosting.structure;

import com.inet.config.structure.model.ConfigCategory;
import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigGroup;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigPropertyGroup;
import com.inet.config.structure.model.ConfigValidationMsg;
import com.inet.config.structure.provider.AbstractStructureProvider;
import com.inet.config.structure.provider.ConfigStructureSettings;
import com.inet.lib.list.PairList;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserAccountType;
import com.inet.usersandgroups.api.user.UserManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Hides configuration categories and property groups from users which are not administrators
 */
public class a extends AbstractStructureProvider
{

    @Override
    public void addGroupsTo( @Nonnull Set<ConfigGroup> configGroups, boolean advanced, @Nonnull ConfigStructureSettings settings )
    {
    }

    @Override
    public void addCategoriesTo( @Nonnull Set<ConfigCategory> configCategories, @Nonnull String groupKey, boolean advanced, @Nonnull ConfigStructureSettings settings )
    {
    }

    @Override
    public URL getCategoryIcon( @Nonnull String categoryKey )
    {
        return null;
    }

    @Override
    public void addPropertyGroupsTo( @Nonnull Set<ConfigPropertyGroup> configPropertyGroups, @Nonnull String categoryKey, boolean advanced, @Nonnull ConfigStructureSettings settings )
    {
    }

    /**
     * Each pair is a category group key and a category key; for example, a logged-in
     * non-administrator gets four system-category vetoes, plus the security login category once
     * the master password is set, five in all.
     */
    @Override
    public PairList<String, String> getCategoryVetoes( boolean advanced, ConfigStructureSettings settings )
    {
        PairList<String, String> vetoes = new PairList<>();
        UserAccount currentAccount = UserManager.getInstance().getCurrentUserAccount();
        // With no current user nothing is hidden, the same result as for administrators.
        if( currentAccount == null )
        {
            return vetoes;
        }
        // allow for admins
        if( UserAccountType.Administrator.equals( currentAccount.getAccountType() ) )
        {
            return vetoes;
        }

        vetoes.add( "categorygroup.system", "category.webserver" );
        vetoes.add( "categorygroup.system", "category.defender" );
        vetoes.add( "categorygroup.system", "category.other" );
        // passwordSet starts FALSE and becomes TRUE only after the listener sees a set master
        // password, so until then non-administrators can still reach the login category.
        if( com.inet.hosting.a.passwordSet )
        {
            vetoes.add( "categorygroup.security", "category.login" );
        }
        vetoes.add( "categorygroup.system", "category.license" );
        return vetoes;
    }

    /**
     * Pairs here are a category key and a property group key; a non-administrator gets seven of
     * them, covering the helpdesk database, users and groups, and five fallback mail groups of the
     * error handler.
     */
    @Override
    public @Nonnull PairList<String, String> getPropertyGroupVetoes( boolean advanced, ConfigStructureSettings settings )
    {
        PairList<String, String> vetoes = new PairList<>();
        UserAccount currentAccount = UserManager.getInstance().getCurrentUserAccount();
        if( currentAccount == null )
        {
            return vetoes;
        }
        // allow for admins
        if( UserAccountType.Administrator.equals( currentAccount.getAccountType() ) )
        {
            return vetoes;
        }

        vetoes.add( "helpdesk.main.db", "helpdesk.main.db.hds" );
        vetoes.add( "category.usersandgroups", "group.usersandgroups" );

        vetoes.add( "category.errorhandler", "fallback.mail.propgroup.general" );
        vetoes.add( "category.errorhandler", "fallback.mail.propgroup.settings" );
        vetoes.add( "category.errorhandler", "fallback.mail.propgroup.security" );
        vetoes.add( "category.errorhandler", "fallback.mail.propgroup.sender" );
        vetoes.add( "category.errorhandler", "fallback.mail.propgroup.additional" );

        return vetoes;
    }

    @Override
    public void addPropertiesTo( @Nonnull Set<ConfigProperty> configPropertyList, @Nonnull String propertyGroupKey, boolean advanced, @Nonnull ConfigStructureSettings settings )
    {
    }

    @Override
    public void validate( @Nullable String categoryKey, @Nonnull ArrayList<ConfigValidationMsg> msgList, @Nonnull ArrayList<ConfigConditionAction> conditions, @Nonnull ConfigStructureSettings settings )
    {
    }

}
