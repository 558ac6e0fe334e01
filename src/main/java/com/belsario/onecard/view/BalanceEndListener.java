/*
 * Callback given to the balance counter for the end of its animation; onEnd does nothing.
 */
package com.belsario.onecard.view;

import com.belsario.onecard.view.custom.OnEndListener;

class BalanceEndListener implements OnEndListener {
    final OneCardBalanceFragment fragment;

    BalanceEndListener(OneCardBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd() {
    }
}
