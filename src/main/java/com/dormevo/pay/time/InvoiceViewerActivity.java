package com.dormevo.pay.time;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.export.StoragePaths;

/**
 * Shows the PDF of the invoice in the Parcelable extra "invoice", the file
 * StoragePaths.pdfDirectory/<pdfFile>.pdf: it opens it in a PDF viewer or sends it.
 */
public class InvoiceViewerActivity extends BaseActivity implements View.OnClickListener {

    private Invoice invoice;
    private Uri pdfUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_viewer);
        invoice = getIntent().getParcelableExtra("invoice");
        String path = StoragePaths.pdfDirectory + "/" + invoice.getPdfFile() + ".pdf";
        pdfUri = Uri.parse("file://" + path);
        setTitle(invoice.getPdfFile() + ".pdf");
        ((TextView) findViewById(R.id.pdfPath)).setText(path);
        findViewById(R.id.btnPdfOpen).setOnClickListener(this);
        findViewById(R.id.btnPdfSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPdfOpen) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(pdfUri, "application/pdf");
            startActivity(Intent.createChooser(intent, getString(R.string.pdfOpenChooser)));
        } else if (v.getId() == R.id.btnPdfSend) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            String email = invoice.getClient() == null ? null : invoice.getClient().getEmail();
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, invoice.getPdfTitle() + " " + invoice.getInvoiceNum());
            intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            startActivity(Intent.createChooser(intent, getString(R.string.pdfSendChooser)));
        }
    }
}
