/*
 * Checks that StringUtil.stringToFloat gives exactly zero for null and for text that does not
 * parse, such as an aperture label.
 */
package com.sydalix.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void floatOfNoTextIsZero() {
        assertEquals(0f, StringUtil.stringToFloat(null), 0f);
        assertEquals(0f, StringUtil.stringToFloat("f/2.8"), 0f);
    }
}
