/*
 * Gives every data class a toString that prints its fields as JSON.
 */
package com.zalronia.lib_common.base;

import com.google.gson.Gson;

public class BaseBean {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
