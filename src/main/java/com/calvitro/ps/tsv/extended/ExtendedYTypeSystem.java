package com.calvitro.ps.tsv.extended;

import de.hybris.bootstrap.typesystem.YTypeSystem;

/**
 * The type system the platform service loads the extensions into.
 */
public class ExtendedYTypeSystem extends YTypeSystem {

	/**
	 * buildMode is passed straight to YTypeSystem; this class adds no behaviour of its own.
	 */
	public ExtendedYTypeSystem(boolean buildMode) {
		super(buildMode);
	}
}
