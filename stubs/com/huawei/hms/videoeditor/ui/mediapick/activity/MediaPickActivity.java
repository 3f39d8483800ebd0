// Stand-in for the Huawei Video Editor UI's media picker (not rebuilt): lists the device's videos;
// tapping one returns it, result code 200, as the "select_result" list; opened by the UI SDK's
// launchEditorActivity, it opens the editor with the pick instead.
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

import java.util.ArrayList;

public class MediaPickActivity extends Activity {
    public static final int RESULT_CODE = 200;
    static final String EXTRA_OPEN_EDITOR = "open_editor";
    private final ArrayList<MediaData> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择视频");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        ListView list = new ListView(this);
        root.addView(list);
        setContentView(root);
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new MediaData(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (MediaData video : videos) names.add(video.getName());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> pick(position));
    }

    /** Returns the video at position as the picked media. */
    public void pick(int position) {
        ArrayList<MediaData> result = new ArrayList<>();
        result.add(videos.get(position));
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", result);
        if (getIntent().getBooleanExtra(EXTRA_OPEN_EDITOR, false)) {
            startActivity(data.setClass(this, com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity.class));
        } else {
            setResult(RESULT_CODE, data);
        }
        finish();
    }
}
