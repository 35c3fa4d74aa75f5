/*
 * Pins down by example how ResultState combines two states: pairs with no PASS on the required
 * side collapse to FAIL, while a null argument leaves the receiver's own state unchanged.
 */
package com.calvitro.ps.tsv.results;

import static com.calvitro.ps.tsv.results.ResultState.ERROR;
import static com.calvitro.ps.tsv.results.ResultState.FAIL;
import static com.calvitro.ps.tsv.results.ResultState.NO_MATCH;
import static com.calvitro.ps.tsv.results.ResultState.PASS;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultStateTest {

    @Test
    public void andWithPassesOnlyWhenBothPass() {
        assertEquals(PASS, PASS.andWith(PASS));
        assertEquals(FAIL, PASS.andWith(NO_MATCH));
        assertEquals(FAIL, ERROR.andWith(PASS));
        // A null partner gives back the receiver itself, so ERROR stays ERROR here instead of
        // turning into FAIL.
        assertEquals(ERROR, ERROR.andWith(null));
    }

    @Test
    public void orWithPassesWhenEitherPasses() {
        assertEquals(PASS, ERROR.orWith(PASS));
        assertEquals(FAIL, ERROR.orWith(NO_MATCH));
        assertEquals(NO_MATCH, NO_MATCH.orWith(null));
    }
}
