/*
 * Stand-in for com.huantansheng.easyphotos.EasyPhotos (EasyPhotos album / camera picker; not served). The picker is
 * a device screen where a person picks photos or a video, or takes a picture. Here nobody picks: start() delivers
 * nothing, unless someone standing in for that person has said what is picked next with pickNext(photos); then
 * start() hands those (at most the count asked for) to the callback, on the main thread, as the picker's result.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {
    private static ArrayList<Photo> sNextPick;

    private EasyPhotos() {
    }

    /** What the next picker started will deliver, as if a person had picked it. */
    public static void pickNext(List<Photo> photos) {
        sNextPick = photos == null ? null : new ArrayList<Photo>(photos);
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder();
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder();
    }

    public static class AlbumBuilder {
        private int count = 1;

        AlbumBuilder() {
        }

        public AlbumBuilder setCount(int selectorMaxCount) {
            this.count = selectorMaxCount;
            return this;
        }

        public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
            return this;
        }

        /** Which kinds of file the album lists ("video", …): the pick is made for it. */
        public AlbumBuilder filter(String... types) {
            return this;
        }

        public void start(final SelectCallback callback) {
            final ArrayList<Photo> picked = sNextPick;
            sNextPick = null;
            if (picked == null || picked.isEmpty()) {
                return;
            }
            while (picked.size() > count) {
                picked.remove(picked.size() - 1);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(picked, false);
                }
            });
        }
    }
}
