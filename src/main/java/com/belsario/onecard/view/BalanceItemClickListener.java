/*
 * Forwards a tap on a balance menu row to the fragment's item-select listener with the row
 * position, which the host's showFunction turns into an action.
 */
package com.belsario.onecard.view;

import android.view.View;
import android.widget.AdapterView;

class BalanceItemClickListener implements AdapterView.OnItemClickListener {
    final OneCardBalanceFragment fragment;

    BalanceItemClickListener(OneCardBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {

        fragment.onCardListener.showFunction(position);
    }
}
