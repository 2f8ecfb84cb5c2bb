/*
 * Callback contract for web-service results: PDF bytes or string data.
 */
package com.caldero.enjoycity.membership;

public interface globalEvents {

    public void receivedPdfFile(byte[] result);
    public void dataFromAPI(String result);
}
