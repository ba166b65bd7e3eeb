/*
 * Holds one tab fixed at construction, and on each click asks the TabController to show it; the
 * clicked view itself is ignored.
 */
package com.talrolix.blueduino.ui.adapter;

import android.view.View;

import com.talrolix.blueduino.config.BlueTab;

final class TabTypeClickListener implements View.OnClickListener {
    final TabController controller;
	
    protected final BlueTab tabType;

    public TabTypeClickListener(TabController tabController, BlueTab blueTab) {
        controller = tabController;
        tabType = blueTab;
    }

    @Override
    public final void onClick(View view) {
        controller.showTab(tabType);
    }
}
