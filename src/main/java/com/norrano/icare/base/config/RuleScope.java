package com.norrano.icare.base.config;

/**
 * Limits when a web rewrite rule applies: a rule whose scope is not qualified rewrites nothing.
 */
public interface RuleScope {

    /**
     * This is asked before a rule rewrites anything; false leaves the URL as it was.
     */
    boolean isQualified();
}
