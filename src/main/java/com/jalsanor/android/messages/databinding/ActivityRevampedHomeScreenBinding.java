/*
 * Declares the typed view handles for the home screen layout that the concrete binding fills in.
 * These are two nested bindings for the included app bar and navigation drawer, plus the
 * coordinator layout, plus sign image, drawer layout and view pager. All fields are final, so the
 * references are fixed at construction and a subclass must hand all six views to this constructor.
 */
package com.jalsanor.android.messages.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

public abstract class ActivityRevampedHomeScreenBinding extends ViewDataBinding {
    public final AppBarHomeBindingImpl appBarHome;
    public final CoordinatorLayout coordinatorLayout;
    public final NavDrawerViewBindingImpl navDrawerView;
    public final ImageView plusSign;
    public final DrawerLayout revampedDrawerLayout;
    public final ViewPager revampedViewPager;

    /**
     * Each argument is stored as given; none is checked for null here.
     */
    public ActivityRevampedHomeScreenBinding(DataBindingComponent _bindingComponent, View _root, AppBarHomeBindingImpl appBarHome, CoordinatorLayout coordinatorLayout, NavDrawerViewBindingImpl navDrawerView, ImageView plusSign, DrawerLayout revampedDrawerLayout, ViewPager revampedViewPager) {
        super(2, _root, _bindingComponent);
        this.appBarHome = appBarHome;
        this.coordinatorLayout = coordinatorLayout;
        this.navDrawerView = navDrawerView;
        this.plusSign = plusSign;
        this.revampedDrawerLayout = revampedDrawerLayout;
        this.revampedViewPager = revampedViewPager;
    }
}
