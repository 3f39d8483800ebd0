/*
 * Stores skin attribute names mapped to integers, filled through putAttr, and returns that same
 * map as the defaults, so later puts also show through earlier results.
 */
package app.skin;

import androidx.collection.SimpleArrayMap;

/**
 *   默认的皮肤属性
 */

public class DefaultSkinAttrs
        implements SkinAttrProvider {
    private SimpleArrayMap<String,Integer> defaultAttrs = new SimpleArrayMap<>();

    public void putAttr(String key,int value){
        defaultAttrs.put(key,value);
    }

    @Override
    public SimpleArrayMap<String, Integer> getDefaultSkinAttrs() {
        return defaultAttrs;
    }
}
