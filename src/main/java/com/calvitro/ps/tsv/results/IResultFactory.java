/*
 * Creates results: a full result with a given state, a no-match result, or an error from a
 * message.
 */
package com.calvitro.ps.tsv.results;

import com.calvitro.ps.tsv.rules.IRule;

import java.io.File;

public interface IResultFactory {

    public IResult createResult(File file, Integer lineNum, IRule rule, String element, String description, ResultState status);

    public IResult createNoMatchResult(File file, IRule rule);

    public IResult createError(String error);
}
