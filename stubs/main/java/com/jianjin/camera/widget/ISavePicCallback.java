// Stand-in for the jianjin camera library (not served): told where a taken picture was saved.
package com.jianjin.camera.widget;

public interface ISavePicCallback {
    void saveComplete(String filePath);

    void saveFailure(String msg);
}
