package transformer;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

/** The image banner's page transition. */
public final class BannerDefaults {
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT_TRANSFORMER = DefaultTransformer.class;

    private BannerDefaults() {
    }
}
