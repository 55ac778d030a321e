// Stands in for PdfViewPager's remote.DownloadFile (not served): only its Listener is called.
package es.voghdev.pdfviewpager.library.remote;

/**
 * Declares nothing besides Listener.
 */
public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
