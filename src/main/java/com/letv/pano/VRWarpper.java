/*
 * Wraps one native VR renderer, reached through JNI, behind plain Java methods. The static block
 * loads both native libraries when the class is first initialized. createRender then asks native
 * code for a renderer and keeps the returned handle in render. Every other public method forwards
 * that handle, plus its own arguments, to the matching native method and returns whatever that
 * method returns. createRender must therefore be called first: until then render is 0, and 0 is
 * what gets passed.
 */
package com.letv.pano;

import android.content.Context;

class VRWarpper {
    static {
        // Runs once per class loader, in this order; if either library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("gvr");
        System.loadLibrary("lePano_jni");
    }

    /**
     * Native renderer handle, 0 until createRender stores one; each forwarding method passes it as
     * the first argument.
     */
    private long render;

    /**
     * 创建vr渲染器
     * @param appClassLoader
     * @param context
     * @param nativeGvrContext
     * @return 渲染器句柄
     */
    public long createRender(ClassLoader appClassLoader,
                             Context context,
                             long nativeGvrContext) {
        // Stored before returning so that later calls reuse it; a second call replaces the kept
        // handle with the new one.
        render = nativeCreateRenderer(appClassLoader, context, nativeGvrContext);
        return render;
    }

    /**
     * 销毁渲染器
     */
    public void destoryRender() {
        nativeDestroyRenderer(render);
    }

    /**
     * 初始化opengl ES
     */
    public void initializeGL() {
        nativeInitializeGl(render);
    }

    /**
     * 渲染视频帧
     */
    public long drawFrame() {
        // The native result is returned unchanged.
        return nativeDrawFrame(render);
    }

    /**
     * 触发事件
     */
    public void onTriggerEvent() {
        nativeOnTriggerEvent(render);
    }

    /**
     * 暂停
     */
    public void onPause() {
        nativeOnPause(render);
    }

    /**
     * 重置开始
     */
    public void onResume() {
        nativeOnResume(render);
    }

    /**
     * 获取当前纹理id
     */
    public int getTexture() {
        return nativeGetTexture(render);
    }

    /**
     * 设置陀螺仪转向
     * @param x x轴弧度
     * @param y y轴弧度
     */
    public void setTouchYawRadian(float x,float y)
    {
        // Both angles go to native code unchanged, with no range check or conversion here.
        nativeSetTouchYawRadian(render,x,y);
    }

    /**
     * 重置陀螺仪位置
     */
    public void resetTouchYawRadian()
    {
        nativeResetTouchYawRadian(render);
    }


    public int updateTextureFromPointer(long yuv_data_address, int width, int height){
        // yuv_data_address is a raw native memory address carried as a long, not a Java array, so
        // the memory it points to must stay valid for the whole call.
        return nativeUpdateTextureFromPointer(render, yuv_data_address, width, height);
    }

    public  int setFrameFormat(int format){
        return nativeSetFrameFormat(render, format);
    }

    public void setStereoModeEnabled(boolean enabled) {
        nativeSetStereoModeEnabled(render, enabled);
    }


    public  void pointerToTexture(long YUVDataAddress,
                                  int width,
                                  int height,
                                  int YTextureID,
                                  int UTextureID,
                                  int VTextureID){
        // The three texture ids are passed through as given, in Y, U, V order.
        nativePointerToTexture(render,
                YUVDataAddress,
                width,
                height,
                YTextureID,
                UTextureID,
                VTextureID);
    }

    public void setHeadTransformOn(boolean on) {
        nativeSetHeadTransformOn(render, on);
    }

    // JNI methods
    private native void nativeDestroyRenderer(long nativeRenderer);

    private native long nativeCreateRenderer(ClassLoader appClassLoader,
                                             Context context, long nativeGvrContext);

    private native void nativeInitializeGl(long nativeRenderer);

    private native long nativeDrawFrame(long nativeRenderer);

    private native void nativeOnTriggerEvent(long nativeRenderer);

    private native void nativeOnPause(long nativeRenderer);

    private native void nativeOnResume(long nativeRenderer);

    private native int nativeGetTexture(long nativeRenderer);

    private native void nativeSetTouchYawRadian(long nativeRenderer,float x,float y);

    private native void nativeResetTouchYawRadian(long nativeRenderer);

    private native int nativeUpdateTextureFromPointer(long nativeRenderer, long yuv_data_address,int width,int height);

    private native int nativeSetFrameFormat(long nativeRenderer, int format);

    private native void nativeSetStereoModeEnabled(long nativeRenderer, boolean enabled);

    private native void nativePointerToTexture(long nativeRenderer,
                                               long YUVDataAddress,
                                               int width,
                                               int height,
                                               int YTextureID,
                                               int UTextureID,
                                               int VTextureID);

    private native void nativeSetHeadTransformOn(long nativeRenderer, boolean on);
}
