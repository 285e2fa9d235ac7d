/*
 * Declares the single call that starts the domain walk; AuthActivity makes it once, at the end of
 * onCreate.
 */
package app.contract;

/**
 * What the auth view asks of its presenter.
 */
public interface AuthContract {
    void fetchDomains();
}
