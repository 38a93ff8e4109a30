/**
 * Stand-in for Tencent COS XML SDK (com.tencent.cos.xml.transfer): one upload running on a background thread. Its
 * result goes to the result listener on that thread, also when the listener is set after the upload ended.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Only starting an upload and the result listener are kept; the real task also has pause, resume
 * and cancel, and progress and state listeners.
 */
public class COSXMLUploadTask {

    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private TransferState state = TransferState.WAITING;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;
    private boolean delivered;

    COSXMLUploadTask(CosXmlSimpleService service, CosXmlRequest request) {
        this.service = service;
        this.request = request;
    }

    void start() {
        Thread thread = new Thread(this::run, "cos-upload");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        synchronized (this) {
            state = TransferState.IN_PROGRESS;
        }
        CosXmlResult r = null;
        CosXmlClientException ce = null;
        CosXmlServiceException se = null;
        try {
            r = service.putObject(request);
        } catch (CosXmlClientException e) {
            ce = e;
        } catch (CosXmlServiceException e) {
            se = e;
        }
        synchronized (this) {
            result = r;
            clientException = ce;
            serviceException = se;
            state = r != null ? TransferState.COMPLETED : TransferState.FAILED;
        }
        deliver();
    }

    private void deliver() {
        CosXmlResultListener l;
        synchronized (this) {
            if (delivered || listener == null || !ended()) {
                return;
            }
            delivered = true;
            l = listener;
        }
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }

    private boolean ended() {
        return state == TransferState.COMPLETED || state == TransferState.FAILED;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
            if (!ended()) return;
        }
        Thread thread = new Thread(this::deliver, "cos-upload-result");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized TransferState getTaskState() {
        return state;
    }
}
