package com.calvitro.ps.tsv.services;

import java.io.File;
import java.util.List;

public interface IFileService {

    /**
     * Returns the files to check: given files as they are, and the items.xml files below given
     * directories.
     */
    public List<File> locateFiles(List<File> filesOrDirs);
}
