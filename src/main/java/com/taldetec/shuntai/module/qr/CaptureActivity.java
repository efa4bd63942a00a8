package com.taldetec.shuntai.module.qr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taldetec.shuntai.base.BaseActivity;

/**
 * Stand-in for the QR scanner: the camera is a device that cannot be had here, so this plain
 * screen scans nothing and says so.
 */
public class CaptureActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("QR scanner stand-in: no camera here, nothing is scanned");
        setContentView(text);
    }
}
