// Stands in for PdfViewPager's util.FileUtil (not served): the file name part of a URL.
package es.voghdev.pdfviewpager.library.util;

/**
 * Drops any query, then keeps the text after the last slash, so "a/b.pdf?x=1" gives "b.pdf".
 */
public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
