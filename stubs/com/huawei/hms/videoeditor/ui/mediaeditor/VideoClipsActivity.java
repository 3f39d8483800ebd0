// Stand-in for the Huawei Video Editor UI's editor (not rebuilt): shows the picked media and the menu
// it was opened at; 导出 writes the edit to a new file under the app's files and posts
// EditVideoEvent with its path, as the editor does after an export (and tells the UI SDK's export
// callback, when one is set).
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.videoeditor.event.EditVideoEvent;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VideoClipsActivity extends Activity {
    private ArrayList<MediaData> media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media = getIntent().getParcelableArrayListExtra("select_result");
        int first = getIntent().getIntExtra("meunu_first_index", -1);
        int second = getIntent().getIntExtra("meunu_second_index", -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView info = new TextView(this);
        info.setText("视频剪辑：" + (media == null || media.isEmpty() ? "" : media.get(0).getName()) + "\n菜单：" + first + "-" + second);
        root.addView(info);
        Button export = new Button(this);
        export.setText("导出");
        export.setOnClickListener(v -> export());
        root.addView(export);
        setContentView(root);
    }

    /** Writes the edit to a new file and posts its path; does nothing without picked media. */
    public void export() {
        if (media == null || media.isEmpty()) return;
        File dir = new File(getExternalFilesDir(null), "export");
        dir.mkdirs();
        File out = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(media.get(0).getPath()); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
        } catch (IOException e) {
            return;
        }
        EventBus.getDefault().post(new EditVideoEvent(out.getAbsolutePath()));
        com.huawei.hms.videoeditor.ui.api.MediaApplication.getInstance().exported(out.getAbsolutePath());
        finish();
    }
}
