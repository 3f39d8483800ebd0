/*
 * Supplies app-wide constants and lists: working folders for audio, video, images and the
 * database, the save folder, the video-edit menu, share targets built from resource arrays, and
 * login channels. Each folder getter picks a path by API level, creates the folder if it is
 * missing and returns the path. Up to API 29 the folders sit under a shared DCIM subfolder; on
 * later levels they sit under the app's own DCIM external files folder, which is why a Context is
 * needed.
 */
package com.mellavel.watermark.app.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.model.ShareBean;
import com.mellavel.watermark.app.model.VideoEditFunBean;
import com.welsalia.common.data.bean.LoginChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDataUtils {


    /**
     * The read and write external storage permissions, in that order.
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Resolved once when the class loads; the folder getters use it only on API 29 and below.
     */
    public static final String watermarkRootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/shemWaterMark";


    public static String getAudioDir(Context context) {
        String audioDir;

        // Q is API 29, so API 29 itself still uses the shared DCIM path. Example: on API 30 the
        // result is the first app-specific DCIM folder plus /shemWaterMark/audio.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            audioDir = watermarkRootDir + "/audio";
        } else {
            // Index 0 of getExternalFilesDirs is the folder on primary external storage.
            audioDir = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "shemWaterMark/audio";
        }

        File audioDirectory = new File(audioDir);
        if (!audioDirectory.exists()) {
            // The mkdirs result is not checked, so the path is returned even if the folder could
            // not be created.
            audioDirectory.mkdirs();
        }
        return audioDir;
    }


    public static String getVideoDir(Context context) {
        String videoDir;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            videoDir = watermarkRootDir + "/video";
        } else {
            videoDir = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "shemWaterMark/video";
        }

        File videoDirectory = new File(videoDir);
        if (!videoDirectory.exists()) {
            videoDirectory.mkdirs();
        }
        return videoDir;
    }


    public static String getImageDir(Context context) {
        String imageDir;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            imageDir = watermarkRootDir + "/image";
        } else {
            imageDir = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "shemWaterMark/image";
        }

        File imageDirectory = new File(imageDir);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }
        return imageDir;
    }


    /**
     * WaterMarkDbHelper opens its database in this folder, so the database location follows the
     * same API-level rule.
     */
    public static String getDbDir(Context context) {
        String dbDir;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            dbDir = watermarkRootDir + "/Db";
        } else {
            dbDir = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + "shemWaterMark/Db";
        }

        File dbDirectory = new File(dbDir);
        if (!dbDirectory.exists()) {
            dbDirectory.mkdirs();
        }
        return dbDir;
    }

    /** The folder that saved works go to: the app's save folder, without a trailing separator. */
    public static String getSaveDir(Context context) {
        String dir = com.mellavel.watermark.app.util.AppFileUtils.INSTANCE.getSaveDir(null);
        // Drops exactly the last character, so it relies on the returned path ending in a single
        // separator.
        return dir.substring(0, dir.length() - 1);
    }

    /**
     * Builds a fresh list on each call in fixed display order; each entry's two indexes go to
     * VideoEditFunBean unchanged.
     */
    public static List<VideoEditFunBean> getVideoEditItems() {
        List<VideoEditFunBean> data = new ArrayList<>();

        data.add(new VideoEditFunBean("视频分割", R.mipmap.icon_edit_video_fun_01, 0, 1));
        data.add(new VideoEditFunBean("视频变速", R.mipmap.icon_edit_video_fun_02, 0, 2));
        data.add(new VideoEditFunBean("视频滤镜", R.mipmap.icon_edit_video_fun_03, 6, 0));
        data.add(new VideoEditFunBean("添加文本", R.mipmap.icon_edit_video_fun_04, 3, 0));
        data.add(new VideoEditFunBean("添加音乐", R.mipmap.icon_edit_video_fun_05, 1, 0));
        data.add(new VideoEditFunBean("改变比例", R.mipmap.icon_edit_video_fun_06, 7, -1));
        data.add(new VideoEditFunBean("视频镜像", R.mipmap.icon_edit_video_fun_07, 0, 17));
        data.add(new VideoEditFunBean("视频动画", R.mipmap.icon_edit_video_fun_08, 0, 3));
        data.add(new VideoEditFunBean("视频背景", R.mipmap.icon_edit_video_fun_09, 8, -1));

        return data;
    }

    public static List<ShareBean> getShareItems(Context con) {
        List<ShareBean> data = new ArrayList<>();

        // The four arrays are read as parallel columns: entry i of each describes one target. The
        // loop runs over names, so the other three arrays need at least as many entries or an
        // index exception is thrown.
        String[] names = con.getResources().getStringArray(R.array.share_name_arrs);
        String[] icons = con.getResources().getStringArray(R.array.share_icon_arrs);
        String[] packNames = con.getResources().getStringArray(R.array.share_packname_arrs);
        String[] classNames = con.getResources().getStringArray(R.array.share_classname_arrs);

        for (int i = 0; i < names.length; i++) {
            ShareBean bean = new ShareBean();
            bean.setIconName(icons[i]);
            bean.setShareName(names[i]);
            bean.setPackName(packNames[i]);
            bean.setClassName(classNames[i]);
            data.add(bean);
        }


        return data;
    }

    /**
     * A new list on each call holding one channel; the settings screen passes it to the login
     * screen.
     */
    public static List<LoginChannel> getLoginChannels() {

        List<LoginChannel> channels = new ArrayList<>();
        channels.add(LoginChannel.WECHAT);
        return channels;
    }
}
