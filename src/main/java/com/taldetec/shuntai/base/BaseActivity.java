package com.taldetec.shuntai.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.shuntai.base.xxbase.ActivityStack;

/**
 * Base of the screens that set their own content view: onCreate hands over to
 * initContent(Bundle), and the screen is kept in the ActivityStack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        initContent(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /** Sets the content view and fills the screen. */
    protected abstract void initContent(Bundle savedInstanceState);
}
