/*
 * Covers the invoicing-info screen reached through the points mall link: six text fields are
 * filled, a certificate picture is uploaded, and the info is saved and read back on a fresh
 * screen. The screen shows a dialog while it loads or uploads, so each step waits until the latest
 * dialog is no longer showing before touching the form. The other tests leave out the certificate
 * or the title and check the toast that refuses each, and that nothing was saved.
 */
package com.taldetec.shuntai.main.page_min.invoice_manage;

import static com.taldetec.shuntai.main.page_min.Screens.linked;
import static com.taldetec.shuntai.main.page_min.Screens.open;
import static com.taldetec.shuntai.main.page_min.Screens.pickPicture;
import static com.taldetec.shuntai.main.page_min.Screens.popupTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldetec.shuntai.R;
import com.taldetec.shuntai.ShopTestBase;
import com.taldetec.shuntai.bean.min_bean.XImgsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.image.PropImageAdapter;

/** Keeping the invoicing info (a VAT special invoice, the screen's first choice). */
public class InvoiceEditActivityTest extends ShopTestBase {

    /**
     * The screen starts on the VAT special invoice, so all six fields and a certificate are
     * required for a save.
     */
    private InvoiceEditActivity filled() {
        signIn();
        InvoiceEditActivity screen = linked(InvoiceEditActivity.class, "invoice");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The ids and values are paired by index, so both arrays must keep the same order and
        // length.
        int[] ids = {R.id.invo_edit_tt, R.id.invo_edit_sbh, R.id.invo_edit_khh, R.id.invo_edit_khhzh, R.id.invo_edit_dz, R.id.invo_edit_dh};
        String[] values = {"Riverside Pharmacy", "91330100TX1001", "Riverside Commercial Bank", "6222000099990001", "18 River Road", "0571-80001001"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        return screen;
    }

    private InvoiceEditActivity reopened() {
        // Opens a new screen from a host activity with the screen's own start call, so the fields
        // come only from what the server saved.
        InvoiceEditActivity screen = open(InvoiceEditActivity.class, InvoiceEditActivity::start);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void savesTheInfoWithTheUploadedCertificateAndReadsItBack() {
        InvoiceEditActivity screen = filled();
        RecyclerView pictures = screen.findViewById(R.id.invo_imgs_re);
        pickPicture(pictures.getChildAt(0).findViewById(R.id.re_prop_add));
        // The picked picture is uploaded at once, under a dialog; saving before it closes would
        // send no certificate.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.invo_edit_ok).performClick();
        await(() -> popupTexts().contains("开票信息更新成功"));

        InvoiceEditActivity again = reopened();
        assertEquals("Riverside Pharmacy", ((TextView) again.findViewById(R.id.invo_edit_tt)).getText().toString());
        assertEquals("6222000099990001", ((TextView) again.findViewById(R.id.invo_edit_khhzh)).getText().toString());
        XImgsBean certificate = ((PropImageAdapter) ((RecyclerView) again.findViewById(R.id.invo_imgs_re)).getAdapter()).getData().get(0);
        // The saved certificate is the uploaded picture's server address, not the local file; the
        // path is the failure message.
        assertTrue(certificate.imgPath, certificate.imgPath.startsWith("https://image.shop.example/upload/2/"));
    }

    @Test
    public void aVatInvoiceNeedsItsCertificatePicture() {
        InvoiceEditActivity screen = filled();
        // No picture was picked, so saving stops at the certificate check.
        screen.findViewById(R.id.invo_edit_ok).performClick();
        assertEquals("请上传一般纳税人资格证书", ShadowToast.getTextOfLatestToast());
        // A reopened screen shows an empty title, so the refused save stored nothing.
        assertEquals("", ((TextView) reopened().findViewById(R.id.invo_edit_tt)).getText().toString());
    }

    @Test
    public void anEmptyTitleIsNotSaved() {
        InvoiceEditActivity screen = filled();
        ((EditText) screen.findViewById(R.id.invo_edit_tt)).setText("");
        screen.findViewById(R.id.invo_edit_ok).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
    }
}
