/*
 * Turns user-given paths into the list of files to check, keeping the input order. Plain files are
 * kept whatever their name, while directories are walked recursively and only regular files ending
 * in items.xml are kept, sorted by path. A path that does not exist aborts the whole call with
 * IllegalArgumentException, and anything gathered before it is discarded.
 */
package com.calvitro.ps.tsv.services.impl;

import com.calvitro.ps.tsv.services.IFileService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Keeps given files and searches given directories for items.xml files, in name order.
 */
public class DefaultFileService implements IFileService {

    /**
     * Matches names such as myshop-items.xml and also a plain items.xml.
     */
    private static final String ITEMS_XML_SUFFIX = "items.xml";

    @Override
    public List<File> locateFiles(final List<File> filesOrDirs) {
        final List<File> files = new ArrayList<>();
        for (final File fileOrDir : filesOrDirs) {
            if (!fileOrDir.exists()) {
                throw new IllegalArgumentException("File or directory does not exist [" + fileOrDir + "]");
            }
            if (fileOrDir.isDirectory()) {
                files.addAll(findItemsXmlFiles(fileOrDir));
            } else {
                files.add(fileOrDir);
            }
        }
        return files;
    }

    private List<File> findItemsXmlFiles(final File dir) {
        // try-with-resources closes the walk stream, which holds directory handles open until
        // closed.
        try (Stream<Path> paths = Files.walk(dir.toPath())) {
            // Path order compares the full path, so a/x-items.xml sorts before b/a-items.xml.
            return paths.filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().endsWith(ITEMS_XML_SUFFIX))
                    .sorted()
                    .map(Path::toFile)
                    .collect(Collectors.toList());
        } catch (final IOException e) {
            // Wrapped unchecked because locateFiles declares no checked exceptions.
            throw new UncheckedIOException("Could not search [" + dir + "]", e);
        }
    }
}
