package com.taldetec.shuntai.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.shuntai.base.xxbase.BaseXPopup;
import com.taldetec.shuntai.base.xxbase.XXPopup;

/**
 * A screen of its own for the prompt the sign-in service asks for: a centred message popup over
 * the screen below; closing it closes the screen.
 */
public class DiaLogActivtiy extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, DiaLogActivtiy.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseXPopup popup = new XXPopup(this, "", view -> finish());
        popup.show();
    }
}
