// Stand-in replacing the yychosesdk's Photo, written for this project.
// A picked picture: its file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
