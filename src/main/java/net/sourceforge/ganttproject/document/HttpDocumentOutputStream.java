/*
 * Buffers everything written to it in memory and, on close(), uploads the whole buffer to the
 * given WebDAV resource with one putMethod call; an HttpException from the upload is rethrown as
 * an IOException carrying its message and reason code.
 */
package net.sourceforge.ganttproject.document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.httpclient.HttpException;
import org.apache.webdav.lib.WebdavResource;

class HttpDocumentOutputStream extends ByteArrayOutputStream {
  private WebdavResource webdavResource;

  public HttpDocumentOutputStream(WebdavResource webdavResource_) {
    webdavResource = webdavResource_;
  }

  public void close() throws IOException {
    try {
      super.close();
    } catch (Throwable e) {
      // Even if closing the buffer fails, the upload is still attempted before the original error
      // is rethrown.
      try {
        webdavResource.putMethod(this.toByteArray());
      } catch (HttpException e1) {
        throw new IOException(e1.getMessage() + "(" + e1.getReasonCode() + ")");
      }

      throw e;
    }
    try {
      webdavResource.putMethod(this.toByteArray());
    } catch (HttpException e) {
      throw new IOException(e.getMessage() + "(" + e.getReasonCode() + ")");
    }
  }
}
