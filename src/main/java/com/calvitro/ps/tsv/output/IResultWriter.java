package com.calvitro.ps.tsv.output;

import com.calvitro.ps.tsv.results.RulesCheckResults;

import java.io.OutputStream;
import java.util.List;

/**
 * The <code>IResultWriter</code> interface declares results writing related operations.
 */
public interface IResultWriter {

	/**
	 * Writes the given results to the given output stream.
	 *
	 * @param outputStream The output stream to write to.
	 * @param results The results to write.
	 */
	void write(final OutputStream outputStream, final List<RulesCheckResults> results);

}
