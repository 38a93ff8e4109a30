/*
 * Connects CommunityFragment's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The constructor fills the three view fields and attaches
 * debouncing click listeners on imv_add and login_or_register_tv that both call target.onClick,
 * which tells them apart by id. The clicked views are kept so unbind can remove their listeners.
 */
package com.design.decorate.fragment.main;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
    private CommunityFragment target;

    private View imvAddView;
    private View loginOrRegisterView;

    public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
        this.target = target;

        // The required lookups fail with an error naming the field when the layout lacks the view
        // or it has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerMain = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerMain'", RecyclerView.class);
        target.noLoginCl = Utils.findRequiredViewAsType(source, R.id.no_login_cl, "field 'noLoginCl'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imv_add, "method 'onClick'");
        imvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_or_register_tv, "method 'onClick'");
        loginOrRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CommunityFragment target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recyclerMain = null;
        target.noLoginCl = null;

        // Removing the listeners drops their references to the fragment.
        imvAddView.setOnClickListener(null);
        imvAddView = null;
        loginOrRegisterView.setOnClickListener(null);
        loginOrRegisterView = null;
    }
}
