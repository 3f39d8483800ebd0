/*
 * Horizontal tab bar inflated from one layout with four tab views, three of which select a tab
 * while the fourth opens a search web page. A click on a selectable tab first notifies the
 * registered listener, then calls onChecked, which stores the id and posts a message. The handler
 * later runs check, which marks the first two children of the matching tab as selected and clears
 * them on the others. getChildId and onPerformClick let callers work with tab positions instead of
 * view ids.
 */
package com.welsalia.frame.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.util.CommonConfig;
import com.welsalia.frame.R;
import com.welsalia.frame.utils.Utils;

public class HomeTabGroup extends LinearLayout {

    // 内容区域
    View mainView = null;

    // 当前选中的按钮id
    private int mCheckedId = -1;

    private ViewGroup tabContainer;

    private OnTabCheckChangedListener mOnTabCheckChangedListener;

    Context mContext;
    private LinearLayout tab_layout4;
    private boolean isShowMidTab = false;

    /**
     * Created without an explicit looper, so messages are handled on the thread that built the
     * view, and the highlight is applied on a later pass of that loop instead of inside onChecked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj carries the id boxed by onChecked.
                int id = (Integer)msg.obj;
                check(id);
            }
        }
    };


    /**
     * 针对选项卡布局发生变化的监听接口
     */
    public interface OnTabCheckChangedListener {
        void onTabCheckChanged(ViewGroup group, int checkedId);
    }

    public HomeTabGroup(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    public HomeTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_tab, this);
        tabContainer = mainView.findViewById(R.id.tab_layout);
        mainView.findViewById(R.id.tab_layout1).setOnClickListener(mOnClickListener);
        mainView.findViewById(R.id.tab_layout2).setOnClickListener(mOnClickListener);
        mainView.findViewById(R.id.tab_layout3).setOnClickListener(mOnClickListener);
        tab_layout4 = mainView.findViewById(R.id.tab_layout4);
        tab_layout4.setOnClickListener(mOnClickListener);
        // The first tab starts as checked until a caller chooses another one.
        onChecked(R.id.tab_layout1);
    }

    /**
     * @param checkedId 0为第一个，以此类推
     */
    public int getChildId(int checkedId) {
        // Returns -1 when the position is past the last child, e.g. position 3 once the search tab
        // has been removed and only three children remain.
        if (tabContainer != null && tabContainer.getChildCount() > checkedId) {
            return tabContainer.getChildAt(checkedId).getId();
        }
        return -1;
    }

    public void onChecked(int checkedId) {
        mCheckedId = checkedId;
        Message message = new Message();
        message.what = 1;
        message.obj = mCheckedId;
        mHandler.sendMessage(message);
    }

    public void onPerformClick(int index) {
        if (tabContainer != null && tabContainer.getChildCount() > index) {
            tabContainer.getChildAt(index).performClick();
        }
    }

    /**
     * Each tab child must be a ViewGroup with children at positions 0 and 1, since both are read
     * without checks; exactly one tab, the one whose id equals id, ends up selected.
     */
    private void check(int id) {
        if (tabContainer != null&& tabContainer.getChildCount()>0) {
            int count = tabContainer.getChildCount()-1;
            for (int i = 0; i <= count; i++) {
                ViewGroup view = (ViewGroup) tabContainer.getChildAt(i);
                mainView.findViewById(R.id.tab_layout1+i).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                if (view.getId() == id) {
                    view.getChildAt(0).setSelected(true);
                    view.getChildAt(1).setSelected(true);
                } else {
                    view.getChildAt(0).setSelected(false);
                    view.getChildAt(1).setSelected(false);
                }
            }
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The search tab never changes mCheckedId or calls the listener, and it opens a page
            // only when the configured search_url is not empty.
            if(view.getId()==R.id.tab_layout4){
                String mSearchurl =  CommonConfig.INSTANCE.getString("search_url");
                if (Utils.isNotEmpty(mSearchurl)){
                    WebPageFragment.Companion.open(mContext, mSearchurl, "搜索");
                }
                return;
            }
            // A repeat tap on the tab already checked does nothing, so the listener fires only on
            // a real change.
            if (mCheckedId != view.getId()) {
                if (mOnTabCheckChangedListener != null) {
                    mOnTabCheckChangedListener.onTabCheckChanged(tabContainer, view.getId());

                }
                onChecked(view.getId());
            }
        }
    };

    public void setOnTabCheckChangedListener(
        OnTabCheckChangedListener listener) {
        this.mOnTabCheckChangedListener = listener;
    }

    /**
     * Applies the flag to every current child, including the search tab while it is still
     * attached.
     */
    public void setClickEnable(boolean isEnable) {
        if (tabContainer != null && tabContainer.getChildCount()>0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View view = tabContainer.getChildAt(i);
                view.setClickable(isEnable);
            }
        }
    }

    /**
     * Passing false also removes the search tab from the container, leaving three children, so
     * positions used by getChildId, onPerformClick and the adapter cover only the first three
     * tabs.
     */
    public void setSeachView(boolean isShow) {
        this.isShowMidTab = isShow;
        tab_layout4.setVisibility(isShow ? VISIBLE : GONE);
        if (!isShow){
            tabContainer.removeView(tab_layout4);
        }

    }
}
