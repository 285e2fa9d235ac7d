/*
 * Adds two outcomes to ApiCallback: a message to show, or success, which in AuthActivity closes
 * the screen.
 */
package app.contract;

import core.mvp.ApiCallback;

public interface AuthView extends ApiCallback {
    void showMessage(String message);

    void onAuthSuccess();
}
