/*
 * Pins the behaviour of RewriteRule, which pairs a regular expression source with a target
 * template and an optional scope check. isQualified requires a non-blank source, a non-empty
 * target, a source match and a scope that does not answer false. rewrite fills the target with
 * capture groups, inserted as they are, URL-decoded or URL-encoded depending on the marker.
 */
package com.norrano.icare.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewriteRuleTest {

    /**
     * Group 1 captures the numeric goods id, and group 2 captures the from value up to the next
     * ampersand.
     */
    private static final String SOURCE = "https://h5\\.example\\.com/goods/(\\d+)\\?from=([^&]*)";

    @Test
    public void qualifiesOnlyMatchingUrls() {
        RewriteRule rule = new RewriteRule(SOURCE, "app://goods/$1", null);
        assertTrue(rule.isQualified("https://h5.example.com/goods/42?from=home"));
        assertFalse(rule.isQualified("https://h5.example.com/shop/42?from=home"));
    }

    @Test
    public void rewritesGroupsPlainDecodedAndEncoded() throws Exception {
        RewriteRule plain = new RewriteRule(SOURCE, "app://goods/$1", null);
        assertEquals("app://goods/42", plain.rewrite("https://h5.example.com/goods/42?from=home"));

        // $#2 inserts group 2 URL-decoded, so a%20b%2Fc becomes "a b/c".
        RewriteRule decoded = new RewriteRule(SOURCE, "app://goods?src=$#2", null);
        assertEquals("app://goods?src=a b/c", decoded.rewrite("https://h5.example.com/goods/7?from=a%20b%2Fc"));

        // $$2 inserts group 2 URL-encoded, so ':', '/', '?' and '=' in the captured url become
        // %3A, %2F, %3F and %3D.
        RewriteRule encoded = new RewriteRule("https://h5\\.example\\.com/goods/(\\d+)\\?next=(.*)", "app://web?url=$$2", null);
        assertEquals("app://web?url=https%3A%2F%2Fx.com%2Fa%3Fb%3D1",
                encoded.rewrite("https://h5.example.com/goods/7?next=https://x.com/a?b=1"));
    }

    @Test
    public void blankSourceOrTargetNeverQualifies() {
        // A whitespace source, an empty target or a null source each fail, even with a source such
        // as ".*" that matches anything.
        assertFalse(new RewriteRule(" ", "app://goods/$1", null).isQualified("anything"));
        assertFalse(new RewriteRule(".*", "", null).isQualified("anything"));
        assertFalse(new RewriteRule(null, "app://x", null).isQualified("anything"));
    }

    @Test
    public void unqualifiedScopeBlocksAMatchingUrl() {
        String url = "https://h5.example.com/goods/42?from=home";
        // The third argument is a scope supplier. A false answer blocks a matching url, while
        // null, as in the earlier tests, leaves the url qualified.
        assertFalse(new RewriteRule(SOURCE, "app://goods/$1", () -> false).isQualified(url));
        assertTrue(new RewriteRule(SOURCE, "app://goods/$1", () -> true).isQualified(url));
    }
}
