/*
 * States of a rule check, each with a flag that is true only for PASS, plus combinators that
 * collapse two states into PASS or FAIL.
 */
package com.calvitro.ps.tsv.results;

public enum ResultState {
    // @formatter:off
    PASS(Boolean.TRUE),
    FAIL(Boolean.FALSE),
    NO_MATCH(Boolean.FALSE),
    ERROR(Boolean.FALSE);
    // @formatter:on

    private Boolean flag;

    private ResultState(Boolean flag) {
        this.flag = flag;
    }

    public String value() {
        return name();
    }

    /**
     * An instance method that delegates to Enum.valueOf, so an unknown name throws
     * IllegalArgumentException.
     */
    public ResultState fromValue(String v) {
        return valueOf(v);
    }

    /**
     * Returns this state unchanged when the other is null. Otherwise it gives PASS if either flag
     * is true, else FAIL, so NO_MATCH.orWith(ERROR) gives FAIL.
     */
    public ResultState orWith(ResultState anotherState) {
        ResultState result = FAIL;

        if (anotherState == null) {
            result = this;
        } else {
            if (this.getFlag() || anotherState.getFlag()) {
                result = PASS;
            }
        }

        return result;
    }

    /**
     * Uses the same null rule, but gives PASS only when both flags are true, so
     * PASS.andWith(NO_MATCH) gives FAIL.
     */
    public ResultState andWith(ResultState anotherState) {
        ResultState result = FAIL;

        if (anotherState == null) {
            result = this;
        } else {
            if (this.getFlag() && anotherState.getFlag()) {
                result = PASS;
            }
        }

        return result;
    }

    public Boolean getFlag() {
        return flag;
    }
}
