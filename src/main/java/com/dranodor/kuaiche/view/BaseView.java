/*
 * Screen callbacks a presenter calls: show and hide progress, then deliver data or a failure.
 */
package com.dranodor.kuaiche.view;

import com.dranodor.kuaiche.throwable.CustomThrowable;

public interface BaseView {
    void showProgress();

    void hideProgress();

    void loadDataSuccess(Object data);

    void loadDataFailure(CustomThrowable throwable);
}
