package app.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.text.DisplayPrefs;
import app.text.ViewUtils;

import activity.BaseActivity;

import ric.Jsho.R;

import ric.Jsho.Views.TabIndicator.TabIndicatorView;

/**
 * Base class providing tabbed layout support for activities.
 * 
 * <p>This class integrates Toolbar, ViewPager with fragments, and optional TabIndicatorView
 * to provide a complete tabbed interface. Subclasses must implement tab initialization
 * and tab selection behavior.
 */
public abstract class TabbedActivity extends BaseActivity {
    
    private Toolbar toolbar;
    private TabsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabIndicatorView tabIndicator;
    private LinearLayout toolbarLayout;
    
    /**
     * Initialize and add tabs using addTab method.
     */
    protected abstract void initializeTabs();
    
    /**
     * Called when a tab is selected.
     * 
     * @param position The position of the selected tab
     */
    protected abstract void onTabSelected(int position);
    
    /**
     * Select a tab programmatically.
     * 
     * @param position Tab position to select
     * @param animate Whether to animate the transition
     */
    protected final void selectTab(int position, boolean animate) {
        // This goes through the pager. When the position changes, the page listener updates the
        // indicator and calls onTabSelected.
        viewPager.setCurrentItem(position, animate);
    }
    
    /**
     * Called after the tabs have been initialized when there is no response
     * to deliver. Default implementation is empty.
     */
    protected void onAfterSetup() {
        // Default empty implementation
    }
    
    /**
     * Handles standard tabbed activity setup.
     * 
     * @param savedInstanceState The saved instance state
     * @param layoutResId Layout resource ID (should include toolbar, viewpager, and optional tab indicator)
     * @param viewPagerId ViewPager resource ID
     * @param tabIndicatorId TabIndicatorView resource ID (use View.NO_ID if not needed)
     */
    protected final void setupTabbedLayout(Bundle savedInstanceState, int layoutResId, 
                                          int viewPagerId, int tabIndicatorId) {
        // Replaces the body of onCreate, so it calls super.onCreate itself. setContentView must
        // run before the find calls below.
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        
        setupToolbar();
        setupViewPager(viewPagerId);
        setupTabIndicator(tabIndicatorId);
        // The pager and the indicator must exist before initializeTabs, because addTab writes to
        // both of them.
        setupPageListener();
        
        initializeTabs();
        
        // Exactly one of onExtrasReady and onAfterSetup runs, and always after the tabs have been
        // added.
        if(ViewUtils.hasResponse(this)){
            onExtrasReady((Object[]) getResponse());
        }
        else {
            onAfterSetup();
        }
    }
    
    /**
     * Optional override for behavior to be triggered when a response
     * is available.
     */
    protected void onExtrasReady(Object[] extras){
        //empty
    }
    
    /**
     * Get the current page position.
     */
    protected final int getCurrentPage() {
        return viewPager.getCurrentItem();
    }
    
    /**
     * Get the fragment for a specific page.
     */
    protected final Fragment getPageFragment(int position) {
        // Returns whatever instance the adapter stored for that position. After instantiateItem
        // runs, this is the fragment actually attached to the pager.
        return pagerAdapter.getItem(position);
    }
    
    /**
     * Get the number of child views of the pager.
     */
    protected final int getPageCount() {
        // Counts attached child views, not adapter entries. The result can differ from
        // pagerAdapter.getCount().
        return viewPager.getChildCount();
    }
    
    /**
     * Add a tab with its fragment.
     * 
     * @param fragment Fragment for this tab
     * @param title Tab title
     */
    protected final void addTab(Fragment fragment, String title) {
        pagerAdapter.addFragment(fragment, title);
        
        if (tabIndicator != null) {
            tabIndicator.addTab(title);
            // The first tab is marked selected by hand, because no page-selected event fires for
            // the starting page.
            if (pagerAdapter.getCount() == 1) {
                tabIndicator.setSelectedIndex(0);
            }
        }
        
        // A limit of count - 1 keeps every page alive. Example: 3 tabs give a limit of 2. With a
        // single tab the limit is 0, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
    }
    
    private void setupToolbar(){
        toolbarLayout = findViewById(R.id.layToolbar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        final ViewGroup root = findViewById(android.R.id.content);
        
        // The top inset goes to the toolbar container as padding, and the other sides go to the
        // content as margins. The top margin is never set, so the toolbar background reaches under
        // the status bar.
        ViewCompat.setOnApplyWindowInsetsListener((ViewGroup) root.getChildAt(0),
                (v, windowInsets) -> {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    
                    // Apply top padding to toolbar layout container
                    toolbarLayout.setPadding(0, insets.top, 0, 0);
                    
                    // Apply bottom and side margins to the content
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.bottomMargin = insets.bottom;
                    mlp.leftMargin = insets.left;
                    mlp.rightMargin = insets.right;
                    v.setLayoutParams(mlp);
                    
                    return WindowInsetsCompat.CONSUMED;
                });
        
        // The insets controller exists only on API 30 and above. Passing 0 in dark mode clears the
        // light-status-bar flag, and the mask limits the change to that one flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                int lightBars = DisplayPrefs.getAdapterSettings(this).darkTheme 
                    ? 0 : WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
                
                controller.setSystemBarsAppearance(
                    lightBars,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        }
    }
    
    private void setupViewPager(int viewPagerId) {
        pagerAdapter = new TabsPagerAdapter(this);
        viewPager = findViewById(viewPagerId);
        viewPager.setAdapter(pagerAdapter);
    }
    
    private void setupTabIndicator(int tabIndicatorId) {
        // With View.NO_ID the indicator stays null. addTab and onPageSelected both check it for
        // null before use.
        if (tabIndicatorId != View.NO_ID) {
            tabIndicator = findViewById(tabIndicatorId);
            // A tap goes through the pager, so the highlight on the indicator moves only via
            // onPageSelected.
            tabIndicator.setOnTabClickListener(
                position -> selectTab(position, true));
        }
    }
    
    private void setupPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, 
                                      int positionOffsetPixels) {}
            
            @Override
            public void onPageSelected(int position) {
                if (tabIndicator != null) {
                    tabIndicator.setSelectedIndex(position);
                }
                
                TabbedActivity.this.onTabSelected(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
}
