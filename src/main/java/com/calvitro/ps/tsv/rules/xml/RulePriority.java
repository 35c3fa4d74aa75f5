/*
 * Value of a rule's priority attribute; it appears as, for example, MEDIUM in output rows.
 */
package com.calvitro.ps.tsv.rules.xml;

public enum RulePriority {
    HIGH, MEDIUM, LOW
}
