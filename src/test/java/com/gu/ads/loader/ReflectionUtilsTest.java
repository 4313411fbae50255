/*
 * Checks that ReflectionUtils finds private fields and methods declared on a superclass, and that
 * it returns null for an unknown name or a parameter-type mismatch.
 */
package com.gu.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ReflectionUtilsTest {
    static class Base {
        private String secret;

        private int count(String s) {
            return s.length();
        }
    }

    /**
     * Declares nothing itself, so any member found must come from walking up to Base.
     */
    static class Child extends Base {
    }

    @Test
    public void findsMembersDeclaredUpTheClassChainAndNullWhenNone() {
        Child child = new Child();

        assertEquals(Base.class, ReflectionUtils.findField(child, "secret").getDeclaringClass());
        assertEquals(Base.class, ReflectionUtils.findMethod(child, "count", String.class).getDeclaringClass());
        assertNull(ReflectionUtils.findField(child, "missing"));
        // count takes a String, so a lookup with int must miss even though the name matches.
        assertNull(ReflectionUtils.findMethod(child, "count", int.class));
    }
}
