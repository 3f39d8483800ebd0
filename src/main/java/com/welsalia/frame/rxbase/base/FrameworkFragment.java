/*
 * Base Fragment that builds its view from getContentLayout, which may return a View or a layout
 * id, and runs initView each time a view is created. initData, initEvent and optional EventBus
 * registration run on the first onResume after a view is made, because onDestroyView sets
 * isFirstLoad back to true. setUserVisibleHint, onResume and onPause feed dispatchUserVisibleHint,
 * which only stores changes in currentVisibleState. The host Activity and Context are kept from
 * onAttach until onDestroy for the activity helpers.
 */
package com.welsalia.frame.rxbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 完全解耦的的懒加载的Fragment
 */

public abstract class FrameworkFragment extends Fragment {
    //是否第一次加载
    private boolean isFirstLoad = true;
    /**
     * Kept so onDestroyView can hand the view to unbindView.
     */
    protected View mContentView;

    public Activity mActivity;
    public Context mContext;
    public boolean isBarTintFlag = false;

    /**
     * Return a View or an Integer layout id; any other value leaves the view null.
     */
    protected abstract Object getContentLayout();

    protected abstract void initView(View view);

    protected void initData() {
    }

    protected void initEvent() {
    }

    /**
     * Return true to be registered with EventBus on the first onResume.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }



    /**
     * Set by createContentView; until then setUserVisibleHint only passes the hint to the
     * superclass.
     */
    boolean isViewCreated = false; //界面是否已创建完成
    public boolean currentVisibleState = false; //当前Fragment是否可见

    //新建view
    private View createContentView() {
        View view = null;
        Object contentLayout = getContentLayout();

        if (contentLayout instanceof View) {
            view = (View) contentLayout;
        } else if (contentLayout instanceof Integer) {
            int layoutId = (int) contentLayout;
            // Inflated with a null parent, so the root's layout params are not applied against a
            // container.
            view = getLayoutInflater().inflate(layoutId, null);
        }

        if (view == null) {
            new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        isViewCreated = true;
        return view;
    }
    

    //由ViewPager的 setUserVisibleHint 或 本类onResume onPause调用
    private void dispatchUserVisibleHint(boolean visible) {
        //为了避免重复加载或者多次回调，这里做了一个状态是否改变的判断。
        if (currentVisibleState == visible) {
            return;
        }
        currentVisibleState = visible;


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

   

    @Override

    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            if (isRegisterEventBus()) {
                EventBusUtils.register(this);
            }
            initData();
            initEvent();

            isFirstLoad = false;
        } else {
            // On later resumes, stay put if hidden, already marked visible, or not the
            // user-visible page.
            if (isHidden() || currentVisibleState || !getUserVisibleHint()) {
                return;
            }
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page that was visible and is still the user-visible one is marked hidden.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next onResume rerun initData and initEvent against the new view.
        isFirstLoad = true;        //重置为true
        currentVisibleState = false;//重置为false
        unbindView(mContentView);
    }

    protected void unbindView(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters whether or not isRegisterEventBus returned true.
        unRegistEventBus();
        mContext = null;
        mActivity = null;
    }

    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before setStatusBarColor, and both run before the view is returned to the
        // system.
        mContentView = createContentView();
        initView(mContentView);
        setStatusBarColor();
        return mContentView;
    }

    public void setStatusBarColor() {

    }

    //setUserVisibleHint 早于 fragment onCreate()、onCreateView()、onViewCreated() 执行。
    // 故此处 isViewCreated 判断视图是否已创建
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    public void finish() {
        if(mActivity!=null){
            mActivity.finish();
        }

    }

    public void setText(TextView textView, CharSequence text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    /**
     * Empty handlers for subclasses to override; the sticky one also receives the last sticky
     * BaseEvent once registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveStickyEvent(BaseEvent event) {

    }


    public final void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * mActivity, set in onAttach and cleared in onDestroy, is the Intent's context; extras are
     * added only for a non-null bundle.
     */
    public final void startActivity(Class<?> clz, @Nullable Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


}
