/*
 * Gson type token for List<Object>, letting a JSON array be parsed into a generic list despite
 * type erasure.
 */
package com.sydalix.obsidianpro.data.camera.connect;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
}
