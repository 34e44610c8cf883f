// Stand-in for RxPaparazzo's FileData, written for this app, with only the members the app calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

/** A picked file, copied into the app's storage, with its original name and mime type. */
public class FileData {

    private final File file;
    private final String filename;
    private final String mimeType;
    private final boolean exceededMaximumFileSize;

    public FileData(File file, String filename, String mimeType, boolean exceededMaximumFileSize) {
        this.file = file;
        this.filename = filename;
        this.mimeType = mimeType;
        this.exceededMaximumFileSize = exceededMaximumFileSize;
    }

    public File getFile() {
        return file;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isExceededMaximumFileSize() {
        return exceededMaximumFileSize;
    }
}
