/*
 * Receives the bytes of an update package downloaded for GameNoticeDialog, writes them into a
 * cacheEx folder under the external cache directory and asks the dialog to install the file. It
 * sets dialog.apkFile and drives dialog.progressBar, so it can be used only after the dialog has
 * built its update layout. The allowed content types go to the parent handler, which checks the
 * response type against them.
 */
package com.bradaria.sdkplay.dialog;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

final class ApkDownloadHandler extends BinaryHttpResponseHandler {

    private GameNoticeDialog dialog;
    private String fileName;

    ApkDownloadHandler(GameNoticeDialog dialog, String[] allowedTypes, String fileName) {
        super(allowedTypes);
        this.dialog = dialog;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        // A null body writes nothing, installs nothing and reports nothing.
        if (binaryData != null) {
            try {
                File dirs = new File(dialog.context.getExternalCacheDir(), "cacheEx");
                if (!dirs.exists())
                    dirs.mkdir();

                dialog.apkFile = new File(dirs, fileName);
                if (!dialog.apkFile.exists()) {
                    dialog.apkFile.createNewFile();
                }

                // FileOutputStream truncates, so a package left by an earlier download with the
                // same name is overwritten.
                FileOutputStream fos = new FileOutputStream(dialog.apkFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                try {
                    bos.write(binaryData);
                    bos.flush();
                    fos.flush();
                } finally {
                    bos.close();
                    fos.close();
                }

                dialog.installApk(dialog.apkFile);

            } catch (Exception e) {
                Log.e("下载失败原因", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        Log.e("下载失败原因", String.valueOf(error.getMessage()));
    }

    /*
     * (non-Javadoc)
     *
     * @see com.loopj.android.http.BinaryHttpResponseHandler#onProgress(long,
     * long)
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);

        // Divides as double so the ratio is not truncated to 0 before scaling; 512 of 2048 bytes
        // gives 0.25 * 100 = 25.
        int currentProgress = (int) ((bytesWritten / (double) totalSize) * 100);

        dialog.progressBar.setProgress(currentProgress);
        Log.e("Progress>>>>>", bytesWritten + " / " + totalSize);
    }

}
