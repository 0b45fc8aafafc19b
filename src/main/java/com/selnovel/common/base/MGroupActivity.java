/*
 * Hosts one fragment, chosen by the launching intent, under an optional toolbar. onCreate runs the
 * base setup and then setupTitleBar, which shows the toolbar only when a TitleInfo is passed under
 * "title_info". initView builds the class passed under "fragment_class" through the fragment
 * manager's factory and gives it the "open_bundle" arguments. It then adds that fragment to the
 * container as the primary navigation fragment, which getPrimaryFragment later reads back. Back
 * presses close the activity when the back stack holds exactly one entry.
 */
package com.selnovel.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.KeyboardUtils;
import com.selnovel.common.R;
import com.selnovel.library.view.CToolBar;

import app.common.di.AppComponent;
import log.Logger;

public class MGroupActivity extends MBaseActivity {


    /**
     * Assigns the toolbar field, so toolbar stays null until onCreate has run this. The toolbar is
     * hidden both when the intent has no extras and when it has no "title_info" entry.
     */
    private void setupTitleBar() {
        toolbar = findViewById(R.id.toolbar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any other Serializable stored under "title_info" makes this cast throw
            // ClassCastException.
            TitleInfo serializable = (TitleInfo) extras.getSerializable("title_info");
            if (serializable != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setShowBack(serializable.isShoBack());
                // Empty or null titles are skipped, so the toolbar keeps whatever text its layout
                // gives it.
                if (!TextUtils.isEmpty(serializable.getLeftTitle())) {
                    toolbar.getLeft_tv().setText(serializable.getLeftTitle());
                }
                if (!TextUtils.isEmpty(serializable.getCenterTitle())) {
                    toolbar.setCenterText(serializable.getCenterTitle());
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void setupComponent(@NonNull AppComponent appComponent) {

    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without "fragment_class" nothing is added, and the fragment container stays empty. A
        // recreated activity keeps the fragment that the manager restored.
        if (savedInstanceState == null && extras != null && extras.getSerializable("fragment_class") != null) {
            // Only the class name is used below, so the unchecked cast just needs a Fragment
            // subclass.
            Class<Fragment> fragmentClass = (Class<Fragment>) extras.getSerializable("fragment_class");
            Fragment mFragment = null;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            try {
                FragmentFactory fragmentFactory = supportFragmentManager.getFragmentFactory();
                // Going through the manager's FragmentFactory means any custom factory set on the
                // manager is used. The default factory needs a public no-argument constructor,
                // which is what the log message asks about. On failure the exception is logged and
                // mFragment stays null.
                mFragment = fragmentFactory.instantiate(getClassLoader(), fragmentClass.getName());
            } catch (Exception e) {
                Logger.error(getClass().getSimpleName(), "fragment 实例化失败,请确认你的Fragment是否有无参构造函数", e);
            }
            if (mFragment == null) {
                Logger.debug(getClass().getSimpleName(), "fragment is null");
                return;
            } else {
                Bundle bundle = extras.getBundle("open_bundle");
                if (bundle != null) {
                    // With no "open_bundle", the fragment keeps its default (null) arguments.
                    mFragment.setArguments(bundle);
                }
                Logger.debug(getClass().getSimpleName(), mFragment.getClass().getSimpleName());
                // The fragment is not put on the back stack. Marking it primary is what
                // getPrimaryFragment returns. commitAllowingStateLoss keeps the commit from
                // throwing if state was already saved.
                ft.add(R.id.fragment_container, mFragment).setPrimaryNavigationFragment(mFragment).commitAllowingStateLoss();

                Logger.verbose("MGroupActivity", "setPrimaryFragment is =====>:" + mFragment);

            }
        }
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group;
    }

    @Override
    public void onBackPressed() {
        Logger.info("MGroupActivity", "onBackPressed~~~~~~");
        // At one entry, popping would only return to the container's initial fragment, so the
        // activity finishes instead. Example: 0 entries goes to super (which finishes by default),
        // 1 entry finishes, and 2 entries pops back to 1.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception here is swallowed so destruction completes.
            KeyboardUtils.fixSoftInputLeaks(this);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is discarded; the call only logs the current primary fragment.
        getPrimaryFragment();
    }

    @Nullable
    public Fragment getPrimaryFragment() {
        final Fragment primaryFragment = getSupportFragmentManager().getPrimaryNavigationFragment();
        Logger.verbose("MGroupActivity", "getPrimaryFragment is  =====>:" + primaryFragment);
        return primaryFragment;
    }

    /**
     * Set in setupTitleBar from R.id.toolbar.
     */
    protected CToolBar toolbar;
}
