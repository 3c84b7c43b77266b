/*
 * Abstract holder for a tab screen that keeps a TabLayout and a ViewPager2. The two
 * RelativeLayouts passed to the constructor are not stored, so code using this type reaches only
 * the tabs and the pager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabBarBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    protected  TabBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout deleteRelativeLayout
            , RelativeLayout tabRelativeLayout
            , TabLayout tabLayout
            ,ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
