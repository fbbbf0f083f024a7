/*
 * Builds a RelativeLayout that, on construction, inflates the common_topbar layout and adds it as
 * its only child.
 */
package com.cybelio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrivia.R;

/**
 * 布局Layout
 */
public class AddView extends RelativeLayout {

    private View extend_view = null;

    public AddView(Context context) {
        super(context);
        LayoutInflater factory = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout's own root parameters, so the ones built
        // next decide its size.
        extend_view = factory.inflate(R.layout.common_topbar, null);
        // The top bar spans the full width and is only as tall as its content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(extend_view, lp);
    }
}
