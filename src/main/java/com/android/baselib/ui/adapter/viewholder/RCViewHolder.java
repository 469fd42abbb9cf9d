/*
 * Holder type RCSingleAdapter requires; it passes the item view to BaseViewHolder.
 */
package com.android.baselib.ui.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class RCViewHolder extends BaseViewHolder {

    public RCViewHolder(View view) {
        super(view);
    }
}
