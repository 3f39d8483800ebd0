/*
 * Lazy-loading fragment that works out whether it is really on screen. It combines view creation,
 * hidden state, the user-visible hint and pause/resume, and feeds every change through
 * dispatchUserVisibleHint. That method ignores repeated states, visible changes while a
 * LazyFragment parent is invisible, and anything before the view exists. It then calls onVisible
 * or onInvisible and forwards the state to visible child LazyFragments. onVisible runs lazyLoad
 * once per instance and onFragmentResume every time.
 */
package com.welsalia.frame.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welsalia.frame.rxbase.eventbus.BaseEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 懒加载的Fragment，绑定的子Fragment同样采用懒加载的策略
 */

public abstract class LazyFragment extends BaseFragment {

    /**
     * Never reset, not even in onDestroyView, so onVisible calls lazyLoad once per fragment
     * instance. Only an EventBus event of type 1 can call it again.
     */
    public boolean loadOnce = false;

    /**
     * Reset in onDestroyView. While it is true, onResume does not dispatch, so the first visible
     * dispatch comes from onActivityCreated or setUserVisibleHint.
     */
    private boolean mIsFirstVisible = true;

    private boolean isViewCreated = false;

    private boolean currentVisibleState = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Until this flag is set, dispatchUserVisibleHint drops every change.
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }

    }
    //================================ 实现懒加载 begin ================================

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchUserVisibleHint(!hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        mIsFirstVisible = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is currently visible and has the visible hint dispatches invisible
        // here. The matching onResume makes it visible again.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstVisible) {
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    public boolean isSupportVisible() {
        return currentVisibleState;
    }

    public void dispatchUserVisibleHint(boolean isVisible) {
        /*
         * 当前 Fragment 是 child 时候，作为缓存 Fragment 的判断依据
         * 因为 Fragment 嵌套的时候，img.onresume->frg1.onresume->frg2.onResume(不可见)
         * 这时候直接去刷新界面显示逻辑，会显示错误
         */
        if (isVisible && isParentInvisible()) {
            // A child asked to become visible while its LazyFragment parent is invisible stays
            // invisible. The parent forwards visibility later through dispatchChildVisibleState.
            return;
        } else if (isViewCreated == false) {
            return;
        } else if (currentVisibleState == isVisible) {
            // Repeated states stop here, so onVisible and onInvisible always alternate.
            return;
        }

        // Stored before the children are notified, so each child's isParentInvisible already sees
        // the new state.
        currentVisibleState = isVisible;

        if (isVisible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
            }
            onVisible();
            dispatchChildVisibleState(true);
        } else {
            // Children receive invisible before this fragment's own onInvisible runs.
            dispatchChildVisibleState(false);
            onInvisible();
        }
    }

    private void dispatchChildVisibleState(boolean state) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Only children that are not hidden and have the visible hint are forwarded, so a
                // child whose hint is false stays invisible.
                if (child instanceof LazyFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((LazyFragment) child).dispatchUserVisibleHint(state);
                }
            }
        }
    }

    public boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyFragment) {
            LazyFragment fragment = (LazyFragment) parentFragment;
            return !fragment.isSupportVisible();
        }
        // Having no parent, or a parent that is not a LazyFragment, counts as a visible parent.
        return false;
    }

    /**
     * 可见
     */

    protected void onVisible() {

        if (!loadOnce) {
            loadOnce = true;
            lazyLoad();
        }
        onFragmentResume();
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    /**
     * fragment resume
     */
    protected void onFragmentResume() {

    }

    protected abstract void lazyLoad();


    //================================ 实现懒加载 end ================================


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints set before the view exists are only stored. onActivityCreated reads them later
        // through getUserVisibleHint.
        if (isViewCreated) {
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventUpdate(BaseEvent event) {
        // A BaseEvent of type 1 calls lazyLoad directly, regardless of visibility or loadOnce.
        if (event.getType() == 1) {
            lazyLoad();
        }
    }

}
