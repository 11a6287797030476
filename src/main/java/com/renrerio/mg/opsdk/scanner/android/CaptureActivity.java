package com.renrerio.mg.opsdk.scanner.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrerio.mg.opsdk.R;

/**
 * 扫码页面：相机识别出的内容（codedContent）返回给打开它的页面，返回键取消
 */
public class CaptureActivity extends AppCompatActivity {

    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_mg_capture);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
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
