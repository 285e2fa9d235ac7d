/*
 * Holds the view a presenter reports to; the field is public and set from outside after
 * construction.
 */
package core.mvp;

public class BasePresenter<V> {
    public V view;
}
