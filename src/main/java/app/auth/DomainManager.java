/*
 * Presenter that picks a working server domain and then authenticates against it. fetchDomains
 * walks apiDomain by index, writing each entry into the static AppConfig.AliasConfig fields before
 * asking for a token, and once that list is used up it downloads the box config. A changed config
 * becomes currentDomain and restarts tryNextDomain at index 0, which walks currentDomain the same
 * way, skips names already in apiDomain and ends with one final request. Any token obtained goes
 * to authWithToken, which sends the auth request with an AuthCodeHandler.
 */
package app.auth;

import android.util.Base64;

import app.contract.AuthContract;
import app.contract.AuthView;
import app.update.api.ApiRequests;
import app.update.api.AppConfig;
import core.mvp.BasePresenter;
import com.google.gson.Gson;
import com.mytv.bean.http.ApiBean;
import com.mytv.bean.http.JDomain;
import com.mytv.bean.http.PtjBean;
import com.mytv.util.Logger;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DomainManager extends BasePresenter<AuthView> implements AuthContract {

    /**
     * List from the latest box config, set by DomainMapper only when the downloaded config differs
     * from savedDomainJson.
     */
    public JDomain currentDomain;
    /**
     * DomainMapper calls equals on this, so it must be non-null before a box config arrives.
     */
    public String savedDomainJson;
    public Logger log = Logger.getInstance();
    public TimeSyncRepository domainRequester = new TimeSyncRepository();
    public AuthRequester authRequester = new AuthRequester();

    /**
     * Position of the next candidate, shared by fetchDomains and tryNextDomain and reset to 0 by
     * DomainObserver when a new config arrives.
     */
    public int index;
    /**
     * First candidate list for fetchDomains and the exclusion list for tryNextDomain, so it must
     * be set before either runs.
     */
    public JDomain apiDomain;

    public static void retryDomains(DomainManager manager) {
        manager.tryNextDomain();
    }

    /**
     * Each call tries at most one entry, and a failure comes back through DomainRetryCallback,
     * which calls this again. With 3 api entries, calls at index 0, 1 and 2 each request a token,
     * and a fourth call at index 3 fetches the box config.
     */
    public final void fetchDomains(){
        List<ApiBean> apis = apiDomain.getApi();
        List<PtjBean> ptjs = apiDomain.getPtj();
        int size = apis.size();
        log.d("" + index +"/"+size);
        if(index<size) {
            AppConfig.AliasConfig.domain = apis.get(index).getName().trim();
            // The ptj list is read with the same index, so it must be at least as long as the api
            // list or get throws IndexOutOfBoundsException.
            AppConfig.AliasConfig.ptjName = ptjs.get(index).getName().trim();
            log.d("" + index +"/"+size
                    + " domain:"+AppConfig.AliasConfig.domain
                    + " "+ AppConfig.AliasConfig.ptjName);
            domainRequester.requestDomainOnce(new DomainRetryCallback(this), view, false, false, true);

            // The increment comes after the request call, so the entry just used is the one at the
            // old index.
            index++;
        }else {
            ApiRequests.getBoxConfig()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new DomainSubscribeConsumer(this, view, false))
                    .observeOn(Schedulers.computation())
                    .map(new DomainMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DomainObserver( this, view, false));
        }
    }

    /**
     * Walks currentDomain from index, skipping names that apiDomain already holds. With current
     * [a, b, c] and apiDomain [b]: index 0 requests a and moves to 1, and on failure b is found
     * and skipped, so c is requested at index 2, leaving index at 3. The next failure reaches
     * index 3 of 3 and makes the final request.
     */
    public final void tryNextDomain(){
        List<ApiBean> cur = currentDomain.getApi();
        List<PtjBean> ptj = currentDomain.getPtj();
        int size = cur.size();
        log.d("" + index +"/"+size);

        // 跳过已在 apiDomain 中出现过的域名
        List<ApiBean> apis = apiDomain.getApi();
        int apiSize = apis.size();
        boolean found = false;
        // The comparison only runs while index is inside the list, so past the end found stays
        // false.
        for(int i=0; i<apiSize;i++) {
            if(index<size &&
                    cur.get(index).
                            getName().
                            trim().
                            equals(apis.get(i)
                                    .getName()
                                    .trim()
                            )
            ) {
               log.d("found:"+i);
               found = true;
               break;
            }
        }

        if(index<size) {
            if(!found) {
                AppConfig.AliasConfig.domain = cur.get(index).getName().trim();
                AppConfig.AliasConfig.ptjName = ptj.get(index).getName().trim();
                log.d("" + index + "/" + size
                        + " domain:" + AppConfig.AliasConfig.domain
                        + " " + AppConfig.AliasConfig.ptjName);
                domainRequester.requestDomainOnce(new DomainCallback(this), view, false, false, true);
                index++;
            }else {
                index++;
                // Recursion skips consecutive duplicates, one level of depth for each one in a
                // row.
                tryNextDomain();
            }
        }else {
            // Uses requestDomain rather than requestDomainOnce, with DomainFinalCallback, whose
            // failure ends the chain; the domain is whatever AliasConfig last held.
            domainRequester.requestDomain(new DomainFinalCallback(this), view, false, false, true);
        }
    }

    /**
     * manager.view is passed as the callback with dispose true, so requestAuth calls view.scope()
     * and the view must be non-null here.
     */
    public static void authWithToken(DomainManager manager, String utcTime) {
        manager.authRequester.requestAuth(
                new AuthCodeHandler(manager),
                manager.view,
                true, utcTime, true);
    }

    /**
     * Decodes Base64 with NO_WRAP, then Gson parses the JSON into a JDomain; bad Base64 makes
     * Base64.decode throw IllegalArgumentException, and Gson returns null for empty JSON text.
     */
    public final JDomain parseDomain(String urlEnc) {
        String urlDec = new String(Base64.decode(urlEnc.getBytes(), Base64.NO_WRAP));
        return new Gson().fromJson(urlDec, JDomain.class);
    }

    public final void setBusy(boolean busy) {

    }
}
