package banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

/** The home banner's page transition. */
public final class BannerDefaults {
    public static final Class<? extends ViewPager.PageTransformer> transformer = DefaultTransformer.class;

    private BannerDefaults() {
    }
}
