/*
 * View side of a view-presenter pair; the only contract is receiving the presenter.
 */
package com.evratix.baseproject.base;

public interface IBaseView<P> {
    void setPresenter(P presenter);
}
