/*
 * Robolectric tests that use the shared frameworks' views, pager adapters, response converters,
 * view-model helpers and small utilities the way the app's screens call them. setUp resets
 * process-wide state through AppTestSupport.server() and gives each test a bare FragmentActivity
 * to host views and fragments. The json helper builds the response bodies that converters read.
 * Fragment work and delayed posts run only when advance or waitFor moves the main looper on, so
 * checks come after such a call. The one exception is the event-bus reload, which the test checks
 * without advancing. Tests that subscribe to the default EventBus register only for the call under
 * test.
 */
package com.mellavel.watermark.app;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mellavel.watermark.app.data.bean.CustomSpeakerBean;
import com.mellavel.watermark.app.databinding.ItemAuthorBinding;
import com.mellavel.watermark.app.databinding.ItemMemberDetailBinding;
import com.mellavel.watermark.app.utils.KotlinUtils;
import com.welsalia.base.arch.BaseViewModel;
import com.welsalia.base.arch.PageStateType;
import com.welsalia.base.net.convert.RawResponse;
import com.welsalia.base.net.convert.TypeHelper;
import com.welsalia.base.net.exception.ErrorKind;
import com.welsalia.base.net.exception.RetrofitException;
import com.welsalia.base.util.FragmentContainerActivity;
import com.welsalia.common.data.bean.GoodInfo;
import com.welsalia.common.data.bean.GoodInfoWrap;
import com.welsalia.common.data.bean.User;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.common.net.BaseServiceProvider;
import com.welsalia.common.net.MoshiConverterFactory;
import com.welsalia.common.util.AdConfigUtil;
import com.welsalia.frame.base.BaseObserver;
import com.welsalia.frame.base.LazyFragment;
import com.welsalia.frame.bean.WaterMarkNumModel;
import com.welsalia.frame.http.BaseException;
import com.welsalia.frame.http.HttpResult;
import com.welsalia.frame.http.gson.BaseConverterFactory;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.fragmentadapter.MyFragmentStatePagerAdapter;
import com.welsalia.frame.rxbase.view.TipView;
import com.welsalia.frame.rxbase.view.UPMarqueeView;
import com.welsalia.frame.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.StringUtils;
import com.welsalia.frame.view.HomeTabAdapter;
import com.welsalia.frame.view.HomeTabGroup;
import com.welsalia.frame.view.LoadingLayout;
import com.welsalia.frame.view.NormalLoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.skin.DefaultSkinAttrs;
import app.ui.adapter.TabPagerAdapter;
import event.ErrorResponseEvent;
import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import store.UserStore;

import static com.mellavel.watermark.app.AppTestSupport.advance;
import static com.mellavel.watermark.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The frameworks' views, pagers, converters and helpers, each as its callers use it. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkPartsTest {
    private Application app;
    private FragmentActivity activity;

    /**
     * server() clears the ad options, the event bus and the preference holder, so tests that rely
     * on an empty search URL or a fresh bus start from that state.
     */
    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Uses OkHttp's create(MediaType, String) form. Every body is labelled application/json, even
     * malformed ones such as the "<html>" case.
     */
    private static ResponseBody json(String body) {
        return ResponseBody.create(MediaType.parse("application/json"), body);
    }

    /**
     * Works only for views whose background is a GradientDrawable with a solid color. Any other
     * background throws ClassCastException.
     */
    private static int background(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /**
     * The layout keeps its content as child 0 and shows at most one state view beside it. A later
     * show call replaces the state view instead of adding another, and showContent removes it.
     */
    @Test
    public void loadingLayoutSwitchesBetweenLoadingErrorNoDataEmptyAndContent() {
        LoadingLayout layout = new LoadingLayout(activity);
        TextView content = new TextView(activity);
        layout.addView(content);
        layout.setContentView(content);
        final int[] retries = new int[1];
        layout.setOnRetryClickListener(view -> retries[0]++);

        layout.showLoading("拉取中");
        assertTrue(layout.getLoadingView() instanceof NormalLoadingLayout);
        assertEquals("拉取中", ((TextView) layout.getLoadingView().findViewById(R.id.tv_show_progress)).getText().toString());
        // An empty message falls back to the layout's default error text, checked below.
        layout.showError("");
        assertEquals(2, layout.getChildCount());
        assertEquals("加载失败，点击重试", ((TextView) layout.getErrorView().findViewById(R.id.tv_text)).getText().toString());
        layout.getErrorView().findViewById(R.id.btn_retry).performClick();
        assertEquals(1, retries[0]);
        // A null message gives the default no-data text. This view hides its retry button, unlike
        // the error view.
        layout.showNoData(null);
        assertEquals("暂无数据", ((TextView) layout.getNoDataView().findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.GONE, layout.getNoDataView().findViewById(R.id.btn_retry).getVisibility());
        layout.showEmpty();
        assertSame(layout.getEmptyView(), layout.getChildAt(1));
        layout.showContent();
        assertEquals(1, layout.getChildCount());
        assertSame(content, layout.getChildAt(0));
    }

    /**
     * With three tips, the two children hold "b" and "a". An empty list shows a fixed placeholder.
     * The marquee adds one child per view and starts flipping. An empty list passed later leaves
     * the earlier three children in place.
     */
    @Test
    public void tipAndMarqueeViewsRotateTheirItems() {
        TipView tips = new TipView(activity);
        tips.setTipList(Arrays.asList("a", "b", "c"));
        assertEquals("b", ((TextView) tips.getChildAt(0)).getText().toString());
        assertEquals("a", ((TextView) tips.getChildAt(1)).getText().toString());
        tips.setTipList(Collections.emptyList());
        assertEquals("暂无抢红包记录", ((TextView) tips.getChildAt(0)).getText().toString());

        UPMarqueeView marquee = new UPMarqueeView(activity, null);
        activity.setContentView(marquee);
        List<View> views = new ArrayList<>();
        for (String text : new String[] {"一", "二", "三"}) {
            TextView view = new TextView(activity);
            view.setText(text);
            views.add(view);
        }
        final int[] clicked = {-1};
        // The listener gets the index of the view in the list passed to setViews. Clicking the
        // third view therefore reports 2.
        marquee.setOnItemClickListener((position, view) -> clicked[0] = position);
        marquee.setViews(views);
        assertEquals(3, marquee.getChildCount());
        assertTrue(marquee.isFlipping());
        views.get(2).performClick();
        assertEquals(2, clicked[0]);
        marquee.setViews(Collections.emptyList());
        assertEquals(3, marquee.getChildCount());
    }

    /**
     * The adapter adds the start page (index 0) and selects its icon. A tab click hides the
     * current fragment and shows the new one instead of replacing it. setShowTab switches back the
     * same way. Tab 4 changes no page: it opens a web page only when the ad options hold
     * search_url.
     */
    @Test
    public void homeTabsSwitchFragmentsAndTheSearchTabOpensTheConfiguredPage() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        HomeTabGroup tabs = new HomeTabGroup(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container);
        root.addView(tabs);
        activity.setContentView(root);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        HomeTabAdapter adapter = new HomeTabAdapter(activity, pages, container.getId(), tabs, 0);
        // The adapter's fragment transactions commit only when the looper runs, so the state is
        // read after advancing.
        advance(50);
        assertTrue(pages.get(0).isAdded());
        assertTrue(tabs.findViewById(R.id.tab_img1).isSelected());

        tabs.findViewById(R.id.tab_layout2).performClick();
        advance(50);
        assertEquals(1, adapter.getCurrentTab());
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(1).isAdded());
        assertTrue(tabs.findViewById(R.id.tab_img2).isSelected());
        assertFalse(tabs.findViewById(R.id.tab_img1).isSelected());
        adapter.setShowTab(0);
        advance(50);
        assertFalse(pages.get(0).isHidden());
        assertTrue(pages.get(1).isHidden());

        tabs.findViewById(R.id.tab_layout4).performClick();
        // server() emptied the ad options, so with no search_url the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AdConfigUtil.INSTANCE.update(Collections.singletonMap("search_url", "http://localhost:8765/search"));
        tabs.findViewById(R.id.tab_layout4).performClick();
        android.content.Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageFragment.class.getName(), web.getStringExtra(FragmentContainerActivity.EXTRA_FRAGMENT));
        assertEquals("http://localhost:8765/search", web.getBundleExtra(FragmentContainerActivity.EXTRA_ARGS).getString(WebPageFragment.KEY_URL));
        // Opening the search page leaves the selected tab unchanged.
        assertEquals(0, adapter.getCurrentTab());
    }

    /** A lazily loading page that counts its loads and its visible resumes. */
    public static class CountingPage extends LazyFragment {
        int loads;
        int resumes;

        @Override
        protected Object getContentLayout() {
            return new FrameLayout(getContext());
        }

        @Override
        protected void lazyLoad() {
            loads++;
        }

        @Override
        protected void onFragmentResume() {
            super.onFragmentResume();
            resumes++;
        }
    }

    /**
     * The first page loads as soon as it is shown. Its neighbour is added by the pager but does
     * not load until it is selected. Going back to a loaded page counts a resume but no second
     * load. A BaseEvent reloads the visible page. The state adapter's pages load the same way and
     * take their titles from the given list.
     */
    @Test
    public void lazyPagesLoadOnceWhenFirstShownAndAgainOnTheirEventInBothPagerAdapters() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        ViewPager statePager = new ViewPager(activity);
        statePager.setId(View.generateViewId());
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        root.addView(statePager);
        activity.setContentView(root);

        ArrayList<Fragment> pages = new ArrayList<>(Arrays.asList(new CountingPage(), new CountingPage(), new CountingPage()));
        TabPagerAdapter tabAdapter = new TabPagerAdapter(activity.getSupportFragmentManager(), pages);
        tabAdapter.setTitles(new String[] {"视频", "音频", "其他"});
        pager.setAdapter(tabAdapter);
        advance(50);
        CountingPage first = (CountingPage) pages.get(0);
        CountingPage second = (CountingPage) pages.get(1);
        assertEquals(1, first.loads);
        assertTrue(first.isSupportVisible());
        assertTrue(second.isAdded());
        assertEquals(0, second.loads);
        pager.setCurrentItem(1);
        advance(50);
        assertEquals(1, second.loads);
        assertFalse(first.isSupportVisible());
        pager.setCurrentItem(0);
        advance(50);
        assertEquals(1, first.loads);
        // Two resumes: one when first shown, one when reselected. The load count staying at 1
        // shows that a resume does not load again.
        assertEquals(2, first.resumes);
        EventBusUtils.sendEvent(new BaseEvent(1));
        // Checked right after sendEvent with no advance, so the event reaches the page and reloads
        // it during the call.
        assertEquals(2, first.loads);
        assertEquals("其他", tabAdapter.getPageTitle(2));

        List<Fragment> statePages = Arrays.asList(new CountingPage(), new CountingPage());
        statePager.setAdapter(new MyFragmentStatePagerAdapter(activity.getSupportFragmentManager(), statePages,
                new ArrayList<>(Arrays.asList("A", "B"))));
        advance(50);
        assertEquals("B", statePager.getAdapter().getPageTitle(1));
        assertTrue(statePages.get(0).isAdded());
        assertEquals(1, ((CountingPage) statePages.get(0)).loads);
    }

    /**
     * The older Gson converter returns the HttpResult only for code 200. Any other code becomes a
     * BaseException with the server's code and msg. A body that cannot be parsed gets the
     * parse-failure message. BaseObserver keeps a BaseException's code. It maps timeout, unknown
     * host, JSON syntax and any other error to code -1, each with its own fixed message, in the
     * order asserted.
     */
    @Test
    public void olderHttpLayerUnwrapsCode200AndMapsEveryErrorToItsMessage() throws Exception {
        @SuppressWarnings("unchecked")
        Converter<ResponseBody, HttpResult<WaterMarkNumModel>> converter = (Converter<ResponseBody, HttpResult<WaterMarkNumModel>>)
                BaseConverterFactory.create().responseBodyConverter(new TypeToken<HttpResult<WaterMarkNumModel>>() {}.getType(), new Annotation[0], null);
        HttpResult<WaterMarkNumModel> ok = converter.convert(json("{\"code\":200,\"msg\":\"ok\",\"data\":{}}"));
        assertEquals(200, ok.getCode());
        try {
            converter.convert(json("{\"code\":403,\"msg\":\"免费次数已用完\"}"));
            fail();
        } catch (BaseException e) {
            assertEquals(403, e.getErrorCode());
            assertEquals("免费次数已用完", e.getErrorMsg());
        }
        try {
            converter.convert(json("<html>"));
            fail();
        } catch (BaseException e) {
            assertEquals("解析数据失败", e.getErrorMsg());
        }

        final List<String> errors = new ArrayList<>();
        // The observer is given null and false as constructor arguments and used only through its
        // two-argument onError, so nothing else in it runs.
        BaseObserver<Object> observer = new BaseObserver<Object>(null, false) {
            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }

            @Override
            public void onSuccess(Object o) {
            }
        };
        observer.onError(new BaseException(403, "x"));
        observer.onError(new SocketTimeoutException());
        observer.onError(new UnknownHostException());
        observer.onError(new JsonSyntaxException(""));
        observer.onError(new IllegalStateException());
        assertEquals(Arrays.asList("403 x", "-1 连接超时", "-1 连接错误", "-1 解析数据失败", "-1 未知错误"), errors);
    }

    interface RawApi {
        @RawResponse
        String raw();
    }

    /**
     * Collects ErrorResponseEvent posts while the test instance is registered on the default bus.
     */
    private final List<ErrorResponseEvent> serverErrors = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onServerError(ErrorResponseEvent event) {
        serverErrors.add(event);
    }

    @Test
    public void newerConverterUnwrapsTheEnvelopePostsServerErrorsAndPassesRawAnswers() throws Exception {
        assertEquals("http://localhost:8765/", BaseServiceProvider.Companion.serverUrl());
        MoshiConverterFactory factory = MoshiConverterFactory.create(converter.JsonProvider.INSTANCE.provide());
        Converter<ResponseBody, ?> envelope = factory.responseBodyConverter(String.class, new Annotation[0], null);
        assertEquals("hi", envelope.convert(json("{\"code\":200,\"msg\":\"ok\",\"data\":\"hi\"}")));
        // Registered only around the failing call, so the single event counted comes from that
        // conversion. The finally block unregisters even if the assertions fail.
        EventBus.getDefault().register(this);
        try {
            envelope.convert(json("{\"code\":403,\"msg\":\"no\"}"));
            fail();
        } catch (RetrofitException e) {
            assertEquals(ErrorKind.SERVER, e.getErrorKind());
            assertEquals("403", e.getCommonResponse().getCode());
            assertEquals("no", e.getMessage());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, serverErrors.size());
        Converter<ResponseBody, ?> raw = factory.responseBodyConverter(String.class, RawApi.class.getMethod("raw").getAnnotations(), null);
        assertEquals("hi", raw.convert(json("\"hi\"")));
    }

    /**
     * execute posts LOADING, then NORMAL with the block's value to onSuccess, or ERROR with the
     * thrown error. The lambdas are Kotlin suspend functions seen from Java, so they take a
     * trailing continuation, and the callbacks return Unit.INSTANCE.
     */
    @Test
    public void viewModelWorkMovesThePageStateToNormalOrErrorAndCallsBack() {
        BaseViewModel model = new BaseViewModel(app);
        MutableLiveData<com.welsalia.base.arch.PageState> state = model.getPageState();
        List<PageStateType> seen = new CopyOnWriteArrayList<>();
        state.observeForever(page -> seen.add(page.getType()));
        final Object[] got = new Object[2];
        model.execute((scope, continuation) -> 42).onSuccess(null, (scope, value, continuation) -> {
            got[0] = value;
            return Unit.INSTANCE;
        });
        // The block runs off the main thread and posts to LiveData, so the test waits until both
        // states have been observed.
        waitFor("the success", () -> seen.size() == 2);
        assertEquals(Arrays.asList(PageStateType.LOADING, PageStateType.NORMAL), seen);
        assertEquals(42, got[0]);

        seen.clear();
        model.execute((scope, continuation) -> {
            throw new RetrofitException("x", ErrorKind.SERVER, null, null);
        }).onError(null, (scope, error, continuation) -> {
            got[1] = error;
            return Unit.INSTANCE;
        });
        waitFor("the error", () -> seen.size() == 2);
        assertEquals(Arrays.asList(PageStateType.LOADING, PageStateType.ERROR), seen);
        // The error kept in the page state is the same object handed to onError.
        assertSame(got[1], state.getValue().getError());
    }

    /**
     * getGoodList("vip") returns the replacement server's three goods in order. After sign-in,
     * queryUserInfo answers with the user whose token UserStore holds. An onUnauthorized call
     * fails the test.
     */
    @Test
    public void kotlinBridgesReachTheAccountLayerAndCallBack() {
        List<String> names = new CopyOnWriteArrayList<>();
        KotlinUtils.INSTANCE.getGoodList("vip", list -> {
            for (GoodInfo good : list) names.add(good.getName());
        });
        waitFor("the goods", () -> names.size() == 3);
        assertEquals(Arrays.asList("年度会员", "月度会员", "永久会员"), names);

        AppTestSupport.signIn();
        final User[] user = new User[1];
        KotlinUtils.INSTANCE.queryUserInfo(app, new KotlinUtils.UserInfoCallback() {
            @Override
            public void onUserInfo(User info) {
                user[0] = info;
            }

            @Override
            public void onUnauthorized() {
                fail("signed in");
            }
        });
        waitFor("the user", () -> user[0] != null);
        assertEquals(UserStore.INSTANCE.getUser(app).getToken(), user[0].getToken());
    }

    /**
     * strToMd5 gives lowercase hex. hexToString turns escaped byte runs into the characters they
     * encode and keeps the plain letters around them. getFileName takes the last path segment.
     * MySharedPreferencesMgr writes into the file named by fileName, and clearKey empties it. An
     * anonymous TypeHelper captures the same List<String> type Gson builds. putAttr on an existing
     * key replaces its value instead of adding an entry.
     */
    @Test
    public void smallHelpersKeepTheirRules() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.strToMd5("abc"));
        // Because of Java's own escaping, the input string holds a literal backslash-x pair before
        // each hex byte.
        assertEquals("a\uD83D\uDC4Cb", StringUtils.hexToString("a\\\\xf0\\\\x9f\\\\x91\\\\x8cb"));
        assertEquals("v.mp4", StringUtils.getFileName("http://h/x/v.mp4"));

        MySharedPreferencesMgr.setBoolean("gxh", true);
        assertTrue(app.getSharedPreferences(MySharedPreferencesMgr.fileName, 0).getBoolean("gxh", false));
        MySharedPreferencesMgr.clearKey();
        assertFalse(MySharedPreferencesMgr.getBoolean("gxh", false));

        assertEquals(TypeToken.getParameterized(List.class, String.class).getType(), new TypeHelper<List<String>>() {}.getType());

        DefaultSkinAttrs skin = new DefaultSkinAttrs();
        skin.putAttr("colorPrimary", 1);
        skin.putAttr("colorPrimary", 2);
        assertEquals(1, skin.getDefaultSkinAttrs().size());
        assertEquals(Integer.valueOf(2), skin.getDefaultSkinAttrs().get("colorPrimary"));
    }

    /**
     * The author item shows only the speaker's display name and takes the selected background when
     * setSelected(true). The member item's background follows the observable select flag. Each
     * change needs executePendingBindings before it shows.
     */
    @Test
    public void olderItemBindingsShowTheirItemAndItsSelection() {
        ItemAuthorBinding author = ItemAuthorBinding.inflate(activity.getLayoutInflater());
        CustomSpeakerBean speaker = new CustomSpeakerBean("zh", "xiaoyan", "温柔女声", "中文");
        speaker.setSelected(true);
        author.setViewModel(speaker);
        author.executePendingBindings();
        assertEquals("温柔女声", texts(author.getRoot()));
        assertEquals(Color.parseColor("#EEF0F6"), background(author.getRoot()));

        ItemMemberDetailBinding member = ItemMemberDetailBinding.inflate(activity.getLayoutInflater());
        GoodInfoWrap wrap = new GoodInfoWrap(new GoodInfo(), new androidx.databinding.ObservableBoolean(false));
        member.setViewModel(wrap);
        member.executePendingBindings();
        assertEquals(Color.parseColor("#FFF7F7F7"), background(member.getRoot()));
        wrap.getSelect().set(true);
        member.executePendingBindings();
        assertEquals(Color.parseColor("#FFFFF5EC"), background(member.getRoot()));
    }

    /**
     * Joins every visible text under root, so a single-text item compares equal to that text.
     */
    private static String texts(View root) {
        return String.join("", AppTestSupport.texts(root));
    }

    /**
     * The HTTP error handler runs in a context of its own (a CoroutineName). Returning true marks
     * the error as handled, so the page ends NORMAL, not ERROR. The 5 s timeout, shorter than
     * waitFor's 10 s, ends the test if the main thread is held waiting on the handler.
     */
    @Test(timeout = 5_000)
    public void anHttpErrorCallbackWithItsOwnContextAnswersWithoutBlockingTheMainThread() {
        BaseViewModel model = new BaseViewModel(app);
        List<PageStateType> seen = new CopyOnWriteArrayList<>();
        model.getPageState().observeForever(page -> seen.add(page.getType()));
        final Throwable[] got = new Throwable[1];
        model.execute((scope, continuation) -> {
            throw new retrofit2.HttpException(retrofit2.Response.error(500, json("{}")));
        }).setOnHttpError(new kotlinx.coroutines.CoroutineName("http"), (scope, error, continuation) -> {
            got[0] = error;
            return true;
        });
        waitFor("the handled error", () -> seen.size() == 2);
        assertEquals(Arrays.asList(PageStateType.LOADING, PageStateType.NORMAL), seen);
        assertTrue(got[0] instanceof retrofit2.HttpException);
    }

    /**
     * A code-200 envelope without data gives a new, mutable empty list for a list type. What the
     * first caller adds does not appear in the second result. An object type such as User gives
     * null.
     */
    @Test
    public void anEnvelopeWithNoDataGivesEachCallerItsOwnEmptyListAndAnObjectTypeNull() throws Exception {
        MoshiConverterFactory factory = MoshiConverterFactory.create(converter.JsonProvider.INSTANCE.provide());
        Converter<ResponseBody, ?> list = factory.responseBodyConverter(
                com.squareup.moshi.Types.newParameterizedType(List.class, String.class), new Annotation[0], null);
        @SuppressWarnings("unchecked")
        List<String> first = (List<String>) list.convert(json("{\"code\":200,\"msg\":\"ok\"}"));
        first.add("kept by the first caller");
        assertEquals(Collections.emptyList(), list.convert(json("{\"code\":200,\"msg\":\"ok\"}")));
        Converter<ResponseBody, ?> user = factory.responseBodyConverter(User.class, new Annotation[0], null);
        assertNull(user.convert(json("{\"code\":200,\"msg\":\"ok\"}")));
    }

    @Test
    public void aStatePagerAdapterBuiltWithoutPagesShowsNone() {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // Without pages, the no-argument constructor gives a count of 0, and setting it on a pager
        // adds nothing.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        advance(50);
        assertEquals(0, adapter.getCount());
    }
}
