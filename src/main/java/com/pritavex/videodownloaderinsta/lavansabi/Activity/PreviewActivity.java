package com.pritavex.videodownloaderinsta.lavansabi.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pritavex.videodownloaderinsta.lavansabi.R;

/**
 * Shows the file of the extra "path": a .mp4 plays in a VideoView, anything else shows as an image.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        String path = getIntent().getStringExtra("path");
        if (path.endsWith(".mp4")) {
            VideoView video = findViewById(R.id.video);
            video.setVisibility(View.VISIBLE);
            video.setVideoPath(path);
            video.start();
        } else {
            Glide.with(this).load(path).into((ImageView) findViewById(R.id.image));
        }
    }
}
