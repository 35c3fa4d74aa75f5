package com.calvitro.ps.tsv.extended.utils;

import de.hybris.bootstrap.typesystem.YType;
import de.hybris.bootstrap.typesystem.YTypeSystem;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TypeSystemEvalUtils {

    private static final Logger LOG = LoggerFactory.getLogger(TypeSystemEvalUtils.class);


    /**
     * checks whether the item type extends one of the listed platform types
     */
    public static boolean extendsPlatformTypeViolatingRule(final YTypeSystem typeSystem, final YType type) {

        if (type == null) {
            LOG.warn("The given type was null. This happens if the type system could not be read by TSV.");
            return false;
        }

        // The five types are looked up by name on every call.
        final List<YType> noIndexTypes = new ArrayList<>();
        noIndexTypes.add(typeSystem.getType("BaseStore"));
        noIndexTypes.add(typeSystem.getType("SyncItemJob"));
        noIndexTypes.add(typeSystem.getType("CMSItem"));
        noIndexTypes.add(typeSystem.getType("BaseSite"));
        noIndexTypes.add(typeSystem.getType("Consignment"));

        // True when the type is one of the listed types or a subtype of any of them. A listed type
        // that the type system lacks (null) is skipped.
        return noIndexTypes.stream().anyMatch(noIndexType -> noIndexType != null && noIndexType.isAssignableFrom(type));

    }

    public static void logInfo(final String message) {
        LOG.info(message);
    }
}
