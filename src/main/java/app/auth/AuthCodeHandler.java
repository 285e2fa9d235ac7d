/*
 * Turns the numeric result string of the authentication request into a view action. Code 1 reports
 * success to the view of the DomainManager it was built with, while 0 and 2 through 5 each show a
 * matching localized message and any other number shows a generic one. The view is read from the
 * manager at call time and may be null, which is why each branch checks it first.
 */
package app.auth;

import com.android.dmai.tv.R;
import com.mytv.base.MyApplication;
import app.convert.StringCallback;

public class AuthCodeHandler implements StringCallback {

    public final DomainManager presenter;

    public AuthCodeHandler(DomainManager domainManager) {
        presenter = domainManager;
    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric result, so only a
     * plain decimal code reaches the switch.
     */
    public void handleResultCode(String result) {
        int code = Integer.valueOf(result);
        switch (code){
            case 0:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.dev_unactivate));
                }
                break;
            case 1:
                presenter.setBusy(false);
                if(presenter.view !=null) {
                    presenter.view.onAuthSuccess();
                }
                break;
            case 2:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.dev_forbin));
                }
                break;
            case 3:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.dev_expired));
                }
                break;
            case 4:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.dev_abnormal));
                }
                break;
            case 5:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.dev_regional_lockout));
                }
                break;
            // Any code outside 0 to 5, for example 7 or -1, ends here with the unknown message.
            default:
                if(presenter.view !=null) {
                    presenter.view.showMessage(MyApplication.instance.getString(R.string.unknown));
                }
                break;
        }
    }

}
