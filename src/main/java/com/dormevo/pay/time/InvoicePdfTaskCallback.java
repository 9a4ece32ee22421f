/*
 * Generates the invoice PDF as the work of a progress task, then opens it. onWork copies the typed
 * fields into the invoice and gathers the expenses and mileages linked to the invoice's times. It
 * builds an export invoice and gets a file name from PDFService.createPDF, then downloads that
 * file from the configured PDF server into the PDF directory under the name the user typed. Last,
 * it removes the previous file and saves the invoice. The pdfCreated flag carries the outcome to
 * onFinished.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.os.Bundle;

import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.FileUtils;
import com.dormevo.finance.library.util.NetworkUtils;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.export.InvoiceBuilder;
import com.dormevo.pay.time.export.Settings;
import com.dormevo.pay.time.export.StoragePaths;
import com.dormevo.pay.time.service.PDFService;
import com.bugsense.trace.BugSenseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class InvoicePdfTaskCallback implements TaskCallback {
    final InvoiceAddActivity activity;
    /**
     * Set only after the download and the save have both succeeded; any exception along the way
     * leaves it false.
     */
    private boolean pdfCreated = false;

    InvoicePdfTaskCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onWork() {
        List<Expense> expenses;
        List<Mileage> mileages;
        try {
            // Typed fields are copied into the invoice first, so both the built PDF and the saved
            // invoice reflect them.
            this.activity.takeTypedFields();
            expenses = this.activity.expenseDao.listByTimes(this.activity.invoice.getTimes());
            mileages = this.activity.mileageDao.listByTimes(this.activity.invoice.getTimes());

            Invoice buildInvoice = InvoiceBuilder.buildInvoice(activity, activity.invoice, expenses, mileages, activity.datePattern, activity.timeFormat, activity.currencySign);
            String fileName = PDFService.createPDF(activity, buildInvoice);
            // A null file name from PDFService skips the download and the save, leaving pdfCreated
            // false.
            if (fileName != null) {
                // The directory is created before downloading because the target path lies inside
                // it.
                new File(StoragePaths.pdfDirectory).mkdirs();

                // Replace the previous file with one named after the current file name field
                String newName = activity.fileNameEdit.getText().toString();
                String newPath = StoragePaths.pdfDirectory + "/" + newName + ".pdf";
                // The typed name is joined into the path as is, so the resolved path must still
                // fall under the PDF directory. For example, a name of ../x resolves to the
                // directory's parent; the IOException then ends the work with pdfCreated false.
                if (!isInPdfDirectory(newPath)) {
                    throw new IOException("Invalid file name: " + newName);
                }
                // The old path is built before setPdfFile replaces the stored name, which it is
                // derived from.
                String oldPath = StoragePaths.pdfDirectory + "/" + activity.invoice.getPdfFile() + ".pdf";
                activity.invoice.setPdfFile(newName);

                String url = "http://" + new Settings(activity).getPdfServer() + "/commApp/time/pdf/";
                // Downloading comes before any deletion, so a failed download keeps the previous
                // file and skips the save.
                NetworkUtils.downloadFile(url + fileName, newPath);
                // the previous file goes once the new one is in, unless the new one took its place
                if (isInPdfDirectory(oldPath) && !oldPath.equals(newPath)) {
                    FileUtils.deleteFile(oldPath);
                }

                // The invoice is saved with its new PDF name only once the file is in place.
                activity.invoiceDao.saveInvoice(activity.invoice);
                this.pdfCreated = true;
            }
        } catch (Exception e) {
            BugSenseHandler.sendException(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves the PDF directory and the path to canonical files, which removes . and .. segments
     * and follows symbolic links, then walks up the path's ancestors. It is true only when one of
     * them equals the directory. A path equal to the directory itself counts as outside.
     */
    private static boolean isInPdfDirectory(String path) throws IOException {
        File dir = new File(StoragePaths.pdfDirectory + "/").getCanonicalFile();
        File file = new File(path).getCanonicalFile();
        for (File parent = file.getParentFile(); parent != null; parent = parent.getParentFile()) {
            if (parent.equals(dir)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onFinished() {
        // On success the viewer opens with the invoice as a parcel, RESULT_OK is set and this
        // screen finishes. Otherwise the user sees the failure message and stays on the form.
        if (this.pdfCreated) {
            Intent intent = new Intent();
            intent.setClass(this.activity, InvoiceViewerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("invoice", this.activity.invoice);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            this.activity.setResult(InvoiceAddActivity.RESULT_OK);
            this.activity.finish();
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this.activity);
        messageDialog.setMessage(this.activity.getString(R.string.msgFailCreatePdf));
        messageDialog.show();
    }
}
