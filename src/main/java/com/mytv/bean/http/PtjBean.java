/*
 * Gson-filled entry of JDomain.ptj holding one time host name.
 */
package com.mytv.bean.http;

public class PtjBean {
    private String name;

    public String getName() {
        return name;
    }
}
