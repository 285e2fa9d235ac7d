/*
 * Gson target of the speechconfig reply; DMService stores getList() into SpeechHandler.speechList.
 */
package com.mytv.bean.http;

import java.util.List;

public class SpeechConfig {
    private List<SpeechOfItem> list;

    public List<SpeechOfItem> getList() {
        return list;
    }
}
