/*
 * Forwards every click on a list item to the TabController's onItemClick, passing the clicked view
 * unchanged.
 */
package com.talrolix.blueduino.ui.adapter;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final TabController controller;

    TabClickListener(TabController tabController) {
        controller = tabController;
    }

    @Override
    public final void onClick(View view) {
        controller.onItemClick(view);
    }
}
