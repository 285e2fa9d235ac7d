/*
 * Gson target for the decoded domain config. A list is null when the JSON lacks that key, because
 * Gson leaves missing fields unset.
 */
package com.mytv.bean.http;

import java.util.List;

/**
 * The domain config: the api domains and, at the same index, their ptj (time) hosts.
 */
public class JDomain {
    private List<ApiBean> api;
    private List<PtjBean> ptj;

    public List<ApiBean> getApi() {
        return api;
    }

    public List<PtjBean> getPtj() {
        return ptj;
    }
}
