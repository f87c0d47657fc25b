/*
 * Keeps an input stream, text and a JSON object in static, package-visible fields.
 */
package com.obroria.goodmorningimage;

import java.io.InputStream;

import org.json.JSONObject;

public final class JsonHolder {

    static InputStream stream = null;

    static String text = "";

    static JSONObject json = null;
}
