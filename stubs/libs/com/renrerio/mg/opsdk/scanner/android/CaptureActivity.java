/*
 * Stand-in for the H5 container's bundled scanner library (a zxing scanner relocated into
 * com.renrerio.mg.opsdk.scanner), which no registry serves: the camera's preview frames are decoded with the served
 * zxing core (QR and the usual 1-D codes); the first text found goes back to the caller as the "codedContent" extra.
 * BACK cancels. No viewfinder, beep or torch.
 */
package com.renrerio.mg.opsdk.scanner.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.renrerio.mg.opsdk.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码页面：相机识别出的内容（codedContent）返回给打开它的页面，返回键取消
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String CODED_CONTENT = "codedContent";

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private Camera.Size size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_mg_capture);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        size = camera.getParameters().getPreviewSize();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * 预览帧（NV21）：按亮度识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // Decodes on the main thread, which opened the camera; zxing's Android scanner decodes
            // on a thread of its own.
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            camera.setPreviewCallback(null);
            handleDecode(text);
        } catch (ReaderException e) {
            // 这一帧里没有码
        } finally {
            reader.reset();
        }
    }

    /**
     * 识别出二维码/条码的内容
     */
    public void handleDecode(String codedContent) {
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, codedContent);
        setResult(RESULT_OK, data);
        finish();
    }
}
