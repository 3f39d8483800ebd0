package app.skin;

import androidx.collection.SimpleArrayMap;

/** Gives the skin attributes (name to resource id) that a skin starts from. */
public interface SkinAttrProvider {
    SimpleArrayMap<String, Integer> getDefaultSkinAttrs();
}
