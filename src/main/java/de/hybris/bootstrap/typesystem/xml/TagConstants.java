/*
 * Holds the fixed string names used for the type system's XML elements. It covers item, atomic,
 * collection, map, enum and relation types, attributes, indexes, model hooks and deployment
 * mappings. There is no state or logic, only public static final String constants. Several names
 * share one value, so two constants can compare equal even though they mark different places.
 */
package de.hybris.bootstrap.typesystem.xml;

public final class TagConstants
{

	/**
	 * The private constructor and the final class mean nothing can create or subclass it, so every
	 * member is reached statically.
	 */
	private TagConstants()
	{
		// avoid instantiation
	}

	/**
	 * These are compile-time constants, so Java copies their values into the classes that use
	 * them. Changing a value takes effect there only after those classes are recompiled.
	 */
	public static final String GENERAL_VALUE = "value";

	public static final String SYSTEM = "items";

	/** atomic type */
	public static final String ATOMICTYPES = "atomictypes";
	public static final String ATOMIC_TYPE = "atomictype";

	/** collection types */
	public static final String COLLECTIONTYPES = "collectiontypes";
	public static final String COLLECTION_TYPE = "collectiontype";

	/** map types */
	public static final String MAPTYPES = "maptypes";
	public static final String MAP_TYPE = "maptype";

	/** enum types */
	public static final String ENUMTYPES = "enumtypes";
	public static final String ENUM_TYPE = "enumtype";
	/**
	 * This refers to GENERAL_VALUE rather than repeating the literal, so both always hold "value".
	 */
	public static final String ENUM_TYPE_VALUE = GENERAL_VALUE;

	/** relations types */
	public static final String RELATIONS = "relations";
	public static final String RELATION_TYPE = "relation";
	/**
	 * "description" is repeated in ITEM_TYPE_DESCRIPTION and ATTRIBUTE_DESCRIPTION as separate
	 * literals, so editing one leaves the others unchanged.
	 */
	public static final String RELATION_TYPE_ELEMENT_DESCRIPTION = "description";
	public static final String RELATION_TYPE_SRC = "sourceElement";
	public static final String RELATION_TYPE_TGT = "targetElement";

	/** modifiers types */
	public static final String MODIFIERS = "modifiers";
	public static final String NULL_DECORATOR = "nullDecorator";

	/** item types */
	public static final String ITEMTYPES = "itemtypes";
	public static final String ITEM_TYPE = "itemtype";
	public static final String ITEM_TYPE_GROUP = "typegroup";
	public static final String ITEM_TYPE_ATTRIBUTES = "attributes";
	public static final String ITEM_TYPE_DESCRIPTION = "description";

	/** attribute descriptor */
	public static final String ATTRIBUTE = "attribute";
	public static final String ATTRIBUTE_PERSISTENCE = "persistence";
	public static final String ATTRIBUTE_DESCRIPTION = "description";

	/** attribute persistence def */
	public static final String PERSISTENCE_COLUMNTYPE = "columntype";
	public static final String ATTRIBUTE_DEFAULVALUE = "defaultvalue";

	/** indexes */
	public static final String ITEM_TYPE_INDEXES = "indexes";
	/**
	 * ITEM_TYPE_INDEXE and INDEX both hold "index".
	 */
	public static final String ITEM_TYPE_INDEXE = "index";

	public static final String CUSTOM_PROPS = "custom-properties";

	/** model **/
	public static final String ATTRIBUTE_MODEL = "model";
	public static final String MODEL_CONSTRUCTOR = "constructor";
	public static final String MODEL_GETTER = "getter";
	public static final String MODEL_SETTER = "setter";

	/** index */
	public static final String INDEX = "index";
	/**
	 * INDEX_KEY ("key") differs from DEPL_INDEX_KEY ("index-key"), so the two cannot be swapped.
	 */
	public static final String INDEX_KEY = "key";

	public static final String CUSTOM_PROPS_PROPERTY = "property";

	/** deployment **/
	public final static String DEPLOYMENT = "deployment";

	/**
	 * MODEL equals ATTRIBUTE_MODEL, as both are "model".
	 */
	public final static String MODEL = "model";
	public final static String DB_SCHEMA = "database-schema";
	public final static String DB_TYPE_MAPPING = "type-mapping";
	public final static String PACKAGE = "package";
	public final static String BEAN = "bean";
	public final static String OBJECT = "object";
	public final static String BEAN_MAPPING = "bean-mapping";
	public final static String OBJECT_MAPPING = "object-mapping";
	public final static String TABLE = "table";
	public final static String EXTENDS = "extends";
	public final static String ATTRIBUTE_MAPPING = "attribute-mapping";
	public final static String DEPL_INDEX_KEY = "index-key";

	/**
	 * FINDER and FINDER_MAPPING match the strings "method" and "method-mapping".
	 */
	public final static String FINDER = "method";
	public final static String FINDER_MAPPING = "method-mapping";

}
