/*
 * Rule kinds a rules file's type attribute may name; TYPE_SYSTEM is the only one.
 */
package com.calvitro.ps.tsv.rules.xml;

public enum RuleType {
    TYPE_SYSTEM
}
