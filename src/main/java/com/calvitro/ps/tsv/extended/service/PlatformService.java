package com.calvitro.ps.tsv.extended.service;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.bootstrap.typesystem.YTypeSystem;

import java.io.File;
import java.util.List;

public interface PlatformService {
	/**
	 * Initialize hybris type system from platform home. The type system includes both project and OOTB extensions.
	 *
	 * @param platformHome [HYBRIS_HOME]/bin/platform or the home of the folder where the platform resides
	 */
	public void init(File platformHome);

	/**
	 * Includes project extensions only.
	 */
	List<ExtensionInfo> getProjectExtensions();

	/**
	 * Includes platform extensions (mostly OOTB).
	 */
	List<ExtensionInfo> getPlatformExtensions();

	/**
	 * Includes template extensions only.
	 */
	List<ExtensionInfo> getTemplateExtensions();

	/**
	 * Returns hybris type system instance, to be used for rules and referential integrity checks
	 */
	YTypeSystem getTypeSystem();

	/**
	 * In PlatformServiceImpl, project items.xml files are always included; when the second flag is
	 * true, platform ones come first and templates are not added.
	 */
	List<File> getItemsXmlFiles(boolean includeTemplates, boolean system);
}
