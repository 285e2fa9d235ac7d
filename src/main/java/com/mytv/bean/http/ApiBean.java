/*
 * Gson-filled entry of JDomain.api holding one api host name.
 */
package com.mytv.bean.http;

public class ApiBean {
    private String name;

    public String getName() {
        return name;
    }
}
