/*
 * Resolves font file paths for text rendering and keeps the default and emoji font paths.
 * getAvailableFontFiles checks which entries of a fixed table of system font paths exist on the
 * device. locateFontFile maps a font name, given as a directory, a direct file path or a name
 * under the app's files directory, to a file path and falls back to the stored default.
 * setDefaultFontFile resolves a path through AssetBeanAnalyer, stores it and passes it to
 * WordEngine together with the emoji font path. All state is static, so every caller shares the
 * same default.
 */
package com.huawei.hms.videoeditor.sdk.engine.word;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.agc.AgcConfigProvider;
import com.huawei.hms.videoeditor.sdk.util.KeepOriginal;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.v1.AssetBeanAnalyer;

import java.io.File;
import java.util.Arrays;

public class FontFileManager {

    /**
     * Emoji font path that setDefaultFontFile passes to WordEngine alongside the default font; no
     * code in this class reassigns it.
     */
    private static String emojiFontFile = "/system/fonts/NotoColorEmoji.ttf";
    /**
     * Starts as an empty string and is replaced only by setDefaultFontFile; locateFontFile returns
     * it when no other candidate path exists.
     */
    private static String defaultFontFile = "";

    /**
     * Candidate system font paths, checked in this order; their order is kept in the result of
     * getAvailableFontFiles, and entries missing on the device are logged and left out.
     */
    private static final String[] systemFontPaths = {
            "/system/fonts/Roboto-Medium.ttf",
            "/system/fonts/HarmonyOS.ttf",
            "/system/fonts/ComingSoon.ttf",
            "/system/fonts/DancingScript-Regular.ttf",
            "/system/fonts/CarroisGothicSC-Regular.ttf",
            "/system/fonts/SourceSansPro-Regular.ttf",
            "/system/fonts/NotoNaskhArabic-Regular.ttf",
            "/system/fonts/HarmonyOSNaskhArabic.ttf",
            "/system/fonts/NotoSansEthiopic-Regular.ttf",
            "/system/fonts/NotoSansHebrew-Regular.ttf",
            "/system/fonts/NotoSansThai-Regular.ttf",
            "/system/fonts/NotoSansArmenian-Regular.otf",
            "/system/fonts/NotoSansGeorgian-Medium.otf",
            "/system/fonts/NotoSansDevanagari-Medium.otf",
            "/system/fonts/NotoSansGujarati-Regular.ttf",
            "/system/fonts/NotoSansGurmukhi-Regular.ttf",
            "/system/fonts/NotoSansTamil-Medium.otf",
            "/system/fonts/NotoSansMalayalam-Medium.otf",
            "/system/fonts/NotoSansBengali-Medium.otf",
            "/system/fonts/NotoSansTelugu-Regular.ttf",
            "/system/fonts/NotoSansKannada-Regular.ttf",
            "/system/fonts/NotoSansOriya-Regular.ttf",
            "/system/fonts/NotoSansSinhala-Medium.otf",
            "/system/fonts/NotoSerifKhmer-Regular.otf",
            "/system/fonts/NotoSansLao-Regular.ttf",
            "/system/fonts/NotoSerifMyanmar-Regular.otf",
            "/system/fonts/SmartZawgyi.ttf",
            "/system/fonts/NotoSansThaana-Regular.ttf",
            "/system/fonts/NotoSansCham-Regular.ttf",
            "/system/fonts/NotoSansAhom-Regular.otf",
            "/system/fonts/NotoSansAdlam-Regular.ttf",
            "/system/fonts/NotoSansAvestan-Regular.ttf",
            "/system/fonts/NotoSansBalinese-Regular.ttf",
            "/system/fonts/NotoSansBamum-Regular.ttf",
            "/system/fonts/NotoSansBatak-Regular.ttf",
            "/system/fonts/NotoSansBrahmi-Regular.ttf",
            "/system/fonts/NotoSansBuginese-Regular.ttf",
            "/system/fonts/NotoSansBuhid-Regular.ttf",
            "/system/fonts/NotoSansCanadianAboriginal-Regular.ttf",
            "/system/fonts/NotoSansCarian-Regular.ttf",
            "/system/fonts/NotoSansChakma-Regular.otf",
            "/system/fonts/NotoSansCherokee-Regular.ttf",
            "/system/fonts/NotoSansCoptic-Regular.ttf",
            "/system/fonts/NotoSansCuneiform-Regular.ttf",
            "/system/fonts/NotoSansCypriot-Regular.ttf",
            "/system/fonts/NotoSansDeseret-Regular.ttf",
            "/system/fonts/NotoSansEgyptianHieroglyphs-Regular.ttf",
            "/system/fonts/NotoSansElbasan-Regular.otf",
            "/system/fonts/NotoSansGlagolitic-Regular.ttf",
            "/system/fonts/NotoSansGothic-Regular.ttf",
            "/system/fonts/NotoSansHanunoo-Regular.ttf",
            "/system/fonts/NotoSansImperialAramaic-Regular.ttf",
            "/system/fonts/NotoSansInscriptionalPahlavi-Regular.ttf",
            "/system/fonts/NotoSansInscriptionalParthian-Regular.ttf",
            "/system/fonts/NotoSansJavanese-Regular.ttf",
            "/system/fonts/NotoSansKaithi-Regular.ttf",
            "/system/fonts/NotoSansKayahLi-Regular.ttf",
            "/system/fonts/NotoSansKharoshthi-Regular.ttf",
            "/system/fonts/NotoSansLepcha-Regular.ttf",
            "/system/fonts/NotoSansLimbu-Regular.ttf",
            "/system/fonts/NotoSansLinearB-Regular.ttf",
            "/system/fonts/NotoSansLisu-Regular.ttf",
            "/system/fonts/NotoSansLycian-Regular.ttf",
            "/system/fonts/NotoSansLydian-Regular.ttf",
            "/system/fonts/NotoSansMandaic-Regular.ttf",
            "/system/fonts/NotoSansMeeteiMayek-Regular.ttf",
            "/system/fonts/NotoSansNewTaiLue-Regular.ttf",
            "/system/fonts/NotoSansNKo-Regular.ttf",
            "/system/fonts/NotoSansOgham-Regular.ttf",
            "/system/fonts/NotoSansOlChiki-Regular.ttf",
            "/system/fonts/NotoSansOldItalic-Regular.ttf",
            "/system/fonts/NotoSansOldPersian-Regular.ttf",
            "/system/fonts/NotoSansOldSouthArabian-Regular.ttf",
            "/system/fonts/NotoSansOldTurkic-Regular.ttf",
            "/system/fonts/NotoSansOsage-Regular.ttf",
            "/system/fonts/NotoSansOsmanya-Regular.ttf",
            "/system/fonts/NotoSansPhoenician-Regular.ttf",
            "/system/fonts/NotoSansRejang-Regular.ttf",
            "/system/fonts/NotoSansRunic-Regular.ttf",
            "/system/fonts/NotoSansSamaritan-Regular.ttf",
            "/system/fonts/NotoSansSaurashtra-Regular.ttf",
            "/system/fonts/NotoSansShavian-Regular.ttf",
            "/system/fonts/NotoSansSundanese-Regular.ttf",
            "/system/fonts/NotoSansSylotiNagri-Regular.ttf",
            "/system/fonts/NotoSansSyriacEstrangela-Regular.ttf",
            "/system/fonts/NotoSansSyriacEastern-Regular.ttf",
            "/system/fonts/NotoSansSyriacWestern-Regular.ttf",
            "/system/fonts/NotoSansTagalog-Regular.ttf",
            "/system/fonts/NotoSansTagbanwa-Regular.ttf",
            "/system/fonts/NotoSansTaiTham-Regular.ttf",
            "/system/fonts/NotoSansTaiViet-Regular.ttf",
            "/system/fonts/NotoSansTibetan-Regular.ttf",
            "/system/fonts/NotoSansTifinagh-Regular.ttf",
            "/system/fonts/NotoSansUgaritic-Regular.ttf",
            "/system/fonts/NotoSansVai-Regular.ttf",
            "/system/fonts/NotoSansSymbols-Regular-Subsetted.ttf",
            "/system/fonts/HwFont.ttf",
            "/system/fonts/HwChinese-Medium.ttf",
            "/system/fonts/HwHant-Medium.ttf",
            "/system/fonts/HarmonyOSHans.ttf",
            "/system/fonts/NotoSansCJK-Regular.ttc",

            "/system/fonts/NotoSansSymbols-Regular-Subsetted2.ttf",

            "/system/fonts/NotoSansTaiLe-Regular.ttf",
            "/system/fonts/NotoSansYi-Regular.ttf",
            "/system/fonts/NotoSansMongolian-Regular.ttf",
            "/system/fonts/NotoSansPhagsPa-Regular.ttf",
            "/system/fonts/NotoSansAnatolianHieroglyphs-Regular.otf",
            "/system/fonts/NotoSansBassaVah-Regular.otf",
            "/system/fonts/NotoSansBhaiksuki-Regular.otf",
            "/system/fonts/NotoSansHatran-Regular.otf",
            "/system/fonts/NotoSansLinearA-Regular.otf",
            "/system/fonts/NotoSansManichaean-Regular.otf",
            "/system/fonts/NotoSansMarchen-Regular.otf",
            "/system/fonts/NotoSansMeroitic-Regular.otf",
            "/system/fonts/NotoSansMiao-Regular.otf",
            "/system/fonts/NotoSansMro-Regular.otf",
            "/system/fonts/NotoSansMultani-Regular.otf",
            "/system/fonts/NotoSansNabataean-Regular.otf",
            "/system/fonts/NotoSansNewa-Regular.otf",
            "/system/fonts/NotoSansOldNorthArabian-Regular.otf",
            "/system/fonts/NotoSansOldPermic-Regular.otf",
            "/system/fonts/NotoSansPahawhHmong-Regular.otf",
            "/system/fonts/NotoSansPalmyrene-Regular.otf",
            "/system/fonts/NotoSansPauCinHau-Regular.otf",
            "/system/fonts/NotoSansSharada-Regular.otf",
            "/system/fonts/NotoSansSoraSompeng-Regular.otf"
    };

    /**
     * Each call checks the file system again, so the result reflects the device at call time
     * rather than a cached list.
     */
    public static String[] getAvailableFontFiles() {
        // The array is sized for the worst case of every path existing, and existing paths are
        // packed at the front in table order.
        String[] result = new String[systemFontPaths.length];
        int count = 0;
        for (int i = 0; i < systemFontPaths.length; ++i) {
            // isFile is false both for missing paths and for directories, so a directory at one of
            // these paths is logged as missing and dropped.
            if (new File(systemFontPaths[i]).isFile()) {
                result[count] = systemFontPaths[i];
                ++count;
            } else {
                SmartLog.w("FontFileManager", "font file not exists, path=" + systemFontPaths[i]);
            }
        }

        // Trims the unused tail: if only the first and third table entries exist, count ends at 2
        // and the result holds exactly those two paths; if none exist, a zero-length array is
        // returned.
        result = Arrays.copyOfRange(result, 0, count);
        return result;
    }

    /**
     * Tries three candidates in order and returns the first that applies: the name as a directory,
     * the name as a file, then the name under the app's files directory, with the stored default
     * as the last resort.
     */
    @KeepOriginal
    public static String locateFontFile(String fontName) {
        File file = new File(fontName);
        // A directory is handed to AssetBeanAnalyer, and the path it reports is returned without
        // any existence check in this method.
        if (file.isDirectory()) {
            AssetBeanAnalyer assetBeanAnalyer = AssetBeanAnalyer.create(fontName);
            return assetBeanAnalyer.getAssetPath();
        }

        // A name that is already a readable file path, absolute or relative to the process working
        // directory, is returned unchanged.
        if (file.isFile()) {
            return fontName;
        }

        // Falls back to a path under the app's files directory.
        String fullPath = HVEEditorLibraryApplication.getContext().getFilesDir()
                + File.separator + AgcConfigProvider.getInstance().getStorageSubPath() + fontName;
        // The storage sub path and the font name are joined with no separator between them, so the
        // result is a nested path only if one of them supplies the separator; for example, a sub
        // path ending in a separator plus a name of a.ttf gives filesDir/subpath/a.ttf.
        file = new File(fullPath);
        if (file.isFile()) {
            return fullPath;
        }

        // No candidate matched, so the caller gets whatever default was last set, which is the
        // empty initial value if setDefaultFontFile has not run.
        return defaultFontFile;
    }

    /**
     * Sets the font that locateFontFile falls back to, and pushes it together with the emoji font
     * path to WordEngine.
     */
    @KeepOriginal
    public static void setDefaultFontFile(String fontFile) {
        // The argument always goes through AssetBeanAnalyer, so the stored default is the path it
        // reports rather than the raw argument, even when a plain file path is given.
        AssetBeanAnalyer assetBeanAnalyer = AssetBeanAnalyer.create(fontFile);
        fontFile = assetBeanAnalyer.getAssetPath();
        FontFileManager.defaultFontFile = fontFile;
        // WordEngine receives the resolved default and the emoji font path together, so a change
        // to the default takes effect there only through this method.
        WordEngine.setFontFiles(fontFile, emojiFontFile);
    }

    /**
     * Returns the resolved path stored by setDefaultFontFile, or the initial empty value if it has
     * not been called.
     */
    public static String getDefaultFontFile() {
        return defaultFontFile;
    }

    /**
     * Returns the fixed emoji font path without checking that the file exists on the device.
     */
    public static String getEmojiFontFile() {
        return emojiFontFile;
    }
}
