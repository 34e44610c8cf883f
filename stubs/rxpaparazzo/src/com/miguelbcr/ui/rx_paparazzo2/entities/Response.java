// Stand-in for RxPaparazzo's Response, written for this app, with only the members the app calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

/**
 * What a picker emits: the fragment that asked, the activity result code (Activity.RESULT_OK when
 * a file was picked) and the data, which is null unless the result is RESULT_OK.
 */
public class Response<T, D> {

    private final T targetUI;
    private final int resultCode;
    private final D data;

    public Response(T targetUI, int resultCode, D data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }
}
