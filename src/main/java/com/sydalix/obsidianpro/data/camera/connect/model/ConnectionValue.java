/*
 * Exposes a string as a ValueSource. keyId is accepted but not stored, and value() and getValue()
 * return the same string.
 */
package com.sydalix.obsidianpro.data.camera.connect.model;

import app.common.ValueSource;

public class ConnectionValue implements ValueSource {
    String value;

    public ConnectionValue(int keyId, String value) {
        this.value = value;
    }

    @Override public String value() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
