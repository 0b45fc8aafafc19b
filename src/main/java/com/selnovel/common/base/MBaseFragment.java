/*
 * Base fragment that works out when a fragment is created and visible, optionally defers loading
 * argument data until then, and keeps a state bundle in its arguments across view destruction.
 * onAttach reads isLazyLoadEnabled, and onCreateView wraps the view in a status layout whose retry
 * reloads data. onActivityCreated restores state or calls onFirstLaunch, marks the view created,
 * runs initListeners then initViews, reports visibility and loads data. setUserVisibleHint and
 * onHiddenChanged feed the same visibility checks. onDestroyView and onSaveInstanceState store the
 * bundle built by onSaveState under stateKey.
 */
package com.selnovel.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import log.Logger;
import statuslayout.StatusLayoutManager;

/**
 * ================================================
 *  可见与不可见处理及懒加载
 * ================================================
 */
public abstract class MBaseFragment<P extends IPresenter> extends BaseFragment<P> {
    /**
     * Adds the instance hash to TAG, so log lines from two instances of one class can be told
     * apart.
     */
    protected final String logTag= TAG+"-Life-"+ hashCode();
    /**
     * State bundle last read from or written to the arguments; null until one exists.
     */
    Bundle savedBundle;
    //状态存储键名
    protected final String saveDataKey = "save_data_key";
    //状态存储键名
    private String stateKey = "save_state_key";

    protected FragmentActivity activity;
    //view是否被创建
    private boolean viewCreated;
    //是否可见
    private boolean userVisible;
    //是否调整输入法模式
    private boolean adjustSoftInput = true;
    //是否首次可见
    private boolean firstVisible = true;
    //是否开启懒加载
    private boolean lazyLoadEnabled = false;
    /**
     * Once true it stays true, so lazyLoadData loads at most once per instance; the non-lazy path
     * and the retry listener call loadArguments directly.
     */
    private boolean lazyLoaded;
    /**
     * Subclasses may assign it; onDestroy clears its queue and sets it to null.
     */
    protected Handler handler;
    protected StatusLayoutManager.StatusLayoutBuilder statusLayout;
    /**
     * Disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Rereads the stored bundle when arguments exist and passes it to initLazyData; with no stored
     * bundle, an empty one is passed so the NonNull contract holds.
     */
    private void loadArguments(){
        Bundle arguments = getArguments();
        if (arguments!=null) {
            savedBundle = arguments.getBundle(stateKey);
        }
        initLazyData(savedBundle!=null?savedBundle:new Bundle());
    }
    private void lazyLoadData() {
        // Loads only when the view exists, the fragment is visible and no earlier lazy load ran.
        if (isRealVisibleToUser()&&!lazyLoaded) {
            Logger.verbose(logTag, "onLazyLoad: 开始懒加载。。。");
            loadArguments();
            lazyLoaded = true;
        }
    }

    /***
     * 恢复矫正数据
     */
    private void restoreState(){
        //若存在，则恢复
        if (savedBundle != null) {
            onRestoreState(savedBundle);
        }
    }

    /**
     * Returns true and calls onRestoreState only when the arguments hold a stored bundle. On the
     * first launch there is none, so it returns false. After the view is torn down on the back
     * stack, persistState has stored one, so it returns true. New arguments are attached only
     * before state is saved, because setArguments throws after that.
     */
    private boolean restoreFromArguments(){
        Bundle arguments = getArguments();
        if (arguments==null) {
            arguments = new Bundle();
            //只有在状态未保存时，才设置 arguments
            if (!isStateSaved()){
                setArguments(arguments);
            }
        }
        //获取状态存储
        savedBundle = arguments.getBundle(stateKey);
        if (savedBundle==null) {
            return false;
        }else{
            restoreState();
            return true;
        }
    }

    private Bundle createSaveState(){
        Bundle saveStateBundle = new Bundle();
        onSaveState(saveStateBundle);
        return saveStateBundle;
    }
    /**
     * While the view exists, the bundle is rebuilt from onSaveState; otherwise the last one is
     * kept, so a save after onDestroyView reuses the bundle taken at view destruction.
     */
    private void persistState(){
        //View 还存在时更新其状态存储
        if (getView()!=null) {
            savedBundle = createSaveState();
        }
        if (savedBundle != null) {
            Bundle arguments = getArguments();
            if (arguments==null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            //设置状态存储
            arguments.putBundle(stateKey, savedBundle);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Logger.debug(logTag,"initData: ~~~");
    }

    /**
     * Keeps the soft keyboard hidden when the window gains focus; any exception is printed and
     * ignored.
     */
    protected void adjustSoftInputMode() {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     *让子类可以使用  adjustSoftInputMode
     **/
    protected boolean isAdjustSoftInput() {
        return adjustSoftInput;
    }

    /**
     * 真实的可见
     */
    protected boolean isRealVisibleToUser() {
        Logger.error(logTag, "isRealVisibleToUser~~~~~" + "isViewCreated:" + viewCreated + " isUIVisible:" + userVisible +
                " isRealVisibleToUser:" + (viewCreated && userVisible));
        return viewCreated && userVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(logTag,"onActivityCreated: ~~~savedInstanceState: "+savedInstanceState);
        if (isAdjustSoftInput()) {
            adjustSoftInputMode();
        }
        //没有已存储的状态时（第一次被创建）调用
        if (!restoreFromArguments()){
            onFirstLaunch();
        }
        // Set after the restore but before initListeners and initViews, so visibility checks from
        // here on can count as real.
        viewCreated = true;
        initListeners(getView());
        initViews(getView());
        // When the visibility hint was already true, for example on the pager's current page,
        // visibility is reported now with firstVisible true the first time.
        if (isRealVisibleToUser()) {
            onRealVisibleToUser(firstVisible);
            firstVisible = false;
        }
        //若启用懒加载，则尝试懒加载处理
        if (lazyLoadEnabled) {
            Logger.info(logTag,"已开启懒加载。。。");
            lazyLoadData();
        }else  {
            Logger.info(logTag,"未开启懒加载。。。");
            loadArguments();
            lazyLoaded = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a FragmentActivity, or the cast throws.
        this.activity = (FragmentActivity) context;
        // Read once per attach; the default getter returns the field itself, which is still false
        // here, so lazy loading is on only when a subclass overrides it.
        this.lazyLoadEnabled = isLazyLoadEnabled();
        Logger.debug(logTag,"onAttach: context~~~~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreate: ~~~~~");
        super.onCreate(savedInstanceState);

    }

    /**
     * 返回的视图随后会在{@link #onViewCreated(View, Bundle)}中作为参数提供
     *
     * @param inflater  inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return View
     * */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(logTag,"onCreateView: ~~~~~");
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // The built status layout wraps the inflated view and becomes the fragment's root; its
        // retry action reruns loadArguments.
        statusLayout = StatusLayoutManager.newBuilder().bindView(view)
                .setOnRetryListener(new Runnable() {
                    @Override
                    public void run() {
                        loadArguments();
                    }
                });
        return statusLayout.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(logTag,"onDestroy: ~~~");
        if (handler!= null) {
            handler.removeCallbacks(null);
            // A null token removes every pending callback and message before the handler is
            // dropped.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(logTag,"onDestroyView: ~~~");
        // Cleared first so visibility changes while the view is gone fire no callbacks, then the
        // state is stored for the next onActivityCreated.
        viewCreated = false;
        persistState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(logTag,"onDetach: ~~~");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.verbose(logTag,String.format("onHiddenChanged:~~~ %s",hidden?"不可见":"可见"));
        // Show and hide transactions go through the same path as pager visibility hints, so hidden
        // becomes not visible.
        setUserVisibleHint(!hidden);

    }



    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(logTag,"onPause: ~~~~~~");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(logTag,"onResume: ~~~~");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug(logTag,"onSaveInstanceState: ~~~"+"outState:"+outState);
        persistState();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(logTag,"onStart: ~~~~~");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(logTag,"onStop: ~~~~~~~");
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.debug(logTag,"onViewCreated: ~~~~~~");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 第一次启动时使用
     */
    protected void onFirstLaunch() {
        Logger.debug(logTag,"onFirstTimeLaunched: ~~~");
    }


    /**
     * Receives true only the first time the fragment is both created and visible, and false after
     * that.
     */
    protected void onRealVisibleToUser(boolean firstVisible) {
        Logger.verbose(logTag,"onRealVisibleToUser:～～～～～firstVisible:"+firstVisible);
    }

    /**
     * 用于恢复数据（从save中获取）
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        Logger.debug(logTag,"onRestoreState: ~~~~");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //fragment 在 ViewPager切换时会调用该方法
        super.setUserVisibleHint(isVisibleToUser);
        // Example: when the pager swipes to a page whose view exists, the hint is true, so
        // onRealVisibleToUser(true) runs once, firstVisible becomes false, and lazy mode loads its
        // data a single time.
        this.userVisible = isVisibleToUser;
        Logger.verbose(logTag,"setUserVisibleHint~~~~~" + "isVisibleToUser: " + isVisibleToUser + " isViewCreated:" + viewCreated + " isRealVisibleToUser:" + isRealVisibleToUser());
        if (isRealVisibleToUser()) {
            //在隐藏和显示发生改变时被调用
            onRealVisibleToUser(firstVisible);
            firstVisible = false;
            //延迟加载处理
            if (lazyLoadEnabled) {
                lazyLoadData();
            }
        }
    }

    protected void onSaveState(Bundle outState) {
        Logger.debug(logTag,"onSaveState: ~~~保存数据");

    }

    protected abstract void initViews(View mRootView);

    /**
     * onActivityCreated 之后调用
     */
    protected abstract void initListeners(View mRootView);

    /***
     * 负责绑定 argument 数据
     * */
    protected abstract void initLazyData(@NonNull Bundle savedInstanceState);

    /**
     * Defaults to false, because onAttach reads this before the field has been set; subclasses
     * override it to turn on lazy loading.
     */
    protected boolean isLazyLoadEnabled() {
        return lazyLoadEnabled;
    }

}
