/*
 * Builds a hybris type system from a platform home directory. init reads env.properties into
 * bootstrap properties, obtains the extensions in build order, drops entries without name or
 * directory, and sorts the rest into template, platform and project lists. It then adds each
 * extension's resources folder, server jar and classes folder to the class path, and parses every
 * extension's items.xml and advanced-deployment.xml into one YTypeSystem. The getters return the
 * lists and type system stored by init; before init the lists are empty and the type system is
 * null.
 */
package com.calvitro.ps.tsv.extended.service.impl;

import com.calvitro.ps.tsv.extended.ExtendedYTypeSystem;
import com.calvitro.ps.tsv.extended.service.PlatformService;
import com.calvitro.ps.tsv.extended.utils.ClassPathUtils;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.bootstrap.config.PlatformConfig;
import de.hybris.bootstrap.config.SystemConfig;
import de.hybris.bootstrap.typesystem.YExtension;
import de.hybris.bootstrap.typesystem.YTypeSystem;
import de.hybris.bootstrap.typesystem.YTypeSystemLoader;
import de.hybris.bootstrap.typesystem.xml.HybrisTypeSystemParser;
import de.hybris.bootstrap.xml.ParseAbortException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformServiceImpl implements PlatformService {
	private static final Logger LOG = LoggerFactory.getLogger(PlatformServiceImpl.class);

	/**
	 * Set to true only after every step of init has completed; an exception in init leaves it
	 * false.
	 */
	boolean initialized = false;

	private YTypeSystem typeSystem;
	/**
	 * Replaced wholesale by assignExtensions; the getters hand out these list objects directly.
	 */
	private List<ExtensionInfo> projectExtensions = new LinkedList<>();
	private List<ExtensionInfo> platformExtensions = new LinkedList<>();
	private List<ExtensionInfo> templateExtensions = new LinkedList<>();

	@Override
	public void init(File platformHome) {
		LOG.info("Init Hybris type system");

		final Hashtable<String, String> props = loadProperties(platformHome);
		final SystemConfig sysConfig = SystemConfig.getInstanceByProps(props);
		final PlatformConfig platformConfig = PlatformConfig.getInstance(sysConfig);

		List<ExtensionInfo> allExtensions = platformConfig.getExtensionInfosInBuildOrder();

		// Entries with a null name or directory are dropped here, since classification, class path
		// setup and parsing all dereference both.
		List<ExtensionInfo> hybrisExtensions = allExtensions.stream()
				.filter(e -> isHybrisExtension(e))
				.collect(Collectors.toList());

		// Split into template, platform and project extensions
		assignExtensions(hybrisExtensions);
		initClassloader(hybrisExtensions);

		// Extensions are parsed in build order with build mode off.
		typeSystem = loadViaClassLoader(hybrisExtensions, false);

		initialized = true;
	}

	/**
	 * Assign templates, platform, project extensions
	 *
	 * @param allExtensions
	 */
	protected void assignExtensions(List<ExtensionInfo> allExtensions) {

		// The template and platform lists may overlap: an extension under bin/platform with
		// extgen.properties and a name starting with "y" lands in both.
		templateExtensions = allExtensions.stream()
				.filter(e -> isTemplate(e))
				.collect(Collectors.toList());

		platformExtensions = allExtensions.stream()
				.filter(e -> isPlatformExtension(e))
				.collect(Collectors.toList());

		// Project extensions are whatever is in neither list: e.g. an extension in
		// /opt/h/bin/custom/foo without extgen.properties.
		projectExtensions = allExtensions.stream()
				.filter(e -> !templateExtensions.contains(e))
				.filter(b -> !platformExtensions.contains(b))
				.collect(Collectors.toList());
	}

	private boolean isHybrisExtension(ExtensionInfo info) {
		if (info == null || info.getName() == null || info.getExtensionDirectory() == null) {
			LOG.info("Excluding non-hybris extension: " + info);
			return false;
		}
		return true;
	}

	protected boolean isPlatformExtension(ExtensionInfo extensionInfo) {
		String path = extensionInfo.getExtensionDirectory().getAbsolutePath();
		// Substring match on the absolute path: /opt/h/bin/platform/ext/core contains
		// "bin/platform" at a position above zero and counts as platform; File.separator makes it
		// "bin\platform" on Windows.
		return path.indexOf("bin" + File.separator + "modules") > 0 || path.indexOf("bin" + File.separator + "platform")>0 ;
	}

	protected boolean isTemplate(ExtensionInfo extensionInfo) {
		File extGen = Paths.get(extensionInfo.getExtensionDirectory().getAbsolutePath(), "extgen.properties").toFile();
		// Both conditions are needed: an extension named "ystorefront" with extgen.properties in
		// its directory is a template, while "mystorefront" is not.
		return extGen.exists() && extensionInfo.getName().startsWith("y");
	}

	private Hashtable<String, String> loadProperties(File platformHome) {
		final Hashtable<String, String> props = new Hashtable<String, String>();
		// Stored first, so an env.properties entry with the same key would replace it in the loop
		// below.
		props.put("platformhome", platformHome.getAbsolutePath());

		// Load additional settings for hybris
		Properties properties = new Properties();

		try (InputStream in = new FileInputStream(
				Paths.get(platformHome.getAbsolutePath(), "env.properties").toFile())) {
			// A missing or unreadable env.properties aborts init with an IllegalArgumentException
			// carrying the cause.
			properties.load(in);
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to load the properties for this platform", e);
		}

		for (Map.Entry<?, ?> prop : properties.entrySet()) {
			// Placeholders are substituted textually, e.g. "${platformhome}/tomcat" becomes
			// "/opt/h/bin/platform/tomcat" for platform home /opt/h/bin/platform.
			props.put(prop.getKey().toString(), StringUtils.replace(prop.getValue().toString(), "${platformhome}",
					platformHome.getAbsolutePath()));
		}

		// Add the values for this new instance
		props.put("HYBRIS_ROLES_DIR", Paths.get(platformHome.getAbsolutePath()).resolve("../../roles").normalize().toString());
		// Both paths derive from the platform home: for /opt/h/bin/platform the roles directory
		// above normalizes to /opt/h/roles and this one to /opt/h/bin/platform/bootstrap/bin.
		props.put("HYBRIS_BOOTSTRAP_BIN_DIR", Paths.get(platformHome.getAbsolutePath()).resolve("bootstrap/bin").normalize().toString());

		return props;
	}

	@Override
	public List<File> getItemsXmlFiles(boolean includeTemplates, boolean includePlatform) {
		List<File> itemsXmlFiles = new LinkedList<>();

		// For example, (true, true) yields platform then project files, (false, true) templates
		// then project files, and (false, false) project files only.
		if (includePlatform) {
			processItemsXmlForExtensions(itemsXmlFiles,platformExtensions);
		}
		else if(includeTemplates){ // templates are only added when platform extensions are not
			processItemsXmlForExtensions(itemsXmlFiles, templateExtensions);
		}

		processItemsXmlForExtensions(itemsXmlFiles, projectExtensions);

		return itemsXmlFiles;
	}

	private void processItemsXmlForExtensions(List<File> itemsXmlFiles, List<ExtensionInfo> extensions) {
		// Extensions without an items.xml, or whose file does not exist on disk, contribute
		// nothing; order follows the list, i.e. build order.
		itemsXmlFiles.addAll(extensions.stream()
								.filter(e -> e.getItemsXML() != null)
								.filter(e -> e.getItemsXML().exists())
								.map(e -> e.getItemsXML())
								.collect(Collectors.toList()));
	}

	/**
	 * Class path entries are added extension by extension in build order, before parsing, so the
	 * type system loader can see them.
	 */
	private void initClassloader(List<ExtensionInfo> allExtensions) {
		for (ExtensionInfo extInfo : allExtensions) {
			processExtension(extInfo);
		}
	}

	private void processExtension(ExtensionInfo extInfo) {
		try {
			File f = extInfo.getExtensionDirectory().getAbsoluteFile();

			File resourceDirectory = new File(f, "resources");
			if (resourceDirectory.exists()) {
				ClassPathUtils.addToClassPath(resourceDirectory);
			}

			// The jar name joins the extension name with "server.jar", e.g. extension core gives
			// bin/coreserver.jar.
			File extensionJar = new File(f, "bin/" + extInfo.getName() + "server.jar");
			if (extensionJar.exists()) {
				ClassPathUtils.addToClassPath(extensionJar);
			}

			File classesDir = new File(f, "classes");
			if (classesDir.exists()) {
				ClassPathUtils.addToClassPath(classesDir);
			}

		} catch (Exception e) {
			// Any failure while adding entries becomes an IllegalArgumentException naming the
			// extension directory.
			throw new IllegalArgumentException(
					"Invalid extension directory [" + extInfo.getExtensionDirectory().getAbsolutePath() + "]");
		}
	}

	/**
	 * Parses items.xml and advanced-deployment.xml from the resources subfolder of each extension
	 * into one YTypeSystem and returns it.
	 * 
	 * @param extensionInfos plattform and project extensions
	 * @param buildMode passed to the type system and the parser
	 * @return the loaded type system
	 */
	public YTypeSystem loadViaClassLoader(List<ExtensionInfo> extensionInfos, boolean buildMode) {

		YTypeSystemLoader loader = null;
		HybrisTypeSystemParser parser = null;

		try {
			loader = new YTypeSystemLoader(new ExtendedYTypeSystem(buildMode), false);
			parser = new HybrisTypeSystemParser(loader, buildMode);

			// Now walk through the extensions and parse them
			for (ExtensionInfo info : extensionInfos) {
				final String extName = info.getName();

				// The extension object exists only after its items.xml has been parsed, hence the
				// lookup right below.
				parser.parseExtensionSystem(extName, getFileAsStream(info, "TypeSytem", "items.xml"));

				YExtension extension = loader.getSystem().getExtension(extName);
				// An extension that registered nothing gets no deployment parsing.
				if (extension == null) {
					LOG.debug("Skipping load of advanced-deployments for " + extName
							+ " because can not find extension object (no items.xml exists)");
				} else {
					parser.parseExtensionDeployments(extension,
							getFileAsStream(info, "Deployments", "advanced-deployment.xml"));
				}
			}
			// Called once after all extensions are parsed, before the system is handed out.
			loader.finish();
		} catch (ParseAbortException e) {
			throw new IllegalArgumentException("unexpected parse error : " + e.getMessage(), e);
		}
		return loader.getSystem();
	}

	/**
	 * @param info
	 *            the Extensioninfo which holds the name and the directory of the extension
	 * @param loadingKind
	 *            used for logging only
	 * @param filePostfix
	 *            the postfix of the file to be loaded, e.g. items.xml or advanced-deployment.xml
	 * @return the InputStream of the file to be loaded, or null if none was found.
	 */
	private InputStream getFileAsStream(ExtensionInfo info, String loadingKind, String filePostfix) {
		// init already filters such entries out, so this branch matters only for other callers of
		// loadViaClassLoader.
		if (info.getExtensionDirectory() == null) {
			LOG.warn("Extension directory of " + info.getName() + " is null.");
			return null;
		}
		InputStream inputStream = null;
		try {
			// The new layout is resources/<name>-<postfix>, e.g. resources/core-items.xml; on
			// failure the older resources/core.items.xml is tried.
			inputStream = new FileInputStream(
					info.getExtensionDirectory().getAbsolutePath() + "/resources/" + info.getName() + "-" + filePostfix);
		} catch (FileNotFoundException e) {
			try {
				inputStream = new FileInputStream(
						info.getExtensionDirectory().getAbsolutePath() + "/resources/" + info.getName() + "." + filePostfix);
			} catch (FileNotFoundException e1) {
				// no file in the old location either
			}
			// The warning appears only when the old location succeeded; if both fail, null is
			// returned.
			if (inputStream != null) {
				LOG.warn("Loading " + loadingKind + " of " + info.getName() + " from OLD location.");
			}
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Loading " + loadingKind + " of " + info.getName() + " from new location.");
			if (inputStream == null) {
				LOG.debug("Loading " + loadingKind + " of " + info.getName() + " was not successfull as no " + filePostfix
						+ " was found.");
			}
		}

		return inputStream;
	}

	@Override
	public List<ExtensionInfo> getProjectExtensions() {
		return projectExtensions;
	}

	@Override
	public List<ExtensionInfo> getTemplateExtensions() {
		return templateExtensions;
	}

	@Override
	public List<ExtensionInfo> getPlatformExtensions() {
		return platformExtensions;
	}

	@Override
	public YTypeSystem getTypeSystem() {
		// Null until init has finished loading.
		return typeSystem;
	}
}
