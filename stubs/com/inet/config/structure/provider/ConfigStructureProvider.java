// Stand-in for the host: what the host asks a plug-in about the configuration structure.
package com.inet.config.structure.provider;

import com.inet.config.structure.model.ConfigCategory;
import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigGroup;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigPropertyGroup;
import com.inet.config.structure.model.ConfigValidationMsg;
import com.inet.lib.list.PairList;

import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

public interface ConfigStructureProvider
{
    void addGroupsTo( Set<ConfigGroup> configGroups, boolean advanced, ConfigStructureSettings settings );

    void addCategoriesTo( Set<ConfigCategory> configCategories, String groupKey, boolean advanced, ConfigStructureSettings settings );

    URL getCategoryIcon( String categoryKey );

    void addPropertyGroupsTo( Set<ConfigPropertyGroup> configPropertyGroups, String categoryKey, boolean advanced, ConfigStructureSettings settings );

    /** Pairs of category group key and category key to hide. */
    PairList<String, String> getCategoryVetoes( boolean advanced, ConfigStructureSettings settings );

    /** Pairs of category key and property group key to hide. */
    PairList<String, String> getPropertyGroupVetoes( boolean advanced, ConfigStructureSettings settings );

    void addPropertiesTo( Set<ConfigProperty> configPropertyList, String propertyGroupKey, boolean advanced, ConfigStructureSettings settings );

    void validate( String categoryKey, ArrayList<ConfigValidationMsg> msgList, ArrayList<ConfigConditionAction> conditions, ConfigStructureSettings settings );
}
