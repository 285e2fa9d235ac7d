/*
 * Gson-filled entry of the speech config holding one package name.
 */
package com.mytv.bean.http;

/**
 * A package whose speech this app handles.
 */
public class SpeechOfItem {
    private String pkg;

    public String getPkg() {
        return pkg;
    }
}
