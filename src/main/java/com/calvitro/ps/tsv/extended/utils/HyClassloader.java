package com.calvitro.ps.tsv.extended.utils;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A URLClassLoader that takes more entries after it has been created.
 */
public class HyClassloader extends URLClassLoader {

	public HyClassloader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * addURL is widened from protected to public, so entries can be added after construction.
	 */
	@Override
	public void addURL(URL url) {
		super.addURL(url);
	}
}
