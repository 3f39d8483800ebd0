/*
 * Lists the device's local videos in a four-column grid and returns the tapped one to the caller.
 * initData subscribes to ClipboardUtils.loadLocalVideos and puts each emitted list into the
 * adapter that onViewCreated created. Tapping an item puts its title, path, duration and size into
 * the result intent, sets RESULT_OK and finishes.
 */
package com.mellavel.watermark.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.VideoGridAdapter;
import decoration.GridItemDecoration;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.bean.LocalVideoModel;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.view.HeaderLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumActivity extends BaseActivity {
    HeaderLayout headerLayout;
    RecyclerView recyclerView;

    /**
     * Starts empty and is replaced as a whole by each list that onNext receives.
     */
    private List<LocalVideoModel> videoList = new ArrayList<>();
    private VideoGridAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    protected void initData() {
        // The Disposable is passed to the inherited subscribe(d) when the subscription starts.
        ClipboardUtils.loadLocalVideos(VideoAlbumActivity.this).subscribe(new Observer<ArrayList<LocalVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscribe(d);
            }

            @Override
            public void onNext(ArrayList<LocalVideoModel> localVideoModels) {
                Gson gson = new Gson();
                gson.toJson(localVideoModels);
                videoList = localVideoModels;
                // adapter is created in onViewCreated, so it must exist before the first list
                // arrives.
                adapter.setNewData(videoList);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the grid keeps its current contents.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        headerLayout = findViewById(R.id.header_layout);
        recyclerView = findViewById(R.id.recyclerView);

        headerLayout.setOnLeftImageViewClickListener(new HeaderLayout.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(VideoAlbumActivity.this));

        adapter = new VideoGridAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onVideoItemClick(baseQuickAdapter, view, position);
        });
    }

    private void onVideoItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The item is null-checked before use, and no result is set when it is null.
        LocalVideoModel item = (LocalVideoModel) baseQuickAdapter.getItem(position);
        if (item != null) {
            // The intent that started this activity is reused as the result, so its original
            // extras are returned with the four added below.
            Intent intent = getIntent();

            intent.putExtra("title", item.getTitle());
            intent.putExtra("path", item.getVideoPath());
            intent.putExtra("duration", item.getDuration());
            intent.putExtra("size", item.getVideoSize());

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
